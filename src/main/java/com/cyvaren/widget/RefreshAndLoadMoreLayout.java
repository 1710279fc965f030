/*
 * Adds pull-to-refresh and load-more to a vertical layout whose first inflated child is the
 * content. After inflation a header is inserted above the content and, when load-more is on, a
 * footer below it. onInterceptTouchEvent claims a downward drag once the content is at its top.
 * onTouchEvent then turns further drags into pullDistance, switches hints, and on release either
 * starts a refresh through the listener or collapses the header. An upward drag can start a
 * load-more instead. onLayout places the three views from pullDistance and the loading flags, and
 * callers end a cycle with reset or finishLoadMore.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class RefreshAndLoadMoreLayout extends LinearLayout {

    /**
     * Set once a downward drag is claimed; cleared on the next down and after an up or cancel in
     * onTouchEvent.
     */
    private boolean intercepted = false;
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;

    private RefreshAndLoadMoreListener refreshListener;

    private LayoutInflater inflater;
    private RefreshHeader viewFactory;
    private View headerView;
    private int headerHeight;
    private View footerView;
    private int footerHeight;
    private View contentView;
    private SoftInputListener autoHideSoftInputListener;

    private int activePointerId = -1;

    /**
     * 手指按下的Y坐标
     */
    private float touchDownY;
    private int touchSlop;

    /**
     * 0->默认
     * 1->松手刷新
     */
    private int pullState = 0;
    /**
     * Pixels by which the content is shifted down; it grows by half the finger travel while
     * pulling and is held at headerHeight while refreshing.
     */
    private float pullDistance;


    public RefreshAndLoadMoreLayout(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private float getPointerY(MotionEvent ev, int pointerId) {
        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (activePointerIndex < 0) {
            return -1;
        }

        return MotionEventCompat.getY(ev, activePointerIndex);
    }

    /**
     * Passing MeasureSpec.UNSPECIFIED as the whole spec lets the child take its natural height,
     * read before the child has been laid out.
     */
    private int measureHeight(View child){
        child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return child.getMeasuredHeight();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewFactory = new PullRefreshHeader(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * A list counts as at the top when it is empty or when position 0 is visible with its top not
     * above the list. A RefreshListRecycleView counts when its first visible position is 0 or
     * none, and any other view when it is not scrolled down.
     */
    private boolean isAtTop() {
        boolean top = true;
        if (contentView instanceof AbsListView) {
            AbsListView listview = (AbsListView) contentView;
            top = listview.getCount() == 0 ||
                    (listview.getFirstVisiblePosition() == 0 && listview.getChildAt(0).getTop() >= 0);
        } else if (contentView instanceof RefreshListRecycleView) {
            RefreshListRecycleView recycleView = (RefreshListRecycleView) contentView;
            int position = recycleView.findFirstVisiblePosition();
            top = position == 0 || position == RecyclerView.NO_POSITION;
        } else {
            top = !(this.contentView.getScrollY() > 0);
        }
        return top;
    }

    /**
     * Ends a refresh: the header slides back off screen at the next layout.
     */
    public void reset() {
        pullDistance = 0;
        refreshing = false;
        pullState = 0;
        requestLayout();
        viewFactory.showPulling();
    }

    public void finishLoadMore() {
        loadingMore = false;
        requestLayout();
    }

    public void startLoadMore() {
        // Ignored while a load is running, when load-more is off or when no listener is set.
        if (loadingMore || !loadMoreEnabled || refreshListener == null) {
            return;
        }
        loadingMore = true;
        refreshListener.onLoadMore(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //认为第一个节点是contentView
        contentView = getChildAt(0);

        if (contentView instanceof RefreshChild) {
            RefreshChild child = (RefreshChild) contentView;
            child.setRefreshLayout(this);
        }

        //Header view
        headerView = viewFactory.createHeaderView(getContext(), inflater, this);
        headerHeight = measureHeight(headerView);
        addView(headerView, 0);

        //Footer view
        if (loadMoreEnabled) {
            footerView = viewFactory.createFooterView(getContext(), inflater, this);
            footerHeight =  measureHeight(footerView);
            // Inserting the header at index 0 moved the content to index 1, so index 2 puts the
            // footer after the content.
            addView(footerView, 2);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (MotionEventCompat.getActionMasked(ev)) {

            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                float downy = getPointerY(ev, activePointerId);

                if (downy == -1) {
                    return false;
                }
                this.touchDownY = downy;
                this.intercepted = false;
                if (autoHideSoftInputListener != null) {
                    autoHideSoftInputListener.hideSoftInput();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId < 0) {
                    return false;
                }
                float moveY = getPointerY(ev, activePointerId);
                if (moveY == -1) {
                    return false;
                }
                float deltaY = moveY - touchDownY;
                //下拉刷新
                if (deltaY > touchSlop && !refreshing && isAtTop()) {
                    this.intercepted = true;

                }
                //上拉加载
                if (deltaY < -touchSlop && !loadingMore && loadMoreEnabled) {
                    if (contentView instanceof RefreshChild) {
                        RefreshChild child = (RefreshChild) contentView;
                        if (child.isRefreshing() && refreshListener != null) {
                            loadingMore = true;
                            refreshListener.onLoadMore(this);
                            requestLayout();

                        }
                    }

                }

                break;
        }
        return intercepted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //footerView不存在时重新添加
        if (loadMoreEnabled && footerView == null) {
            footerView = viewFactory.createFooterView(getContext(), inflater, this);
            addView(footerView, 2);

        }

        int offsetY = (int) pullDistance;
        // While refreshing with no offset, the positions from the superclass layout are kept.
        if (offsetY == 0 && refreshing) {
            return;
        }
        //下拉刷新
        if (headerView != null && !loadingMore) {
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();
            height += headerView.getMeasuredHeight();
            if (footerView != null) {
                height += footerView.getMeasuredHeight();
            }

            // Example: headerHeight 150 and pullDistance 60 place the header from -90 to 60 and
            // the content from 60 down, while the footer is collapsed to zero size.
            headerView.layout(0, -headerHeight + offsetY, headerView.getMeasuredWidth(), offsetY);
            contentView.layout(0, offsetY, width, height + offsetY);
            if (footerView != null) {
                footerView.layout(0, 0, 0, 0);
            }
        }
        //loadmore
        if (footerView != null && loadingMore && !refreshing) {
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();


            height += footerView.getMeasuredHeight();

            if (headerView != null) {
                height += headerView.getMeasuredHeight();
            }

            // Load-more layout: the header is hidden just above the top, the content ends at
            // height - footerHeight, and the footer fills the strip below it.
            headerView.layout(0, -headerHeight, headerView.getMeasuredWidth(), 0);
            contentView.layout(0, 0, contentView.getMeasuredWidth(), height - footerHeight);
            footerView.layout(0, height - footerHeight, footerView.getMeasuredWidth(), height - footerHeight + footerView.getMeasuredHeight());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {

            case MotionEvent.ACTION_DOWN:
                if (autoHideSoftInputListener != null) {
                    autoHideSoftInputListener.hideSoftInput();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    break;
                }

                float moveY = MotionEventCompat.getY(event, this.activePointerId);
                // Half the finger travel is applied and touchDownY advances, so each move adds
                // only its own delta; a 40 px drag pulls the header 20 px.
                pullDistance += 0.5F * (moveY - touchDownY);
                touchDownY = moveY;
                // headerView.getTop() is -headerHeight + pullDistance from the last layout; with a
                // 150 px header the release hint shows once pullDistance reaches 158.
                if (headerView.getTop() >= 8 && pullState == 0) {
                    pullState = 1;
                    viewFactory.showReleaseHint();
                } else if (headerView.getTop() < 8 && pullState == 1) {
                    pullState = 0;
                    viewFactory.showPullHint();
                }
                requestLayout();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullState == 1) {
                    // Holding pullDistance at headerHeight puts the header at top 0, fully
                    // visible, during the refresh.
                    pullDistance = headerHeight;
                    refreshing = true;
                    viewFactory.showRefreshing();
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (pullState == 0) {
                    pullDistance = 0;
                }
                requestLayout();
                intercepted = false;
                break;

        }

        // Returns true for every event, so once a drag is intercepted the rest of the gesture
        // keeps coming here.
        return true;
    }

    public void setAutoHideSoftInputListener(SoftInputListener l) {
        this.autoHideSoftInputListener = l;
    }

    public void setIsLoadMoreEnable(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public void setOnRefreshListener(RefreshAndLoadMoreListener listener) {
        this.refreshListener = listener;
    }

}
