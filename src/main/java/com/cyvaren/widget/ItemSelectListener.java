/*
 * Callback receiving the position of a selected item, as PositionClickListener passes it.
 */
package com.cyvaren.widget;

public interface ItemSelectListener {
    public void onItemSelected(int position);
}
