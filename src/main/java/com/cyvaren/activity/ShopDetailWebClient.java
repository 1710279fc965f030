/*
 * Web view listener for the shop detail page. It intercepts any navigation to a URL ending in
 * notfound.php, shows an invalid-shop toast and returns true so the web view does not load it.
 * Every other URL gets the default handling.
 */
package com.cyvaren.activity;

import android.webkit.WebView;

import com.cyvaren.R;
import com.cyvaren.callback.DefaultWebViewListener;
import com.cyvaren.util.UiHelper;

class ShopDetailWebClient extends DefaultWebViewListener {

    final ShopDetailWebActivity activity;

    ShopDetailWebClient(ShopDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrl( WebView webView, String overrideUrl ) {
        boolean noShop = false;
        if ( overrideUrl.endsWith( "notfound.php" ) ) {
            noShop = true;
            UiHelper.showTextToastAtBottom( activity.activity, activity.getString( R.string.msg_shop_invalid ), false );
        }

        if ( noShop )
            return true;
        else
            return super.shouldOverrideUrl( webView, overrideUrl );
    }
}
