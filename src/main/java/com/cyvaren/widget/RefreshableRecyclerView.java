/*
 * A vertical RecyclerView whose pull-to-refresh header is adapter item 0 of view type 0.
 * onInterceptTouch starts a pull when the drag since down exceeds touchSlop at the top of the
 * list. handleTouchEvent adds half of each move to pullOffset and switches between pull and
 * release hints as the header's top crosses RELEASE_HEIGHT. On release it either pins the header
 * open and refreshes, or zeroes the offset. onLayout places the header at pullOffset and stacks
 * the visible children below it. setAdapter wraps adapters that are not IBaseHeadRecyclerAdapter,
 * and resetPull ends a refresh.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyvaren.adapter.DefaultHeadRecylerAdapter;
import com.cyvaren.adapter.IBaseHeadRecyclerAdapter;

/**
 * 支持下拉刷新  and 上拉加载更多(自定义底部显示) 的Recycler View; 需要与{@link IBaseHeadRecyclerAdapter}配合使用
 */

@SuppressWarnings("unused")
public class RefreshableRecyclerView extends RecyclerView {
    /*刷新状态： 0. 下拉刷新 1.松开刷新*/
    private static final int PULL_REFRESH = 0, RELEASE_REFRESH = 1;
    /**
     * Stays PULL_REFRESH until, during a drag, the header's top reaches RELEASE_HEIGHT; it drops
     * back when the top falls below that again.
     */
    private int pullState;
    /**
     * Pixels by which the header is pushed down. onLayout places the header from -headerHeight +
     * pullOffset to pullOffset, so 0 hides it and headerHeight shows it fully.
     */
    private float pullOffset;
    /*恢复的阈值*/
    private static final int RELEASE_HEIGHT = 8;

    /**
     * Set when a refresh starts and cleared only by resetPull; while true, no new pull starts and
     * moves do not change pullOffset.
     */
    private boolean isRefreshing = false;
    private boolean loadMoreEnabled = true;
    /**
     * Result of onInterceptTouch; stays true from the start of a pull until release or resetPull.
     */
    private boolean pulling = false;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private RefreshListener refreshListener;//刷新监听器
    private RecyclerSoftInputListener autoHideListener;
    private RefreshHeader layoutHandler;//头部布局的实现方式
    /**
     * Scaled touch slop from ViewConfiguration, set in initView.
     */
    private int touchSlop;//滚动距离的最小值
    private float lastY;

    private int headerHeight;
    private View headerView;

    private LinearLayoutManager layoutManager;
    private boolean headerScrolledOut = false;

    @SuppressWarnings("ResourceType")
    private float getPointerY(MotionEvent event, int id) {
        // Returns -1 when the pointer id is absent from this event, and callers treat -1 as a
        // missing pointer.
        int pointerIndex = MotionEventCompat.findPointerIndex(event, id);
        return pointerIndex < 0 ? -1 : MotionEventCompat.getY(event, pointerIndex);
    }

    @SuppressWarnings("ResourceType")
    private float getPointerX(MotionEvent event, int id) {
        int pointerIndex = MotionEventCompat.findPointerIndex(event, id);
        return pointerIndex < 0 ? -1 : MotionEventCompat.getX(event, pointerIndex);
    }

