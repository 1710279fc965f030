/*
 * Starts gallery, camera and crop activities for a fragment or an activity, and turns their
 * results into image uris. pickImage, takePhoto and cropImageForResult each build an intent and
 * pass it to showAppChooser. showAppChooser starts the intent directly when one app matches, lists
 * the apps in a dialog when several match, and does nothing when none does. The host must feed
 * each activity result to onPickerResult: request codes 1, 2 and 3 yield a uri, and while crop is
 * on that uri is chained into a crop. cropSourceUri carries state from a request to its result,
 * and saveState writes its path to preferences so onPickerResult can rebuild it.
 */
package com.cyvaren.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cyvaren.R;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.dialog2.UriUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;

import java.io.File;
import java.util.List;

public class ImagePicker {

    /**
     * Each constructor sets only one of fragment and activity; where both are checked, activity
     * takes precedence.
     */
    private Fragment fragment;
    private Activity activity;

    /**
     * Set by pickImage and takePhoto: it is the camera's target, and also the output of the crop
     * that follows a gallery pick.
     */
    private Uri cropSourceUri;
    /**
     * Cache file img/.cameracrop_data, created in init; it receives the crop that follows a camera
     * shot.
     */
    private Uri cropOutputUri;
    /**
     * The last non-null uri seen by onPickerResult, before any crop.
     */
    private Uri resultUri;

    /**
     * Package-private so that ResolveInfoAdapter can load each app's icon and label.
     */
    PackageManager packageManager;

