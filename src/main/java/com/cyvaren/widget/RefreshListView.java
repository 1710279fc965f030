/*
 * A ListView with a pull-down refresh header and a load-more footer, both hidden by a top padding
 * of minus their measured height. onTouchEvent turns downward drag, divided by 1.8, into header
 * padding while the header row is first visible. headerState moves to RELEASE_REFRESH once the
 * header is fully out, and releasing then pins it open, sets REFRESHING and calls onRefresh. Going
 * idle or flinging at the last row shows the footer and calls onLoadMore once. Callers end each
 * cycle with resetHeader or resetFooter. A pull past 8dp sets intercepted, which cancels list
 * scrolling and blocks item clicks for that gesture.
 */
package com.cyvaren.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支持下拉刷新  and 上拉加载更多的listView
 */

@SuppressWarnings("unused")
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /*刷新状态,三种状态： 1. 下拉刷新 2.松开刷新 3.刷新中*/
    private static final int PULL_REFRESH = 0, RELEASE_REFRESH = 1, REFRESHING = 2;
    /*当前刷新状态*/
    public int headerState = PULL_REFRESH;
    /**
     * Made visible only by the REFRESHING branch of updateHeaderState and hidden again by
     * resetHeader.
     */
    private CircleProgressBar progressBar;
    private ImageView arrowImage;
    private TextView tipsTextView;
    private TextView lastUpdateTextView;

    /**
     * Position 0 is the header row, so a value of 0 here is the condition that lets onTouchEvent
     * pull the header out.
     */
    private int firstVisibleItem;//当前第一个可见ItemView项在adapter中的位置
    /**
     * Set on every down by both dispatchTouchEvent and onTouchEvent; each move measures its drag
     * from this point.
     */
    private int downY;//手指按下时的Y坐标

    /**
     * Written by onScroll and read by onScrollStateChanged, so load-more sees the last row's
     * visibility as of the most recent scroll callback.
     */
    private boolean isLastItemVisible;//是否显示到最后一项
    private View footerView;//用于加载更多的页脚View
    private View headerView;//用于刷新的头部View

    private boolean isLoadingMore = false;//标记当前是否的正在加载更多
    /**
     * Measured once in initHeader; a top padding of -headerHeight hides the header exactly, 0
     * shows it fully, and values in between show part of it.
     */
    private int headerHeight;
    private int footerHeight;
    private LayoutInflater inflater;
    /**
     * Becomes true once a pull passes 8dp; until the next down it makes onTouchEvent skip super
     * and makes performItemClick return false.
     */
    private boolean intercepted = false;
    /**
     * Turns the arrow from 0 to -180 degrees around its centre; fillAfter keeps it at the end
     * angle.
     */
    private Animation flipAnimation;
    /**
     * Continues from -180 to -360 degrees, which points the arrow the original way again.
     */
    private Animation reverseFlipAnimation;
    private int activePointerId = 0;

    private com.cyvaren.callback.TouchListener touchListener;//触摸事件回调
    private com.cyvaren.callback.ListRefreshListener refreshListener;//刷新监听器

    /**
     * Asked to hide the soft keyboard on every down event.
     */
    private ListSoftInputListener autoHideListener;

    public RefreshListView(Context context) {
        super(context);
        init();
    }


    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflater has to be set before initHeader and initFooter, which both use it.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initHeader();
        initFooter();
        setOnScrollListener(this);
    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        arrowImage = (ImageView) headerView.findViewById(R.id.arrowImage);
        progressBar = (CircleProgressBar) headerView.findViewById(R.id.progress_bar);
        progressBar.setColorSchemeResources(R.color.circle_progress_bg);
        tipsTextView = (TextView) headerView.findViewById(R.id.tipsTextView);
        lastUpdateTextView = (TextView) headerView.findViewById(R.id.lastUpdateTextView);
        lastUpdateTextView.setText(getLastUpdateTime());
        lastUpdateTextView.setVisibility(GONE);
        // measure(0, 0) passes unspecified specs, so the header reports its natural height before
        // any layout. If that height is 60px, the padding below becomes -60 and the header takes
        // no visible space.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Added as a non-selectable header, so it sits at list position 0.
        addHeaderView(headerView, null, false);
        initAnimations();
    }

    @SuppressLint("InflateParams")
    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        CircleProgressBar progressBar = (CircleProgressBar) footerView.findViewById(R.id.footer_progress_bar);
        progressBar.setColorSchemeResources(R.color.circle_progress_bg);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        // Hidden the same way as the header; onScrollStateChanged sets the padding to 0 to show it
        // and resetFooter hides it again.
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView, null, false);
    }

    private void initAnimations() {
        flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setDuration(200);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setDuration(200);
        reverseFlipAnimation.setFillAfter(true);
    }

    /**
     * 月-日 时:分
     */
    @SuppressWarnings("deprecation")
    private String getLastUpdateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String dateFormatString = dateFormat.format(new Date(System.currentTimeMillis()));
        // The formatted time is passed as the single argument to the pull_to_refresh_update_time_1
        // string, so that string needs a format specifier to show it.
        return String.format(Locale.getDefault(), getResources().getString(R.string.pull_to_refresh_update_time_1), dateFormatString);
    }

    /**
     * Call this only after headerState has changed; each branch restarts an animation or swaps
     * views.
     */
    private void updateHeaderState() {

        switch (headerState) {
            case PULL_REFRESH:
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                lastUpdateTextView.setVisibility(GONE);
                arrowImage.startAnimation(reverseFlipAnimation);
                break;
            case RELEASE_REFRESH:
                tipsTextView.setText(R.string.pull_to_refresh_release_label);
                lastUpdateTextView.setVisibility(GONE);
                arrowImage.startAnimation(flipAnimation);
                break;
            case REFRESHING:
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                lastUpdateTextView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
                lastUpdateTextView.setText(getLastUpdateTime());
                break;
        }
    }

    /**
     * 当刷新结束后调用该方法
     */
    public void resetHeader() {
        // Hides the header, brings back the arrow that REFRESHING hid, hides the spinner and
        // returns to PULL_REFRESH, so the next pull starts from scratch.
        headerView.setPadding(0, -headerHeight, 0, 0);
        arrowImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        headerState = PULL_REFRESH;
    }


    /**
     * 当加载更多结束后调用该方法
     */
    public void resetFooter() {
        // Clearing isLoadingMore lets the next idle or fling at the last row call onLoadMore
        // again.
        footerView.setPadding(0, -footerHeight, 0, 0);
        isLoadingMore = false;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before onTouchEvent and before any child sees the event. On a down it records
        // the start point, and clearing intercepted means a new gesture starts with item clicks
        // allowed. Every event is still passed to super.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getActionIndex(event);
                MotionEventCompat.findPointerIndex(event, activePointerId);
                downY = (int) MotionEventCompat.getY(event, 0);
                if (autoHideListener != null) {
                    autoHideListener.hideSoftInput();
                }
                // Each new gesture starts with item clicks allowed; only a later pull sets
                // intercepted again.
                intercepted = false;
                if (touchListener != null) {
                    touchListener.onTouchDown(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 监听滚动状态,用于加载更多数据
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        // totalItemCount includes the header and footer rows. With 20 items the count is 22, so
        // this holds when position 21, the footer row, is visible.
        this.isLastItemVisible = (getLastVisiblePosition() == totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Load-more fires only when scrolling goes idle or starts a fling, never during touch
        // scrolling. The isLoadingMore guard limits it to one onLoadMore call until resetFooter.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            if (isLastItemVisible && !isLoadingMore) {
                isLoadingMore = true;
                // Zero padding expands the footer to full height, and selecting at getCount()
                // moves the list to its end so the footer is in view.
                footerView.setPadding(0, 0, 0, 0);
                setSelection(getCount());
                if (refreshListener != null) {
                    //正在加载更多数据
                    refreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent is asked not to intercept on every event. ACTION_DOWN falls through into
        // ACTION_MOVE, so a down event also runs the pull logic with roughly zero drag. ACTION_MOVE
        // falls into the release handling when no pull applies, and ACTION_UP and ACTION_CANCEL
        // fall into default, which passes the event to super.
        boolean handled = true;
        // Sent on every event so an enclosing scrolling parent does not take the gesture over in
        // the middle of a pull.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getActionIndex(event);
                downY = (int) MotionEventCompat.getY(event, 0);
                if (autoHideListener != null) {
                    autoHideListener.hideSoftInput();
                }
                intercepted = false;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null) {
                    touchListener.onTouchMove(event);
                }
                int index = MotionEventCompat.getPointerId(event, activePointerId);
                activePointerId = MotionEventCompat.findPointerIndex(event, index);
                int moveY = (int) MotionEventCompat.getY(event, activePointerId);
                //得到移动的距离
                int paddingTopY = (int) ((moveY - downY) / 1.8f);
                int sumHeight = -headerHeight + paddingTopY;
                // Pulling applies only while the header row is first visible and the drag is
                // downward, which is when sumHeight is above -headerHeight.
                if (firstVisibleItem == 0 && -headerHeight < sumHeight) {
                    int eightdp = (int) UiHelper.dpToPx(getContext(), 8.0F);
                    // Once the header is 8dp out, the gesture counts as a pull. A copied CANCEL is
                    // sent to super so the list drops its own scroll and press tracking, and any
                    // ArrayIndexOutOfBoundsException from that call is caught and printed.
                    if (-headerHeight + eightdp <= sumHeight) {
                        intercepted = true;
                        setPressed(false);
                        try {
                            MotionEvent cel = MotionEvent.obtain(event);
                            cel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cel);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    // The switch happens exactly when the header is fully out; a sumHeight of 0
                    // keeps whichever state is current.
                    if (sumHeight > 0 && headerState == PULL_REFRESH) {
                        headerState = RELEASE_REFRESH;
                        updateHeaderState();
                    } else if (sumHeight < 0 && headerState == RELEASE_REFRESH) {
                        headerState = PULL_REFRESH;
                        updateHeaderState();
                    }

                    // The header padding follows the finger, and break keeps pull moves away from
                    // the release handling and from super.
                    headerView.setPadding(0, sumHeight, 0, 0);
                    break;
                }
                /*头部未被拉出时继续执行抬起的处理*/
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchUp(event);
                }
                // RELEASE_REFRESH pins the header fully open and calls onRefresh. PULL_REFRESH hides
                // it again. REFRESHING leaves the header open until resetHeader is called.
                if (headerState == RELEASE_REFRESH) {
                    headerView.setPadding(0, 0, 0, 0);
                    headerState = REFRESHING;
                    updateHeaderState();
                    if (refreshListener != null) {
                        //刷新数据
                        refreshListener.onRefresh();
                    }
                } else if (headerState == PULL_REFRESH) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
            // The check runs left to right, so super.onTouchEvent is skipped entirely and false is
            // returned while intercepted is set.
            default:
                if (intercepted || !super.onTouchEvent(event)) {
                    handled = false;
                }
                break;
        }
        return handled;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Clicks are dropped for any gesture that became a pull.
        return !isIntercepted() && super.performItemClick(view, position, id);
    }

    public void setAutoHideSoftInputListener(ListSoftInputListener autoHideListener) {
        this.autoHideListener = autoHideListener;
    }

    public void setBaseTouchListener(com.cyvaren.callback.TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * 刷新及加载更多回调
     */
    public void setOnRefreshListener(com.cyvaren.callback.ListRefreshListener onRefreshListener) {
        // Receives onRefresh on release from RELEASE_REFRESH and onLoadMore when the last row is
        // reached; both calls are skipped while this is null.
        this.refreshListener = onRefreshListener;
    }

}
