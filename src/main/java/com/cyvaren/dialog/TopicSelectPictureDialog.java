/*
 * Picture chooser shown near the bottom of the screen for the topic editor, which reports its
 * outcome over the default EventBus. After an activity result it posts either the picked URI or an
 * event with no bundle that tells the editor to read its own slot file, and then it closes. It
 * also closes when an event targets it. Window placement and the optional picker URI come from the
 * arguments read in onStart, and the EventBus registration spans onCreate to onDestroy.
 */
package com.cyvaren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvaren.R;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.fragment.BaseMediaSelectDialogFragment;
import com.cyvaren.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class TopicSelectPictureDialog extends BaseMediaSelectDialogFragment {


    /**
     * Set from the arguments in onStart, so it stays null before the first onStart and whenever no
     * URI was given.
     */
    Uri pictureUri;
    /**
     * Filled from the margin argument in onStart and used there for the window background.
     */
    private int leftMargin = 0;
    private int rightMargin = 0;
    private View.OnClickListener clickListener;

    {
        // Built in an instance initializer, so the listener exists before initViews attaches it.
        clickListener = new TopicSelectPictureClickListener(this);
    }

    /**
     * Without a URI, pictureUri stays null when the image picker is called.
     */
    public static TopicSelectPictureDialog newInstance(int postionY, int gravity, int margin) {
        return newInstanceWithUri(postionY, gravity, margin, null);
    }

    /**
     * The URI is stored only when it is non-null, so onStart reads null for the Parcelable key
     * otherwise.
     */
    public static TopicSelectPictureDialog newInstanceWithUri(int postionY, int gravity, int margin, Uri uri) {
        TopicSelectPictureDialog dialog = new TopicSelectPictureDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("postionY", postionY);
        arguments.putInt("gravity", gravity);
        arguments.putInt("margin", margin);
        if (uri != null) {
            arguments.putParcelable("Parcelable", uri);
        }
        dialog.setArguments(arguments);
        return dialog;

    }


    /**
     * Addresses the editor by its class simple name, and the editor reads the URI from the
     * Parcelable key to fill its current slot.
     */
    private void postSelectedImage(Uri uri) {
        ExtraBuilder builder = new ExtraBuilder();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Parcelable", uri);
        builder.setTarget(TopicSelectPencilDialog.class.getSimpleName()).setBundle(bundle);
        EventBus.getDefault().post(builder.build());
    }

    private void initViews(View view) {
        View cameraView = findView(view, R.id.pictureTakeButton);
        View sdcardView = findView(view, R.id.pictureSelectButton);
        View confirmView = findView(view, R.id.confirm);

        // All three views share one listener, which acts only on the select and take buttons.
        setClickListeners(clickListener, cameraView, sdcardView, confirmView);
    }

    private void postSlotFileImage() {
        // An event with no bundle tells the editor to load the picture from its current slot file.
        ExtraBuilder builder = new ExtraBuilder();
        builder.setTarget(TopicSelectPencilDialog.class.getSimpleName());
        EventBus.getDefault().post(builder.build());
    }

    @Override
    protected String[] buildImagePaths(File file) {
        // Builds three hidden files, .cropimg_1 to .cropimg_3, which are separate from the
        // editor's .cropimg2_ files; an IOException leaves that entry null.
        String keys[] = new String[3];
        for (int i = 0; i < 3; i++) {
            try {
                File tempFile = new File(file, ".cropimg_" + (i + 1));
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                keys[i] = tempFile.getAbsolutePath();
            } catch (IOException e) {
            }
        }
        return keys;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result URI from the image picker takes precedence. Only without one do codes 4 and 5 with
        // RESULT_OK send the no-extras event.
        Uri uri = imagePicker.getResultUri();
        if (uri != null) {
            postSelectedImage(uri);
            // dismissAllowingStateLoss closes the dialog even when the host's state has already
            // been saved.
            dismissAllowingStateLoss();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            postSlotFileImage();
            dismissAllowingStateLoss();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            postSlotFileImage();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AnimBaseDialogFragment);
        // Compression and cropping are turned off here, as they are in the editor.
        imagePicker.setCompressEnabled(false);
        imagePicker.setCropEnabled(false);
        // Registered so that the editor's notifyPictureDialog event can close this dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_method, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ExtraHolder holder) {
        // Events addressed to other classes are ignored, and an event naming this class closes the
        // dialog.
        if (holder != null && holder.target.equals(TopicSelectPictureDialog.class.getSimpleName())) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.START | Gravity.BOTTOM;
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Both factories set arguments, so this path normally runs: the caller's y and
                // gravity, centred horizontally, and one margin for both sides replace the
                // defaults.
                params.y = arguments.getInt("postionY");
                params.gravity = arguments.getInt("gravity") | Gravity.CENTER_HORIZONTAL;
                leftMargin = rightMargin = arguments.getInt("margin");
                // Null when newInstance was used, because no Parcelable key was stored then.
                pictureUri = arguments.getParcelable("Parcelable");
            } else {
                params.gravity = Gravity.START | Gravity.BOTTOM;
                // Fallback offset of 45 dp.
                params.y = (int) UiHelper.dpToPx(activity, 45);
            }

            window.setBackgroundDrawable(createInsetDrawable(leftMargin, 0, rightMargin, 0));
            window.setAttributes(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
