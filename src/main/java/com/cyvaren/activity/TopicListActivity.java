/*
 * Shows one topic category's posts in a refreshable list, loaded in pages of pageSize through
 * HttpUtils and a TopicListCallback. When checkPermission allows it, a pencil pop-up panel offers
 * posting. onCreate reads the category from the intent and builds the views; loading starts only
 * in onAttachedToWindow. EventBus events aimed at this class either schedule a handler message or
 * update or delete one list item after checking its id, index and the login state. A lazily
 * created TopicListHandler runs the delayed list additions and refreshes, and onDestroy releases
 * it.
 */
package com.cyvaren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.adapter.TopicListAdapter;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.callback.EmptyValueListener;
import com.cyvaren.callback.ScrollPopupHelper;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.dialog.TopicSelectPencilDialog;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.RefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListActivity extends BaseActivity {
	
	/**
	 * Page number that loadTopics sends; it starts at 1 and onAttachedToWindow resets it to 1.
	 */
	public int page = 1;
	/**
	 * Number of items requested per page; it is static and not final, so every instance shares the
	 * same value.
	 */
	public static int pageSize = 30;
	
	/**
	 * Set from the imgAdded extra of a type-1 event just before handler message 1 is scheduled.
	 */
	boolean imgAdded;
	private TopicTypeBean topicType;
	
	ScrollPopupHelper pullHelper;
	/**
	 * Created lazily by onCreate, addTopicsDelayed or refreshDelayed, and set to null in onDestroy
	 * after pending message 1 is removed.
	 */
	TopicListHandler handler;
	
	RefreshListView listView;
	TopicListAdapter adapter;
	
	View emptyView;
	View loadingView;
	
	boolean attached = false;
	boolean firstLoad = true;
	/**
	 * Whether the pencil panel may appear; checkPermission computes it, but only when the intent
	 * carries a category.
	 */
	boolean pencilEnabled = false;

	private View.OnClickListener onClick = new TopicListClickListener(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// The Menu key is always consumed, and it shows the pencil panel only when the panel
		// exists and pencilEnabled is true. Every other key goes to the default dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			if (pullHelper != null) {
				if (pencilEnabled) {
					pullHelper.show();
				}
			}
			result = true;
			break;
		default:
			result = super.dispatchKeyEvent(event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A TopicSelectPencilDialog found by its tag gets the result in place of the activity; the
		// default handling runs only when no such dialog exists.
		Fragment prev =  fragmentManager.findFragmentByTag(TopicSelectPencilDialog.class.getSimpleName());
		if (prev != null) {
			prev.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (pullHelper != null && pencilEnabled) {
			pullHelper.show();
		}
		// Each attach starts over: page goes back to 1 and the adapter is emptied before
		// loadTopics, so the list is rebuilt from its first page.
		if (page > 1) {
			page = 1;
		}
		if (adapter != null) {
			adapter.clear();
		}
		loadTopics();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx_detail);
		if (handler == null) {
			handler = new TopicListHandler(this, this);
		}
		// Intent extras are read before initViews because the toolbar title uses topicType and the
		// panel's enabled state uses pencilEnabled.
		readIntentExtras();
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pullHelper != null) {
			pullHelper.dismissPopup();
		}
		if (handler != null) {
			// Drops a pending message 1, which a type-1 event may have scheduled, then releases
			// the handler.
			handler.removeMessages(1);
			handler = null;
		}
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(final ExtraHolder bean) {
		// Only events whose target equals this class's simple name are handled. Type 1 stores the
		// imgAdded flag and sends handler message 1 after 250 ms. Types 2, 3 and 4 each need a
		// logged-in user and a bundle whose id and Index point at a loaded item with that topic
		// id. Type 3 refreshes that item through a TopicCommentUpdateCallback, and type 2 through
		// a TopicGoodUpdateCallback. Type 4 deletes the item when its uid matches the logged-in
		// user.
		if (bean.target.equals(TopicListActivity.class.getSimpleName())) {
			if (bean.type == 1) {
				boolean result = false;
				Bundle extras = bean.bundle;
				if (extras != null) {
					result = extras.getBoolean("imgAdded");
				}
				imgAdded = result;
				Message msg = handler.obtainMessage(1);
				handler.sendMessageDelayed(msg, 250);
				return;
			}
			if (bean.type == 3) {
				Bundle extras = bean.bundle;
				if (extras != null) {
					// A missing id reads as -1, which makes the event do nothing.
					int tid = extras.getInt("id", -1);
					if (tid != -1) {
						LoginBean lb = getLoginBean();
						if (lb != null && lb.isLogin()) {
							int position = extras.getInt("Index", -1);
							// The index is checked against the adapter size and the item's tid is
							// compared, so an index that no longer matches the list is ignored;
							// for example, Index 5 with three items loaded does nothing.
							if (position != -1 && position < adapter.getCount()) {
								TopicDetailBean tb = (TopicDetailBean) adapter.getItem(position);
								if (tb != null && tb.getTid() == tid) {
									reloadTopicItem(position, tid);
								}
							}
						}
					}
				}
				return;
			}
			if (bean.type == 4) {
				Bundle extras = bean.bundle;
				if (extras != null) {
					int tid = extras.getInt("id", -1);
					if (tid != -1) {
						LoginBean lb = getLoginBean();
						if (lb != null && lb.isLogin()) {
							int position = extras.getInt("Index", -1);
							if (position != -1 && position < adapter.getCount()) {
								TopicDetailBean tb = (TopicDetailBean) adapter.getItem(position);
								// A topic is deleted only when its author uid is the logged-in
								// user's uid.
								if (tb.getUid() == lb.getUid() && tb.getTid() == tid) {
									adapter.deleteTopic(tb, null, position);
								}
							}
						}
					}
				}
				return;
			}
			if (bean.type == 2) {
				Bundle extras = bean.bundle;
				if (extras != null) {
					int tid = extras.getInt("id", -1);
					if (tid != -1) {
						LoginBean lb = getLoginBean();
						if (lb != null && lb.isLogin()) {
							int position = extras.getInt("Index", -1);
							if (position != -1 && position < adapter.getCount()) {
								TopicDetailBean tb = (TopicDetailBean) adapter.getItem(position);
								if (tb != null && tb.getTid() == tid) {
									markTopicItem(position, tid);
								}
							}
						}
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Fetches the current detail of topic tid and has a TopicCommentUpdateCallback apply it to the
	 * item object already held at that position.
	 */
	private void reloadTopicItem(int position, int tid) {
		final TopicDetailBean tdb = (TopicDetailBean) adapter.getItem(position);
		fetchTopicDetail("" + tid, new TopicCommentUpdateCallback(this, tdb));
	}
	
	private void fetchNewestTopic(EmptyValueListener valueUpdate) {
		// Sends page 1 with size 1, so at most one topic, the first the server lists for this
		// category, goes to NewestTopicCallback and then to the listener. uid and pwd are added
		// only for a logged-in user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("tcid", "" + topicType.getId());
		params.put("page", "1");
		params.put("size", "1");
		LoginBean lb = getLoginBean();
		if (lb != null && lb.isLogin()) {
			params.put("uid", "" + lb.getUid());
			params.put("pwd", lb.getPwd());
		}
		HttpUtils.postForm("https://api.service.example/api/v1/searchtopic.php", params, new NewestTopicCallback(this, valueUpdate));
	}
	
	/**
	 * Static, so it takes the login from SerialCacheUtils rather than the activity's getLoginBean.
	 * It posts the tid with an optional uid and pwd, and TopicDetailCallback passes the reply on
	 * to valueUpdate.
	 */
	private static void fetchTopicDetail(String tid, ValueListener valueUpdate) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("tid", tid);
		LoginBean lb = SerialCacheUtils.getLoginBean();
		if (lb != null && lb.isLogin()) {
			builder.add("uid", "" + lb.getUid());
			builder.add("pwd", lb.getPwd());
		}
		HttpUtils.post("https://api.service.example/api/v1/searchtopic.php", builder, new TopicDetailCallback(valueUpdate));
	}
	
	void addTopicsDelayed(List<TopicDetailBean> datas) {
		if (handler == null) {
			handler = new TopicListHandler(this, this);
		}
		// Runs a TopicListUpdateTask with the new items 25 ms later, creating the handler first if
		// none exists.
		handler.postDelayed(new TopicListUpdateTask(this, datas), 25);
	}
	
	/**
	 * Like reloadTopicItem, but a TopicGoodUpdateCallback applies the fetched detail to the item.
	 */
	private void markTopicItem(int position, int tid) {
		final TopicDetailBean tdb = (TopicDetailBean) adapter.getItem(position);
		fetchTopicDetail("" + tid, new TopicGoodUpdateCallback(this, tdb));
	}
	
	@SuppressLint("InflateParams")
	private void initViews() {

		listView = findViewOf(R.id.topicListview);
		// The adapter starts with null data; later loads fill it.
		adapter = new TopicListAdapter(activity, null);
		listView.setAdapter(adapter);
		emptyView = findViewOf(R.id.emptyTopicView);
		// the empty view is itself the text view, so the lookup inside it returns it
		TextView emptyTextView = findView(emptyView, R.id.emptyTopicView);
		emptyTextView.setText(R.string.empty_topic);
		loadingView = findViewOf(R.id.topicListLoadView);
		loadingView.setVisibility(View.VISIBLE);

		listView.setOnRefreshListener(new TopicListPagingListener(this));
		// The pencil panel is a pop-up bound to the list. It hides when the list scrolls up, stays
		// disabled unless pencilEnabled is true, and receives the list's touch events to decide
		// when to show.
		pullHelper = new ScrollPopupHelper(activity, R.layout.popup_topic_edit, listView);
		pullHelper.setHideOnScrollUp(true);
		pullHelper.setEnabled(pencilEnabled);
		listView.setBaseTouchListener(pullHelper);
		
		View root = pullHelper.getContentView();
		ImageView pencilCamera = findView(root, R.id.pullUpPencilCamera);
		ImageView pencilPic = findView(root, R.id.pullUpPencilPic);
		TextView pencilText = findView(root, R.id.pullUpPencilText);

		// The camera, picture and text buttons in the panel share one TopicListClickListener.
		setClickListeners(onClick, pencilCamera, pencilPic, pencilText);
		
		setupToolbar();
	}
	
	private void setupToolbar() {
		Toolbar toolbar = findViewOf(R.id.idToolbar);
		setSupportActionBar(toolbar);
		
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowCustomEnabled(true);
			ab.setCustomView(R.layout.ab_base);
			View root = ab.getCustomView();
			// The toolbar shows the category's name when the intent supplied a category, and the
			// default topic list title otherwise.
			if (topicType != null) {
				setToolbarTitleText(root, topicType.getName(), false);
			} else {
				setToolbarTitle(root, R.string.topic_list_title, false);
			}
		}
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Without a serialize_bean extra, topicType stays null and pencilEnabled stays false;
			// finish is called only when there is no intent at all.
			if (intent.hasExtra("serialize_bean")) {
				topicType = (TopicTypeBean) intent.getSerializableExtra("serialize_bean");
				pencilEnabled = checkPermission();
			}
		} else {
			finish();
		}
	}
	
	final void loadTopics() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// topicType must be set here, since its id is read without a check. The request sends the
		// category, page and size, for example page=2 and size=30 for the second page, plus uid
		// and pwd for a logged-in user and a fixed quality value. TopicListCallback handles the
		// reply.
		builder.add("tcid", "" + topicType.getId());
		builder.add("page", page + "");
		builder.add("size", TopicListActivity.pageSize + "");
		LoginBean lb = getLoginBean();
		if (lb != null && lb.isLogin()) {
			builder.add("uid", "" + lb.getUid());
			builder.add("pwd", lb.getPwd());
		}
		builder.add("quality", "originaly");
		HttpUtils.post("https://api.service.example/api/v1/searchtopic.php", builder, new TopicListCallback(this));
	}
	
	final void refreshDelayed() {
		if (handler == null) {
			handler = new TopicListHandler(this, this);
		}
		// Runs a TopicListRefreshTask after 25 ms, creating the handler if needed.
		handler.postDelayed(new TopicListRefreshTask(this), 25);
	}
	
	final void updateEmptyView() {
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps the category's permission value to whether posting is allowed. 0 allows anyone; 1 needs
	 * a logged-in user with shop_count above 0; 2 needs a logged-in user with shop_count 0. Any
	 * other value, or no category, gives false. Example: permission 2 with shop_count 3 makes both
	 * tests false and permission is not 0, so the result is false.
	 */
	final boolean checkPermission() {
		boolean result = false;
		if (topicType != null) {
			int permission = topicType.getPermission();
			LoginBean lb = SerialCacheUtils.getLoginBean();
			if (lb != null && lb.isLogin()) {
				result = permission == 1 && lb.getShop_count() > 0;
				boolean result2 = permission == 2 && lb.getShop_count() == 0;
				result = result || result2;
				result = permission == 0 ? true : result;
			} else {
				result = permission == 0 ? true : result;
			}
		}
		return result;
	}

	final void showPencilDialog() {
		// Opens the pencil dialog at the bottom-start corner, 45 dp high with a 10 dp offset, both
		// converted to pixels, and passes it the category. The dialog's tag is what
		// onActivityResult looks up.
		int height = (int) UiHelper.dpToPx(activity, 45.0F);
		int gravity = Gravity.START | Gravity.BOTTOM;
		int offset = (int) UiHelper.dpToPx(activity, 10.0F);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serialize_bean", topicType);
		TopicSelectPencilDialog dialog = TopicSelectPencilDialog.newInstance(height, gravity, offset, bundle);
		dialog.show(fragmentManager, TopicSelectPencilDialog.class.getSimpleName());
	}
	
	final void refreshTopicList() {
		// Fetches the single first topic of the category and passes it to a TopicAddCallback.
		fetchNewestTopic(new TopicAddCallback(this));
	}
}
