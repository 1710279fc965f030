/*
 * Receives the reply to a like or unlike request and reads its body as JSON. It passes the reply
 * to TopicActions.handleLikeResponse only when the body's own status field equals 200; a missing
 * status counts as -1 and the reply is dropped.
 */
package com.cyvaren.dialog2;

import android.view.View;

import com.google.gson.JsonObject;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

class LikeResponseCallback extends HttpCallback
{

	final TopicActions owner;

	final View view;

	final TopicDetailBean bean;

	LikeResponseCallback(TopicActions owner, View view, TopicDetailBean bean)
	{
		this.owner = owner;
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void onResponse(Response response) throws IOException
	{
		String result = response.body().string();

		JsonObject jsobj = JsonUtils.parseJsonObject(result);
		int status = jsobj.has("status") ? jsobj.get("status").getAsInt() : -1;
		if (status == HttpURLConnection.HTTP_OK)
		{
			owner.handleLikeResponse(view, bean, jsobj);
		}
	}
}
