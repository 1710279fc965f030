package com.cyvaren.activity;

class GoodNotifyTask implements Runnable {

	final TopicGoodUpdateCallback owner;
	
    GoodNotifyTask(TopicGoodUpdateCallback that) {
    	owner = that;
    }

    @Override
	public void run() {
        owner.topicListActivity.adapter.notifyDataSetChanged();
    }
}
