/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: a push
 * message, read from the JSON {"msg_id", "display_type", "body": {"title", "text", "custom",
 * "url", "builder_id"}, "extra": {}}.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	public String msg_id;
	public String display_type;
	public String title;
	public String text;
	public String custom;
	public String url;
	public int builder_id;
	public Map<String, String> extra;

	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.optString("msg_id");
		display_type = json.optString("display_type");
		JSONObject body = json.getJSONObject("body");
		title = body.optString("title");
		text = body.optString("text");
		custom = body.optString("custom");
		url = body.optString("url");
		builder_id = body.optInt("builder_id");
		JSONObject extraJson = json.optJSONObject("extra");
		if (extraJson != null) {
			extra = new HashMap<String, String>();
			for (Iterator<String> keys = extraJson.keys(); keys.hasNext();) {
				String key = keys.next();
				extra.put(key, extraJson.getString(key));
			}
		}
	}
}
