package com.cyvaren.activity;

import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.EmptyValueListener;

class TopicCommentUpdateCallback extends EmptyValueListener {

    final TopicListActivity topicListActivity;
    final TopicDetailBean topic;

    TopicCommentUpdateCallback(TopicListActivity topiclistactivity, TopicDetailBean topicdetailbean) {
        topicListActivity = topiclistactivity;
        topic = topicdetailbean;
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
