/*
 * Shows and hides a popup over a list as the user drags. A downward drag past the touch slop shows
 * it, and an upward drag hides it. Touch events must arrive as onTouchDown and then onTouchMove,
 * because moves are measured from the last down position. When the anchor is a RefreshListView,
 * the list's bottom padding is also adjusted. The popup is built once in the constructor, and
 * dismissPopup discards it for good.
 */
package com.cyvaren.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.WrapperListAdapter;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.RefreshListView;

public class ScrollPopupHelper extends EmptyTouchListener {
    /**
     * Y of the first pointer at the last down event; onTouchMove measures the drag from here.
     */
    private float touchStartY;
    private Context context;
    private PopupWindow popup;
    private View anchor;
    private int layoutRes;
    /**
     * Bottom padding in pixels, recomputed from the popup's screen position while it is visible,
     * else kept or replaced by a dimension resource.
     */
    private int bottomPadding;
    /**
     * When false, upward drags never call hide.
     */
    private boolean hideOnScrollUp = true;
    /**
     * When false, show returns at once; hide is not affected.
     */
    private boolean enabled = true;

    public ScrollPopupHelper (Context ctx, int layoutRes, View anchor) {
        this.context = ctx;
        this.anchor = anchor;
        this.layoutRes = layoutRes;
        initPopup();
    }

    /**
     * Sets the list's bottom padding to bottomPadding when popupVisible, else to 0, while keeping
     * its original top padding. Example: list bottom 1800, popup screen Y 1600, popup height 150
     * and top padding 20 give |1800-1600-150|+20 = 70.
     */
    private void applyPadding(ListView listView, boolean popupVisible) {
        View popupView = getContentView();
        if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            popupView.getLocationOnScreen(loc);
            // A screen Y of zero or less gives no usable position, so the previous bottomPadding
            // is kept.
            if (loc[1] > 0) {
                bottomPadding = Math.abs(listView.getBottom() - loc[1] - ViewCompat.getMeasuredHeightAndState(popupView)) + listView.getPaddingTop();
            }
        }

        // Falls back to a dimension resource when no positive padding could be derived.
        if (bottomPadding <= 0) {
            bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.size_text_little);
        }

        // remember the list's original top padding
        if (listView.getTag(R.id.listView_paddingTop) == null) {
            listView.setTag(R.id.listView_paddingTop, listView.getPaddingTop());
        }

        // Uses the stored top padding rather than a newly computed one, so repeated calls change
        // only the bottom.
        listView.setPadding(0, (int)listView.getTag(R.id.listView_paddingTop), 0, popupVisible ? bottomPadding : 0);
    }


    /**
     * Inflates layoutRes without a parent into a full-width, content-height popup that does not
     * take focus and does not react to touches outside it.
     */
    @SuppressLint("InflateParams")
    private void initPopup() {
        View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
    }

    public void show() {
        if(!enabled) return;
        // Only a RefreshListView anchor shows the popup, and not while that list is intercepting
        // touches.
        if(popup != null && !popup.isShowing()
                && (anchor instanceof RefreshListView)) {
            RefreshListView listview = (RefreshListView)anchor;
            if(listview.isIntercepted()) return;
            // From Lollipop on, the popup is placed from the top using the anchor's bottom, the
            // status bar height and the popup height. Older versions pin it to the window's bottom
            // start corner.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popup.showAtLocation(anchor,
                        Gravity.TOP | Gravity.START,
                        0, anchor.getBottom() - UiHelper.getStatusBarHeight(context) - popup.getHeight());
            } else {
                popup.showAtLocation(anchor,
                        Gravity.BOTTOM | Gravity.START,
                        0,
                        0);
            }
            // Showing resets the list's bottom padding to 0.
            applyPadding(listview, false);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        touchStartY = MotionEventCompat.getY(event, 0);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * For a RefreshListView, the first row's position decides between dismissing the popup and
     * keeping it with extra bottom padding. For any other anchor, a showing popup is simply
     * dismissed.
     */
    public void hide() {
        if (anchor instanceof  RefreshListView) {
            RefreshListView listView = (RefreshListView)anchor;
            WrapperListAdapter adapter = ((WrapperListAdapter)listView.getAdapter());
            // The cast requires the list's adapter to be a WrapperListAdapter; an empty wrapped
            // adapter leaves the popup and padding as they are.
            if(adapter.getWrappedAdapter().getCount() <= 0) return;
            int paddingTop = listView.getPaddingTop();
            int top = listView.getChildAt(0).getTop();
            // Example with paddingTop 20: a first-row top of -30 dismisses the popup and clears
            // the bottom padding. A top of -10 keeps it and applies bottomPadding.
            if(top < 0 && top < -paddingTop) {
                if(popup != null && popup.isShowing()) {
                    applyPadding(listView, false);
                    popup.dismiss();
                }
            } else {
                applyPadding(listView, true);
            }

        } else{
            if(popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /**
     * Example: slop 24 and a down Y of 300. A move to 330 gives 30 > 24, so show runs. A move to
     * 270 gives -30 < -24, so hide runs. Moves within ±24 do nothing.
     */
    @Override
    public void onTouchMove(MotionEvent event) {
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float diffY = MotionEventCompat.getY(event, 0);
        if( diffY - touchStartY > touchSlop) {
            show();
        } else if(diffY - touchStartY < -touchSlop) {
            if(hideOnScrollUp) hide();
        }
    }

    public void setHideOnScrollUp(boolean hideOnScrollUp) {
        this.hideOnScrollUp = hideOnScrollUp;
    }

    public View getContentView() {
        return (popup == null) ? null : popup.getContentView();
    }

    /**
     * After this, show no longer finds a popup and getContentView returns null, since only the
     * constructor calls initPopup.
     */
    public void dismissPopup() {
        if(popup != null) {
            popup.dismiss();
        }
        this.popup = null;
    }
}
