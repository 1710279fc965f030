/*
 * Click handler bound to a fixed position. It reads the layout's itemClickListener at click time,
 * so a listener set later still applies, and it does nothing while that listener is null.
 */
package com.cyvaren.widget;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final CustomAlignRelativeLayout layout;
    private int position;

    public PositionClickListener(CustomAlignRelativeLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override public void onClick(View view) {
        if (layout.itemClickListener != null) layout.itemClickListener.onItemSelected(position);
    }
}
