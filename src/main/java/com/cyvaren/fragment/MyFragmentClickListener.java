/*
 * Routes MyFragment clicks by view id: login row, message box, and settings, which is started for
 * a result with request code 1502. Other ids are ignored.
 */
package com.cyvaren.fragment;

import android.view.View;

import com.cyvaren.R;
import com.cyvaren.activity.SettingsActivity;

class MyFragmentClickListener implements View.OnClickListener {
	final MyFragment fragment;

	MyFragmentClickListener(MyFragment myFragment) {
		fragment = myFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_login:
			fragment.updateLoginState();
			break;
		case R.id.messagebox:
			fragment.openMessageBox();
			break;
		case R.id.setting:
			fragment.startActivityForResult(fragment.createIntent(fragment.activity, SettingsActivity.class), 1502);
			break;
		}
	}
}
