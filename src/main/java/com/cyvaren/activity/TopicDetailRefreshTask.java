package com.cyvaren.activity;

class TopicDetailRefreshTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailRefreshTask(TopicDetailActivity topicdetailactivity) {
        topicDetailActivity = topicdetailactivity;
    }

    @Override
    public void run() {
    	topicDetailActivity.listView.resetHeader();
    	topicDetailActivity.listView.resetFooter();
    }
}
