/*
 * Fills the profile detail screen from the cached login record: account text, nickname, gender
 * label and avatar. It stops at once when there is no record or the record is not marked logged
 * in.
 */
package com.cyvaren.activity;

import android.text.InputType;

import com.cyvaren.bean.LoginBean;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.UiHelper;

class MyInfoDetailBindRunnable implements Runnable{

    final MyInfoDetailActivity activity;

    MyInfoDetailBindRunnable(MyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginBean login = activity.getLoginBean();
        if( login == null || !login.isLogin() )
            return;

        // The account field shows the phone; type 1 gets a phone keypad and every other type gets
        // plain text input.
        String uidText = ( String ) activity.toCharSequence( login.getPhone() );
        if( login.getType() == 1 )
            activity.uidText.setInputType( InputType.TYPE_CLASS_PHONE );
        else
            activity.uidText.setInputType( InputType.TYPE_CLASS_TEXT );
        // With no phone, types 5 and 6 each get their own fixed account label and any other type a
        // generic one.
        if( uidText.equals( "" ) ) {
            if( login.getType() == 5 )
                uidText = "QQ账号";
            else if( login.getType() == 6 )
                uidText = "微信账号";
            else
                uidText = "其他";
        }
        String nameText = activity.toCharSequence( login.getNick_name() ).toString();

        // nickHintShown limits the nickname hint toast to one showing until it is cleared.
        if( nameText.equals( "" ) && !activity.nickHintShown ) {
            UiHelper.showTextToastAtBottom( activity.activity, "赶快给自己设置一个漂亮的昵称吧！", false );
            activity.nickHintShown = true;
        }

        // setTextWithCursor fills each field, so the nickname, account and sex views are all set
        // the same way.
        activity.setTextWithCursor( activity.nickEdit, nameText );
        activity.setTextWithCursor( activity.uidText, uidText );
        // genderToText maps the stored sex value to its display label.
        String sexyString = activity.genderToText( login.getSexy() ).toString();
        activity.setTextWithCursor( activity.sexyText, sexyString );

        // A null or empty photo URL leaves the avatar view as it was; otherwise the image loads
        // cropped to a circle.
        String photoUrl = login.getPhoto_url();
        if ( photoUrl != null && !photoUrl.equals( "" ) )
            UiHelper.loadImageFromUrl( activity.activity, photoUrl, activity.avatarView,
                    new CircleTransform() );
    }
}
