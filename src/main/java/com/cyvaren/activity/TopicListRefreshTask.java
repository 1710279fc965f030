/*
 * Runnable that finishes a topic list load on screen: it resets the header and footer, updates the
 * empty view and hides the loading view with GONE.
 */
package com.cyvaren.activity;

import android.view.View;

class TopicListRefreshTask implements Runnable {

    final TopicListActivity topicListActivity;

    TopicListRefreshTask(TopicListActivity activity) {
        topicListActivity = activity;
    }

    @Override
    public void run() {
    	topicListActivity.listView.resetHeader();
    	topicListActivity.listView.resetFooter();
        topicListActivity.updateEmptyView();
        topicListActivity.loadingView.setVisibility(View.GONE);
    }

}
