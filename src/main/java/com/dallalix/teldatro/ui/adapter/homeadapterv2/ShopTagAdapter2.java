/*
 * Shows each tag's name with a left icon chosen by tag type: types 8, 6, 7, 1, 2, 9 and 5 each map
 * to their own drawable, and any other type falls back to home_icon_custom.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopTagAdapter2 extends CommonAdapter<UserShopTagModel>{
	
	public ShopTagAdapter2(Context context , int layoutId , List<UserShopTagModel> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, UserShopTagModel userSpotTag,
						   int position) {
		TextView tv = (TextView) holder.getView(R.id.item_home_tag_tv_name);
		// A null tag sets nothing, so a recycled row keeps its previous name and icon.
		if (userSpotTag != null) {
			tv.setText(userSpotTag.getTagName());
			if (8 == userSpotTag.getTagType()) {
				// The drawable is placed on the left at its intrinsic size, and the top, right and
				// bottom drawables are cleared in the same call.
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_facility), null, null, null);
			} else if (6 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_register), null, null, null);
			} else if (7 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_passengerflow), null, null, null);
			} else if (1 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_collect), null, null, null);
			} else if (2 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_recently), null, null, null);
			} else if (9 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_rankings), null, null, null);
			} else if (5 == userSpotTag.getTagType()) {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_backlog), null, null, null);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.home_icon_custom), null, null, null);
			}
		}
	}
}
