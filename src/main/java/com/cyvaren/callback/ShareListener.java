/*
 * Tencent share listener that ignores cancel and completion and shows errors as bottom toasts.
 */
package com.cyvaren.callback;

import android.content.Context;

import com.cyvaren.util.UiHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareListener implements IUiListener {
    public Context context;

    public ShareListener (Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {
        if (null != error){
            // Code 110406 shows a fixed message saying the app has not passed review; other errors
            // show their own message only when one is present.
            if (error.errorCode == 110406) {
                UiHelper.showTextToastAtBottom(context, "应用未通过审核。", false);
            } else {
                if (null != error.errorMessage) {
                    UiHelper.showTextToastAtBottom(context, error.errorMessage, false);
                }
            }
        }
    }
}
