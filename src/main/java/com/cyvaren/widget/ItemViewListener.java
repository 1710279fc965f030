/*
 * Callback receiving the clicked view itself rather than a position.
 */
package com.cyvaren.widget;

import android.view.View;

public interface ItemViewListener {
    public void onViewClick(View view);
}
