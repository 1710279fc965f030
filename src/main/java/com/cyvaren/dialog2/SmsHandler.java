/*
 * Handler for SmsCodeReader that holds it weakly: any message triggers a read of the latest SMS,
 * and a non-empty code is passed to onCodeFound.
 */
package com.cyvaren.dialog2;

import android.os.Message;

import com.cyvaren.util.WeakHandler;

public class SmsHandler extends WeakHandler<SmsCodeReader> {

    public SmsHandler(SmsCodeReader reader) {
        super(reader);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        SmsCodeReader reader = this.getReferent();
        if (reader != null) {
            try {
                String code = reader.readLatestSmsCode();
                if (code != null && !code.equals("")) {
                    reader.onCodeFound(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
