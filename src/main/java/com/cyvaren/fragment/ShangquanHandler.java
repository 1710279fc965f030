/*
 * Handles delayed messages for ShangquanFragment. When getReferent returns null, the message is
 * ignored, and only what value 0 is acted on.
 */
package com.cyvaren.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.WeakHandler;

@SuppressLint("HandlerLeak")
class ShangquanHandler extends WeakHandler<ShangquanFragment> {

	public ShangquanHandler(ShangquanFragment fragment) {
		super(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ShangquanFragment frag = getReferent();
		if (frag != null) {
			switch (msg.what) {
			case 0:
				// Acts only while a refresh is still running. A load that already stopped the
				// indicator therefore suppresses the net_timeout toast.
				if (frag.swipeRefreshLayout.isRefreshing()) {
					frag.swipeRefreshLayout.setRefreshing(false);
					if (frag.loadingView != null) {
						frag.loadingView.setVisibility(View.GONE);
					}
					if (frag.bannerPager.getVisibility() != View.VISIBLE) {
						frag.bannerPager.setVisibility(View.VISIBLE);
					}
					UiHelper.showToastAtBottomById(frag.getActivity(),
							R.string.net_timeout, false);
				}
				break;
			}
		}

	}
}
