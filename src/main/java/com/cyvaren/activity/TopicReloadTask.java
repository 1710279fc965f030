package com.cyvaren.activity;

class TopicReloadTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;

    TopicReloadTask(TopicDetailActivity topicdetailactivity) {
        topicDetailActivity = topicdetailactivity;
    }

    @Override
    public void run() {
        if (topicDetailActivity.topic != null) {
            topicDetailActivity.loadComments(topicDetailActivity.topic.getTid());
        }
    }
}
