package com.cyvaren.service;

import com.cyvaren.callback.BitmapLoadCallback;
import com.umeng.message.entity.UMessage;

class PushMessageCallback implements BitmapLoadCallback {

    /**
     * Both outcomes dispatch the same message: onLoaded after the bitmap is stored, onFailed after a
     * failed download.
     */
    final UMessage message;
    final MyPushIntentService service;

    PushMessageCallback(MyPushIntentService service, UMessage message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void onLoaded() {
        service.dispatchMessage(message);
    }

    @Override
    public void onFailed() {
        service.dispatchMessage(message);
    }

}