    /**
     * The default crop ratio is 16:9. It is sent only while allowCrop is true.
     */
    private int aspectX = 16;
    private int aspectY = 9;
    /**
     * -1 means no output size; outputX and outputY are sent only when both sizes are positive.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    /**
     * isCropEnabled and isAllowCrop both return this flag, and setCropEnabled and setAllowCrop
     * both write it.
     */
    private boolean allowCrop = true;

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
        init();
    }

    public ImagePicker(FragmentActivity activity) {
        this.activity = activity;
        init();
    }

    /**
     * With neither host set, nothing is started.
     */
    void startIntent(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    private void startChooser(Intent intent, int requestCode, int titleRes) {
        showAppChooser(intent, requestCode, titleRes);
    }

    private void showAppChooser(final Intent intent, final int requestCode, int titleRes) {
        final Context context = getContext();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the set an
        // implicit startActivity could resolve to.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // With no matching app, the method returns without starting anything or showing a message.
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return;
        } else if (resolveInfos.size() == 1) {
            startIntent(intent, requestCode);
            return;
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(titleRes).setCanceledOnTouchOutside(true).setCancelable(true);
        // The adapter and the click listener share the same resolveInfos list, so a clicked row
        // index selects the app shown in that row.
        builder.setItems(new ResolveInfoAdapter(this, context, R.layout.dialog_item_image_picker, R.id.dialog_item_text,
                        resolveInfos),
                new ResolveItemClickListener(this, resolveInfos, intent, requestCode));
        builder.create().show();
    }

    /**
     * Both constructors call this; getContext falls back to the application when the fragment has
     * no activity yet.
     */
    private void init() {
        Context context = getContext();
        packageManager = context.getPackageManager();
        // The crop output file sits in an img directory under the disk cache directory.
        cropOutputUri = Uri.fromFile(FileUtils.createFile(FileUtils.createDirectory(FileUtils.getDiskCacheDir(context),
                "img"), ".cameracrop_data"));
    }

    /**
     * The order is the activity, then the fragment's activity, then the application instance, so a
     * detached fragment still gets a context.
     */
    private Context getContext() {
        Context context = null;
        if (activity != null) {
            context = activity;
        } else if (fragment != null) {
            context = fragment.getActivity();
        }
        if (context == null) {
            context = CyvarenApplication.getInstance();
        }
        return context;
    }

    private CharSequence getStringById(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Request 2 turns the document uri into a file path with UriUtils, request 1 reads the path
     * from MediaStore, and request 3 returns the camera target. Any other code or a non-OK result
     * gives null. Example: request 3, RESULT_OK, Lollipop or later, with a ClipData of one item,
     * returns that item's uri.
     */
    public Uri getResultUri(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri documentUri = data.getData();
            String path = UriUtils.getPath(getContext(), documentUri);
            if (path != null) {
                uri = Uri.fromFile(new File(path));
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String path = getPathFromIntent(data);
            if (path != null) {
                uri = Uri.fromFile(new File(path));
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The camera writes to cropSourceUri. From Lollipop on, a uri that comes back in the
            // result's ClipData is taken instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                uri = cropSourceUri;
            } else {
                uri = cropSourceUri;
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null && clip.getItemCount() > 0) {
                    uri = clip.getItemAt(0).getUri();
                }
            }
        }
        return uri;
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the intent's uri;
     * the result is null when there is no cursor, no row or no such column.
     */
    public String getPathFromIntent(Intent data) {
        String path = null;
        Context context = getContext();
        if (context != null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                if (cursor.moveToFirst() && columnIndex >= 0)
                    path = cursor.getString(columnIndex);
                // The cursor is closed whether or not a path was read.
                cursor.close();
            }
        }
        return path;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    /**
     * outputUri is not put in the intent; it is kept as cropSourceUri, so the crop after the pick
     * writes there. KitKat and later use ACTION_OPEN_DOCUMENT with request 2, and older releases
     * use ACTION_GET_CONTENT with request 1.
     */
    public void pickImage(Uri outputUri) {
        cropSourceUri = outputUri;
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                startChooser(intent, 2, R.string.title_select_app_for_picture);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startChooser(intent, 1, R.string.title_select_app_for_picture);
            }
        } catch (ActivityNotFoundException ex) {
            UiHelper.showToast(getContext(), "未找到图库的应用", false);
        }
    }

    /**
     * Uses request code 4 for the crop.
     */
    public void cropImage(Uri sourceUri, Uri outputUri) {
        cropImageForResult(sourceUri, outputUri, 4);
    }

    public void cropImageForResult(Uri sourceUri, Uri outputUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // sourceUri is the image handed to the crop app, and outputUri, passed as the output
        // extra, receives the cropped result.
        intent.setDataAndType(sourceUri, "image/*");
        // The aspect extras are sent only while allowCrop is true, so a direct cropImage call with
        // crop off sends no ratio.
        if (allowCrop) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        // Example: setOutputWidth(600) alone leaves the height at -1, so neither size is sent.
        if (outputWidth > 0 && outputHeight > 0) {
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
        }
        intent.putExtra("output", outputUri);
        // With return-data false, the crop is expected in the output uri rather than as a bitmap
        // in the reply.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startChooser(intent, requestCode, R.string.titile_select_app_for_crop);
    }

    /**
     * The path goes to shared preferences under the key "Parcelable", not into outState, and only
     * when cropSourceUri is set.
     */
    public void saveState(Bundle outState) {
        if (cropSourceUri != null) {
            PrefsUtils.putString(getContext(), "Parcelable", cropSourceUri.getPath());
        }
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.allowCrop = cropEnabled;
    }

    public boolean isCropEnabled() {
        return allowCrop;
    }

    /**
     * The picker itself never compresses; pictures are compressed when they are published.
     */
    public void setCompressEnabled(boolean compressEnabled) {
    }

    public boolean isAllowCrop() {
        return allowCrop;
    }

    public Uri getResultUri() {
        return resultUri;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    /**
     * Call this from the host's onActivityResult. Example: after takePhoto, request 3 with OK
     * gives the camera uri, which is cropped into cropOutputUri with request 5. After pickImage,
     * the picked file is cropped into cropSourceUri with request 4. Results for 4 or 5 give null
     * from getResultUri and leave resultUri unchanged.
     */
    public void onPickerResult(int requestCode, int resultCode, Intent data) {
        // When the field is null, for instance after the host was recreated, it is rebuilt from
        // the path that saveState stored.
        if (cropSourceUri == null) {
            cropSourceUri = Uri.fromFile(new File(PrefsUtils.getString(getContext(), "Parcelable")));
        }
        Uri uri = getResultUri(requestCode, resultCode, data);
        if (uri != null) {
            if (allowCrop) {
                if (requestCode == 3)
                    cropImageForResult(uri, cropOutputUri, 5);
                else
                    cropImage(uri, cropSourceUri);
            }
            // resultUri takes the uncropped uri even when a crop is started.
            resultUri = uri;
        }
    }

    /**
     * The image uri becomes cropSourceUri, which getResultUri returns for request 3.
     */
    public void takePhoto(Uri image) {
        cropSourceUri = image;
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target goes in EXTRA_OUTPUT. From Lollipop on it is also carried as ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, image);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, image);
            intent.setClipData(new ClipData(getStringById(R.string.title_select_app_for_picture), new String[]{"img/*"}, new ClipData.Item(cropSourceUri)));
        }
        startChooser(intent, 3, R.string.title_select_app_for_picture);
    }

    public void setAllowCrop(boolean allowCrop) {
        this.allowCrop = allowCrop;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }
}
