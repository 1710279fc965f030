/*
 * On a long press, puts the pressed MessageBean into a bundle under "serialize_bean" and shows a
 * MessageBoxOprDialog for it, tagged with MessageBoxActivity's simple name. Returning true
 * consumes the press so no ordinary click follows, and a null item returns false.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvaren.bean.MessageBean;
import com.cyvaren.dialog.MessageBoxOprDialog;

class MessageBoxItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxItemLongClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;
		MessageBean bean = (MessageBean) parent.getItemAtPosition(position);
		if (bean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("serialize_bean", bean);
			MessageBoxOprDialog dialog = MessageBoxOprDialog.newInstance(bundle);
			dialog.show(activity.fragmentManager, MessageBoxActivity.class.getSimpleName());
			result = true;
		}
		return result;
	}

}
