/*
 * Turns a list of PushToggleItem entries into rows that each hold a text label and a material
 * Switch. onCreateViewHolder inflates the row and looks up both child views once per holder.
 * onBindViewHolder then fills them from the item at that position and reports switch clicks to the
 * hosting activity by position.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Switch;
import com.cyvaren.R;
import com.cyvaren.activity.PushToggleActivity;
import com.cyvaren.activity.PushToggleItem;
import com.cyvaren.bean.UserBean;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;

import java.util.List;

public class PushToggleAdapter extends IBaseRecyclerAdapter<PushToggleAdapter.ViewHolder> {

    private UserBean userBean;

    public PushToggleAdapter(Context context, List<PushToggleItem> datas) {
        super(context, datas);
        // Reads the cached user object stored under the key "UserBean", the simple class name.
        userBean = (UserBean) SerialCacheUtils.getSerializable(UserBean.class.getSimpleName());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        PushToggleItem item = (PushToggleItem)getItemAtPosition(position);
        // A null item leaves the recycled row showing whatever it was last bound with.
        if(item != null){
            // Empty text is skipped, so a recycled row keeps its previous label in that case.
            if(!TextUtils.isEmpty(item.text)){
                holder.mTextView.setText(item.text);
            }
            // The checked state is restored from the item on every bind, so the item, not the
            // widget, holds the true state.
            holder.mSwitch.setChecked(item.checked);
            // The listener captures the bound position and only forwards it when the context is a
            // PushToggleActivity; any other host ignores the click.
            holder.mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof PushToggleActivity){
                        ((PushToggleActivity)context).onItemToggled(position);
                    }
                }
            });
        }

    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View contentView = inflater.inflate(R.layout.layout_push_toggle_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contentView);
        viewHolder.mSwitch = (Switch) UiHelper.findView(contentView, R.id.push_toggle_switch);
        viewHolder.mTextView = (TextView) UiHelper.findView(contentView, R.id.push_toggle_txt);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       Switch mSwitch;
       TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
