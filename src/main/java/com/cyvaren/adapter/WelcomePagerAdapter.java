/*
 * Feeds a welcome pager with full-screen, center-cropped images taken from an array of drawable
 * resource ids. getView recycles page views through a ViewContainer stored as the view's tag, so a
 * page view is created only when none is handed back. A click listener, if one has been set, is
 * attached each time a page is bound. Views bound before setOnClickListener is called get no
 * listener until they are bound again.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.R;

public class WelcomePagerAdapter extends RecyclingPagerAdapter {

    private Context context;

    /**
     * Resource ids in page order. A null array gives zero pages.
     */
    private int[] imgResid;

    private View.OnClickListener onClickListener;

    public WelcomePagerAdapter(Context context, int[] imageIdList) {
        this.imgResid = imageIdList;
        this.context = context;
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        // The id is set on the ImageView itself so that ViewContainer's findViewById(R.id.image)
        // returns this same view.
        imageView.setId(R.id.image);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public int getCount() {
        return imgResid != null ? imgResid.length : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewContainer contain;
        if (convertView == null) {
            contain = new ViewContainer(createImageView());
            convertView = contain.imageView;
            convertView.setTag(contain);
        } else {
            contain = (ViewContainer) convertView.getTag();
        }
        // Ids of zero or below are skipped, so setImageResource is called only for positive
        // resource ids.
        int imgId = imgResid[position];
        if (imgId > 0) {
            contain.imageView.setImageResource(imgId);
        }
        if (onClickListener != null) {
            contain.imageView.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Caches the page's ImageView in the view's tag, so recycled pages skip the lookup.
     */
    private class ViewContainer {

        public ImageView imageView;

        public ViewContainer(View baseView) {
            imageView = (ImageView) baseView.findViewById(R.id.image);
        }
    }
}
