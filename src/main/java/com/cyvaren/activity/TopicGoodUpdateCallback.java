/*
 * Receives fresh detail for a topic and copies its liked flag and like count onto the list's own
 * topic object. It then redraws the list on the UI thread through GoodNotifyTask; a null result is
 * ignored.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.EmptyValueListener;

class TopicGoodUpdateCallback extends EmptyValueListener {

    final TopicListActivity topicListActivity;
    final TopicDetailBean topic;

    TopicGoodUpdateCallback(TopicListActivity activity, TopicDetailBean topic) {
        topicListActivity = activity;
        this.topic = topic;
    }

    @Override
    public void onResult(Object object) {
        TopicDetailBean data = (TopicDetailBean) object;
        if (data != null) {
        	topic.setIsgood(data.isgood());
        	topic.setGood(data.getGood());
        	topicListActivity.activity.runOnUiThread(new GoodNotifyTask(this));
        }
    }
}
