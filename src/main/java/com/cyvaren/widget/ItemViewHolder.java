/*
 * Holds the views of one item row. Only itemView is set here; icon, title and subtitle stay null
 * until assigned.
 */
package com.cyvaren.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final CustomAlignRelativeLayout outer;
    public ImageView icon;
    public View itemView;
    public TextView subtitle;
    public TextView title;

    public ItemViewHolder(CustomAlignRelativeLayout layout, View itemView) {
        this.outer = layout;
        this.itemView = itemView;
    }
}
