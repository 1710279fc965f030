/*
 * Routes clicks on the topic detail screen by view id. The bottom edit bar opens the add-comment
 * dialog, and the image or photo indicator opens a full-size picture dialog. The remaining ids
 * report, like, delete or open a profile. Every branch except the comment one does nothing while
 * the activity's topic is null.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.dialog.ShowBigPictureDialog;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;

import java.util.List;

class TopicDetailClickListener implements View.OnClickListener {

    final TopicDetailActivity topicDetailActivity;

    TopicDetailClickListener(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_edit:
            case R.id.bottom_label:
            	topicDetailActivity.showAddCommentDialog();
                break;
            case R.id.topic_content_image1:
            case R.id.topic_detail_photo_indicator:
            	if (topicDetailActivity.topic == null) {
            		break;
            	}
            	List<TopicDetailBean.Pic> list = topicDetailActivity.topic.getPic();
                // When the picture list fails isNotEmpty, a toast replaces the dialog; return and
                // break both leave onClick here.
                if (!AppUtils.isNotEmpty(list)) {
                	UiHelper.showToastAtBottomById(topicDetailActivity.activity, R.string.error_image_null, false);
                    return;
                } else {
                	ShowBigPictureDialog.newInstance(list).show(topicDetailActivity.fragmentManager, TopicDetailActivity.class.getSimpleName());
                }
                break;
            case R.id.topic_detail_delete:
            	if (topicDetailActivity.topic != null) {
            		// topic_detail_delete reports the topic through commentPresenter, while the
            		// delete dialog sits behind topic_detail_item_action.
            		topicDetailActivity.commentPresenter.report(topicDetailActivity.topic);
            	}
            	break;
            case R.id.topic_detail_like:
            	if (topicDetailActivity.topic != null) {
            		// The local isgood flag is inverted after toggleLike and the icon is redrawn
            		// at once; shouldNotifyLike records that the flag changed.
            		topicDetailActivity.commentPresenter.toggleLike(v, topicDetailActivity.topic);
            		topicDetailActivity.topic.setIsgood(!topicDetailActivity.topic.isgood());
                	topicDetailActivity.updateLikeIcon();
                	topicDetailActivity.shouldNotifyLike = true;
            	}
            	break;
            case R.id.topic_detail_item_action:
            	if (topicDetailActivity.topic != null) {
            		topicDetailActivity.showDeleteDialog(topicDetailActivity.topic);
            	}
            	break;
            case R.id.topic_detail_avatar:
            	if (topicDetailActivity.topic != null) {
                    int uid = topicDetailActivity.topic.getUid();
                    LoginBean bean = SerialCacheUtils.getLoginBean();
                    String url = null;
                    String data = null;
                    // Tapping the signed-in user's own avatar opens the personal page with the
                    // cached login's uid and pwd passed as extra data. Any other uid, or no login,
                    // opens the public page with view_uid in the query.
                    if (bean != null && bean.isLogin() && uid == bean.getUid()) {
                    	data = "uid=" + bean.getUid() + "&" + "pwd=" + bean.getPwd();
                        url = "https://shop.example/personal.php";
                        topicDetailActivity.startActivityWithTransition(topicDetailActivity.createIntent(topicDetailActivity.activity, UserInfoWebActivity.class).putExtra("webview_url", url).putExtra("weburl_extdata", data));
                    } else {
                    	 url = "http://shop.example/personal.php?view_uid=" + uid;
                         topicDetailActivity.startActivityWithTransition(topicDetailActivity.createIntent(topicDetailActivity.activity, UserInfoWebActivity.class).putExtra("webview_url", url));
                    }
                }
            	break;
        }
    }
}
