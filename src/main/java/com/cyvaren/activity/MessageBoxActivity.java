/*
 * Lists the logged-in user's messages in a pull-to-refresh list and offers a toolbar button that
 * clears them all after confirmation. Requests send the cached uid and pwd, and responses come
 * back through MessageBoxCallback and MessageBoxClearCallback. List changes are posted to the list
 * view by delayed runnables, and without a logged-in bean the screen sends the user to login.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.adapter.MessageBoxAdapter;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.MessageBean;
import com.cyvaren.callback.ListRefreshListener;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.widget.DialogBuilder;
import com.cyvaren.widget.RefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class MessageBoxActivity extends BaseActivity {
	RefreshListView listView;
	MessageBoxAdapter adapter;
	TextView titleView;
	/**
	 * Both flags are changed outside this file; clearAllowed gates the clear dialog.
	 */
	boolean hasMore = true;
	boolean clearAllowed = false;
	private ListRefreshListener refreshListener = new MessageBoxOpenCloseListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new MessageBoxItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageBoxItemLongClickListener(this);
	private View.OnClickListener toolbarClickListener = new MessageBoxToolbarClickListener(this);

	/**
	 * Sends only uid and pwd, without paging, so the request covers every message.
	 */
	void clearAllMessages(LoginBean bean) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("uid", bean.getUid() + "");
		builder.add("pwd", bean.getPwd());
		HttpUtils.post("http://api.appserver.example/api/v1/message_del_all.php", builder,
				new MessageBoxClearCallback(this));
	}

	/**
	 * The item is removed from the adapter's own list by equals, then the list is redrawn.
	 */
	public void removeMessage(MessageBean message) {
		adapter.getObjectList().remove(message);
		adapter.notifyDataSetChanged();
	}

	void showMessages(final List<MessageBean> items) {
		// Adding items is deferred 25 ms onto the list view's queue.
		listView.postDelayed(new MessageBoxAddRunnable(this, items), 25L);
	}

	private void initViews() {
		listView = findViewOf(R.id.message_box_lv);
		// Starts with no list; items arrive later through showMessages.
		adapter = new MessageBoxAdapter(activity, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemLongClickListener(itemLongClickListener);

		titleView = findViewOf(R.id.tv_toolbar_title);
		titleView.setText(R.string.message_box);
		setupToolbar();
		loadMessages();
	}

	private void setupToolbar() {
		Toolbar mToolbar = findViewOf(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowCustomEnabled(true);
			ab.setCustomView(R.layout.toolbar_with_discard);
			View view = ab.getCustomView();
			setToolbarTitleText(view, "消息盒子", false);
			ImageView mClearBtn = findView(view,
					R.id.toolbar_btn_discard);
			// ALIGN_PARENT_RIGHT is a RelativeLayout rule, so it is applied only when the button's
			// parent is a RelativeLayout and the params can be cast.
			if (mClearBtn.getParent() instanceof RelativeLayout) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClearBtn
						.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					mClearBtn.setLayoutParams(layoutParams);
				}
			}
			setClickListeners(toolbarClickListener, mClearBtn);
		}
	}

	final void loadMessages() {
		LoginBean bean = getLoginBean();
		if (bean != null && bean.isLogin()) {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			builder.add("uid", bean.getUid() + "");
			builder.add("pwd", bean.getPwd());
			// pageNo and pageSize come from the base class and select which page the server
			// returns.
			builder.add("page", pageNo + "");
			builder.add("size", pageSize + "");
			HttpUtils.post("http://api.appserver.example/api/v1/message_box.php", builder,
					new MessageBoxCallback(this));
		} else {
			goToLogin();
		}
	}

	final void finishRefresh() {
		listView.postDelayed(new MessageBoxRefreshDoneRunnable(this), 50L);
	}

	final void showClearConfirm() {
		LoginBean bean = getLoginBean();
		if (bean != null && bean.isLogin()) {
			// A null adapter counts as non-empty, so the dialog still shows; an empty list shows
			// nothing.
			if (clearAllowed
					&& (adapter == null || adapter.getCount() != 0)) {
				DialogBuilder dialog = new DialogBuilder(activity);
				dialog.setMessage(R.string.confirm_clear_all);
				// The positive button listener receives the same bean that was checked for login
				// above.
				dialog.setPositiveButton(0, new MessageBoxClearListener(this, bean));
				dialog.setNegativeButton(0, new MessageBoxDismissClick(this));
				dialog.create().show();
			}
		} else {
			goToLogin();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_box);
		initViews();
	}

}
