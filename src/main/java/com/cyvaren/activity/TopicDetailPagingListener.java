/*
 * Paging listener for topic comments. Refresh resets the shared currentPage to 1 and enables
 * autoLoad before reloading. Load more advances the page only while autoLoad is true; otherwise it
 * just schedules a scroll.
 */
package com.cyvaren.activity;

import com.cyvaren.callback.ListRefreshListener;

class TopicDetailPagingListener implements ListRefreshListener {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailPagingListener(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void onRefresh() {
        TopicDetailActivity.currentPage = 1;
        topicDetailActivity.autoLoad = true;
        topicDetailActivity.scheduleListRefresh();
    }

	@Override
    public void onLoadMore() {
        if (topicDetailActivity.autoLoad) {
            TopicDetailActivity.currentPage++;
			topicDetailActivity.scheduleListRefresh();
    	}
    	else {
    		topicDetailActivity.scheduleScroll(0L);
    	}
    }
}
