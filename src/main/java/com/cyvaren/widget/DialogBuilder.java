/*
 * Builds a bottom-sheet dialog from one inflated layout. The constructor inflates it and caches
 * its title, message, button, divider and custom-container views. The chained setters fill those
 * views and record which buttons were added, and create() turns the result into a Dialog. The
 * button row is laid out once, in createDialog via updateButtons, from how many buttons were
 * recorded. Because the message and custom-view setters pick backgrounds from what is already
 * visible, call setTitle before setMessage, and both before setCustomView.
 */
package com.cyvaren.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.UiHelper;

public final class DialogBuilder {
    /**
     * Package-private so the click listener classes can pass it to callbacks; it is null until
     * create() runs.
     */
    Dialog dialog;
    private Context context;
    /**
     * Both default to false and reach the dialog only when it is created.
     */
    private boolean cancelable = false;
    private boolean canceledOnTouchOutside = false;
    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View buttonDivider;
    private View titleContainer;
    private LinearLayout customContainer;
    /**
     * Records added buttons: key 1 for positive and key 2 for negative, each put as true. Key 3 is
     * only read, to keep the divider's own background, and size() is the button count
     * updateButtons branches on.
     */
    private SparseBooleanArray buttonFlags;
    /**
     * Set in createDialog and read by alignButton to work out the width left for the buttons.
     */
    private int leftInset;
    private int rightInset;

