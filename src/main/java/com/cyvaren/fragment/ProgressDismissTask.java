package com.cyvaren.fragment;

class ProgressDismissTask implements Runnable {
	final BaseMediaSelectDialogFragment fragment;

	ProgressDismissTask(BaseMediaSelectDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Only a showing progress dialog is dismissed; state loss is allowed as for the dialog.
		if (fragment.progressDialog.isAdded()) {
			fragment.progressDialog.dismissAllowingStateLoss();
		}
	}
}
