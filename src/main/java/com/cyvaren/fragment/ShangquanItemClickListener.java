/*
 * Opens a tapped info item. A non-empty urlscheme is handed to UrlRouter; otherwise the shop page
 * is opened from the bean.
 */
package com.cyvaren.fragment;

import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.UrlRouter;
import com.cyvaren.widget.ItemSelectListener;

class ShangquanItemClickListener implements ItemSelectListener {
	final ShangquanFragment fragment;

	ShangquanItemClickListener(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int position) {
		// 列表项点击事件
		if (fragment.infoList == null || fragment.infoList.size() <= 0
				|| position < 0 || position >= fragment.infoList.size()) {
			// Positions outside 0 to size-1 are ignored.
			return;
		}
		// The keyboard is hidden before the network check, so it closes even when offline and
		// nothing opens.
		UiHelper.hideKeyboard(fragment.activity, fragment.searchInput);
		if (!UiHelper.checkNetworkAvailable()) {
			return;
		}
		ShangQuanBean info = fragment.infoList.get(position);
		String urlscheme = info.getUrlscheme();
		if (urlscheme != null && !urlscheme.equals("")) {
			UrlRouter.handleUrl((BaseActivity) fragment.getActivity(),
					urlscheme);
		} else {
			fragment.openShop(info);
		}
	}
}
