/*
 * Reads shop service info from a successful reply by deserialising the whole body into
 * ShopServiceBean, then caches it through SerialCacheUtils under the class's simple name; failed
 * replies and null results leave the cache untouched.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.ShopServiceBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ShopServiceCallback extends HttpCallback {

    final SplashActivity splashActivity;

    ShopServiceCallback(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            ShopServiceBean shop = JsonUtils.fromJson(response.body().string(), ShopServiceBean.class);
            if (shop != null) {
                /**
                 * cache the shop service info
                 */
                SerialCacheUtils.putSerializable(ShopServiceBean.class.getSimpleName(), shop);
            }
        }
    }
}
