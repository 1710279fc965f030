package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.callback.OpenCloseListener;

class TopicListPagingListener implements OpenCloseListener {

    final TopicListActivity topicListActivity;

    TopicListPagingListener(TopicListActivity activity) {
        topicListActivity = activity;
    }

    @Override
    public void onOpen() {
    	topicListActivity.adapter.clear();
    	topicListActivity.adapter.notifyDataSetChanged();
        topicListActivity.page = 1;
    	topicListActivity.firstLoad = true;
    	topicListActivity.loadTopics();
        topicListActivity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
	public void onClose() {
        if (topicListActivity.firstLoad) {
            topicListActivity.page++;
            topicListActivity.loadTopics();
    	}
    	else {
    		topicListActivity.refreshDelayed();
    	}
    }
}
