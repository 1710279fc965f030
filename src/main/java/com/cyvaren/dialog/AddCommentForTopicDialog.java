/*
 * Shows a full-width comment input for a topic, placed on screen from the arguments that
 * newInstance packs. onCreateView inflates the layout, and bindViews wires the send text to a
 * listener built around this dialog and records the root view's horizontal margins. onStart then
 * sizes the window. It applies the vertical offset, gravity and margin arguments, which overwrite
 * the recorded margins, and reads the topic bean from the "serialize_bean" argument. Without
 * arguments it falls back to start-bottom gravity with a 45dp offset. The final margins become the
 * horizontal inset of the window background.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.os.Bundle;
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
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.fragment.BaseMediaSelectDialogFragment;
import com.cyvaren.util.UiHelper;

import java.io.File;

public class AddCommentForTopicDialog extends BaseMediaSelectDialogFragment {

    EditText commentEdit;
    /**
     * Built at construction with a reference to this dialog, so the send handler can reach the
     * dialog's fields such as commentEdit.
     */
    private View.OnClickListener sendClickListener = new AddCommentClickListener(this);
    private int marginLeft = 0;
    private int marginRight = 0;

    public AddCommentForTopicDialog() {
    }

    /**
     * The caller's bundle is copied first, so the postionY, gravity and margin values written
     * after it replace any same-named keys. The bundle should also carry "serialize_bean" for
     * onStart to read.
     */
    public static AddCommentForTopicDialog newInstance(int postionY, int gravity, int margin, Bundle bundle) {
        AddCommentForTopicDialog dialog = new AddCommentForTopicDialog();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        args.putInt("postionY", postionY);
        args.putInt("gravity", gravity);
        args.putInt("margin", margin);
        dialog.setArguments(args);
        return dialog;
    }

    private void bindViews(View rootView) {
        ImageView closeButton = findView(rootView, R.id.iv_close);
        commentEdit = findView(rootView, R.id.et_comment);
        TextView sendTextView = findView(rootView, R.id.tv_send);
        setClickListeners(sendClickListener, sendTextView);
        // These margins are only defaults, because onStart replaces both with the "margin"
        // argument whenever arguments exist.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        if (layoutParams != null) {
            marginLeft = layoutParams.leftMargin;
            marginRight = layoutParams.rightMargin;
        }
    }

    @Override
    protected String[] buildImagePaths(File file) {
        // Supplies no image paths to the media-select base class for this dialog.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.grey_dim_60_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_add_comment_topic_dialog, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.START | Gravity.BOTTOM;
            Bundle arguments = getArguments();
            if (arguments != null) {
                wlp.y = arguments.getInt("postionY");
                // The gravity argument is OR-ed with CENTER_HORIZONTAL, so passing Gravity.BOTTOM
                // (80) gives 81, which is bottom and horizontally centred.
                wlp.gravity = arguments.getInt("gravity") | Gravity.CENTER_HORIZONTAL;
                int margin = arguments.getInt("margin");
                marginLeft = margin;
                marginRight = margin;
                // Sets the inherited topicDetail field, which stays null when the bundle has no
                // "serialize_bean" entry.
                topicDetail = (TopicDetailBean) arguments.getSerializable("serialize_bean");
            } else {
                wlp.gravity = Gravity.START | Gravity.BOTTOM;
                wlp.y = (int) UiHelper.dpToPx(activity, 45f);
            }
            // With a full-width window, the left and right insets leave visible gaps of marginLeft
            // and marginRight on each side.
            window.setBackgroundDrawable(createInsetDrawable(marginLeft, 0, marginRight, 0));
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
