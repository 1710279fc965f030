/*
 * Shows one topic passed as the "serialize_bean" extra. loadTopicDetail fills a list header with
 * author, time, text, like count and the first picture, and posts a reload task; comment pages are
 * fetched through loadComments. onCreate must build the list and bind the header views before
 * loadTopicDetail writes to them. currentPage and commentPageSize are static, so all instances
 * share them, and each loaded topic resets the page to 1. Comments added over EventBus are
 * inserted at the top. Those additions, and like changes on back press, are reported to
 * TopicListActivity with the topic id and the Index it came from.
 */
package com.cyvaren.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.adapter.ShowCommentAdapter;
import com.cyvaren.bean.CommentBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.dialog.AddCommentForTopicDialog;
import com.cyvaren.dialog2.TopicActions;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;
import com.cyvaren.widget.RefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicDetailActivity extends BaseActivity {

    /**
     * Position of this topic in the list that opened it, from the "Index" extra; -1 suppresses the
     * events sent to TopicListActivity.
     */
    int selectedIndex = -1;
    /**
     * Static, so a change applies to every instance; sent as size with each comment page request.
     */
    public static int commentPageSize = 30;
    private ImageView actionButton;
    private TextView actionLabel;
    RefreshListView listView;
    private LayoutInflater inflater;
    ShowCommentAdapter commentAdapter;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView timeView;
    private ImageView picView;
    private TextView contentView;
    private TextView likeView;
    private TextView badgeView;
    private TextView ownerActionView;
    View titleView;
    private ImageView multiPicIndicator;
    private TextView reportButton;
    boolean autoLoad = true;
    TopicActions commentPresenter;
    TopicDetailBean topic;
    /**
     * Shared statics replaced on each onCreate. Their bounds must be set, because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    static Drawable defaultIcon, goodIcon;
    /**
     * Public static page counter shared by all instances; reset to 1 whenever a topic is loaded.
     */
    public static int currentPage = 1;
    /**
     * Set when a comment is added here and cleared once the update has been posted.
     */
    private boolean shouldNotifyUpdate = false;
    /**
     * Checked on back press; when true, a like-change event is sent to TopicListActivity.
     */
    boolean shouldNotifyLike = false;


    /**
     * One listener shared by all clickable header and bottom-bar views, attached in initToolbar.
     */
    private View.OnClickListener clickListener = new TopicDetailClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_topic_detail);
        defaultIcon = DrawableUtils.getDrawable(activity, R.drawable.ic_comment_thumb);
        goodIcon = DrawableUtils.getDrawable(activity, R.drawable.ic_comment_thumb_down);
        // Example: if dpToPx returns 50 for 25 dp, both icons get bounds of 50 by 50 pixels.
        int space = (int) UiHelper.dpToPx(this, 25);
        defaultIcon.setBounds(0, 0, space, space);
        goodIcon.setBounds(0, 0, space, space);
        // The list and header views have to exist before loadTopicDetail writes to them.
        initCommentList();
        loadTopicDetail();
    }

    /**
     * post a task on the list view
     *
     * @param delay delay before the task runs
     */
    void scheduleScroll(long delay) {
        // Uses the list view's queue, so the task runs on the UI thread after delay milliseconds.
        listView.postDelayed(new TopicDetailRefreshTask(this), delay);
    }

    /**
     * <p>bind the header views</p>
     *
     * @param headerView the list view header
     */
    private void bindHeaderViews(View headerView) {
        avatarView = findView(headerView, R.id.topic_detail_avatar);
        nickNameView = findView(headerView,R.id.topic_detail_author);
        timeView = findView(headerView, R.id.topic_detail_time);
        picView = findView(headerView, R.id.topic_content_image1);
        multiPicIndicator = findView(headerView, R.id.topic_detail_photo_indicator);
        contentView = findView(headerView, R.id.topic_detail_content);
        reportButton = findView(headerView, R.id.topic_detail_delete);
        badgeView = findView(headerView, R.id.topic_detail_label);
        // INVISIBLE rather than GONE keeps the badge's space in the header layout.
        badgeView.setVisibility(View.INVISIBLE);
        likeView = findView(headerView, R.id.topic_detail_like);
        ownerActionView = findView(headerView, R.id.topic_detail_item_action);
    }

    /**
     * post background comment list
     *
     * @param commentBeans background comment list
     */
    void postCommentList(List<CommentBean> commentBeans) {
        // Delayed 50 ms on the list view's queue, so the task runs on the UI thread.
        listView.postDelayed(new TopicAppendTask(this, commentBeans), 50);
    }

    /**
     * show delete dialog
     *
     * @param topicDetailBean the topic detail bean
     */
    void showDeleteDialog(TopicDetailBean topicDetailBean) {
        new DialogBuilder(activity)
                .setTitle(R.string.comment_tip)
                .setCancelable(true)
                .setMessage(R.string.comment_tip_body)
                .setPositiveButton(0, new TopicDeleteConfirmListener(this, topicDetailBean))
                .setNegativeButton(0, new DialogDismissListener(this))
                .create()
                .show();
    }

    /**
     * update background comment list
     *
     * @param commentBeans background comment list
     */
    void updateCommentList(List<CommentBean> commentBeans) {
        // Same merge as the shop list, gated on the static currentPage. A size change or an empty
        // adapter replaces all comments. With equal sizes, old [c1,c2] and new [c1,c3] replaces
        // index 1 only.
        if (currentPage <= 1) {
            if (commentAdapter.getCount() == 0 || commentAdapter.getCount() != commentBeans.size()) {
                commentAdapter.clear();
                commentAdapter.addItemAll(commentBeans);
            } else {
                for (int i = 0; i < commentBeans.size(); i++) {
                    CommentBean commentBean = commentBeans.get(i);
                    if (!commentBean.equals(commentAdapter.getItem(i))) {
                        commentAdapter.removeItem(i);
                        commentAdapter.addItem(i, commentBean);
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    void scheduleCommentVisibility(int visibility) {
        // A zero delay still defers the change until the UI thread has finished its current work.
        listView.postDelayed(new SetTopicViewVisibilityTask(this, visibility), 0);
    }

    final void loadComments(int tid) {
        FormEncodingBuilder requestBody = new FormEncodingBuilder();
        // The page comes from the static currentPage, so whatever last changed it decides which
        // page is fetched.
        requestBody.add("page", "" + currentPage);
        requestBody.add("tid", "" + tid);
        requestBody.add("size", "" + commentPageSize);
        HttpUtils.post("http://api.app.example/api/v1/topic_show.php", requestBody, new TopicCommentCallback(this));
    }


    /**
     * init comment list view
     */
    private void initCommentList() {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        commentPresenter = new TopicActions(activity);
        listView = findViewOf(R.id.shop_list_listview);
        // Inflated with the list as parent for its layout params but not attached; addHeaderView
        // attaches it.
        View headerView = inflater.inflate(R.layout.list_item_topic_detail, listView, false);
        // Added before setAdapter, which older Android versions require, and not selectable, so
        // the list sends it no item clicks.
        listView.addHeaderView(headerView, null, false);
        commentAdapter = new ShowCommentAdapter(activity, null);
        listView.setAdapter(commentAdapter);
        listView.setOnRefreshListener(new TopicDetailPagingListener(this));
        titleView = findViewById(R.id.shop_list_filter_label);
        actionButton = findViewOf(R.id.bottom_edit);
        actionLabel = findViewOf(R.id.bottom_label);
        // Bound before initToolbar, which attaches the click listener to several of these header
        // views.
        bindHeaderViews(headerView);
        initToolbar();
    }

    /**
     * init toolbar view
     */
    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.ab_base);
            setToolbarTitle(actionBar.getCustomView(), R.string.topic_detail_top_hint, true);
        }
        setClickListeners(clickListener, actionButton, avatarView, picView, multiPicIndicator, reportButton, likeView, actionLabel, ownerActionView);
    }

    /**
     * update the list view visibility
     */
    final void updateEmptyView() {
        int visibility = View.GONE;
        // VISIBLE only when the adapter holds no comments; the change itself is deferred through
        // scheduleCommentVisibility.
        if(commentAdapter.getCount() == 0){
            visibility = View.VISIBLE;
        }
        scheduleCommentVisibility(visibility);
    }

    /**
     * <p>delete the topic</p>
     *
     * @param detailBean the topic detail information
     * @param dialog     a given dialog
     */
    public void deleteTopic(TopicDetailBean detailBean, Dialog dialog) {
        // Login state is read from the serialized cache here, not through getLoginBean.
        LoginBean bean = (LoginBean) SerialCacheUtils.readInternal("login_bean");
        if (bean != null && bean.isLogin()) {
            FormEncodingBuilder postBody = new FormEncodingBuilder();
            postBody.add("uid", "" + bean.getUid());
            postBody.add("pwd", bean.getPwd());
            // Without a bean the request is still sent, only without tid.
            if (detailBean != null) {
                postBody.add("tid", "" + detailBean.getTid());
            }
            HttpUtils.post("http://api.app.example/api/v1/topic_delete.php", postBody, new TopicDeleteCallback(this, dialog));
        } else {
            // When no user is logged in, no request is made and goToLogin is called instead.
            goToLogin();
        }
    }

    /**
     * <p>schedule list refresh</p>
     */
    final void scheduleListRefresh() {
        listView.postDelayed(new TopicReloadTask(this), 0);
    }

    /**
     * @see AddCommentForTopicDialog
     */
    final void showAddCommentDialog() {
        Bundle data = new Bundle();
        // The dialog gets the current topic under the same "serialize_bean" key this activity
        // reads from its intent.
        data.putSerializable("serialize_bean", topic);
        AddCommentForTopicDialog dialog = AddCommentForTopicDialog.newInstance((int) UiHelper.dpToPx(activity, 45), Gravity.BOTTOM | Gravity.START, (int) UiHelper.dpToPx(activity, 10), data);
        dialog.show(fragmentManager, TopicDetailActivity.class.getSimpleName() + "1");
    }

    /**
     * notify topic has comment added
     */
    private void notifyCommentAdded() {
        ExtraBuilder extraBuilder = new ExtraBuilder();
        Bundle bundle = new Bundle();
        // Nothing is posted when the topic came without an index or is not loaded, and in that
        // case shouldNotifyUpdate stays true.
        if(selectedIndex!=-1 && topic!=null){
        bundle.putInt("Index", selectedIndex);
        bundle.putInt("id", topic.getTid());
        extraBuilder.setTarget(TopicListActivity.class.getSimpleName()).setBundle(bundle);
        // Type 3 is sent for comment additions and type 2 from notifyLikeChanged; both carry the
        // same Index and id bundle.
        extraBuilder.setType(3);
        EventBus.getDefault().post(extraBuilder.build());
        shouldNotifyUpdate = false;
        }
    }

    private void notifyLikeChanged(){
        ExtraBuilder extraBuilder = new ExtraBuilder();
        Bundle bundle = new Bundle();
        if(selectedIndex!=-1 && topic!=null){
            bundle.putInt("Index", selectedIndex);
            bundle.putInt("id", topic.getTid());
            extraBuilder.setTarget(TopicListActivity.class.getSimpleName()).setBundle(bundle);
            extraBuilder.setType(2);
            EventBus.getDefault().post(extraBuilder.build());
            // Cleared only after a post, so an unmet condition leaves the flag set.
            shouldNotifyLike = false;
        }
    }

    /**
     * <p>update the like icon </p>
     */
    final void updateLikeIcon() {
        // Needs topic to be non-null; the icon follows isgood and uses the bounded drawables from
        // onCreate.
        if (topic.isgood()) {
            likeView.setCompoundDrawables(goodIcon, null, null, null);
        } else {
            likeView.setCompoundDrawables(defaultIcon, null, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the event is posted while the activity is
        // finishing.
        if(shouldNotifyLike) notifyLikeChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate so the event bus stops delivering to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * load topic detail information
     */
    private void loadTopicDetail() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("serialize_bean")) {
                topic = (TopicDetailBean) intent.getSerializableExtra("serialize_bean");
                // Each newly loaded topic restarts comments at page 1.
                currentPage = 1;
                // Posted with zero delay, so the reload task runs after this method has filled the
                // header.
                scheduleListRefresh();
                selectedIndex = intent.getIntExtra("Index", -1);
                UserBean user = topic.getUser();
                if (user != null) {
                    nickNameView.setText(user.getNick_name());
                    if(user.getPhoto_url()!=null){
                        UiHelper.loadImageFromUrl(activity, user.getPhoto_url(), avatarView, new CircleTransform());
                    } else {
                        // With no photo URL, a transparent drawable replaces whatever image the
                        // avatar showed before.
                        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                        avatarView.setImageDrawable(colorDrawable);
                    }
                    LoginBean loginBean = getLoginBean();
                    // The author sees the owner action instead of the report button; anyone else,
                    // including a logged-out user, sees the report button.
                    if(loginBean!=null && loginBean.isLogin() && loginBean.getUid() == user.getUid()){
                        reportButton.setVisibility(View.GONE);
                        ownerActionView.setVisibility(View.VISIBLE);
                    } else {
                        reportButton.setVisibility(View.VISIBLE);
                        ownerActionView.setVisibility(View.GONE);
                    }
                }
                timeView.setText(topic.getCdt_format());
                contentView.setText(topic.getMessage());
                likeView.setText("" + topic.getGood());
                updateLikeIcon();
                List<TopicDetailBean.Pic> pics = topic.getPic();
                // Example: three pictures show the first thumbnail and the indicator, one picture
                // shows the thumbnail alone, and none hides both.
                if (pics == null || pics.isEmpty()) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    UiHelper.loadImageFromUrl(activity, pics.get(0).getTmb_url(), picView, null);
                }
                if(pics !=null && pics.size()>1){
                    multiPicIndicator.setVisibility(View.VISIBLE);
                } else {
                    multiPicIndicator.setVisibility(View.GONE);
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that loadTopicDetail reads the new topic.
        setIntent(intent);
        loadTopicDetail();
    }

    public void onEventMainThread(ExtraHolder holder) {
        // The target picks the receiving class by simple name; only type 1 is handled.
        if (holder.target.equals(TopicDetailActivity.class.getSimpleName())) {
            switch (holder.type) {
                case 1:
                    CommentBean bean = (CommentBean) holder.data;
                    if (bean != null) {
                        // The new comment goes to the top, and visibility is set to GONE because
                        // the list now has at least one comment.
                        commentAdapter.addItemFirst(bean);
                        commentAdapter.notifyDataSetChanged();
                        scheduleCommentVisibility(View.GONE);
                        shouldNotifyUpdate = true;
                        // shouldNotifyUpdate is set, then cleared again by notifyCommentAdded when
                        // the topic has an index.
                        notifyCommentAdded();
                    }
                    break;
            }
        }
    }


}
