/*
 * Shows one topic and its comments as a single list: position 0 is a header for the topic and
 * every later position is a comment read from the data list at index position - 1. Header binding
 * is handed to TopicDetailHeadHelper with the topicDetailBean given through setTopicDetailBean.
 * Comment rows show author, avatar, text and time, and one CommentClickListener per row opens a
 * profile page, opens a reply dialog, or confirms and deletes the user's own comment. The login
 * bean from ObjectStore decides ownership and reply access. A successful delete response removes
 * the row and toggles the header's empty view.
 */
package com.cyvaren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.cyvaren.helper.MessageTextHelper;
import com.cyvaren.helper.TopicDetailHeadHelper;
import com.cyvaren.bean.CommentBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.http.ResponseCallback;
import com.cyvaren.dialog.AddCommentForTopicDialog;
import com.cyvaren.dialog.ShowBigPictureDialog;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.ColorUtil;
import com.cyvaren.util.HttpUtil;
import com.cyvaren.util.IntentUtil;
import com.cyvaren.util.JsonUtil;
import com.cyvaren.util.ListUtil;
import com.cyvaren.util.ObjectStore;
import com.cyvaren.widget.AlertDialogBuilder;
import com.cyvaren.widget.DialogClickListener;
import com.cyvaren.widget.ItemClickListener;
import com.cyvaren.widget.MultiImageViewContainer;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题详情适配器
 */
