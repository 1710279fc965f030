/*
 * Opens the topic list for the tapped category, passing its TopicTypeBean under serialize_bean.
 * The request code is -1, which Android treats like startActivity, so no result comes back.
 */
package com.cyvaren.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaren.activity.TopicListActivity;
import com.cyvaren.bean.TopicTypeBean;

class TopicTypeItemClickListener implements AdapterView.OnItemClickListener {
	final TopicTypeFragment fragment;

	TopicTypeItemClickListener(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicTypeBean topic = (TopicTypeBean) parent
				.getItemAtPosition(position);
		fragment.startActivityForResult(
				fragment.createIntent(fragment.activity, TopicListActivity.class).putExtra("serialize_bean", topic),
				-1);
	}
}
