/*
 * Callback reporting a popup window and an int position when it changes.
 */
package com.cyvaren.callback;

import android.widget.PopupWindow;

/**
 * popup listener
 */
public interface PopupListener {
    public void onPopupChanged(PopupWindow popupWindow, int position);
}
