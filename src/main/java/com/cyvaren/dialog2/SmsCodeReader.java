package com.cyvaren.dialog2;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.cyvaren.callback.ValueListener;

/**
 * 读取验证码工具类
 */
public class SmsCodeReader {

    private Context context;
    private ValueListener listener;
    private ContentObserver observer;
    SmsHandler handler;

    public SmsCodeReader(Context context) {
        this.context = context;
        handler = new SmsHandler(this);
        observer = new SmsObserver(this, handler);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
    }

    public String readLatestSmsCode() {
        String code = null;
        Uri smsUri = Uri.parse("content://sms/");

        String column[] = {"address", "body"};
        //最近取短信10分钟
        long deadline = System.currentTimeMillis() - 1000 * 60 * 10;
        // Only messages from that address and newer than the cutoff are read; at time t ms the
        // cutoff is t − 600,000.
        String sel = " address = '10690000000000'" + " AND date >  " + deadline;
        // Sorted newest first, so moveToFirst lands on the most recent matching message.
        Cursor cur = context.getContentResolver().query(smsUri, column, sel, null, "date desc");
        if (cur != null) {
            if (cur.getCount() == 0) {
                cur.close();
            } else {
                if (cur.moveToFirst()) {
                    String body = cur.getString(cur.getColumnIndex("body"));
                    // Line breaks are flattened to spaces before a six-character code is searched.
                    body = body.replaceAll("\n", " ");
                    cur.close();

                    code = extractCode(body, 6);
                } else {
                    cur.close();
                }
            }
        }
        return code;
    }

    /**
     * E.g. len 6 on "code AB12cd, valid" returns AB12cd, while "1234567" gives null because all
     * seven characters are adjacent.
     */
    public String extractCode(String text, int len) {
        //len位字母或数字，前后不紧邻其他字母或数字
        String regex = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{" + len + "})(?![a-zA-Z0-9])";
        return RegexUtils.findFirstMatch(regex, text);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void onCodeFound(Object object) {
        if (listener != null) {
            listener.onResult(object);
        }
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        context = null;
    }
}
