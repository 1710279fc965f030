package com.cyvaren.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.SerialCacheUtils;

/**
 * The fragment twin of BaseActivity: the host activity, view lookup, click wiring, the login state
 * and intents to the app's screens.
 */
public class BaseFragment extends Fragment {

	protected AppCompatActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (AppCompatActivity) context;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	public void setClickListeners(View.OnClickListener click, View... views) {
		for (View v : views) {
			if (v != null) {
				v.setOnClickListener(click);
			}
		}
	}

	public LoginBean getLoginBean() {
		return SerialCacheUtils.getLoginBean();
	}

	/**
	 * Deleting the cached login_bean logs the user out.
	 */
	public void logout() {
		SerialCacheUtils.deleteInternal("login_bean");
	}

	public Intent createIntent(Context context, Class<? extends BaseActivity> clazz) {
		return IntentUtils.createClearTopIntent(context, clazz);
	}
}
