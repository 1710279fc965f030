/*
 * HTTP callback for the profile fetch. On a successful response whose JSON status is 200, it reads
 * the user object into a LoginBean, marks it logged in and overwrites the cached login_bean
 * record. It then asks the activity to reload the screen. Unsuccessful responses and other
 * statuses change nothing.
 */
package com.cyvaren.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class MyInfoDetailFetchResponse extends HttpCallback {

    final MyInfoDetailActivity activity;

    MyInfoDetailFetchResponse( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        if ( response.isSuccessful() ) {
            String postBody = response.body().string();
            final JsonObject jsonObject = JsonUtils.parseJsonObject( postBody );
            if ( jsonObject.has( "status" ) && jsonObject.get( "status" ).getAsInt() == 200 ) {
                JsonElement dataElement = jsonObject.get( "user" );
                LoginBean loginBean = JsonUtils.fromJsonElement( dataElement, LoginBean.class );
                // Marking it logged in matters because the bind step returns early for records
                // that are not logged in.
                loginBean.setIsLogin( true );
                SerialCacheUtils.writeInternal( "login_bean", loginBean );

                activity.loadUserInfoDelayed();
            }
        }
    }
}
