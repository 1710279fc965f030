package com.cyvaren.activity;

import android.content.Context;
import android.view.View;

import com.cyvaren.fragment.BaseWebViewFragment;

/**
 * Hands its web view to the activity after binding, and lets the activity reload the page.
 */
public class BaseWebViewActivityFragment extends BaseWebViewFragment {

	BaseWebViewActivity activity;

	public BaseWebViewActivityFragment() {
		super();
	}

	BaseWebViewActivityFragment(BaseWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (BaseWebViewActivity) context;
	}

	@Override
	public void reloadPage() {
		activity.refreshPage(refreshLayout, url);
	}

	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		activity.webView = webView;
	}
}
