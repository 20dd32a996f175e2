/*
 * Fills the rows of a live session's member list from MemberInfo items, reusing recycled views and
 * finding their children through ViewCache. Each row shows the member's avatar loaded by Glide or,
 * when there is no avatar, a circle holding the last character of the user name on a background
 * colour derived from the member's id.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ViewCache;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * 直播成员列表的adapter
 */
public class LiveMemberAdapter extends ListDataAdapter<MemberInfo> {
	public LiveMemberAdapter(Activity activity) {
		super(activity);
	}

	public LiveMemberAdapter(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberInfo item = getList().get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_live_memberlist, parent, false);
		}

		CircularImageView mImageView = (CircularImageView) ViewCache.findViewCached(convertView, R.id.list_item_live_memberlist_faceurl);
		CircleTextView noIconView =(CircleTextView) ViewCache.findViewCached(convertView,R.id.list_item_live_memberlist_noicon);

		// With an avatar, the circular image is shown and the text circle hidden before Glide
		// loads the picture.
		if (!TextUtils.isEmpty(item.getAvatar())) {
			mImageView.setVisibility(View.VISIBLE);
			noIconView.setVisibility(View.GONE);

			com.bumptech.glide.Glide.with(mActivity)
					.load(item.getAvatar())
					.into(mImageView);
		} else {
			String userName = item.getUserName();
			if(!TextUtils.isEmpty(userName)){
				mImageView.setVisibility(View.GONE);
				noIconView.setVisibility(View.VISIBLE);
				// Takes only the last character; a user name of "abc" shows "c".
				noIconView.setText(userName.substring(userName.length()-1,userName.length()));
				// The id is turned into a string, mapped to a colour value by
				// StringUtils.toColorValue, then to a hex string through BackgroundColor, and that
				// string is parsed into the colour.
				noIconView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.toColorValue(String.valueOf(item.getId())))));

			}else{
				// With neither an avatar nor a name, the image view is shown without a new image
				// being loaded.
				mImageView.setVisibility(View.VISIBLE);
				noIconView.setVisibility(View.GONE);
			}

		}
		return convertView;
	}
}
