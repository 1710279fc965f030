/*
 * Confirm handler for clearing messages: it dismisses the dialog when one is passed, then asks the
 * activity to clear all messages for the given login bean.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.bean.LoginBean;
import com.cyvaren.widget.SimpleDialogClickListener;

class MessageBoxClearListener extends SimpleDialogClickListener {
	
	private final MessageBoxActivity activity;
	private final LoginBean bean;
	
	MessageBoxClearListener(MessageBoxActivity activity, LoginBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.clearAllMessages(bean);
	}

}
