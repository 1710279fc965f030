/*
 * Receives delayed messages for the topic list and reloads it on message 1, but only while the
 * weakly held activity is still reachable.
 */
package com.cyvaren.activity;

import android.content.Context;
import android.os.Message;

import com.cyvaren.util.WeakHandler;

class TopicListHandler extends WeakHandler<TopicListActivity> {

	public TopicListHandler(Context context, TopicListActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		TopicListActivity activity = getReferent();
		// Messages with any other what value are ignored.
		if (activity != null && msg.what == 1) {
			activity.refreshTopicList();
		}
	}
}
