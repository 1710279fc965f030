/*
 * Binds topic category rows, each with an icon, a name and a subtitle, taken from a list of
 * TopicTypeBean. onCreateViewHolder inflates the row once and caches its three views on the
 * holder. onBindViewHolder fills them from the bean at that position. An icon is loaded from its
 * URL only when the URL is non-empty.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.TopicTypeBean;

import java.util.List;

/**
 * 类别adapter
 */
public class TopicTypeAdapter extends IBaseAdapter<TopicTypeAdapter.ViewHolder> {

    public class ViewHolder extends IBaseAdapter.ViewHolder {

        // 图标
        ImageView imageView;

        TextView nameText;

        TextView descText;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public TopicTypeAdapter(Context context, List<TopicTypeBean> typeList) {
        super(context, typeList);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
        // A null bean leaves the row as it was, including any content from a recycled view.
        TopicTypeBean typeBean = (TopicTypeBean) getItem(position);
        if (typeBean != null) {
            String url = typeBean.getIcon_url();
            // Null and empty URLs both get a transparent drawable instead of a load. This clears
            // an icon left over from the row this view showed before.
            if (url != null && !url.equals("")) {
                loadImageFromHttp(url, holder.imageView, null);
            } else {
                holder.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            holder.nameText.setText(typeBean.getName());
            holder.descText.setText(typeBean.getSubtitle());
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with an inflater built from the adapter's context rather than the
        // one passed in. The holder is also stored as the root's tag.
        final View holderView = LayoutInflater.from(context).inflate(R.layout.topic_type_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(holderView);
        viewHolder.imageView = (ImageView) holderView.findViewById(R.id.typeImageView);
        viewHolder.nameText = (TextView) holderView.findViewById(R.id.nameText);
        viewHolder.descText = (TextView) holderView.findViewById(R.id.descText);
        holderView.setTag(viewHolder);
        return viewHolder;
    }

}
