package com.cyvaren.activity;

import com.cyvaren.callback.OpenCloseListener;

class TopicDetailPagingListener implements OpenCloseListener {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailPagingListener(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void onOpen() {
        TopicDetailActivity.currentPage = 1;
        topicDetailActivity.autoLoad = true;
        topicDetailActivity.scheduleListRefresh();
    }

	@Override
    public void onClose() {
        if (topicDetailActivity.autoLoad) {
            TopicDetailActivity.currentPage++;
			topicDetailActivity.scheduleListRefresh();
    	}
    	else {
    		topicDetailActivity.scheduleScroll(0L);
    	}
    }
}
