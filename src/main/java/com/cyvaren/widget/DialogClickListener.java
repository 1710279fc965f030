/*
 * Callbacks from DialogBuilder: button clicks, and list clicks with item position.
 */
package com.cyvaren.widget;

import android.app.Dialog;

public interface DialogClickListener {
    void onClick(Dialog dialog);

    void onItemClick(Dialog dialog, int item);
}
