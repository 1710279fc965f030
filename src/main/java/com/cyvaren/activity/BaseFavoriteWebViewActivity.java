/*
 * Web page for one shop, driven by a serialized shop detail bean in the intent. onCreate runs the
 * base web setup, then reads the bean, replaces the toolbar content with favorite and share icons,
 * adds a favorite button to a bottom container and seeds isFavorite from the bean. Favorite and
 * share taps post a form when the user is logged in and open the login screen otherwise, with
 * replies handled by separate callback objects. onDestroy posts an event for the shop list when a
 * favorite or share flag is set.
 */
package com.cyvaren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;

import de.greenrobot.event.EventBus;

public class BaseFavoriteWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {
	
	private FrameLayout favoriteContainer;
	
	ShopDetailBean shopDetail;
	
	ImageView favoriteIcon;
	TextView favoriteText;
	
	Drawable favoriteDrawable;
	Drawable unfavoriteDrawable;
	
	/**
	 * Current favorite state; toggleFavorite asks the server for the opposite of this value.
	 */
	boolean isFavorite = false;
	boolean isMember = false;
	boolean firstFavoriteDraw = true;		
	boolean firstShareHint = true;
	
	/**
	 * Either flag makes onDestroy post the refresh event, after which both are cleared.
	 */
	boolean favoriteChanged = false;
	boolean shareHintShown = false;
	
	private LayoutInflater inflater;
	
	/**
	 * Maps a wanted state to the form action: true gives set, false gives unset.
	 */
	private String favoriteActionName(boolean favorite) {
		return favorite ? "set" : "unset";
	}
	
	private void readShopDetail() {
		shopDetail = (ShopDetailBean) getIntent().getSerializableExtra("serialize_bean");
		// finish does not stop onCreate, which goes on with a null bean.
		if (shopDetail == null) {
			finish();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setUpToolbar() {
		Toolbar toolbar = getToolbar();
		if (toolbar != null) {
			// Existing toolbar children are removed before it becomes the action bar, so the shop
			// custom view replaces the one the base class installed.
			toolbar.removeAllViewsInLayout();
			setSupportActionBar(toolbar);
			android.support.v7.app.ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setCustomView(R.layout.abs_custom_font_layout_shop);
				
				View view = actionBar.getCustomView();
				favoriteIcon = findView(view, R.id.favorite);
				// The favorite icon starts hidden; onCreate later posts a runnable for it through
				// showFavoriteIconLater with a 20 ms delay.
				favoriteIcon.setVisibility(View.GONE);
				view.requestLayout();
				
				ImageView share = findView(view, R.id.share);
				setClickListeners(this, favoriteIcon, share);
				
				setToolbarTitle(view, R.string.shop_detail_subtitle, true);
			}
			setUpFavoriteButton();
		}
	}
	
	@SuppressLint("InflateParams")
	private void setUpFavoriteButton() {
		// The inflater is cached, but a new item is inflated and appended on each call; the
		// container layout parameters are set only on the first call.
		if (inflater == null) {
			inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		View childView = inflater.inflate(R.layout.fragment_snapshot_item3, null, false);
		favoriteText = findView(childView, R.id.favorite_tab_view);
		if (favoriteContainer == null) {
			favoriteContainer = findViewOf(R.id.favorite_container);
			RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = (int) UiHelper.dpToPx(activity, 5);	//距离底部下pad
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	// 必须在容器中居下
			favoriteContainer.setLayoutParams(lp);
		}
		favoriteContainer.addView(childView);
		favoriteContainer.requestLayout();
		favoriteText.setOnClickListener(this);
	}
	
	
	final void showFavoriteIconLater() { 
		favoriteIcon.postDelayed(new BaseFavoriteUiRunnable(this), 20);
	}
	
	private void showShareHintLater() {
		favoriteIcon.postDelayed(new BaseFavoriteToastRunnable(this), 20);
	}
	
	private void shareShop() {
		
		if (shopDetail != null) {
			LoginBean loginBean = getLoginBean();
			if (loginBean != null && loginBean.isLogin()) {
				FormEncodingBuilder formBuilder = new FormEncodingBuilder();
				formBuilder.add("act", "shop");
				formBuilder.add("sid", shopDetail.getSid() + "");
				// Only the shop id is sent with act=shop, with no user credentials, and only for a
				// logged-in user.
				HttpUtils.post("http://api.vendor.example/api/v1/notify_share.php", formBuilder, new BaseFavoriteShareCallback(this));
			}else {
				goToLogin();
			}
		}
	}
	

	@Override
	protected void refreshPage(SwipeRefreshLayout layout, String url) {
		// Loading is deferred by 250 ms through a runnable posted on the refresh layout.
		layout.postDelayed(new BaseFavoriteLoadUrlRunnable(this, url, layout), 250);
	}
	
	protected void toggleFavorite() {
		if (shopDetail != null) {
			LoginBean loginBean = getLoginBean();
			if (loginBean != null && loginBean.isLogin()) {
				FormEncodingBuilder formBuilder = new FormEncodingBuilder();
				// With isFavorite false the request carries act=set, with true act=unset, together
				// with the user id, password and shop id.
				formBuilder.add("act", favoriteActionName(!isFavorite));
				formBuilder.add("uid", loginBean.getUid() + "");
				formBuilder.add("pwd", loginBean.getPwd());
				formBuilder.add("sid", shopDetail.getSid() + "");
				HttpUtils.post("http://api.vendor.example/api/v1/shop_favorite.php", formBuilder, new BaseFavoriteStatusCallback(this));
			}else {
				goToLogin();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite:
			toggleFavorite();
			break;
			
		case R.id.share:
			shareShop();
			break;
			
		// The bottom favorite button and the toolbar star both toggle the same state.
		case R.id.favorite_tab_view:
			toggleFavorite();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readShopDetail();
		setUpToolbar();
		
		try {
			favoriteDrawable = DrawableUtils.getDrawable(activity, R.drawable.ic_star_yellow);
			unfavoriteDrawable = DrawableUtils.getDrawable(activity, R.drawable.ic_star);
			// If readShopDetail found no bean these calls throw, and the catch only logs it.
			isFavorite = shopDetail.isfavorite();
			isMember = shopDetail.ismember();
			showFavoriteIconLater();
			showShareHintLater();

			iconWidth = (int) UiHelper.dpToPx(activity, 120);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (favoriteChanged || shareHintShown) {
			ExtraBuilder builder = new ExtraBuilder();
			// Only the target is set on the posted holder, as the shop list's simple class name;
			// data and bundle stay null.
			builder.setTarget(ShopListActivity.class.getSimpleName());
			EventBus.getDefault().post(builder.build());
		}
		
		shareHintShown = false;
		favoriteChanged = false;
	}
	
	int iconWidth = 0;
}
