package com.cyvaren.widget;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvaren.callback.PopupListener;

/**
 * Popup listing text options; a tap hands the option's position to the PopupListener.
 */
public class OptionPickerDialog extends PopupWindow implements AdapterView.OnItemClickListener {

    private final AppCompatActivity activity;
    private final PopupListener listener;

    public OptionPickerDialog(AppCompatActivity activity, String[] options, PopupListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.listener = listener;
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // Focusable with a background, so a tap outside or back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundDrawable(ContextCompat.getDrawable(activity, resId));
    }

    /**
     * Shows the popup below the anchor, its gravity edge at x in the anchor's parent coordinates.
     */
    public void showAtAnchor(View anchor, int x, int gravity) {
        int edge = gravity == Gravity.RIGHT ? anchor.getRight() : anchor.getLeft();
        showAsDropDown(anchor, x - edge, 0, gravity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onPopupChanged(this, position);
    }
}
