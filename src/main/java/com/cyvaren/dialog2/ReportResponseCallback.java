/*
 * Handles the reply to a topic report. On a successful HTTP status it parses the body as JSON and
 * shows a success toast only when the reply carries a report_id; in every other case nothing is
 * shown.
 */
package com.cyvaren.dialog2;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ReportResponseCallback extends HttpCallback
{

	final TopicActions owner;

	ReportResponseCallback(TopicActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Response response) throws IOException
	{
		String result = response.body().string();
		if (response.isSuccessful())
		{
			JsonObject jsobj = JsonUtils.parseJsonObject(result);
			if (jsobj.has("report_id"))
			{
				UiHelper.showTextToastAtBottom(owner.context, owner.context.getString(R.string.toast_report_successful), false);
			}
		}
	}
}
