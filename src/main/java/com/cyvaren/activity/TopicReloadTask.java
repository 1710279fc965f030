/*
 * Runnable that loads comments for the topic detail's current topic by its tid, doing nothing
 * while that topic is still null.
 */
package com.cyvaren.activity;

class TopicReloadTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;

    TopicReloadTask(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void run() {
        if (topicDetailActivity.topic != null) {
            topicDetailActivity.loadComments(topicDetailActivity.topic.getTid());
        }
    }
}
