/*
 * Handles the new-topic controls of the topic list. Text buttons open the pencil dialog, and
 * camera or picture buttons open TopicSelectPictureDialog, both only after checkPermission returns
 * true.
 */
package com.cyvaren.activity;

import android.view.Gravity;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.dialog.TopicSelectPictureDialog;
import com.cyvaren.util.UiHelper;

class TopicListClickListener implements View.OnClickListener {

    final TopicListActivity topicListActivity;

    TopicListClickListener(TopicListActivity activity) {
        topicListActivity = activity;
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pullUpPencilText:
            case R.id.add_new_topic:
            	if (topicListActivity.checkPermission()) {
            		topicListActivity.showPencilDialog();
            	}
                break;
            case R.id.pullUpPencilCamera:
            case R.id.pullUpPencilPic:
            	if (topicListActivity.checkPermission()) {
            		// The dialog gets 45 dp and 10 dp, converted to pixels and truncated to int,
            		// plus bottom-start gravity; at density 2.0 that is 90 and 20 px.
            		TopicSelectPictureDialog.newInstance(
            				(int)UiHelper.dpToPx(topicListActivity.activity, 45.0F),
            				Gravity.BOTTOM | Gravity.START, 
            				(int)UiHelper.dpToPx(topicListActivity.activity, 10.0F)
            				).show(topicListActivity.fragmentManager, TopicSelectPictureDialog.class.getSimpleName());
            	}
            	break;
        }
    }
}
