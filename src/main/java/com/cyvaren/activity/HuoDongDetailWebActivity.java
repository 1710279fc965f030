/*
 * Web activity that attaches its own page listener after the base setup, reloads pages through a
 * runnable delayed by 250 ms, and starts other activities with custom in and out animations.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cyvaren.R;

public class HuoDongDetailWebActivity extends BaseWebViewActivity {
	
	@Override
	protected void refreshPage(SwipeRefreshLayout layout, String url) {
		layout.postDelayed(new HuoDongDetailLoadUrlRunnable(this, url, layout), 250);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentListener(new HuoDongDetailWebViewClient(this));
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
	}
}
