package com.cyvaren.activity;

class SetTopicViewVisibilityTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;
    final int visibility;

    SetTopicViewVisibilityTask(TopicDetailActivity topicdetailactivity, int i) {
        topicDetailActivity = topicdetailactivity;
        visibility = i;
    }

    @Override
    public void run() {
    	topicDetailActivity.titleView.setVisibility(visibility);
    }
}
