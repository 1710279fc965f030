/*
 * Positive button handler: passes the builder's dialog to the DialogClickListener and leaves
 * dismissal to that listener.
 */
package com.cyvaren.widget;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder owner;
    final DialogClickListener listener;

    PositiveClickListener(DialogBuilder owner, DialogClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(owner.dialog);
    }
}
