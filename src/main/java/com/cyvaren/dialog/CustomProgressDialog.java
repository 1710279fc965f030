/*
 * Shows a centred, untitled message dialog whose background colour and height can come from
 * setters or from arguments. The first step reads "message", "bg_color" and "view_height" from
 * arguments. restoreState then overwrites height and colour from any saved state, and
 * onViewCreated applies the settled values to the root view. onStart makes the window full width
 * with a transparent 10dp inset per side, and it allows cancelling with back but not by touching
 * outside.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.fragment.BaseDialogFragment;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.UiHelper;

public class CustomProgressDialog extends BaseDialogFragment {

    private TextView messageView;
    private View rootView;
    /**
     * -1 means unset, because applyBackgroundAndHeight only applies heights above zero.
     */
    private int viewHeight = -1;
    private int backgroundColorRes;
    private int messageRes;

    public CustomProgressDialog() {
    }

    public static CustomProgressDialog newInstance(Bundle bundle) {
        CustomProgressDialog dialog = new CustomProgressDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Runs from onViewCreated, after initViews and restoreState have fixed the values. A colour
     * resource or height of zero or less leaves the layout's own value.
     */
    private void applyBackgroundAndHeight() {
        if (rootView != null) {
            if (backgroundColorRes > 0) {
                rootView.setBackgroundColor(getResources().getColor(backgroundColorRes));
            }
            if (viewHeight > 0) {
                ViewGroup.LayoutParams layout = rootView.getLayoutParams();
                // When the root has no layout params yet, new full-width params are created, and
                // the height is set on them just below.
                if (layout == null) {
                    layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
                }
                layout.height = viewHeight;
                rootView.setLayoutParams(layout);
            }
            // Asks for a fresh layout so a changed height takes effect.
            rootView.requestLayout();
        }
    }

    private void initViews(View rootView) {
        messageView = findView(rootView, R.id.tv_tips_message);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String message = arguments.getString("message");
            // A value of 0, the default for a missing key, counts as absent, so only positive
            // resource ids and heights are stored.
            if (arguments.getInt("bg_color", 0) > 0) {
                setBackgroundColorRes(arguments.getInt("bg_color", 0));
            }
            if (arguments.getInt("view_height", 0) > 0) {
                setViewHeight(arguments.getInt("view_height", 0));
            }
            // A missing "message" key gives null, which the TextView shows as empty text.
            messageView.setText(message);
        }
        // A resource set through setMessage runs after the argument text, so it wins over the
        // "message" argument.
        if (messageRes != 0) {
            messageView.setText(messageRes);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after initViews, so saved values replace the argument values; a missing key
            // gives 0, which applyBackgroundAndHeight then ignores.
            viewHeight = savedInstanceState.getInt("viewHeight", 0);
            backgroundColorRes = savedInstanceState.getInt("bgRes", 0);
        }
    }

    /**
     * 背景色
     */
    public void setBackgroundColorRes(int colorResId) {
        // The value is only stored here and applied once in onViewCreated, so a call after the
        // view exists changes nothing on screen.
        backgroundColorRes = colorResId;
    }

    /**
     * 提示文字
     */
    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    /**
     * 高度
     *
     * @param viewHeight unit pix
     */
    public void setViewHeight(int viewHeight) {
        // Like the colour, the height is read only in onViewCreated, so it must be set before the
        // dialog shows.
        this.viewHeight = viewHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tips_dialog, container, false);
        initViews(rootView);
        restoreState(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Height and colour survive recreation, but messageRes does not, so a recreated dialog
        // falls back to the "message" argument.
        outState.putInt("viewHeight", viewHeight);
        outState.putInt("bgRes", backgroundColorRes);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            int margin = (int) UiHelper.dpToPx(getActivity(), 10f);
            Rect inset = new Rect(margin, 0, margin, 0);
            ColorDrawable bg = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(DrawableUtils.insetDrawable(bg, inset));
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            // Touches outside do nothing, while the back key still cancels because the dialog is
            // cancelable.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyBackgroundAndHeight();
    }
}
