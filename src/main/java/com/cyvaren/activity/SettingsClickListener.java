/*
 * Click router for the settings screen. Rows open push settings, check for an update, open one of
 * two web pages or show the share dialog. The back button finishes the screen. Clearing the cache
 * and logging out go through confirmation dialogs, not straight from the tap.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.dialog.ShareDialog;

class SettingsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClickListener( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        // intent is shared by the two web page cases.
        Intent intent;
        switch ( view.getId() ) {
            case R.id.face_back_button:
                activity.finish();
                break;

            case R.id.settings_push:
                activity.startActivity( activity.createIntent( activity.activity, PushToggleActivity.class ) );
                break;

            case R.id.settings_clean_cache:
                // Only shows the dialog; the clearing itself starts from that dialog's confirm
                // action.
                activity.showClearCacheDialog();
                break;

            case R.id.settings_version:
                activity.checkForUpdate();
                break;

            case R.id.child_layout_3:
                // Both web page rows pass webview_refresh false along with the page URL.
                intent = activity.createIntent( activity.activity, BaseUrlWebActivity.class )
                        .putExtra( "webview_url", "http://shop.appsite.example/xieyi.php" )
                        .putExtra( "webview_refresh", false );
                activity.startActivity( intent );
                break;

            case R.id.child_layout_4:
                intent = activity.createIntent( activity.activity, BaseUrlWebActivity.class )
                        .putExtra( "webview_url", "http://shop.appsite.example/ask.php" )
                        .putExtra( "webview_refresh", false );
                activity.startActivity( intent );
                break;

            case R.id.child_share_layout:
                ShareDataBean shareData = new ShareDataBean();
                // Only the target URL is set on the share data; its other fields keep their
                // defaults.
                shareData.setTargetUrl( "http://appsite.example/" );
                ShareDialog dialog = ShareDialog.newInstance( shareData );
                // SettingsActivity's simple name serves as the fragment tag for the share dialog.
                dialog.show( activity.getSupportFragmentManager(), SettingsActivity.class.getSimpleName() );
                break;

            case R.id.logout_btn:
                activity.showLogoutDialog();
                break;

            default:
                break;
        }
    }
}
