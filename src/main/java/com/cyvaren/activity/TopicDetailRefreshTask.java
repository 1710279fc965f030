/*
 * Runnable that resets the header and footer of the topic detail list view.
 */
package com.cyvaren.activity;

class TopicDetailRefreshTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailRefreshTask(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void run() {
    	topicDetailActivity.listView.resetHeader();
    	topicDetailActivity.listView.resetFooter();
    }
}
