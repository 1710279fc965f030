/*
 * Shows CommentBean items as rows with the author's nickname, a round avatar, a formatted time and
 * the comment text, and opens the author's profile in UserInfoWebActivity when the avatar is
 * tapped. onCreateViewHolder looks up the four views once. onBindViewHolder fills them and
 * attaches a new MyClickListener holding the adapter and the comment. The listener reads the
 * cached login from SerialCacheUtils at click time, so whether the own-page branch runs depends on
 * the login state when tapped, not when bound.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.activity.UserInfoWebActivity;
import com.cyvaren.bean.CommentBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.SerialCacheUtils;

import java.util.List;

public class ShowCommentAdapter extends IBaseAdapter<ShowCommentAdapter.ViewHolder> {

	public ShowCommentAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	protected void onBindViewHolder(int position, ViewHolder holder,
			ViewGroup parent) {
		// There is no null check on the item, so the list must hold non-null CommentBean elements.
		CommentBean comment = (CommentBean) getItem(position);
		final UserBean userbean = comment.getUser();
		// Clearing the name first means a row with no user, or a user with no nickname, shows an
		// empty name instead of one set by an earlier bind.
		holder.userName.setText("");
		if (userbean!=null) {
			if (userbean.getNick_name() != null) {
				holder.userName.setText(userbean.getNick_name());
			}
			String img = userbean.getPhoto_url();
			if (img!=null&&!img.equals("")) {
				// CircleTransform is passed so the avatar is drawn as a circle.
				loadImageFromHttp(userbean.getPhoto_url(), holder.headImage, new CircleTransform());
			}else {
				holder.headImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}else {
			// With no user at all, the avatar is cleared to transparent, just as it is for a user
			// without a photo URL.
			holder.headImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// A null time leaves time_before unchanged.
		if (comment.getCdt_format() != null) {
			holder.time_before.setText(comment.getCdt_format());
		}
		final String msg = comment.getMsg();
		holder.commentText.setText(msg);
		// The listener keeps the adapter so it can reach the adapter's context when starting
		// activities.
		holder.headImage.setOnClickListener(new MyClickListener(this, comment));
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.home_comment_item, parent, false);
		ViewHolder itemHolder = new ViewHolder(itemView);
		itemHolder.headImage = (ImageView) itemView.findViewById(R.id.head_image);
		itemHolder.time_before = (TextView) itemView.findViewById(R.id.time_before);
		itemHolder.commentText = (TextView) itemView.findViewById(R.id.commentText);
		itemHolder.userName = (TextView) itemView.findViewById(R.id.user_name);
		itemView.setTag(itemHolder);
		return itemHolder;
	}

	public class ViewHolder extends IBaseAdapter.ViewHolder {
		
		ImageView headImage;
		TextView time_before,commentText,userName;

		public ViewHolder(View itemView){
			super(itemView);
		}
	}
	
	/**
	 * Being static, the listener holds its adapter explicitly as a field rather than through an
	 * implicit outer-class reference.
	 */
	static class MyClickListener implements View.OnClickListener  {
		
		private CommentBean commentBean;
		private ShowCommentAdapter adapter;

		public MyClickListener(ShowCommentAdapter adapter , CommentBean commentBean) {
			this.adapter = adapter;
			this.commentBean = commentBean;
		}

		@Override
		public void onClick(View v) {
			// Only clicks on the head_image view do anything, because the switch has no other
			// case.
			switch (v.getId()) {
			case R.id.head_image:
				if (commentBean!=null) {
					String url;
					// -1 stands for "no user", so a comment without a user never opens a profile.
					int uid = -1;
					if (commentBean.getUser()!=null) {
						uid = commentBean.getUser().getUid();
					}
					if (uid!=-1) {
						LoginBean lb = SerialCacheUtils.getLoginBean();
						// the logged-in user's own page gets the credentials as extra data
						if (lb!=null&&lb.isLogin()&&uid==lb.getUid()) {
							// For example, a logged-in uid of 42 with password p yields the extra
							// string uid=42&pwd=p.
							String ext = "uid="+lb.getUid()+"&pwd="+lb.getPwd();
							// Both branches start the same activity through a clear-top intent
							// built from the adapter's context. They differ only in the URL and
							// the extras.
							Intent intent = IntentUtils.createClearTopIntent(adapter.context, UserInfoWebActivity.class);
							intent.putExtra("webview_url", "https://shop.vendor.example/personal.php").putExtra("weburl_extdata", ext);
							adapter.context.startActivity(intent);
						}else  {
							// For other users, the uid is appended as the view_uid query
							// parameter, e.g. uid 7 gives view_uid=7.
							url = "http://shop.vendor.example/personal.php?view_uid="+uid;
							Intent intent = IntentUtils.createClearTopIntent(adapter.context, UserInfoWebActivity.class);
							intent.putExtra("webview_url", url);
							adapter.context.startActivity(intent);
						}
					}
				}
			}
		}
	}
}
