package com.cyvaren.activity;

import com.cyvaren.bean.TopicDetailBean;

/**
 * Delivers the parsed detail to the callback's listener on the UI thread.
 */
class TopicDetailUiRunnable implements Runnable {

	final TopicDetailCallback2 callback;
	final TopicDetailBean bean;

	TopicDetailUiRunnable(TopicDetailCallback2 callback, TopicDetailBean bean) {
		this.callback = callback;
		this.bean = bean;
	}

	@Override
	public void run() {
		callback.callback.onResult(bean);
	}
}
