/*
 * Renders a horizontal row of text labels and keeps at most one of them marked as selected. The
 * selected state lives in selectArray, keyed by adapter position, and oldSelectIndex remembers the
 * last position turned on. Every change goes through the same steps: turn off the previous
 * position, turn on the new one, and call notifyItemChanged for both. onBindViewHolder then reads
 * selectArray and pushes the flag onto the row view and its children. clear() drops the data and
 * the flags, then selects position 0 again.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.util.StringUtils;
import com.cyvaren.util.UiHelper;

import java.util.List;

/**
 * 顶部类别adapter
 */
public class TopNavAdapter extends IBaseRecyclerAdapter<TopNavAdapter.ViewHolder> {

    /**
     * Holds the one label that each row shows; onCreateViewHolder fills typeTextView once, so
     * binding never has to look it up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView typeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Last position turned on; -1 means nothing has been selected since construction.
     */
    private int oldSelectIndex = -1;

    /**
     * Maps position to selected flag. A position with no entry counts as not selected when bound.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray(5);

    public TopNavAdapter(Context context, List<String> objectList) {
        super(context, objectList);
    }

    /**
     * Sets the selected flag on the view and on its direct children only, so the layout's
     * state-based styles show the change. Grandchildren are not visited. A null view is ignored.
     */
    private void setSelectedForChild(View view, boolean selected) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                int childCount = vg.getChildCount();
                vg.setSelected(selected);
                for (int i = 0; i < childCount; i++) {
                    View child = vg.getChildAt(i);
                    child.setSelected(selected);
                }
            } else {
                view.setSelected(selected);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Position 0 is reselected after clearing, so a freshly loaded list starts with its first
        // label highlighted. Because oldSelectIndex is kept, setSelected(0) also writes false for
        // the old position.
        if (selectArray != null) {
            selectArray.clear();
            setSelected(0);
        }
    }

    public List<String> getDataList() {
        return (List<String>) objectList;
    }

    /**
     * Keys of a SparseBooleanArray come back in ascending order, so this returns the lowest
     * position whose flag is true. For example, setSelected(2) then setSelected(4) leaves
     * {2:false, 4:true}, and the text at position 4 is returned. The result is null when no flag
     * is true.
     */
    public String getSelectText() {
        String selectedText = null;
        int size = selectArray.size();
        int index;
        for (int i = 0; i < size; i++) {
            index = selectArray.keyAt(i);
            if (selectArray.get(index)) {
                selectedText = (String) getItemAtPosition(index);
                break;
            }
        }
        return selectedText;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String text = (String) getItemAtPosition(position);
        if (!StringUtils.isAnyEmpty(text)) {
            holder.typeTextView.setText(text);
        } else {
            holder.typeTextView.setText("");
        }
        // Recycled rows may still carry the selected look from another position, so a position
        // with no entry is explicitly set to unselected.
        int index = selectArray.indexOfKey(position);
        if (index >= 0) { // found
            boolean selected = selectArray.valueAt(index);
            setSelectedForChild(holder.itemView, selected);
        } else {
            setSelectedForChild(holder.itemView, false);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View view = inflater.inflate(R.layout.top_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.typeTextView = (TextView) UiHelper.findView(view, R.id.type_textview);
        return holder;
    }

    /**
     * With oldSelectIndex 1, setSelected(3) writes {1:false, 3:true} and refreshes both rows.
     * Calling it again with 3 skips the false write, so the current choice stays on.
     */
    public void setSelected(int index) {
        if (selectArray != null) {
            if (oldSelectIndex >= 0 && oldSelectIndex != index) {
                selectArray.put(oldSelectIndex, false);
                notifyItemChanged(oldSelectIndex);
            }
            selectArray.put(index, true);
            notifyItemChanged(index);
            oldSelectIndex = index;
        }
    }

    /**
     * Looks the label up by equals(); an unknown text changes nothing. The old position is cleared
     * here and again inside setSelected(int); the two writes have the same result.
     */
    public void setSelected(String text) {
        int index = objectList.indexOf(text);
        if (index >= 0) {
            if (oldSelectIndex >= 0 && oldSelectIndex != index) {
                selectArray.put(oldSelectIndex, false);
                notifyItemChanged(oldSelectIndex);
            }
            setSelected(index);
        }
    }

    /**
     * Unlike setSelected, this can also turn a position off. When selected is false,
     * oldSelectIndex is left as it was, so the next call still clears that position.
     */
    public void setSelectedForChild(View view, int index, boolean selected) {
        setSelectedForChild(view, selected);
        if (oldSelectIndex >= 0 && oldSelectIndex != index) {
            selectArray.put(oldSelectIndex, false);
            notifyItemChanged(oldSelectIndex);// 通知它刷新默认样式
        }
        selectArray.put(index, selected);
        if (selected) { // 选中时记住index
            oldSelectIndex = index;
        }
        notifyItemChanged(index);
    }

}
