/*
 * Toolbar click handler: the discard button opens the clear-all confirmation, and any other view
 * id is ignored.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.R;

class MessageBoxToolbarClickListener implements View.OnClickListener {
	
	final MessageBoxActivity activity;
	
	MessageBoxToolbarClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.toolbar_btn_discard:
			activity.showClearConfirm();
			break;
		default:
			break;
		}
	}

}
