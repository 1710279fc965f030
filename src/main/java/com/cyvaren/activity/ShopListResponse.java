/*
 * HTTP callback that refreshes one shop. With status 200 and a data array, it parses the shops and
 * passes only the first to updateShopDetail. A non-200 status, an empty list or an unsuccessful
 * response changes nothing.
 */
package com.cyvaren.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class ShopListResponse extends HttpCallback {

    final ShopListActivity activity;

    ShopListResponse( ShopListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Response response ) throws IOException {
        if ( response.isSuccessful() ) {
            String postBody = response.body().string();
            final JsonObject jsonObject = JsonUtils.parseJsonObject( postBody );
            // Defaulting to -1 lets a body without status fail the 200 check instead of throwing.
            int status = jsonObject.has( "status" ) ? jsonObject.get( "status" ).getAsInt() : -1;

            if ( status == 200 && jsonObject.has( "data" ) ) {
                JsonElement dataElement = jsonObject.get( "data" );
                List<ShopDetailBean> shopList = JsonUtils.fromJsonArray( ShopDetailBean.class, dataElement.getAsJsonArray() );
                if ( AppUtils.isNotEmpty( shopList ) )
                    activity.updateShopDetail( shopList.get( 0 ) );
            }
        }
    }
}
