package com.cyvaren.activity;

class TopicDetailRefreshTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailRefreshTask(TopicDetailActivity topicdetailactivity) {
        topicDetailActivity = topicdetailactivity;
    }

    @Override
    public void run() {
    	topicDetailActivity.listView.stopRefresh();
    	topicDetailActivity.listView.stopLoadMore();
    }
}
