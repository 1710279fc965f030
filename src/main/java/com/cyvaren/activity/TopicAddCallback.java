/*
 * Inserts each delivered topic at the head of the topic list's adapter and refreshes the list.
 */
package com.cyvaren.activity;

import com.cyvaren.callback.EmptyValueListener;

class TopicAddCallback extends EmptyValueListener {

	final TopicListActivity activity;

	TopicAddCallback(TopicListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		activity.adapter.addItemFirst(object);
		activity.adapter.notifyDataSetChanged();
	}
}
