/*
 * Opens the event list screen for a tapped category. It passes a SearchParamsBean whose title is
 * the category name and whose id array holds just that category's id.
 */
package com.cyvaren.fragment;

import android.content.Intent;
import android.view.View;

import com.cyvaren.activity.HuoDongListActivity;
import com.cyvaren.adapter.IBaseRecyclerAdapter.OnItemClickListener;
import com.cyvaren.bean.HuoDongTypeBean;
import com.cyvaren.bean.SearchParamsBean;

class HuodongTypeItemClickListener implements OnItemClickListener {
	final HuodongTypeFragment fragment;

	HuodongTypeItemClickListener(HuodongTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		HuoDongTypeBean item = (HuoDongTypeBean) fragment.adapter
				.getItemAtPosition(position);
		// A null item at the tapped position does nothing.
		if (item != null) {
			SearchParamsBean param = new SearchParamsBean();
			param.title = item.getName();
			param.setPicds(new int[] { item.getId() });
			Intent intent = fragment.createIntent(fragment.activity,
					HuoDongListActivity.class);
			// The parameters are attached under the serialize_bean extra key.
			intent.putExtra("serialize_bean", param);
			fragment.startActivity(intent);
		}
	}
}
