/*
 * OkHttp Callback whose failure and response handlers are empty, plus an extra empty onNoNetwork
 * hook, all open for subclasses to override.
 */
package com.cyvaren.callback;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpCallback implements Callback {
    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {

    }

    public void onNoNetwork () {}
}
