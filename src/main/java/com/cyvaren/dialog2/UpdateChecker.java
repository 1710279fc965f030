/*
 * Checks for app updates by posting the channel, the version code and a push token to the version
 * endpoint, with UpdateCheckResponse handling the reply. The no-argument checkUpdate runs silently
 * with the Application as context and an UpdateDownloadCallback, while checkUpdate(Context) and
 * checkUpdateWithCallback request with toasts enabled. Showing the update dialog goes through the
 * UpdateHandler field, which release() clears.
 */
package com.cyvaren.dialog2;

import android.app.Activity;
import android.content.Context;

import com.cyvaren.R;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.umeng.message.UmengRegistrar;

import java.io.File;

//用于运行期间检验版本更新。
public class UpdateChecker {
    /**
     * Message ids that release() removes from the handler's queue, along with ID_CANCEL_UPDATE.
     */
    private static final int ID_SHOW_DIALOG = 0;

    private static final int ID_CANCEL_UPDATE = 1;

    /**
     * Created with the checker; release() sets it to null and showUpdateDialog creates a new one
     * when needed.
     */
    UpdateHandler handler = new UpdateHandler(this);

    public UpdateChecker() {
    }

    //静默请求版本信息
    public void checkUpdate() {
        UpdateDownloadCallback callback = new UpdateDownloadCallback(this);

        //请求版本检测
        requestVersionSilently(CyvarenApplication.getInstance(), callback);
    }

    /**
     * Uses DirectUpdateCallback and shows toasts, unlike the silent no-argument overload.
     */
    public void checkUpdate(final Context context) {
        DirectUpdateCallback callback = new DirectUpdateCallback(this);

        //请求版本检测
        checkUpdateWithCallback(context, callback);
    }

    public void checkUpdateWithCallback(final Context context, final ValueListener callback) {
        requestVersion(context, callback, true);
    }

    /**
     * A null context is ignored, and a non-Activity context only gets the error toast, since a
     * dialog needs an Activity. For an Activity, UpdateDialogRunnable is posted with a 10 ms
     * delay, on a new handler if release() cleared the old one.
     */
    final void showUpdateDialog(final Context context) {
        //先检验Context
        if (context != null) {
            if (context instanceof Activity) {
                if (handler == null) {
                    handler = new UpdateHandler(this);
                }
                handler.postDelayed(new UpdateDialogRunnable(this, context), 10);
            } else {
                UiHelper.showToastAtBottomById(context, R.string.update_dialog_error, false);
            }
        }
    }

    /**
     * Removes pending messages with both ids and drops the handler; a later showUpdateDialog
     * builds a new one.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(ID_SHOW_DIALOG);
            handler.removeMessages(ID_CANCEL_UPDATE);
            handler = null;
        }
    }

    private void requestVersionSilently(final Context context, final ValueListener callback) {
        requestVersion(context, callback, false);
    }

    private void requestVersion(
            final Context context,
            final ValueListener callback,
            final boolean displayToast) {
        //post data
        FormEncodingBuilder builder = new FormEncodingBuilder();

        // The manifest meta-data value "CHANNEL" is used, and "offical" when it is absent.
        String channel = AppUtils.getMetaData(context, "CHANNEL", "offical");
        // Sent as decimal text and also handed to UpdateCheckResponse.
        int version = AppUtils.getVersionCode(context);
        builder.add("channel", channel);
        builder.add("versioncode", "" + version);

        // The cached token is used first. Umeng is asked only when the cache is empty and the
        // device is registered, so an empty token can still be sent. getString must not return
        // null here.
        String token = PrefsUtils.getString(context, "um_token");
        if (token.equals("") && UmengRegistrar.isRegistered(context)) {
            token = UmengRegistrar.getRegistrationId(context);
            PrefsUtils.putString(context, "um_token", token);
        }
        builder.add("devicetoken", token);

        // UpdateCheckResponse receives this checker, the version code sent, the callback, the
        // toast flag and the context.
        HttpUtils.post("http://api.app.example/api/v1/version.php", builder, new UpdateCheckResponse(
                this,
                version,
                callback,
                displayToast,
                context
        ));
    }

    /**
     * Returns the named file inside an "apk" directory under the Application's disk cache
     * directory, so it needs no caller context; FileUtils creates the directory and the file.
     */
    File apkFile(String name) {
        File cacheDir = FileUtils.getDiskCacheDir(CyvarenApplication.getInstance());
        File dir = FileUtils.createDirectory(cacheDir, "apk");

        return FileUtils.createFile(dir, name);
    }
}
