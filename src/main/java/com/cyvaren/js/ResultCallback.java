/*
 * Turns a picker dialog result into a JavaScript callback. It URL-encodes the chosen string, or
 * the stored default when the result is empty or not a string.
 */
package com.cyvaren.js;

import com.cyvaren.callback.EmptyValueListener;
import com.cyvaren.util.StringUtils;

/**
 * picker dialog result callback
 */
class ResultCallback extends EmptyValueListener {
    final JsBridge bridge;
    private String value;

    public ResultCallback(JsBridge bridge, String value) {
        this.bridge = bridge;
        this.value = value;
    }

    @Override
    public void onResult(Object o) {
        // Without a callback name there is nothing to call, so the result is dropped.
        if (bridge.getCallbackName() == null) return;
        if (o instanceof String) {
            String val = (String)o;
            if (val.equals("")) {
                val = value;
            }
            bridge.invokeCallback(StringUtils.urlEncode(val, "utf-8"));
        } else {
            bridge.invokeCallback(StringUtils.urlEncode(value, "utf-8"));
        }
    }
}
