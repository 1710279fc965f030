/*
 * Topic editor placed near the bottom of the screen, with a text field and up to three image
 * slots. Slots appear one at a time: revealPictureView adds a hidden slot view and advances
 * selectedPosition. When a picture arrives, either as a URI event from the picture dialog or as a
 * result written to the current slot's file, the slot is filled and tagged, and the next one is
 * revealed. Picked URIs are kept in selectedUris by slot index for the confirm handler. Events
 * come through the default EventBus, so the dialog registers in onCreate and unregisters in
 * onDestroy.
 */
package com.cyvaren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.fragment.BaseMediaSelectDialogFragment;
import com.cyvaren.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicSelectPencilDialog extends BaseMediaSelectDialogFragment {
    /**
     * Package-visible so that TopicSelectPencilClickListener can read the text field, the slot
     * container and the picked URIs on confirm.
     */
    EditText contentEdit;
    ViewGroup imageContainer;
    /**
     * Filled with add(selectedPosition, uri), so each URI is inserted at its slot index and read
     * back by that index when confirming.
     */
    List<Uri> selectedUris;
    private ImageView cameraButton;
    /**
     * Read from the root layout params in initViews, overwritten from the margin argument in
     * onStart, and used there for the window background.
     */
    private int leftMargin = 0;
    private int rightMargin = 0;
    private View.OnClickListener clickListener;

    {
        // Built in an instance initializer, so the listener exists before initViews attaches it.
        clickListener = new TopicSelectPencilClickListener(this);

    }

    /**
     * imagePaths comes from buildImagePaths and has three entries, so index must be 0 to 2.
     */
    private Uri toUri(int index) {
        return Uri.fromFile(new File(imagePaths[index]));
    }

    /**
     * Extras are copied in first, so the three position keys override any keys of the same name in
     * extras; onStart reads postionY, gravity and margin back.
     */
    public static TopicSelectPencilDialog newInstance(int postionY, int gravity, int margin, Bundle extras) {
        TopicSelectPencilDialog dialog = new TopicSelectPencilDialog();
        Bundle arguments = new Bundle();
        if (extras != null) {
            arguments.putAll(extras);
        }
        arguments.putInt("postionY", postionY);
        arguments.putInt("gravity", gravity);
        arguments.putInt("margin", margin);
        dialog.setArguments(arguments);
        return dialog;
    }


    private void addImage(Uri uri) {
        if (imageContainer != null && uri != null) {
            // Inserts at the current slot index. This needs the list made in onCreate and a
            // selectedPosition no larger than its size, or add throws IndexOutOfBoundsException.
            selectedUris.add(selectedPosition, uri);
            // Slot image views use consecutive ids from container_left, so slot 1 is
            // container_left + 1.
            ImageView view = findView(getView(), R.id.container_left + selectedPosition);
            if (view != null) {
                ViewGroup imageGroup = (ViewGroup) view.getParent();
                imageGroup.setVisibility(View.VISIBLE);
                ImageView close = findView(imageGroup, R.id.close);
                // Tag 1 is what the confirm handler checks to include this slot.
                view.setTag(1);
                close.setVisibility(View.VISIBLE);
                UiHelper.loadImageFromUri(activity, uri, view, null, true);
            }
            // Moves on to the next slot after this one is filled, unless index 2 has already been
            // reached.
            revealPictureView();
        }
    }

    private void initViews(View view) {

        imageContainer = findView(view, R.id.imageContainer);

        cameraButton = findView(view, R.id.cameraButton);
        contentEdit = findView(view, R.id.editText);
        TextView confirm = findView(view, R.id.confirm);

        setClickListeners(clickListener, cameraButton, confirm);

        // The params come from the inflated root; when they are null, both margins stay 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            leftMargin = params.leftMargin;
            rightMargin = params.rightMargin;
        }

        // Reveals the first slot view so the editor starts with one slot ready.
        revealPictureView();
    }

    private void revealPictureView() {
        // Stops at index 2: from 1 it moves to 2 and adds one more view, and from 2 it does
        // nothing.
        if (selectedPosition != 2) {
            selectedPosition++;
            View childView = createPictureView();
            // The new slot stays hidden until a picture fills it and makes its parent visible.
            childView.setVisibility(View.GONE);
            // Inserted before the container's last child, so that child stays at the end.
            imageContainer.addView(childView, imageContainer.getChildCount() - 1);
        }
    }

    /**
     * Fills the current slot from its fixed file path instead of a passed URI, which it adds to
     * selectedUris as addImage does.
     */
    private void addSlotFileImage() {
        if (imageContainer != null) {
            // The slot's fixed path from buildImagePaths becomes the URI, so that file must
            // already hold the picture.
            Uri uri = toUri(selectedPosition);
            selectedUris.add(selectedPosition, uri);
            ImageView view = findView(getView(), R.id.container_left + selectedPosition);
            if (view != null) {
                ViewGroup imageGroup = (ViewGroup) view.getParent();
                imageGroup.setVisibility(View.VISIBLE);
                ImageView close = findView(imageGroup, R.id.close);
                view.setTag(1);
                close.setVisibility(View.VISIBLE);
                UiHelper.loadImageFromUri(activity, uri, view, null, true);
            }
            revealPictureView();
        }
    }

    private void notifyPictureDialog() {
        ExtraBuilder builder = new ExtraBuilder();
        // The event carries only the picture dialog's class name as its target, and that dialog
        // dismisses itself when it receives the event.
        builder.setTarget(TopicSelectPictureDialog.class.getSimpleName());
        EventBus.getDefault().post(builder.build());
    }

    @Override
    protected String[] buildImagePaths(File file) {
        // Builds three hidden files, .cropimg2_1 to .cropimg2_3, in the given directory and
        // creates each one empty if it is absent; an IOException leaves that entry null.
        String keys[] = new String[3];
        for (int i = 0; i < 3; i++) {
            try {
                File tempFile = new File(file, ".cropimg2_" + (i + 1));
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog is given this fragment's measured view height, and the view exists
        // by the time onActivityCreated runs.
        progressDialog.setMessage(R.string.cropping_picture_text);
        progressDialog.setViewHeight(UiHelper.measureHeight(getView()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both request codes fill the current slot from its file and
        // close the picture dialog.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            addSlotFileImage();
            notifyPictureDialog();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            addSlotFileImage();
            notifyPictureDialog();
        }

        // child fragments receive the request code without the fragment index bits
        int childFragmentCode = 0xffff & requestCode;

        // The result goes to the picture dialog only if it is attached as a child under its class
        // name, and it uses the masked code; for example, 0x10004 becomes 4.
        Fragment childFragment = getChildFragmentManager().findFragmentByTag(TopicSelectPictureDialog.class.getSimpleName());
        if (childFragment != null) {
            childFragment.onActivityResult(childFragmentCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AnimBaseDialogFragment);
        // With cropping and compression off, the confirm handler takes files from selectedUris
        // rather than from the fixed slot paths.
        imagePicker.setCropEnabled(false);
        imagePicker.setCompressEnabled(false);
        EventBus.getDefault().register(this);
        // Created before any view exists, so addImage and addSlotFileImage can insert into it.
        selectedUris = new ArrayList<>(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_topic, container, false);
        initViews(view);
        attachPictureView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (selectedUris != null) {
            selectedUris.clear();
        }
    }

    public void onEventMainThread(ExtraHolder holder) {
        // Only events whose target is this class's simple name are handled. An event without a
        // bundle means the picture was written to the current slot's file; otherwise the
        // Parcelable key carries the picked URI.
        if (holder != null && holder.target.equals(TopicSelectPencilDialog.class.getSimpleName())) {
            if (holder.bundle == null) {
                addSlotFileImage();
            } else {
                addImage((Uri) holder.bundle.getParcelable("Parcelable"));
            }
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
            // START | BOTTOM remains only when there are no arguments. With arguments, y is the
            // passed offset and gravity is the passed value combined with horizontal centring.
            params.gravity = Gravity.START | Gravity.BOTTOM;
            Bundle arguments = getArguments();
            if (arguments != null) {
                params.y = arguments.getInt("postionY");
                params.gravity = arguments.getInt("gravity") | Gravity.CENTER_HORIZONTAL;
                leftMargin = rightMargin = arguments.getInt("margin");
                // topicType is null unless the extras given to newInstance held a serialize_bean
                // entry.
                topicType = (TopicTypeBean) arguments.getSerializable("serialize_bean");
            } else {
                params.gravity = Gravity.START | Gravity.BOTTOM;
                // Fallback offset of 45 dp.
                params.y = (int) UiHelper.dpToPx(activity, 45);
            }

            // Margins from the arguments have already replaced the layout margins read in
            // initViews before the background is built.
            window.setBackgroundDrawable(createInsetDrawable(leftMargin, 0, rightMargin, 0));
            window.setAttributes(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