    /**
     * Returns pulling, which stays true after it is set until a release or resetPull. lastY is
     * updated only on down here, so yDiff is the total drag since the finger went down.
     */
    boolean onInterceptTouch(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                /*记住当前触摸点的ID*/
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                float y = getPointerY(event, activePointerId);
                if (y != -1) {
                    lastY = y;
                    if (autoHideListener != null) {
                        autoHideListener.hideSoftInput();
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId >= 0) {
                    float x = getPointerX(event, activePointerId);
                    y = getPointerY(event, activePointerId);
                    if (y != -1 && x != -1) {
                        float yDiff = y - lastY;
                        // For example, with touchSlop 24 a finger 30px below its down point, while
                        // position 0 or 1 is fully visible and no refresh runs, starts a pull.
                        if (yDiff > touchSlop && !isRefreshing && isAtTop()) {
                            pullState = PULL_REFRESH;
                            pulling = true;
                        }
                        if (yDiff < -touchSlop) {
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        return pulling;
    }

    void handleTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        final RefreshHeader layoutHandler = getLayoutHandler();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isRefreshing) {
                    float currentY = MotionEventCompat.getY(event, activePointerId);
                    // The offset grows by half of each move: a 40px move adds 20. lastY advances
                    // on every move here, so each step adds only the movement since the last
                    // event.
                    pullOffset += 0.5f * (currentY - lastY);
                    lastY = currentY;
                    if (headerView != null) {
                        /*达到触发刷新条件*/
                        if (headerView.getTop() >= RELEASE_HEIGHT && pullState == PULL_REFRESH) {
                            pullState = RELEASE_REFRESH;
                            if (layoutHandler != null) {
                                layoutHandler.showReleaseHint();
                            }
                        } else if (headerView.getTop() < RELEASE_HEIGHT && pullState == RELEASE_REFRESH) {
                            /*还原*/
                            pullState = PULL_REFRESH;
                            if (layoutHandler != null) {
                                layoutHandler.showPullHint();
                            }
                        }
                    }
                }
                // Requested on every move so onLayout repositions the header at the new offset.
                requestLayout();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing while armed pins the header fully open (pullOffset = headerHeight, top
                // 0) and sets isRefreshing. onRefresh is reached only when a layout handler
                // exists. pulling ends with the release, so later touches reach the list.
                if (pullState == RELEASE_REFRESH) {
                    isRefreshing = true;
                    pulling = false;
                    pullOffset = headerHeight;
                    /*进行刷新操作*/
                    if (layoutHandler != null) {
                        layoutHandler.showRefreshing();
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    }
                }
                if (pullState == PULL_REFRESH) {
                    pulling = false;
                    /*重置偏移量*/
                    pullOffset = 0;
                }
                requestLayout();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
    }

    public RefreshableRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean isHeaderView(ViewHolder holder) {
        // View type 0 marks the header row; a null holder never counts.
        return holder != null && holder.getItemViewType() == 0;
    }

    private void initView() {
        Context context = getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        // Field initializers run before this constructor body, so touchListener is already
        // assigned here.
        addOnItemTouchListener(touchListener);
    }

    private boolean isAtTop() {
        // Position 0 is the header and is usually hidden, so a fully visible position 1 also
        // counts as the top.
        return findFirstVisiblePosition() <= 1;
    }

    public RefreshHeader getLayoutHandler() {
        if (layoutHandler == null) {
            // Requires an adapter to be set. The setAdapter override ensures it implements
            // IBaseHeadRecyclerAdapter. The handler is cached only once it is non-null, so a null
            // result is looked up again on the next call.
            IBaseHeadRecyclerAdapter adapter = (IBaseHeadRecyclerAdapter) getAdapter();
            layoutHandler = adapter.getLayoutHandler();
        }
        return layoutHandler;
    }

    /**
     * Registered with addOnItemTouchListener in initView and given this view.
     */
    private OnItemTouchListener touchListener = new RefreshTouchListener(this);

    @Override
    protected void onLayout(boolean changed, int paramLeft, int paramTop, int paramRight, int paramBottom) {
        super.onLayout(changed, paramLeft, paramTop, paramRight, paramBottom);
        // Runs after the normal layout, then moves the header and the rows below it; nothing moves
        // when the list is empty or position 0 has no view.
        if (layoutManager.getItemCount() == 0) {
            return;
        }
        View firstView = layoutManager.findViewByPosition(0);
        if (firstView == null) {
            return;
        }
        if (isHeaderView(getChildViewHolder(firstView))) {
            headerHeight = firstView.getMeasuredHeight();
            headerView = firstView;
            // With headerHeight 100 and pullOffset 30, the header spans -70 to 30, so its bottom
            // 30px show.
            firstView.layout(0, (int) (-headerHeight + pullOffset), firstView.getMeasuredWidth(), (int) pullOffset);
        }
        int firstChild = layoutManager.findFirstVisibleItemPosition();
        int lastChild = layoutManager.findLastVisibleItemPosition();
        // The first content row starts at the header's bottom, which equals pullOffset, so content
        // moves down together with the header.
        int start = firstView.getBottom();
        System.out.println("Layout children\t[" + firstChild + "," + lastChild + "]");
        /*头部可能可见时, 将其后的子View依次排在第一个子View下方*/
        if (firstChild <= 1) {
            // Each row keeps its left and right but is stacked right below the previous one. With
            // start 30 and a 50px row 1, that row spans 30 to 80 and row 2 starts at 80.
            for (int i = 1; i <= lastChild; i++) {
                View view = layoutManager.findViewByPosition(i);
                int left = view.getLeft();
                int top = start;
                int right = view.getRight();
                int bottom = start + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
                start = bottom;
            }
        }

    }

    /**
     * 当刷新结束后调用该方法
     */
    public void resetPull() {
        // Zeroing the offset and requesting layout hides the header. Clearing isRefreshing lets
        // the next drag at the top start a new pull, and showPulling is then called on the layout
        // handler.
        pullOffset = 0;
        isRefreshing = false;
        pulling = false;
        pullState = PULL_REFRESH;
        requestLayout();
        RefreshHeader layoutHandler = getLayoutHandler();
        if (layoutHandler != null) {
            layoutHandler.showPulling();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Adapters that are not IBaseHeadRecyclerAdapter are wrapped in DefaultHeadRecylerAdapter,
        // which keeps the cast in getLayoutHandler valid.
        super.setAdapter(adapter instanceof IBaseHeadRecyclerAdapter ? adapter :
                new DefaultHeadRecylerAdapter(getContext(), adapter, null));
    }

    public void setAutoHideSoftInputListener(RecyclerSoftInputListener autoHideListener) {
        this.autoHideListener = autoHideListener;
    }

    public void setIsLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnabled = loadMoreEnable;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public int findFirstVisiblePosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }
}
