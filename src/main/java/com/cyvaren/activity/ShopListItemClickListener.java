/*
 * Opens the tapped shop in a web detail screen, passing a page URL built from the shop's sid and
 * the bean itself. The row id is saved as selectedPosition so a later update can replace that row.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvaren.bean.ShopDetailBean;

class ShopListItemClickListener implements AdapterView.OnItemClickListener {

    final ShopListActivity activity;

    ShopListItemClickListener( ShopListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        ShopDetailBean detailBean = ( ShopDetailBean ) parent.getItemAtPosition( position );
        // A null item at the tapped position does nothing and leaves selectedPosition unchanged.
        if ( detailBean == null )
            return;
        activity.selectedPosition = ( int ) id;
        // The sid is appended as the query value, so sid 42 ends the URL with sid=42.
        String shopUrl = "http://shop.appsite.example/shop.php?sid=" + detailBean.getSid();
        Intent intent = activity.createIntent( activity.activity, ShopDetailWebActivity.class )
                .putExtra( "webview_url", shopUrl )
                .putExtra( "serialize_bean", detailBean );
        activity.startActivityWithTransition( intent );
    }
}
