/*
 * HTTP callback for the verification code request. A JSON error field is shown as a toast;
 * otherwise the whole body is parsed as a VerifyCodeBean. That bean is stored with the phone it
 * was sent to before the countdown UI starts. Unsuccessful responses change nothing.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.VerifyCodeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class RegisterVerifyCodeResponse extends HttpCallback {

    final RegisterActivity activity;
    /**
     * phone is captured when the request is made, so lastPhone records the number this code
     * belongs to.
     */
    final String phone;

    RegisterVerifyCodeResponse( RegisterActivity activity, String phone ) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        if ( response.isSuccessful() ) {
            String postBody = response.body().string();
            JsonObject object = JsonUtils.parseJsonObject( postBody );
            if ( object.has( "error" ) )
                UiHelper.showToast( activity.activity, object.get( "error" ).getAsString(), false );
            else {
                // The body is parsed twice: first as a generic object to look for error, then as
                // the bean.
                VerifyCodeBean codeBean = JsonUtils.fromJson( postBody, VerifyCodeBean.class );
                if ( codeBean != null ) {
                    activity.verifyCode = codeBean;
                    activity.lastPhone = phone;
                    activity.updateCountdownUi();
                }
            }
        }
    }
}
