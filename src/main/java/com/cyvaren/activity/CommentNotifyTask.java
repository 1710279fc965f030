package com.cyvaren.activity;

class CommentNotifyTask implements Runnable {

	final TopicCommentUpdateCallback owner;
	
    CommentNotifyTask(TopicCommentUpdateCallback that) {
    	owner = that;
    }

    @Override
	public void run() {
        owner.topicListActivity.adapter.notifyDataSetChanged();
    }
}
