/*
 * Binds topic rows in a feed: author, avatar, time, decoded HTML text, like and comment counts,
 * and thumbnails. One MyClickListener per bound row routes taps by view id. Avatar taps open a
 * profile web page, comment and image taps open the detail screen, report and like go to
 * TopicActions, and delete confirms through a dialog. deleteTopic posts the cached login
 * credentials and topic id. On a status of 200 it dismisses the dialog and calls updateAdapter,
 * which removes the row on the UI thread. The praise and praised drawables are static and shared
 * by every instance, and each constructor reloads them.
 */
package com.cyvaren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.activity.TopicDetailActivity;
import com.cyvaren.activity.UserInfoWebActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.dialog2.TopicActions;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.StringUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;
import com.cyvaren.widget.SimpleDialogClickListener;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class TopicListAdapter extends IBaseAdapter<TopicListAdapter.ViewHolder> {
    public static int page = 1;

    public static int size = 30;

    /**
     * Icons for the like counter in its unliked and liked states. They are replaced whenever a new
     * adapter is built.
     */
    static Drawable praise, praised;

    private Drawable defaultDrawable;

    TopicActions tpHelper;

    public class ViewHolder extends IBaseAdapter.ViewHolder {
        // 用户头像和点击时
        ImageView useHeadImage;
        // 用户头像的点击时的子view
        View userheadViewRel;
        // item的根view
        View viewContainer;

        TextView userNameText;

        TextView timeBeforeText;

        TextView topicText;

        TextView praiseText;

        TextView commentText;

        TextView topic_deleteText;

        TextView reportText;

        ImageView topicImage;

        ImageView topicMore;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public TopicListAdapter(Context context, List<TopicDetailBean> objectList) {
        super(context, objectList);
        // Compound drawables are drawn at their bounds, so both icons are fixed to a square of 25
        // dp, converted to pixels for this screen, before any row uses them.
        praise = DrawableUtils.getDrawable(context, R.drawable.ic_praise);
        praised = DrawableUtils.getDrawable(context, R.drawable.ic_praised);
        int size = (int) UiHelper.dpToPx(context, 25.0F);
        praise.setBounds(0, 0, size, size);
        praised.setBounds(0, 0, size, size);

        tpHelper = new TopicActions(context);
        defaultDrawable = DrawableUtils.getDrawable(context, R.drawable.headview);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail screen in the task instead of stacking
     * another. The bean goes in as a serializable extra under "serialize_bean", along with the row
     * index under "Index".
     */
    final void showComment(TopicDetailBean topicDetailBean, int position) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("serialize_bean", topicDetailBean);
        intent.putExtra("Index", position);
        context.startActivity(intent);
    }

    /**
     * Both buttons pass 0 as their first argument to DialogBuilder. Only the positive button
     * starts the delete request, and it passes the dialog along so the response handler can
     * dismiss it.
     */
    final void showDeleteTopicDialog(final TopicDetailBean topicDetailBean, final int mPosition) {
        Dialog mDialog = new DialogBuilder(context).setTitle(R.string.delete)
                .setCancelable(true)
                .setMessage(R.string.sure_delete_topic)
                .setPositiveButton(0, new SimpleDialogClickListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        deleteTopic(topicDetailBean, dialog, mPosition);
                    }
                })
                .setNegativeButton(0, new SimpleDialogClickListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create();
        mDialog.show();
    }

    /**
     * Removal and notifyDataSetChanged are posted to the UI thread because the caller is the HTTP
     * callback. The index check skips the remove when the list has shrunk below mPosition since
     * binding, but the list is still refreshed.
     */
    final void updateAdapter(final int mPosition) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPosition < getCount()) {
                    objectList.remove(mPosition);
                }
                notifyDataSetChanged();
            }
        });

    }

    public void deleteTopic(final TopicDetailBean topicDetailBean, final Dialog mDialog,
            final int mPosition) {
        // Credentials come from the internal serial cache under "login_bean". Without a logged-in
        // bean, the user is sent to login instead, which requires the context to be a
        // BaseActivity.
        LoginBean loginBean = (LoginBean) SerialCacheUtils.readInternal("login_bean");
        if (loginBean != null && loginBean.isLogin()) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("uid", loginBean.getUid() + "");
            builder.add("pwd", loginBean.getPwd());
            // A null bean still sends the request, just without a "tid" field.
            if (topicDetailBean != null) {
                builder.add("tid", topicDetailBean.getTid() + "");
            }
            HttpUtils.post("http://api.app.example/api/v1/topic_delete.php", builder, new HttpCallback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String resultString = response.body().string();
                        JsonObject json = JsonUtils.parseJsonObject(resultString);
                        // A missing "status" field counts as -1, so only an explicit 200 is
                        // treated as success. For any other status, a toast appears only if the
                        // body carries an "error" string. A non-successful HTTP response does
                        // nothing visible.
                        int errorno = (json.has("status") ? json.get("status").getAsInt() : -1);
                        if (errorno == 200) {
                            UiHelper.showTextToastAtBottom(context, context.getString(R.string.delete_success),
                                    false);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            updateAdapter(mPosition);
                        } else {
                            String reason = null;
                            if (json.has("error")) {
                                reason = json.get("error").getAsString();
                            }
                            if (reason != null) {
                                UiHelper.showTextToastAtBottom(context, reason, false);
                            }
                        }
                    }
                }
            });
        } else {
            ((BaseActivity) context).goToLogin();
        }
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
        TopicDetailBean tdb = (TopicDetailBean) getItem(position);
        UserBean userBean = tdb.getUser();
        // The author's own topics show delete in place of report. This is decided by comparing the
        // cached login uid with the author's uid.
        if (userBean != null) {
            holder.userNameText.setText(userBean.getNick_name());
            if (userBean.getPhoto_url() != null) {
                UiHelper.loadImageFromUrl(context, userBean.getPhoto_url(), holder.useHeadImage, new CircleTransform());
            } else {
                holder.useHeadImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            LoginBean bean = SerialCacheUtils.getLoginBean();
            if (bean != null && bean.isLogin() && bean.getUid() == userBean.getUid()) {
                holder.reportText.setVisibility(View.GONE);
                holder.topic_deleteText.setVisibility(View.VISIBLE);
            } else {
                holder.reportText.setVisibility(View.VISIBLE);
                holder.topic_deleteText.setVisibility(View.GONE);
            }
        } else {
            holder.reportText.setVisibility(View.VISIBLE);
            holder.topic_deleteText.setVisibility(View.GONE);
            holder.useHeadImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.userNameText.setText("");
        }

        holder.timeBeforeText.setText(tdb.getCdt_format());
        // The message is URL-decoded as UTF-8 first and then parsed as HTML, so markup sent
        // encoded is rendered as styled text.
        String topicMessage = StringUtils.urlDecode(tdb.getMessage(), "utf-8");
        holder.topicText.setText(Html.fromHtml(topicMessage));
        holder.praiseText.setText(tdb.getGood() + "");
        holder.commentText.setText(" " + tdb.getComment());
        if (tdb.isgood()) {
            holder.praiseText.setCompoundDrawables(praised, null, null, null);
        } else {
            holder.praiseText.setCompoundDrawables(praise, null, null, null);
        }
        // Only the first picture's thumbnail is shown. The "more" marker appears only when there
        // are at least two pictures. With 3 pictures, both the image and the marker are visible;
        // with 1, only the image is.
        List<TopicDetailBean.Pic> picList = tdb.getPic();
        if (picList != null && !picList.isEmpty()) {
            holder.topicImage.setVisibility(View.VISIBLE);
            UiHelper.loadImageFromUrl(context, picList.get(0).getTmb_url(), holder.topicImage, null);
        } else {
            holder.topicImage.setVisibility(View.GONE);
        }
        if (picList != null && picList.size() > 1) {
            holder.topicMore.setVisibility(View.VISIBLE);
        } else {
            holder.topicMore.setVisibility(View.GONE);
        }

        // 评论、点赞、举报、头像、图片和更多图片需要响应事件
        MyClickListener listener = new MyClickListener(tdb, position);
        setOnClickListener(listener, holder.commentText, holder.praiseText, holder.reportText, holder.useHeadImage,
                holder.topicImage, holder.topicMore, holder.userheadViewRel, holder.viewContainer,
                holder.topic_deleteText);

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The inflater passed in is ignored; the layout is inflated with one created from the
        // adapter's context.
        View holderView = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        final ViewHolder mViewHolder = new ViewHolder(holderView);
        mViewHolder.useHeadImage = (ImageView) holderView.findViewById(R.id.useHeadImage);
        mViewHolder.userNameText = (TextView) holderView.findViewById(R.id.userNameText);
        mViewHolder.timeBeforeText = (TextView) holderView.findViewById(R.id.timeBeforeText);
        mViewHolder.topicImage = (ImageView) holderView.findViewById(R.id.topicImage);
        mViewHolder.topicMore = (ImageView) holderView.findViewById(R.id.topicMore);
        mViewHolder.topicText = (TextView) holderView.findViewById(R.id.topicText);
        mViewHolder.reportText = (TextView) holderView.findViewById(R.id.reportText);
        mViewHolder.commentText = (TextView) holderView.findViewById(R.id.commentText);
        mViewHolder.praiseText = (TextView) holderView.findViewById(R.id.praiseText);
        mViewHolder.topic_deleteText = (TextView) holderView.findViewById(R.id.topic_deleteText);
        mViewHolder.userheadViewRel = holderView.findViewById(R.id.userheadViewRel);
        mViewHolder.viewContainer = holderView.findViewById(R.id.listivew_item);
        holderView.setTag(mViewHolder);
        return mViewHolder;
    }

    /**
     * 内部类：处理具体的点击事件
     */
    class MyClickListener implements View.OnClickListener {

        /**
         * Topic for the row that was tapped; every branch except delete checks it for null before
         * use.
         */
        private TopicDetailBean topicDetailBean;

        /**
         * Row index passed to the detail screen and to the delete flow. It stays 0 when the
         * one-argument constructor is used.
         */
        private int position;

        public MyClickListener(TopicDetailBean topicDetailBean) {
            this.topicDetailBean = topicDetailBean;
        }

        public MyClickListener(TopicDetailBean topicDetailBean, int position) {
            this.topicDetailBean = topicDetailBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.useHeadImage:
                case R.id.userheadViewRel:
                    // For the logged-in author, the profile page gets the uid and password as
                    // extra data instead of a view_uid query. For anyone else, only the viewed uid
                    // goes into the URL.
                    if (topicDetailBean != null) {
                        int uid = topicDetailBean.getUid();
                        LoginBean loginBean = SerialCacheUtils.getLoginBean();
                        if (loginBean != null && loginBean.isLogin() && uid == loginBean.getUid()) {
                            String name = "uid=" + loginBean.getUid() + "&pwd=" + loginBean.getPwd();
                            Intent i = IntentUtils.createClearTopIntent(context, UserInfoWebActivity.class)
                                    .putExtra("webview_url", "http://shop.app.example/personal.php")
                                    .putExtra("weburl_extdata", name);
                            context.startActivity(i);
                        } else {
                            String url = "http://shop.app.example/personal.php?view_uid=" + uid;
                            Intent i = IntentUtils.createClearTopIntent(context, UserInfoWebActivity.class)
                                    .putExtra("webview_url", url);
                            context.startActivity(i);
                        }
                    }
                    break;
                case R.id.topic_deleteText:
                    showDeleteTopicDialog(topicDetailBean, position);
                    break;
                case R.id.reportText:
                    if (topicDetailBean != null) {
                        tpHelper.report(topicDetailBean);
                    }
                    break;
                case R.id.commentText:
                case R.id.topicImage:
                case R.id.topicMore:
                case R.id.listivew_item:
                    if (topicDetailBean != null) {
                        showComment(topicDetailBean, position);
                    }
                    break;
                // The helper's shared liked flag is flipped before toggleLike. The bean's isgood
                // flag and the icon are flipped on the spot, so the row reflects the tap at once.
                // The count text is not changed here.
                case R.id.praiseText:
                    if (topicDetailBean != null) {
                        tpHelper.liked = !tpHelper.liked;
                        tpHelper.toggleLike(v, topicDetailBean);
                        topicDetailBean.setIsgood(!topicDetailBean.isgood());
                        TextView t = (TextView) v;
                        if (topicDetailBean.isgood()) {
                            t.setCompoundDrawables(praised, null, null, null);
                        } else {
                            t.setCompoundDrawables(praise, null, null, null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
