/*
 * Receives fresh detail for one topic and copies its comment value onto the topic object already
 * held by the list. It then redraws the list on the UI thread through CommentNotifyTask; a null
 * result changes nothing.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.EmptyValueListener;

class TopicCommentUpdateCallback extends EmptyValueListener {

    final TopicListActivity topicListActivity;
    final TopicDetailBean topic;

    TopicCommentUpdateCallback(TopicListActivity activity, TopicDetailBean topic) {
        topicListActivity = activity;
        this.topic = topic;
    }

    @Override
    public void onResult(Object object) {
        TopicDetailBean data = (TopicDetailBean) object;
        if (data != null) {
        	topic.setComment(data.getComment());
        	topicListActivity.activity.runOnUiThread(new CommentNotifyTask(this));
        }
    }
}
