package com.cyvaren.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvaren.R;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.dialog.CustomProgressDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/*
 * UI related helper functions
 */
public class UiHelper {

    /**
     * dp to px conversion
     */
    public static float dpToPx(final Context context, final float dp) {
        // Uses the context's current display density, e.g. 65 dp at density 2.0 gives 130 px.
        DisplayMetrics metrics = getDisplayMetrics(context);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, metrics);
    }

    /**
     * Shared by dpToPx and getScreenSize so both read the same resource metrics.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getColorById(Context context, int id) {
        // Resolves the color resource with no theme applied.
        return context.getResources().getColor(id);
    }

    /**
     * measure view height
     */
    public static int measureHeight(View view) {
        // A null view gives 0. measure(0, 0) passes UNSPECIFIED for both sides, so this is the
        // height the view wants with no parent limit, not its laid-out height.
        int height = 0;
        if (view != null) {
            view.measure(0, 0);
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * this will create bottom sheet dialog with full width,
     * inset by the given left and right values
     */
    public static Dialog createBottomSheetDialog(Context context, View view,
            int leftInset, int rightInset) {

        final Dialog dialog = new Dialog(context,
                R.style.BottomSheet_Dialog_Animation);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Width must be changed after setContentView. MATCH_PARENT makes the window span the
        // screen, and the transparent inset background then pulls the visible content in by
        // leftInset and rightInset px.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        InsetDrawable insetDrawable = new InsetDrawable(new ColorDrawable(
                Color.TRANSPARENT), leftInset, 0, rightInset, 0);
        window.setBackgroundDrawable(insetDrawable);
        // Edits to params take effect only once they are set back on the window.
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @SuppressLint("InflateParams")
    public static CustomProgressDialog createProgressDialog(Context context,
            int msgId, int targetViewHeight, int bgColorId) {

        // The optional entries are added only when their gating argument is positive, so passing 0
        // leaves them out of the bundle.
        Bundle data = new Bundle();
        data.putString("message", context.getString(msgId));

        if (targetViewHeight > 0)
            data.putInt("view_height", targetViewHeight);

        if (bgColorId > 0)
            data.putInt("bg_color", bgColorId);

        return CustomProgressDialog.newInstance(data);
    }

    @SuppressLint("InflateParams")
    public static CustomProgressDialog createProgressDialogForMessage(
            Context context, int msgId) {

        // Zero height and color leave both optional bundle entries out.
        return createProgressDialog(context, msgId, 0, 0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(View view, int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) view.findViewById(id);
    }

    /**
     * toast message helper that can be called also from non ui thread
     * the difference to other toast helpers is that this one set toast position
     * on bottom of screen
     */
    public static void showToastAtBottomById(final Context context,
            int messageId, final boolean isDurationLong) {

        // 65 dp above the bottom edge, the same default CustomToastTask uses for non-positive
        // offsets.
        int offsetPx = (int) dpToPx(context, 65);
        postToast(context, messageId, null, isDurationLong, offsetPx);
    }

    /**
     * toast message helper that can be called also from non ui thread
     * the difference to other
     * toast helpers is that this one set toast position on bottom of screen
     */
    public static void showTextToastAtBottom(final Context context,
            CharSequence text, final boolean isDurationLong) {

        int offsetPx = (int) dpToPx(context, 65);
        // A messageId of 0 makes CustomToastTask show the text instead.
        postToast(context, 0, text, isDurationLong, offsetPx);
    }

    /**
     * toast message helper that can be called also from non ui thread
     */
    public static void showToastById(Context context, int messageId,
            boolean isDurationLong) {

        // Non-positive ids are ignored, so 0 means no message.
        if (messageId > 0) {
            String text = context.getString(messageId);
            showToast(context, text, isDurationLong);
        }
    }

    /**
     * toast message helper that can be called also from non ui thread
     */
    public static void showToast(final Context context, CharSequence text,
            boolean isDurationLong) {

        // A null context drops the toast.
        if (context != null) {
            int duration = isDurationLong ? Toast.LENGTH_LONG
                    : Toast.LENGTH_SHORT;

            // Toast needs a Looper thread, so off the main thread the toast is posted to the main
            // looper.
            if (isMainThread()) {
                Toast.makeText(context, text, duration).show();
            }
            else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable toastTask = new PlainToastTask(context, text, duration);
                mainHandler.post(toastTask);
            }
        }
    }

    /**
     * toast message helper that can be called also from non ui thread the
     * difference to
     * other toast helpers is that this one set toast position on bottom of
     * screen
     * also the toast can have y offset
     */
    public static void showToastWithOffset(Context context, int messageId,
            boolean isDurationLong, int offsetPx) {

        postToast(context, messageId, null, isDurationLong, offsetPx);
    }

    /**
     * this toast helper schedule toast to the main thread
     * also this toast allows to manipulate toast offset from bottom of the
     * screen
     */
    @SuppressLint("InflateParams")
    public static void postToast(final Context context, int messageId,
            CharSequence text, final boolean longDuration, final int yOffset) {

        // Always posted, even from the main thread, so the toast appears only after the current
        // main-thread work returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable toastTask = new CustomToastTask(context, longDuration,
                messageId, text, yOffset);
        mainHandler.post(toastTask);
    }

    /**
     * helper that checks if this code is invoked from main thread
     */
    public static boolean isMainThread() {
        // Compares thread identity with the main looper's thread.
        Thread mainThread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();
        return currentThread == mainThread;
    }

    /**
     * load images into image view
     */
    public static void loadImageFromUrl(Context context, String url,
            ImageView imageView, Transformation transformation) {
        if (imageView != null && url != null) {
            // tag(url) lets requests for this url be paused or cancelled by that tag. fit() waits
            // until the ImageView has a size. RGB_565 uses half the memory of ARGB_8888 and has no
            // alpha.
            RequestCreator creator = Picasso.with(context).load(url)
                    .tag(url).fit().centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.main_categ_img_error_placeholder)
                    .placeholder(R.drawable.default_user_icon);

            if (transformation != null)
                creator.transform(transformation);

            creator.into(imageView);
        }
    }

    /**
     * load images into image view
     */
    public static void loadImageFromUri(Context context, Uri uri,
            ImageView imageView, Transformation transformation,
            boolean disableCache) {
        if (imageView != null) {
            RequestCreator creator = Picasso.with(context).load(uri)
                    .tag(uri).fit().centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.default_user_icon);

            if (transformation != null)
                creator.transform(transformation);

            if (disableCache)
                creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);

            creator.into(imageView);
        }
    }

    /**
     * hide soft keyboard
     */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any failure, such as a missing service, is swallowed so hiding the keyboard
                // never throws.
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                // dont do any here
            }
        }
    }

    /**
     * dummy method to surpress warning in case caller does not need some
     * objects
     */
    public static void consumeAll(Object... consumed) {
        for (Object object : consumed) {
        }
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // In pixels, following the current orientation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * check image size from specified file
     */
    public static int[] getImageSize(File file) {
        // Returns {0, 0} for a null or unreadable file; a file that cannot be decoded gives -1
        // entries.
        int[] widthHeight = new int[2];

        if (file != null && file.canRead()) {
            // just decode bounds
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            widthHeight[0] = options.outWidth;
            widthHeight[1] = options.outHeight;
        }
        return widthHeight;
    }

    /**
     * get device status bar height in pixels
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the framework dimen by name. The result stays 0 when it is missing or the
            // lookup throws.
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(
                        resourceId);
            }
        } catch (Exception ex) {

        }
        return result;
    }

    public static boolean checkNetworkAvailable() {
        boolean isAvailable = false;
        // Without an application instance this returns false and shows no toast.
        CyvarenApplication app = CyvarenApplication.getInstance();
        if (app != null) {
            Context context = app;

            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(context);

            // Shows the bottom toast itself, so callers need not report the failure.
            if (!isNetworkAvailable) {
                showTextToastAtBottom(
                        context,
                        CyvarenApplication.getInstance().getString(
                                R.string.error_network_not_available),
                        false);

            }
            else
                isAvailable = true;
        }
        return isAvailable;
    }
}
