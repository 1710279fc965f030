/*
 * Runnable that TopicGoodUpdateCallback passes to runOnUiThread to redraw the topic list after a
 * topic's like data changes.
 */
package com.cyvaren.activity;

class GoodNotifyTask implements Runnable {

	final TopicGoodUpdateCallback owner;
	
    GoodNotifyTask(TopicGoodUpdateCallback callback) {
    	owner = callback;
    }

    @Override
	public void run() {
        owner.topicListActivity.adapter.notifyDataSetChanged();
    }
}
