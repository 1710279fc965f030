/*
 * Paging listener for the topic list. Refresh clears the adapter, returns to page 1, sets
 * firstLoad, calls loadTopics and shows the loading view. Load more requests the next page only
 * while firstLoad is true; otherwise it calls refreshDelayed.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.callback.ListRefreshListener;

class TopicListPagingListener implements ListRefreshListener {

    final TopicListActivity topicListActivity;

    TopicListPagingListener(TopicListActivity activity) {
        topicListActivity = activity;
    }

    @Override
    public void onRefresh() {
    	topicListActivity.adapter.clear();
    	topicListActivity.adapter.notifyDataSetChanged();
        topicListActivity.page = 1;
    	topicListActivity.firstLoad = true;
    	topicListActivity.loadTopics();
        topicListActivity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
	public void onLoadMore() {
        if (topicListActivity.firstLoad) {
            topicListActivity.page++;
            topicListActivity.loadTopics();
    	}
    	else {
    		topicListActivity.refreshDelayed();
    	}
    }
}
