/*
 * Runnable that sets the topic detail's title view to the visibility given at construction, one of
 * the View visibility constants such as GONE.
 */
package com.cyvaren.activity;

class SetTopicViewVisibilityTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;
    final int visibility;

    SetTopicViewVisibilityTask(TopicDetailActivity activity, int visibility) {
        topicDetailActivity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
    	topicDetailActivity.titleView.setVisibility(visibility);
    }
}