public class TopicDetailAdapter extends IBaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * View type for comment rows; every position except 0 gets this type.
     */
    public static final int DEFAULT = 0;

    private TopicDetailHeadHelper detailHeadHelper;

    /**
     * View type for the single header row at position 0.
     */
    public static final int HEAD = 1;

    public TopicDetailAdapter(Context context, List<?> datas) {
        super(context, datas);
        detailHeadHelper = new TopicDetailHeadHelper(context);
    }

    /**
     * Applied to the header's empty view on each header bind; setEmptyView stores it and calls
     * notifyItemChanged(0) so the header rebinds with the new value.
     */
    private int emptyViewVisiblity = View.GONE;

    public void setEmptyView(int emptyViewVisiblity) {
        this.emptyViewVisiblity = emptyViewVisiblity;
        notifyItemChanged(0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater,
                                                         int viewType) {
        // viewType comes from getItemViewType, so only position 0 inflates the header layout.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD) {
            View view = inflater.inflate(R.layout.layout_topic_detail_head, parent, false);
            holder = new HeadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_topic_detail_comment_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.headImage = (ImageView) view.findViewById(R.id.img_user_head);
            viewHolder.time_before = (TextView) view.findViewById(R.id.time_before);
            viewHolder.commentText = (TextView) view.findViewById(R.id.tv_comment);
            viewHolder.userName = (TextView) view.findViewById(R.id.user_nick_name);
            viewHolder.replayImage = (TextView) view.findViewById(R.id.has_replay_tag);
            viewHolder.comment_head_banner = view.findViewById(R.id.comment_head_banner);
            viewHolder.comment_delete = (TextView)view.findViewById(R.id.comment_delete);
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only comment rows call the base bind; the header branch skips it.
        if (getItemViewType(position) == DEFAULT) {
            super.onBindViewHolder(holder, position);

            ViewHolder viewHolder = (ViewHolder) holder;
            // getItemAtPosition is overridden to subtract one, so position 3 reads data index 2.
            final CommentBean commentBean = (CommentBean) getItemAtPosition(position);
            UserBean userBean = commentBean.getUser();
            // Cleared first because holders are recycled; a null nick name would otherwise leave
            // the previous author's name.
            viewHolder.userName.setText("");
            if (null != userBean) {
                if (null != userBean.getNick_name()) {
                    viewHolder.userName.setText(userBean.getNick_name());
                }
                String headPhotoUrl = userBean.getPhoto_url();
                if (null == headPhotoUrl || headPhotoUrl.equals("")) {
                    // 没有头像 显示为空图片
                    viewHolder.headImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    loadImageFromHttp(userBean.getPhoto_url(), viewHolder.headImage, new CircleTransform());
                }

                // The logged-in author of a comment gets a delete action instead of a reply
                // action.
                if(checkUserIsOwner(userBean.getUid())){
                    viewHolder.replayImage.setVisibility(View.GONE);
                    viewHolder.comment_delete.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.replayImage.setVisibility(View.VISIBLE);
                    viewHolder.comment_delete.setVisibility(View.GONE);
                }
            } else {
                // Without a user the reply tag is hidden and comment_delete keeps its previous
                // visibility.
                viewHolder.headImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                viewHolder.replayImage.setVisibility(View.GONE);
            }

            // 设置评论内容
            MessageTextHelper.setText(viewHolder.commentText, commentBean.getMsg());
            // An empty time string leaves the recycled row's previous time text.
            if (!TextUtils.isEmpty(commentBean.getCdt_format())) {
                viewHolder.time_before.setText(commentBean.getCdt_format());
            }


            // One listener instance is shared by four views and tells them apart by view id.
            setOnClickListener(new CommentClickListener(holder, commentBean),
                    viewHolder.headImage, viewHolder.comment_head_banner, viewHolder.replayImage, viewHolder.comment_delete);

        } else {
            System.out.println("TopicDetailAdapter.onBindViewHolder##init headView");
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.emptyView.setVisibility(emptyViewVisiblity);
            // Multiple lines and no ellipsis, so the full topic text is shown.
            headViewHolder.topicText.setSingleLine(false);
            headViewHolder.topicText.setEllipsize(null);
            setOnClickListener(new HeadClickListener(), headViewHolder.useHeadImage,
                    headViewHolder.userhead_rel);
            // Passes topicDetailBean as it stands, which is null until setTopicDetailBean has been
            // called.
            detailHeadHelper.bindHead(headViewHolder, topicDetailBean);
        }
    }

    // 底下评论点击回调
    class CommentClickListener implements View.OnClickListener{

        /**
         * Kept so the click can read the holder's current adapter position rather than the
         * position it was bound at.
         */
        private RecyclerView.ViewHolder holder;
        private CommentBean commentBean;

        public CommentClickListener(RecyclerView.ViewHolder holder, CommentBean commentBean){
            this.holder = holder;
            this.commentBean = commentBean;
        }

        @Override
        public void onClick(View v){
            switch (v.getId()) {
                case R.id.comment_head_banner:
                case R.id.img_user_head:
                    // 头像或者banner被点击
                    if (null != commentBean) {
                        // 用户头像点击
                        int uid = -1;
                        // A uid of -1 marks a comment with no user, and the profile is then not
                        // opened.
                        if (null != commentBean.getUser()) {
                            uid = commentBean.getUser().getUid();
                        }
                        if (uid != -1) {
                            LoginBean loginBean = ObjectStore.getLoginBean();
                            // When the author is the logged-in user, their uid and pwd go along as
                            // extra post data; for anyone else only a view_uid query parameter is
                            // added.
                            if (loginBean != null && loginBean.isLogin() && uid == loginBean.getUid()) {
                                // 跳转到自己的界面
                                String postData = "uid=" + loginBean.getUid() + "&pwd=" + loginBean.getPwd();
                                context.startActivity(
                                        IntentUtil.createIntent(context, UserInfoWebActivity.class)
                                                .putExtra("webview_url", "http://shop.app.example/personal.php")
                                                .putExtra("weburl_extdata", postData)
                                );
                            } else {
                                String strURL = "http://shop.app.example/personal.php?view_uid=" + uid;
                                context.startActivity(IntentUtil.createIntent(context, UserInfoWebActivity.class)
                                        .putExtra("webview_url", strURL));
                            }
                        }
                    }
                    break;
                case R.id.has_replay_tag:
                    // 回复按钮被点击
                    if (checkUserIsLogin()) {
                        if (null != commentBean) {
                            int uid = -1;
                            if (null != commentBean.getUser()) {
                                uid = commentBean.getUser().getUid();
                            }
                            if (uid != -1) {
                                addNewComment(commentBean);
                            }
                        }
                    } else {
                        // 弹出登录窗口
                        ((BaseActivity) context).showLoginDialog();
                    }
                    break;
                case R.id.comment_delete:
                    if(null != commentBean){
                        int uid = -1;
                        if(null != commentBean.getUser()){
                            // 删除评论
                            uid = commentBean.getUser().getUid();
                        }
                        if(uid != -1){
                            LoginBean loginBean = ObjectStore.getLoginBean();
                            // Deletion proceeds only when the logged-in uid matches the comment
                            // author's uid, the same test checkUserIsOwner uses when choosing
                            // which button to show.
                            if(loginBean != null && loginBean.isLogin() && uid == loginBean.getUid()){
                                // 删除前面的评论后，本行不重新绑定，位置以点击时为准
                                showDeleteCommentDialog(holder.getAdapterPosition(), commentBean.getComment_id());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 当前用户是否登录
    final boolean checkUserIsLogin() {
        // True only for a non-null login bean that reports itself as logged in.
        LoginBean userInfo = ObjectStore.getLoginBean();
        return userInfo != null && userInfo.isLogin();
    }

    /**
     * Combines the login check with a uid match against the given author uid.
     */
    private boolean checkUserIsOwner(int uid){
        LoginBean loginBean = ObjectStore.getLoginBean();
        return loginBean != null && loginBean.isLogin() && uid == loginBean.getUid();
    }

    // 弹出回复该条评论的对话框
    final void addNewComment(CommentBean commentBean) {
        // Does nothing until setTopicDetailBean has supplied the topic.
        if (null != topicDetailBean && null != commentBean) {
            FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
            Bundle args = new Bundle();
            // The reply dialog receives both the target comment and the topic as serializable
            // arguments.
            args.putSerializable("comment_user", commentBean);
            args.putSerializable("serialize_bean", topicDetailBean);
            // The sizes 45 dp and 10 dp are converted to pixels for the current density, and the
            // dialog is tagged with this adapter's class name.
            AddCommentForTopicDialog.newInstance((int) ColorUtil.dpToPx(context, 45), Gravity.START
                            | Gravity.BOTTOM, (int) ColorUtil.dpToPx(context, 10), args)
                    .show(fm, getClass().getSimpleName());
        }
    }

    final void showDeleteCommentDialog(final int adapterPos, final int commentId){
         // Not cancelable by back or outside touch, so only a button closes it: positive dismisses
         // and starts the delete, negative only dismisses.
         new AlertDialogBuilder(context)
                .setTitle("提示")
                .setMessage("是否确定删除这条评论？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(0,new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if(null != dialog){
                            dialog.dismiss();
                        }
                        doDeleteCommentAction(adapterPos, commentId);
                    }
                })
                .setNegativeButton(0, new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if(null != dialog){
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Login is checked again at confirm time; a logged-out user sends no request.
     */
    final void doDeleteCommentAction(final int adapterPos, final int commentId){
        LoginBean loginBean = ObjectStore.getLoginBean();
        if(null == loginBean || !loginBean.isLogin()){
            return;
        }

        // All values are sent as strings, including the comment id being deleted.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", loginBean.getUid()+"");
        paramsMap.put("pwd", loginBean.getPwd()+"");
        paramsMap.put("comment_id", commentId+"");

        HttpUtil.post("http://api.app.example/api/v1/topic_delete_comment.php", paramsMap, new ResponseCallback() {

            @Override
            public void onResponse(Response response)
                    throws IOException {
                // A failed HTTP status, an unparsable body or a missing "status" field leaves
                // ret_status at -1, so nothing changes.
                if (response.isSuccessful()) {
                    String jresult = response.body().string();
                    JsonObject jObject = JsonUtil.parseObject(jresult);
                    int ret_status = -1;
                    if(null != jObject){
                        if(jObject.has("status")){
                            ret_status = jObject.get("status").getAsInt();
                        }
                    }
                    if (ret_status == 200) {
                        // 当前点击的item 评论信息
                        CommentBean itemComment = (CommentBean) getItemAtPosition(adapterPos);

                        // status 200: 删除评论成功,刷新列表
                        if(null != itemComment && itemComment.getComment_id() == commentId){
                            // 找到该条评论
                            ((BaseActivity) context).runOnUiThread(new Thread() {
                                // runOnUiThread only calls this run method on the main thread and
                                // starts no new thread; the base Thread run has no target here.
                                public void run() {
                                    super.run();
                                    // The data index is adapterPos - 1 while the RecyclerView
                                    // position is adapterPos, because of the header at 0.
                                    removeItem(adapterPos - 1);
                                    notifyItemRemoved(adapterPos);

                                    // 删除之后根据剩余评论数更新空白视图
                                    int dataCount = 0;
                                    // Counts data items only, with the header excluded, so
                                    // deleting the last comment gives 0 and shows the empty view.
                                    List<?> dataList = getDataList();
                                    if(null != dataList){
                                        dataCount = dataList.size();
                                    }
                                    if(dataCount == 0){
                                        // 显示空评论
                                        setEmptyView(View.VISIBLE);
                                    }else{
                                        // setEmptyView rebinds the header through
                                        // notifyItemChanged(0) in both branches.
                                        setEmptyView(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView userName;
        TextView replayImage;
        TextView commentText;
        TextView time_before;
        View comment_head_banner;
        TextView comment_delete;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Read by header binding, the reply dialog, the picture viewer and the header click handler.
     */
    TopicDetailBean topicDetailBean;

    /**
     * Only stores the bean; nothing is refreshed until the header is rebound.
     */
    public void setTopicDetailBean(TopicDetailBean topicDetailBean) {
        this.topicDetailBean = topicDetailBean;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView useHeadImage; // 用户头像
        public View userhead_rel; // 用户头像以及用户名字rel
        public TextView userNameText; // 用户名字
        public TextView timeBeforeText; // 刚刚 ...
        public MultiImageViewContainer imgContainer; // 图片
        public TextView topicText; // 话题文字
        public TextView reportText; // 举报
        public TextView commentText; // 评论
        public View emptyView; // 空白
        public TextView praiseText; // 赞
        public TextView topic_deleteText; // 删除话题

        public HeadViewHolder(View itemView) {
            super(itemView);

            // The generic findView casts to the field's type, so a layout id bound to a different
            // view class fails with ClassCastException here.
            userhead_rel = findView(itemView, R.id.userhead_rel);
            useHeadImage = findView(itemView, R.id.img_topic_user_head);
            userNameText = findView(itemView, R.id.tv_username);
            timeBeforeText = findView(itemView, R.id.tv_time_before);
            imgContainer = findView(itemView, R.id.mulit_img_detail);
            topicText = findView(itemView, R.id.tv_topic);
            reportText = findView(itemView, R.id.tv_report);
            commentText = findView(itemView, R.id.tv_topic_comment);
            // The header's comment text is hidden when each header holder is created.
            commentText.setVisibility(View.GONE); // 评论隐藏
            praiseText = findView(itemView, R.id.tv_praise);
            topic_deleteText = findView(itemView, R.id.topic_delete);
            emptyView = findView(itemView, R.id.empty_view);
            // Starts hidden; the value from setEmptyView is applied on bind.
            emptyView.setVisibility(View.GONE); // 空白默认隐藏

            // A tap opens the large picture viewer at the tapped index over the topic's full
            // picture list, and does nothing when there is no topic or no pictures.
            imgContainer.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (null != topicDetailBean) {
                        List<TopicDetailBean.Pic> picList = topicDetailBean.getPic();
                        if (ListUtil.isNotEmpty(picList)) {
                            FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
                            ShowBigPictureDialog.newInstance(index, picList).show(fm,
                                    TopicDetailActivity.class.getSimpleName());
                        }
                    }
                }
            });
        }

        private <T extends View> T findView(View view, int id) {
            return (T) view.findViewById(id);
        }
    }

    // 头像点击
    class HeadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_topic_user_head:
                case R.id.userhead_rel:
                    if (null != topicDetailBean) {
                        // The topic author's uid decides between the own-profile page with login
                        // data and the view_uid page.
                        int uid = topicDetailBean.getUid();
                        LoginBean loginBean = ObjectStore.getLoginBean();
                        if (loginBean != null && loginBean.isLogin() && uid == loginBean.getUid()) {
                            // 跳转到自己的界面
                            String postData = "uid=" + loginBean.getUid() + "&pwd=" + loginBean.getPwd();
                            context.startActivity(
                                    IntentUtil.createIntent(context, UserInfoWebActivity.class)
                                            .putExtra("webview_url", "http://shop.app.example/personal.php")
                                            .putExtra("weburl_extdata", postData)
                            );
                        } else {
                            String strURL = "http://shop.app.example/personal.php?view_uid=" + uid;
                            context.startActivity(IntentUtil.createIntent(context, UserInfoWebActivity.class)
                                    .putExtra("webview_url", strURL));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public Object getItemAtPosition(int position) {
        // The header position yields null; every other position shifts down by one into the data
        // list.
        return getItemViewType(position) == HEAD ? null : super.getItemAtPosition(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, even when the data list is empty.
        return position == 0 ? HEAD : DEFAULT;
    }

    @Override
    public int getItemCount() {
        // One more than the data size, so an empty comment list still gives a count of 1 for the
        // header.
        return super.getItemCount() + 1;
    }

    /**
     * Equals the data list size, since getItemCount adds exactly one.
     */
    public int getCountWithNoHeader() {
        return getItemCount() - 1;
    }

    public void notifyForPraiseChange(TopicDetailBean topicBean) {
        // 点赞时
        detailHeadHelper.updatePraise(topicBean);
    }

    public void notifyForCommnetChange(TopicDetailBean topicBean) {
        // Delegated to the head helper, which holds the comment state shown in the header.
        detailHeadHelper.updateComment(topicBean);
    }

    public void setClickIndex(int clickIndex) {
        // The index is stored by the head helper rather than by this adapter.
        detailHeadHelper.setClickIndex(clickIndex);
    }

    public boolean isPraise() {
        // Returns false when no helper is present; otherwise reports the helper's praise state.
        return null != detailHeadHelper ? detailHeadHelper.isPraise() : false;
    }

    public boolean isCommentUpdate() {
        // Returns false when no helper is present; otherwise reports whether the helper marked a
        // comment update.
        return null != detailHeadHelper ? detailHeadHelper.isCommentUpdate() : false;
    }

}
