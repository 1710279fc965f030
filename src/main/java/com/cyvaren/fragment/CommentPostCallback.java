/*
 * Handles the server's reply to posting a comment. On a 200 status in the JSON body, it shows a
 * success toast and builds a local CommentBean from the sent message and the logged-in user's
 * LoginBean. It then posts that bean on EventBus addressed to TopicDetailActivity and dismisses
 * the dialog fragment. Any other status shows the server's error text when the body carries one.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.activity.TopicDetailActivity;
import com.cyvaren.bean.CommentBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

class CommentPostCallback extends HttpCallback {
	final BaseMediaSelectDialogFragment fragment;
	final String message;
	final LoginBean bean;

	CommentPostCallback(BaseMediaSelectDialogFragment fragment, String message, LoginBean bean) {
		this.fragment = fragment;
		this.message = message;
		this.bean = bean;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// A non-2xx HTTP reply ends here with no toast and no dismissal.
		if (response.isSuccessful()) {
			JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
			// -1 stands for a missing status field, so a body without status falls into the error
			// branch.
			int status = -1;
			if (jsonObject.has("status")) {
				status = jsonObject.get("status").getAsInt();
			}
			if (status == 200) {
				UiHelper.showTextToastAtBottom(fragment.activity, fragment.getString(R.string.hint_comment_success), false);
				CommentBean commentBean = new CommentBean();
				// A reply without comment_id gives the comment id 0 instead of failing.
				commentBean.setComment_id(jsonObject.has("comment_id") ? jsonObject.get("comment_id").getAsInt() : 0);
				// The creation time is the local clock in milliseconds as a string, shown with a
				// fixed relative-time label.
				commentBean.setCdt("" + System.currentTimeMillis());
				commentBean.setCdt_format("刚刚");
				commentBean.setMsg(message);
				// Only nickname, photo url, sex and uid are copied from the login bean into the
				// comment's author.
				UserBean userBean = new UserBean();
				userBean.setNick_name(bean.getNick_name());
				userBean.setPhoto_url(bean.getPhoto_url());
				userBean.setSexy(bean.getSexy());
				userBean.setUid(bean.getUid());
				commentBean.setUser(userBean);
				ExtraHolder extraHolder = new ExtraHolder();
				// The holder carries type 1, the new comment and TopicDetailActivity's simple
				// class name as its target.
				extraHolder.type = 1;
				extraHolder.data = commentBean;
				extraHolder.target = TopicDetailActivity.class.getSimpleName();
				EventBus.getDefault().post(extraHolder);
				// The dialog is dismissed only after the event has been posted.
				fragment.dismissSafely();
			} else {
				String error = null;
				if (jsonObject.has("error")) {
					error = jsonObject.get("error").getAsString();
				}
				if (error != null)
					UiHelper.showTextToastAtBottom(fragment.activity, error, false);
			}
		}
	}
}
