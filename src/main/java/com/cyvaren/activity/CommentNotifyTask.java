/*
 * Runnable that TopicCommentUpdateCallback passes to runOnUiThread to redraw the topic list after
 * a topic's comment value changes.
 */
package com.cyvaren.activity;

class CommentNotifyTask implements Runnable {

	final TopicCommentUpdateCallback owner;
	
    CommentNotifyTask(TopicCommentUpdateCallback callback) {
    	owner = callback;
    }

    @Override
	public void run() {
        owner.topicListActivity.adapter.notifyDataSetChanged();
    }
}
