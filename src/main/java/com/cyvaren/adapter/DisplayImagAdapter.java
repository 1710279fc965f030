/*
 * Pager adapter that shows one ScaleImageView per picture in picList, loading each picture from
 * its getOrg_url address. getView reuses page views through the holder kept in each view's tag,
 * resets the image view, attaches the long-press listener and then starts the load.
 * setLongClickListener only affects pages bound after it is called.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.R;
import com.cyvaren.dialog2.ImageSaver;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.ScaleImageView;

import java.util.List;

/**
 * 图片展示适配器
 */
public class DisplayImagAdapter extends RecyclingPagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Public and read on every bind; a null list gives zero pages.
     */
    public List<TopicDetailBean.Pic> picList;
    private OnLongClickListener longClickListener;

    public DisplayImagAdapter(Context context, List<TopicDetailBean.Pic> pics) {
        this.context = context;
        this.picList = pics;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return picList != null ? picList.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        DisplayImagAdapterViewHolder viewHolder;
        // A new page view gets its holder stored in its tag, and a reused view gives that holder
        // back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_view_pager, container, false);
            viewHolder = new DisplayImagAdapterViewHolder(this);
            viewHolder.imageView = (ScaleImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DisplayImagAdapterViewHolder) convertView.getTag();
        }

        // Called on every bind, reused views included, before the new URL is loaded.
        viewHolder.imageView.reset();
        final String imgUrl = picList.get(position).getOrg_url();

        // With no listener set, a reused view keeps whatever long-press listener it was given
        // before.
        if (this.longClickListener != null) {

            // One ImageSaver serves every page: a long press hands it the URL of the page pressed.
            if (this.longClickListener instanceof ImageSaver) {

                final ImageSaver saver = (ImageSaver) this.longClickListener;
                // A new wrapper is made on each bind so that it captures this page's imgUrl;
                // setImageUrl runs before onLongClick, so the saver acts on the page that was
                // pressed.
                viewHolder.imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        saver.setImageUrl(imgUrl);
                        return saver.onLongClick(view);
                    }
                });
            } else {
                viewHolder.imageView.setOnLongClickListener(this.longClickListener);
            }
        }
        loadImageFromHttp(imgUrl, viewHolder.imageView);
        return convertView;
    }


    private void loadImageFromHttp(final String imgUrl, ImageView view) {
        // A null or empty URL starts no load, so the view shows only what is left after reset.
        if (imgUrl == null || imgUrl.equals(""))
            return;
        UiHelper.loadImageFromUrl(context, imgUrl, view, null);
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
