/*
 * Receives a code string and puts it in the code field with the cursor at its end; a null value or
 * a missing field is ignored.
 */
package com.cyvaren.activity;

import com.cyvaren.callback.EmptyValueListener;

class RegisterTextCallback extends EmptyValueListener {

    final RegisterActivity activity;

    RegisterTextCallback( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResult( Object data ) {
        String codeText = ( String ) data;
        if ( codeText == null || activity.codeEdit == null )
            return;
        activity.codeEdit.setText( codeText );
        activity.codeEdit.setSelection( codeText.length() );
    }
}
