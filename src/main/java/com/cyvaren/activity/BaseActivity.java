/*
 * Base for the activities in this package: onCreate records the activity and fragment manager and
 * notifies the push agent, resume and pause are reported to an analytics agent, and starting or
 * finishing applies slide transitions. It also offers typed view lookup, toolbar wiring and
 * intents flagged FLAG_ACTIVITY_CLEAR_TOP. uploadFiles and parseUploadResult share the uploadKeys
 * list: the first names each file by position, the second reads one id per name from the reply.
 */
package com.cyvaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ToolbarClickListener;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
		
	/**
	 * Paging state: the first page is 1 and a page holds 30 items.
	 */
	public int pageNo = 1;
	public int pageSize = 30;
	
	protected FragmentManager fragmentManager;
	protected List<String> uploadKeys;
	/**
	 * Set to this in onCreate; createIntentForActivity, startActivityWithAnim and initToolbarView
	 * rely on it, so call them only afterwards.
	 */
	protected AppCompatActivity activity;
	
	
	protected void uploadFiles(final File[] files, final HttpCallback callback) {
		
		// Keys are rebuilt per upload so their count matches the file array; three files give
		// file1, file2 and file3.
		if (uploadKeys == null) {
			uploadKeys = new ArrayList<String>();
		}
		if (uploadKeys.size() > 0) {
			uploadKeys.clear();
		}
		
		for (int i = 0; i < files.length; i++) {
			uploadKeys.add(i, "file" + (i + 1));
		}
		HttpUtils.uploadFiles("http://img.vendor.example/api/v1/upload.php", files, callback);
	}
	
	
	protected String parseUploadResult(String result) {
		
		String ids = "";
		
		JsonObject json = JsonUtils.parseJsonObject(result);
			
		// A missing status counts as -1, so only an explicit 200 leads to reading ids.
		if ((json.has("status") ? json.get("status").getAsInt() : -1) == 200) {
			
			int[] imageIds = new int[uploadKeys.size()];
			
			// Ids are read in key order, matching the file order; this needs uploadFiles to have
			// run first for the same files, since the keys come from that call.
			for (int i = 0, size = uploadKeys.size(); i < size; i++) {
				String key = uploadKeys.get(i);
				JsonObject jsonObject = json.get(key).getAsJsonObject();
				imageIds[i] = jsonObject.get("id").getAsInt();
			}
			ids = joinIds(imageIds);
		}
		return ids;
	}
	
	private String joinIds(int[] ids) {
		StringBuilder sb = new StringBuilder();
		for (int i : ids) {
			sb.append(i).append(",");
		}
		// Ids 3 and 7 build the text 3,7 followed by a comma, and this step drops that trailing
		// comma.
		int index = sb.lastIndexOf(",");
		if (index == sb.toString().length() - 1) {
			sb.deleteCharAt(index);
		}
		return sb.toString();
	}
	
	
	public Intent createIntent(Context context, Class<? extends BaseActivity> clazz) {
		return new Intent(context, clazz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public Intent createIntentForActivity(Class<? extends BaseActivity> clazz) {
		return new Intent(activity, clazz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_outof);
	}
	
	public void startActivityWithAnim(Class<? extends BaseActivity> clazz, int inAnim, int outAnim) {
		startActivity(createIntent(activity, clazz));
		overridePendingTransition(inAnim, outAnim);
	}
	
	public void goToLogin() {
		Intent intent = new Intent(this, PleaseLoginOrRegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	public LoginBean getLoginBean() {
		return SerialCacheUtils.getLoginBean();
	}
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewOf(int id) {
		return (T) findViewById(id);
	}
	
	public void setClickListeners(View.OnClickListener click, View... view) {
		for (View v : view) {
			// Null views are skipped, so callers may pass lookups that are missing from a layout.
			if (v != null) {
				v.setOnClickListener(click);
			}
		}
	}
	
	public void initToolbarView(View view, boolean showMenuView) {
		View back = findView(view, R.id.back);
		View menu = findView(view, R.id.menu);
		setClickListeners(new ToolbarClickListener(activity), back, menu);
		// The view must contain a menu view, since its visibility is set without a null check.
		menu.setVisibility(showMenuView ? View.VISIBLE : View.GONE);
	}
	
	public void defaultInitAbView(View view) {
		initToolbarView(view, true);
	}
	
	public void setToolbarTitle(View view, int stringId, boolean showMenuView) {
		initToolbarView(view, showMenuView);
		TextView titleTextView = findView(view, R.id.albumTitle);
		if (titleTextView != null) {
			titleTextView.setText(stringId);
		}
	}
	
	public void setToolbarTitleText(View view, CharSequence textValue, boolean showMenuView) {
		initToolbarView(view, showMenuView);
		TextView titleTextView = findView(view, R.id.albumTitle);
		if (titleTextView != null) {
			titleTextView.setText(textValue);
		}
	}
	
	
	public void hideActionBar() {
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			if (ab.isShowing()) {
				ab.hide();
			}
		}
	}
	
	public void showActionBar() {
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			if (!ab.isShowing()) {
				ab.show();
			}
		}
	}
	
	
	
	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent,
			int requestCode) {
		// Activities started from a fragment use the action sheet animations instead of the slide
		// pair.
		super.startActivityFromFragment(fragment, intent, requestCode);
		overridePendingTransition(R.anim.actionsheet_intro, R.anim.actionsheet_outro);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_right_outof);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		this.activity = this;
		
		PushAgent.getInstance(activity).onAppStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so each foreground period is reported.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