    @SuppressLint("InflateParams")
    public DialogBuilder(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's layout params are not applied here; the lint
        // warning for that is suppressed.
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_dialog_layout, null, false);
        bindViews(contentView);
    }

    /**
     * The insets are stored first because alignButton, reached from updateButtons, reads them.
     */
    private Dialog createDialog(int leftInset, int rightInset) {
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        dialog = UiHelper.createBottomSheetDialog(context, contentView, leftInset, rightInset);
        // The flags are read only here, so calling setCancelable or setCanceledOnTouchOutside
        // after create() does not reach the returned dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        updateButtons();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private <T> T findView(View view, int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned.
        return (T) view.findViewById(id);
    }

    private void addRuleToView(View view, int rule, int subject) {
        // The cast requires the view to sit in a RelativeLayout; a view with no params yet skips
        // the rule.
        RelativeLayout.LayoutParams params = getRelativeParams(view);
        if (params != null) {
            params.addRule(rule, subject);
            view.setLayoutParams(params);
        }
    }

    private void updateButtons() {
        if (buttonFlags != null) {
            if (buttonFlags.get(1)) {
                positiveButton.setVisibility(View.VISIBLE);
            }

            if (buttonFlags.get(2)) {
                negativeButton.setVisibility(View.VISIBLE);
            }

            // size() counts stored keys, and the setters store only true, so this is the number of
            // buttons added. Example: calling only setPositiveButton gives 1, so the positive
            // button is centred, the negative hidden, and the divider shown but transparent.
            switch (buttonFlags.size()) {
                case 0:
                    // With no buttons, a visible custom area takes the square background.
                    if (customContainer != null && customContainer.getVisibility() == View.VISIBLE) {
                        customContainer.setBackgroundResource(R.drawable.widget_dialog_square_bg);
                    }
                    break;
                case 1:
                    buttonDivider.setVisibility(View.VISIBLE);
                    buttonDivider.setBackgroundColor(Color.TRANSPARENT);
                    if (buttonFlags.get(1)) {
                        centerInParent(positiveButton);
                        addRuleToView(positiveButton, RelativeLayout.RIGHT_OF, -1);
                        negativeButton.setVisibility(View.GONE);
                    } else {
                        centerInParent(negativeButton);
                        addRuleToView(negativeButton, RelativeLayout.LEFT_OF, -1);
                        positiveButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                default:
                    // Two buttons: the divider stays transparent unless key 3 is set, and
                    // alignButton places each button on its side of the divider.
                    if (!buttonFlags.get(3)) {
                        buttonDivider.setVisibility(View.VISIBLE);
                        buttonDivider.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        buttonDivider.setVisibility(View.VISIBLE);
                    }
                    positiveButton.setVisibility(View.VISIBLE);
                    negativeButton.setVisibility(View.VISIBLE);
                    alignButton(positiveButton);
                    alignButton(negativeButton);
                    break;
            }
        }
    }

    private void bindViews(View contentView) {
        titleView = findView(contentView, R.id.title_view);
        messageView = findView(contentView, R.id.message_view);
        positiveButton = findView(contentView, R.id.positive_button);
        negativeButton = findView(contentView, R.id.negative_button);
        buttonDivider = findView(contentView, R.id.buttons_divider_view);
        customContainer = findView(contentView, R.id.custom_container);
        titleContainer = findView(contentView, R.id.title_container);
        buttonFlags = new SparseBooleanArray(3);
    }

    private void centerInParent(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
        }
    }

    private RelativeLayout.LayoutParams getRelativeParams(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * Depends on leftInset and rightInset, so it gives the intended margin only after createDialog
     * has stored them; both buttons get the same margin d.
     */
    private void alignButton(View button) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                button.getLayoutParams();
        // Worked example for d: screen 1080 px, insets 70 and 70, divider 2 px, positive button
        // 200 px gives (1080 - 140 - 2) / 4 = 234.5, less 100 is 134.5, and adding 0.5 rounds it
        // to 135. The quarter is the centre of one half, measured from the divider.
        if (params != null) {
            // margin that centres each button within its half of the dialog
            int d = (int) (((UiHelper.getScreenSize(context)[0] -
                                    (leftInset + rightInset) - measureWidth(buttonDivider)) / 4f -
                            measureWidth(positiveButton) / 2f) + .5f);
            if (button == positiveButton) {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.buttons_divider_view);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = d;
            } else {
                params.addRule(RelativeLayout.LEFT_OF, R.id.buttons_divider_view);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = d;
            }
            button.setLayoutParams(params);
        }
    }

    public Dialog create() {
        // Both insets are 25 dp converted to pixels, then passed to createDialog, which stores
        // them again.
        leftInset = rightInset = (int) UiHelper.dpToPx(context, 25.0F);
        return createDialog(leftInset, rightInset);
    }

    public DialogBuilder setTitle(int title) {
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public DialogBuilder setPositiveButton(int text, DialogClickListener listener) {
        // Ids of 0 or less become an empty string, and the CharSequence setter then keeps the
        // layout's default text.
        return setPositiveButton(text > 0 ? context.getResources().getString(text) : "", listener);
    }

    public DialogBuilder setCustomView(View view) {
        // Visibility is checked at call time, so a title or message set after this call will not
        // undo the top-rounded background.
        if (titleContainer.getVisibility() != View.VISIBLE && messageView.getVisibility() != View.VISIBLE) {
            customContainer.setBackgroundResource(R.drawable.widget_dialog_top_rounded_square_bg);
        }
        // A null view can still change the background above, but the container stays hidden.
        if (view != null) {
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(view);
        }
        return this;
    }

    public DialogBuilder setItems(ListAdapter adapter, DialogClickListener listener) {
        WrapHeightListView listView = new WrapHeightListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(1593769984));
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(false);
        listView.setSelector(DrawableUtils.getDrawableByAttr(context,
                R.attr.widget_click_drawable));
        // (int) 1.5f truncates to a 1 px divider.
        listView.setDividerHeight((int) (1f + 0.5f));
        // Item clicks reach listener.onItemClick with the builder's dialog and the row position.
        listView.setOnItemClickListener(new ListItemClickListener(this, listener));
        customContainer.setVisibility(View.VISIBLE);
        // Full width and wrap-content height let WrapHeightListView size itself to its rows.
        customContainer.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        // A new click listener replaces any earlier one; calling this twice still counts as one
        // button, because key 1 is simply put again.
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
        buttonFlags.put(1, true);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public int measureWidth(View view) {
        // A spec of 0 means UNSPECIFIED with size 0, so the result is the view's unconstrained
        // width; this overwrites the view's current measured size.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    public DialogBuilder setMessage(int resId) {
        // Without a visible title the message gets the top-rounded background, so setTitle must
        // come first when both are used.
        if (titleContainer.getVisibility() != View.VISIBLE) {
            messageView.setBackgroundResource(R.drawable.widget_dialog_top_rounded_square_bg);
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
        return this;
    }

    public DialogBuilder setNegativeButton(int text, DialogClickListener listener) {
        return setNegativeButton(text > 0 ? context.getResources().getString(text) : "", listener);
    }

    public DialogBuilder setMessage(CharSequence message) {
        // Same background rule as the resource-id variant.
        if (titleContainer.getVisibility() != View.VISIBLE) {
            messageView.setBackgroundResource(R.drawable.widget_dialog_top_rounded_square_bg);
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        // The click only passes the dialog to the listener; dismissing it is left to that
        // listener.
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
        buttonFlags.put(2, true);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
}
