/*
 * Opens a promotion's detail page when a list item is clicked. It reads the item at the clicked
 * position from the fragment's adapter and builds the promotions page address with the bean's pid
 * as query parameter. It then starts HuoDongDetailWebActivity with that address in the webview_url
 * extra.
 */
package com.cyvaren.fragment;

import android.content.Intent;
import android.view.View;

import com.cyvaren.activity.HuoDongDetailWebActivity;
import com.cyvaren.adapter.IBaseRecyclerAdapter;
import com.cyvaren.bean.HuoDongBean;

class HuoDongItemClickListener implements IBaseRecyclerAdapter.OnItemClickListener {
	final HuoDongListFragment fragment;

	HuoDongItemClickListener(HuoDongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The cast requires every adapter item to be a HuoDongBean.
		HuoDongBean bean = (HuoDongBean) fragment.adapter.getItemAtPosition(position);
		String url = "http://shop.store.example/promotions.php?pid=" + bean.getPid();
		Intent intent = fragment.createIntent(fragment.activity, HuoDongDetailWebActivity.class)
				.putExtra("webview_url", url);
		fragment.startActivity(intent);
	}
}
