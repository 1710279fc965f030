package com.cyvaren.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cyvaren.callback.BitmapLoadCallback;
import com.cyvaren.dialog2.UmengPushManager;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getName();

    /**
     * Written by BitmapDownloadTask on its worker thread before the message is dispatched. It is
     * null when decoding failed or the push has no picture: each message starts without one.
     */
    static Bitmap pulledBitmap;

    public static Bitmap getPulledBitmap() {
        return pulledBitmap;
    }

    final void dispatchMessage(UMessage message) {
        // Without a handler the message is dropped.
        UmengMessageHandler handler = UmengPushManager
                .getInstance(getBaseContext()).getMessageHandler();

        if (handler != null) {
            // The handler gets the application context, not this service.
            Context context = getApplicationContext();
            handler.handleMessage(context, message);
        }
    }

    private void pullBitmap(String url, UMessage message) {

        System.out.println("MyPushIntentService.pullBitmap##" + url);

        // The download runs on its own thread, and the callback dispatches from that thread.
        BitmapLoadCallback callback = new PushMessageCallback(this, message);
        Runnable runImageDownload = new BitmapDownloadTask(this, url,
                callback);
        Thread downloadThread = new Thread(runImageDownload);
        downloadThread.start();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        pulledBitmap = null;
        try {
            // The "body" extra is parsed as JSON. Any failure in this block is logged and the
            // message is dropped.
            String message = intent.getStringExtra("body");
            JSONObject msgJson = new JSONObject(message);
            UMessage msg = new UMessage(msgJson);
            // The click is tracked before any image download or dispatch.
            UTrack.getInstance(context).trackMsgClick(msg);

            // extra
            Map<String, String> extra = msg.extra;
            // custom
            String customUrl = null;
            if (!TextUtils.isEmpty(msg.custom)) {
                String custom = msg.custom;
                try {
                    JSONObject jsoncustom = new JSONObject(custom);
                    if (jsoncustom.has("url")) {
                        customUrl = jsoncustom.getString("url");
                    }
                } catch (JSONException e) {
                    // custom is not JSON, no url taken from it
                }
            }

            // A non-empty url in extra takes priority over one in the custom JSON.
            if (extra != null && !TextUtils.isEmpty(extra.get("url"))) {
                String extraUrl = extra.get("url");
                pullBitmap(extraUrl, msg);
            }
            else if (!TextUtils.isEmpty(customUrl)) {
                pullBitmap(customUrl, msg);
            }
            // neither extra nor custom url. Directly dispatch it.
            else {
                dispatchMessage(msg);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
