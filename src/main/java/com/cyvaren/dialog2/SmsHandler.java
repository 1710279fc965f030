package com.cyvaren.dialog2;

import android.os.Message;

import com.cyvaren.util.WeakHandler;

public class SmsHandler extends WeakHandler<SmsCodeReader> {

    public SmsHandler(SmsCodeReader app) {
        super(app);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        SmsCodeReader app = this.getReferent();
        if (app != null) {
            try {
                String code = app.readLatestSmsCode();
                if (code != null && !code.equals("")) {
                    app.onCodeFound(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
