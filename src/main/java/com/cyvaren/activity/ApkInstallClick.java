/*
 * Dialog button action that closes the dialog and asks the system to open the downloaded APK file
 * as an Android package archive, through an ACTION_VIEW intent started from the owning activity's
 * context.
 */
package com.cyvaren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvaren.widget.SimpleDialogClickListener;

import java.io.File;

class ApkInstallClick extends SimpleDialogClickListener{

    final ApkDownloadActivity activity;
    final File apkFile;

    ApkInstallClick(ApkDownloadActivity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if( dialog != null )
            dialog.dismiss();

        Intent intent = new Intent( Intent.ACTION_VIEW );
        // Uri.fromFile builds a file URI from the stored file, and the MIME type marks it as a
        // package archive so an installer can take it.
        intent.setDataAndType( Uri.fromFile( apkFile ), "application/vnd.android.package-archive" );
        // setFlags replaces any earlier flags, and NEW_TASK allows the start from a context that
        // may not be an Activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        activity.context.startActivity( intent );
    }
}
