/*
 * Runnable that dismisses the dialog fragment with dismissAllowingStateLoss, which does not throw
 * if the host state was already saved.
 */
package com.cyvaren.fragment;

class DismissDialogTask implements Runnable {
	final BaseMediaSelectDialogFragment fragment;

	DismissDialogTask(BaseMediaSelectDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissAllowingStateLoss();
	}
}
