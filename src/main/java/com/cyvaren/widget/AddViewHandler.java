/*
 * Adds a queued child view to a layout on the handler's thread. A message with code 1001 carries a
 * PendingChild, whose view is detached and then added with its params.
 */
package com.cyvaren.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;

class AddViewHandler extends Handler {
    /**
     * A soft reference lets the layout be collected while messages wait; once it is cleared,
     * pending children are dropped.
     */
    private SoftReference<RelativeLayout> layoutRef;

    public AddViewHandler(RelativeLayout layout) {
        this.layoutRef = new SoftReference<>(layout);
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                PendingChild child = (PendingChild) msg.obj;
                if (child != null && layoutRef.get() != null) {
                    // addView throws IllegalStateException for a view that already has a parent,
                    // so the view is detached first.
                    CustomAlignRelativeLayout.removeFromParent(child.view);
                    layoutRef.get().addView(child.view, child.params);
                }
                break;
        }
    }
}
