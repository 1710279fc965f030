/*
 * Shop detail web page: the favorite-enabled web activity, with ShopDetailWebClient as its
 * fragment listener.
 */
package com.cyvaren.activity;

import android.os.Bundle;

public class ShopDetailWebActivity extends BaseFavoriteWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentListener(new ShopDetailWebClient(this));
    }
}
