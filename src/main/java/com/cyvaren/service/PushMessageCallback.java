package com.cyvaren.service;

import com.cyvaren.callback.OpenCloseCallback;
import com.umeng.message.entity.UMessage;

class PushMessageCallback implements OpenCloseCallback {

    /**
     * Both outcomes dispatch the same message: onOpen after the bitmap is stored, onClose after a
     * failed download.
     */
    final UMessage message;
    final MyPushIntentService service;

    PushMessageCallback(MyPushIntentService service, UMessage message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void onOpen() {
        service.dispatchMessage(message);
    }

    @Override
    public void onClose() {
        service.dispatchMessage(message);
    }

}
