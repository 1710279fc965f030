/*
 * Sends like, unlike and report requests for a topic on behalf of a screen. Both actions first
 * read the cached login and send the user to login when there is none. The like request's act
 * field comes from the shared liked flag. Its reply returns through LikeResponseCallback to
 * handleLikeResponse, which may flip the flag and resend, and the new like count is written to the
 * view through a delayed post.
 */
package com.cyvaren.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;

public class TopicActions
{

	/**
	 * Chooses whether the next like request sends set or unset; handleLikeResponse flips it when
	 * the reply carries a warning.
	 */
	public boolean liked = false;

	/**
	 * Must be a BaseActivity for the login redirect cast to work.
	 */
	public Context context;

	public TopicActions(Context context)
	{
		this.context = context;
	}

	public void toggleLike(final View view, final TopicDetailBean topicDetailBean)
	{
		// 检查用户是否已登录
		LoginBean loginBean = (LoginBean) SerialCacheUtils.readInternal("login_bean");
		if (loginBean == null || !loginBean.isLogin())
		{
			((BaseActivity) context).goToLogin();
			return;
		}

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("uid", "" + loginBean.getUid());
		builder.add("pwd", loginBean.getPwd());
		builder.add("act", liked ? "set" : "unset");

		if (topicDetailBean != null)
		{
			builder.add("tid", "" + topicDetailBean.getTid());
		}
		HttpUtils.post("http://api.service.example/api/v1/topic_good.php", builder, new LikeResponseCallback(this, view, topicDetailBean));
	}

	public void handleLikeResponse(View view, TopicDetailBean topicDetailBean, JsonObject jsobj)
	{
		// On a warning the flag is flipped and toggleLike sends again with the opposite act.
		// Otherwise the reply's good count is shown on the view, followed by a toast that matches
		// the flag.
		if (liked)
		{
			// 已赞
			if (jsobj.has("warning"))
			{
				liked = false;
				// 取消点赞
				toggleLike(view, topicDetailBean);
			}
			else
			{
				int goodQt = jsobj.get("good").getAsInt();
				setTextDelayed((TextView) view, "" + goodQt);
				UiHelper.showTextToastAtBottom(context, context.getString(R.string.toast_uncaring), false);
			}
		}
		else
		{
			// 未赞
			if (jsobj.has("warning"))
			{
				liked = true;
				// 点赞
				toggleLike(view, topicDetailBean);
			}
			else
			{
				int goodQt = jsobj.get("good").getAsInt();
				setTextDelayed((TextView) view, "" + goodQt);
				UiHelper.showTextToastAtBottom(context, context.getString(R.string.toast_caring), false);
			}
		}
	}

	public void setTextDelayed(TextView v, CharSequence s)
	{
		// The 25 ms post runs the text update on the view's UI thread rather than on the calling
		// thread.
		v.postDelayed(new DelayedTextUpdate(this, v, s), 25);
	}

	public void report(TopicDetailBean topicDetailBean)
	{
		// 检查用户是否已登录
		LoginBean loginBean = (LoginBean) SerialCacheUtils.readInternal("login_bean");
		if (loginBean == null || !loginBean.isLogin())
		{
			((BaseActivity) context).goToLogin();
			return;
		}

		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("uid", "" + loginBean.getUid());
		if (topicDetailBean != null)
		{
			builder.add("tid", "" + topicDetailBean.getTid());
		}
		HttpUtils.post("http://api.service.example/api/v1/topic_report.php", builder, new ReportResponseCallback(this));
	}

}
