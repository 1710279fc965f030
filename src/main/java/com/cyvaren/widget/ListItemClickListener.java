/*
 * Forwards list item clicks from DialogBuilder.setItems to the DialogClickListener, passing the
 * builder's dialog and the clicked position; the row view and id are not passed on.
 */
package com.cyvaren.widget;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogBuilder owner;
    final DialogClickListener listener;

    ListItemClickListener(DialogBuilder owner, DialogClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onItemClick(owner.dialog, position);
    }
}
