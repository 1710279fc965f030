/*
 * Builds and shows a toast that uses an inflated custom text layout, anchored to the bottom of the
 * screen. It is posted as a Runnable to the main thread, as UiHelper.postToast does. A string
 * resource id takes priority over the raw text, and a y offset of zero or less falls back to 65
 * dp.
 */
package com.cyvaren.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaren.R;

/**
 * custom toast displays defined text on top of specified y offset
 */
final class CustomToastTask implements Runnable {

    final Context context;
    final int yOffset;
    final boolean longDuration;
    final int messageId;
    final CharSequence text;

    CustomToastTask(Context context, boolean longDuration, int messageId,
            CharSequence text, int yOffset) {

        this.context = context;
        this.longDuration = longDuration;
        this.messageId = messageId;
        this.text = text;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        Toast toast = new Toast(context);
        int duration = Toast.LENGTH_SHORT;

        if (longDuration)
            duration = Toast.LENGTH_LONG;

        toast.setDuration(duration);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, because the toast, not a view group, becomes
        // its owner through setView.
        View container = inflater.inflate(R.layout.custom_toast_text, null,
                false);

        // here we get the textview from the layout xml
        // and set the hint you want to display to it
        TextView tv = (TextView) container
                .findViewById(R.id.custom_toast_text_id);
        // do not allow click-thought
        container.setClickable(true);
        container.setFocusable(true);
        // force focus
        container.requestFocus();

        // A resource id counts only when it is positive. With id 0 and null text, the layout's own
        // text is shown.
        if (messageId > 0)
            tv.setText(messageId);

        else if (text != null)
            tv.setText(text);

        toast.setView(container);

        // Zero or a negative offset selects the default of 65 dp, which is 130 px at density 2.0.
        if (yOffset <= 0) {
            int defaultOffsetYPx = (int) UiHelper.dpToPx(context, 65);
            toast.setGravity(Gravity.BOTTOM, 0,
                    defaultOffsetYPx);
        }

        else {
            toast.setGravity(Gravity.BOTTOM, 0,
                    yOffset);
        }

        toast.show();
    }
}
