/*
 * Confirms a topic deletion from the detail screen. When selectedIndex is not -1, the deletion
 * goes to TopicListActivity as an EventBus event of type 4 whose bundle holds that index and the
 * topic's tid, and then the dialog and activity close. Otherwise deleteTopic is called with the
 * topic and the still-open dialog.
 */
package com.cyvaren.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.widget.SimpleDialogClickListener;

import de.greenrobot.event.EventBus;

class TopicDeleteConfirmListener extends SimpleDialogClickListener {

    final TopicDetailActivity topicDetailActivity;
    final TopicDetailBean topic;

    TopicDeleteConfirmListener(TopicDetailActivity activity, TopicDetailBean topic) {
        topicDetailActivity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (topicDetailActivity.selectedIndex != -1) {
        	ExtraBuilder builder = new ExtraBuilder();
        	Bundle bundle = new Bundle();
            bundle.putInt("Index", topicDetailActivity.selectedIndex);
            bundle.putInt("id", topic.getTid());
            builder.setType(4);
            builder.setTarget(TopicListActivity.class.getSimpleName()).setBundle(bundle);
            EventBus.getDefault().post(builder.build());
            if (dialog != null) {
                dialog.dismiss();
            }
            topicDetailActivity.finish();
            return;
        }
        topicDetailActivity.deleteTopic(topic, dialog);
    }
}
