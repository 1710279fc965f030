/*
 * HTTP callback for the profile save. On success with JSON status 200 it clears the pending avatar
 * id and the change flags, and caches the returned user as the logged-in login_bean. It can also
 * reload the screen, and it updates the UI. In every case that reaches the end, it schedules the
 * activity to finish 250 ms later on the main handler.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class MyInfoDetailSubmitResponse extends HttpCallback {

    final MyInfoDetailActivity activity;
    /**
     * When true, finishAfter triggers loadUserInfoDelayed after a successful save.
     */
    final boolean finishAfter;

    MyInfoDetailSubmitResponse( MyInfoDetailActivity activity, boolean finishAfter ) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        if ( response.isSuccessful() ) {
            String postBody = response.body().string();
            final JsonObject jsonObject = JsonUtils.parseJsonObject( postBody );
            if ( jsonObject.has( "status" ) && jsonObject.get( "status" ).getAsInt() == 200 ) {
                // Clearing imgId, avatarChanged and infoChanged marks the edits as saved, so later
                // change checks start from a clean state.
                activity.imgId = "";
                activity.avatarChanged = false;
                activity.infoChanged = false;
                LoginBean nowLogin = JsonUtils.fromJsonElement( jsonObject.get( "user" ), LoginBean.class );
                nowLogin.setIsLogin( true );
                SerialCacheUtils.writeInternal( "login_bean", nowLogin );
                if ( finishAfter )
                    activity.loadUserInfoDelayed();
                activity.updateAfterSave();
            }
        }
        // This runs after failed or non-200 responses too, so the screen closes in each case.
        MyInfoDetailActivity.mainHandler.postDelayed( new MyInfoDetailFinishRunnable( this ), 250L );
    }
}
