/*
 * HTTP callback that completes login after registration. With JSON status 200 and a parsable user,
 * it caches that user as the logged-in login_bean, reports RESULT_OK, opens the profile detail
 * screen and closes this one. Otherwise any error field is shown as a toast.
 */
package com.cyvaren.activity;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class RegisterLoginResponse extends HttpCallback {

    final RegisterActivity activity;

    RegisterLoginResponse( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        // The body is read without an isSuccessful check, so error responses are parsed too and
        // can supply the error toast.
        String postBody = response.body().string();

        JsonObject jsonObject = JsonUtils.parseJsonObject( postBody );
        if ( jsonObject.has( "status" ) && jsonObject.get( "status" ).getAsInt() == 200 ) {
            JsonElement dataElement = jsonObject.get( "user" );
            LoginBean loginBean = JsonUtils.fromJsonElement( dataElement, LoginBean.class );
            // A user that fails to parse leaves the screen open and shows nothing.
            if ( loginBean != null ) {
                loginBean.setIsLogin( true );
                SerialCacheUtils.writeInternal( "login_bean", loginBean );
                // setResult is called before finish so the calling screen receives RESULT_OK.
                activity.activity.setResult( Activity.RESULT_OK );
                activity.startActivityWithTransition( activity.createIntentForActivity( MyInfoDetailActivity.class ) );

                activity.finish();
            }
        } else if ( jsonObject.has( "error" ) ) {
            String error = jsonObject.get( "error" ).getAsString();
            UiHelper.showTextToastAtBottom( activity.activity, error, false );
        }
    }
}
