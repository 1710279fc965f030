/*
 * Routes clicks on the profile screen. The avatar starts cropping, save stores the edits and then
 * notifies the fragment, and the sex row opens the gender picker.
 */
package com.cyvaren.activity;

import android.view.Gravity;
import android.view.View;

import com.cyvaren.R;

class MyInfoDetailClickListener implements View.OnClickListener {

    final MyInfoDetailActivity activity;

    MyInfoDetailClickListener( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.avatar:
                activity.startCrop();
                break;

            case R.id.save:
                activity.saveInfo( false );
                activity.notifyMyFragment();
                break;

            case R.id.sexy:
                // With no picker built, a tap on the sex row does nothing.
                if ( activity.genderPicker == null )
                    break;

                // The popup anchors at the row's inner right edge: with right 720 and right
                // padding 16, x is 704, aligned by Gravity.RIGHT.
                int x = view.getRight() - view.getPaddingRight();
                activity.genderPicker.showAtAnchor( view, x, Gravity.RIGHT );
                break;

            default:
                break;
        }
    }
}
