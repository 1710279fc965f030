/*
 * Opens a tapped message by passing its act string to UrlRouter.handleUrl, with the activity as
 * the context. A position whose item is null is ignored.
 */
package com.cyvaren.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaren.bean.MessageBean;
import com.cyvaren.util.UrlRouter;

class MessageBoxItemClickListener implements AdapterView.OnItemClickListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxItemClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageBean bean = (MessageBean) parent.getItemAtPosition(position);
		if (bean != null) {
			String act = bean.getAct();
			UrlRouter.handleUrl(activity, act);
		}
	}

}
