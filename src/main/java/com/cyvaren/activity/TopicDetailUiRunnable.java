/*
 * Delivers the newest topic to the listener held by NewestTopicCallback, which schedules this
 * runnable on the UI thread.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.TopicDetailBean;

class TopicDetailUiRunnable implements Runnable {

	final NewestTopicCallback callback;
	final TopicDetailBean bean;

	TopicDetailUiRunnable(NewestTopicCallback callback, TopicDetailBean bean) {
		this.callback = callback;
		this.bean = bean;
	}

	@Override
	public void run() {
		callback.callback.onResult(bean);
	}
}
