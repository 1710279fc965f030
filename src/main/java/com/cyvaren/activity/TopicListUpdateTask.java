/*
 * Runnable that appends a page of topics to the list adapter and hides the empty view. It shows
 * pullHelper only when pullHelper exists, pencilEnabled is true and the activity is attached.
 */
package com.cyvaren.activity;

import android.view.View;

import java.util.List;

class TopicListUpdateTask implements Runnable {

    final TopicListActivity topicListActivity;
    final List topics;

    TopicListUpdateTask(TopicListActivity activity, List list) {
    	topicListActivity = activity;
        topics = list;
    }

    @Override
    public void run() {
    	topicListActivity.adapter.addItemAll(topics);
    	topicListActivity.adapter.notifyDataSetChanged();
    	if (topicListActivity.pullHelper != null && topicListActivity.pencilEnabled && topicListActivity.attached) {
    		topicListActivity.pullHelper.show();
        }
    	topicListActivity.emptyView.setVisibility(View.GONE);
    }
}
