/*
 * Forwards a row click from the recycler adapter to the push toggle screen. Only the position is
 * passed; the clicked view is ignored.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.adapter.IBaseRecyclerAdapter;

class OnPushItemClickListener implements IBaseRecyclerAdapter.OnItemClickListener {

    final PushToggleActivity activity;

    OnPushItemClickListener(PushToggleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onItemToggled(position);
    }
}
