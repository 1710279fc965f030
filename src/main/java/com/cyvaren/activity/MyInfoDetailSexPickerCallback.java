/*
 * Gender picker callback that copies the chosen option into the sex text view and closes the
 * popup.
 */
package com.cyvaren.activity;

import android.widget.PopupWindow;

import com.cyvaren.callback.PopupListener;

class MyInfoDetailSexPickerCallback implements PopupListener {

    final MyInfoDetailActivity activity;

    MyInfoDetailSexPickerCallback( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onPopupChanged( PopupWindow popupWindow, int position ) {
        // position indexes genderOptions directly; a null view or option returns early and leaves
        // the popup open.
        String detailText = activity.genderOptions[position];
        if ( activity.sexyText == null || detailText == null )
            return;
        // |= can only set infoChanged, so an equal comparison never clears an earlier true.
        activity.infoChanged |= !activity.sexyText.getText().equals( detailText );
        activity.sexyText.setText( detailText );
        popupWindow.dismiss();
    }
}
