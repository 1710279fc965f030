/*
 * Handles the reply to an upload. A successful body is parsed by the activity into the pending
 * image id, and the user info is then submitted with the refresh flag passed through unchanged.
 */
package com.cyvaren.activity;

import com.cyvaren.callback.HttpCallback;
import com.squareup.okhttp.Response;

import java.io.IOException;

class MyInfoDetailUploadResponse extends HttpCallback {

    final MyInfoDetailActivity activity;
    final boolean refresh;

    MyInfoDetailUploadResponse(MyInfoDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        if( response.isSuccessful() ) {
            // The body is read once here and passed to parseUploadResult as a string.
            String postBody = response.body().string();
            // Stores the upload result id, then submits user info; an unsuccessful response does
            // neither.
            activity.imgId = activity.parseUploadResult( postBody );
            activity.submitUserInfo( activity.getLoginBean(), refresh );
        }
    }
}
