/*
 * Turns a list of BannerBean items into image pages. onCreateViewHolder inflates a page and caches
 * its ImageView in a ViewHolder. onBindViewHolder fetches the item's image with Picasso and, when
 * the item has a URL, attaches a MyClickListener that hands that URL to UrlRouter on tap.
 */
package com.cyvaren.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.BannerBean;
import com.cyvaren.util.UrlRouter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePageAdapter extends IBaseRecylingAdapter<BannerBean,ImagePageAdapter.ViewHolder> {

	public ImagePageAdapter(Context context, List<BannerBean > list) {
		super(context, list);
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.cyvaren_page_item, parent, false);
		ViewHolder itemHolder = new ViewHolder(itemView);
		itemHolder.imageView = ((ImageView) itemView.findViewById(R.id.pageImageView));
		return itemHolder;
	}
	
	@Override
	protected void onBindViewHolder(int position, ViewHolder vholder,
			ViewGroup parent) {
		// A null bean skips binding entirely, so the view keeps whatever it already shows.
		final BannerBean bean = getItemAtPosition(position);
		if (bean!=null) {
			String img = bean.getImg();
			// Null and empty image strings are both skipped, so no Picasso request is made for
			// them.
			if (img != null && ! img.equals("")) {
				loadImageFromHttp(img, vholder.imageView);
			}
			final String schemaUrl = bean.getUrl();
			if (schemaUrl != null&&!schemaUrl.equals("")) {
				// A new listener is created on each bind and captures the URL string at bind time.
				vholder.imageView.setOnClickListener(new MyClickListener(schemaUrl));
			}
		}
	}

	private void loadImageFromHttp(String uri , ImageView imageView) {
		// Tagging with the URI lets Picasso group requests by image. fit() and centerCrop() scale
		// to the view's measured size, and RGB_565 stores 2 bytes per pixel instead of 4.
		Picasso.with(context).load(uri).tag(uri).fit().centerCrop().config(Bitmap.Config.RGB_565).into(imageView);
	}
	
	public class ViewHolder extends IBaseRecylingAdapterViewHolder {

		ImageView imageView;

		public ViewHolder(View itemView){
			super(ImagePageAdapter.this, itemView);
		}
	}
	
	class MyClickListener implements View.OnClickListener  {
		
		private String schemaUrl;

		public MyClickListener(String schemaUrl) {
			this.schemaUrl = schemaUrl;
		}

		@Override
		public void onClick(View v) {
			// The view's context is cast to BaseActivity, so the page must be shown inside a
			// BaseActivity or the cast throws ClassCastException.
			Context context = v.getContext();
			try {
				// If routing throws ActivityNotFoundException, the tap is ignored.
				UrlRouter.handleUrl((BaseActivity) context, schemaUrl);
			} catch (ActivityNotFoundException e) {}
		}
	}
	
}
