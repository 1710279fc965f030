/*
 * Pairs a view with the layout params it should get, as the payload that AddViewHandler adds to
 * its layout.
 */
package com.cyvaren.widget;

import android.view.View;
import android.widget.RelativeLayout;

class PendingChild {
    final CustomAlignRelativeLayout owner;
    RelativeLayout.LayoutParams params;
    View view;

    public PendingChild(CustomAlignRelativeLayout layout, RelativeLayout.LayoutParams params, View view) {
        this.owner = layout;
        this.params = params;
        this.view = view;
    }
}
