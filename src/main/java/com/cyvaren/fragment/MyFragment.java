/*
 * Hosts the personal page: a toolbar with message-box and settings buttons, a login prompt, and a
 * child MyInfoWebviewFragment that is attached only once a logged-in LoginBean exists. Login state
 * is rechecked in onActivityCreated, after onActivityResult with request code 1502, and on
 * EventBus ExtraHolder events that target this class's simple name. Each path hides or shows
 * loginView and adds or reloads the webview child. onCreate creates the child and registers with
 * EventBus and a connectivity receiver; onDestroy undoes both registrations.
 */
package com.cyvaren.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.activity.MessageBoxActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.receiver.NetChangeReceiver;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment {

	/**
	 * Created once in onCreate and reused for the fragment's lifetime; addChildFragment ignores it
	 * while it is already added.
	 */
	MyInfoWebviewFragment webviewFragment;

	private View rootView;

	private View loginView;

	private NetChangeReceiver netChangeReceiver;

	/**
	 * Shared by loginView and the setting and messageBox buttons; MyFragmentClickListener tells
	 * them apart.
	 */
	private View.OnClickListener clickListener = new MyFragmentClickListener(this);

	/**
	 * Replaces the container's content with the fragment only when it is not yet added, applying
	 * args first if given. commitAllowingStateLoss does not throw when called after state has been
	 * saved, though the change may then be lost on restore.
	 */
	private void addChildFragment(final int id, Fragment fragment, Bundle args) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (!fragment.isAdded()) {
			if (args != null) {
				fragment.setArguments(args);
			}
			ft.replace(id, fragment);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Makes the toolbar the support action bar and inflates toolbar_my_shop as its custom view.
	 * The toolbar buttons are wired only when getSupportActionBar returns non-null.
	 */
	private void initViews(View rootView) {
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.toolbar_my_shop);
			initButtons(actionBar.getCustomView());
		}

		loginView = findView(rootView, R.id.llayout_login);
		setClickListeners(clickListener, loginView);
	}

	private void initButtons(View customView) {
		View messageBox = customView.findViewById(R.id.messagebox);
		View setting = customView.findViewById(R.id.setting);
		setClickListeners(clickListener, setting, messageBox);
		
		TextView title = findView(customView, R.id.title);
		title.setText(R.string.main_my_title);
	}

	private void registerNetReceiver() {
		netChangeReceiver = new NetChangeReceiver();
		netChangeReceiver.setCallback(new MyFragmentReloadCallback(this));
		activity.registerReceiver(
				netChangeReceiver,
				IntentUtils
						.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void onLoggedOut() {
		logout();
	}

	/**
	 * Opens the message box only when UiHelper reports the network is available; otherwise nothing
	 * happens here.
	 */
	final void openMessageBox() {
		if (UiHelper.checkNetworkAvailable()) {
			startActivity(createIntent(activity, MessageBoxActivity.class));
		}
	}

	/**
	 * When logged in, this only hides the prompt. When logged out, it shows the prompt, calls
	 * logout, and reloads the webview child if it is added and not detached.
	 */
	public void updateLoginState() {
		LoginBean bean = getLoginBean();
		if ((bean != null && bean.isLogin())) {
			if (loginView != null) {
				loginView.setVisibility(View.GONE);
			}
		} else {
			if (loginView != null) {
				loginView.setVisibility(View.VISIBLE);
			}
			// 注销登录
			onLoggedOut();
			if (webviewFragment != null && webviewFragment.isAdded()
					&& !webviewFragment.isDetached()) {
				webviewFragment.reloadPage();
			}
		}
	}

	/**
	 * A logged-in user gets the webview child attached here. Otherwise updateLoginState runs,
	 * which does not attach the child.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoginBean bean = getLoginBean();
		if ((bean != null && bean.isLogin())) {
			if (loginView != null) {
				loginView.setVisibility(View.GONE);
			}
			addChildFragment(R.id.webview_fragment, webviewFragment, null);
		} else {
			updateLoginState();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the webview child first, whenever it is added, before checking
		// the request code.
		if (webviewFragment != null && webviewFragment.isAdded()) {
			webviewFragment.onActivityResult(requestCode, resultCode, data);
		}
		// Request code 1502 triggers a fresh login check.
		if (requestCode == 1502) {
			updateLoginState();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webviewFragment = new MyInfoWebviewFragment();
		EventBus.getDefault().register(this);
		registerNetReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflates and initialises only once; later calls return the same cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_shop, container,
					false);
			initViews(rootView);
		}
		// 避免没有积极删除的问题
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (netChangeReceiver != null) {
			activity.unregisterReceiver(netChangeReceiver);
		}
	}

	/**
	 * EventBus delivers these on the main thread. Only events whose target is "MyFragment" are
	 * handled. If data is null, the stored LoginBean is used instead. Only a logged-in bean has an
	 * effect: an attached child is reloaded, and an unadded child is added and then reloaded.
	 * Logged-out events change nothing here.
	 */
	public void onEventMainThread(ExtraHolder extraHolder) {
		if (extraHolder != null) {
			if (extraHolder.target.equals(getClass().getSimpleName())) {
				LoginBean bean = (LoginBean) extraHolder.data;
				if (bean == null) {
					bean = getLoginBean();
				}
				if ((bean != null && bean.isLogin())) {
					if (loginView != null) {
						loginView.setVisibility(View.GONE);
					}
					if (webviewFragment != null) {
						if (webviewFragment.isAdded()
								&& !webviewFragment.isDetached()) {
							webviewFragment.reloadPage();
						}
						if (!webviewFragment.isAdded()) {
							addChildFragment(R.id.webview_fragment,
									webviewFragment, null);
							webviewFragment.reloadPage();
						}
					}
				}
			}
		}
	}
}
