/*
 * Renders PhotoItem rows whose count is 0 as a single TextView that shows the item's path string.
 */
package com.dallalix.teldatro.module.watercamera.adapter.delegate;

import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.watercamera.model.PhotoList.PhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TextItemDelegate implements ItemViewDelegate<PhotoItem>
{

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.item_water_camera_txt;
	}

	@Override
	public boolean isForViewType(PhotoItem item, int position)
	{
		// Items with any count other than 0 or 1 match neither this delegate nor TimeItemDelegate.
		return item.getCount() == 0;
	}

	@Override
	public void convert(ViewHolder holder, PhotoItem photoItem, int position)
	{
		TextView mTv = holder.getView(R.id.item_water_camera_txt_tv);
		mTv.setText(photoItem.getPath());
		// The index doubles as a Gravity value. With -1 the gravity is left alone, so a recycled
		// view keeps whatever gravity the item last bound to it set.
		if(photoItem.getIndex() != -1)
		{
			mTv.setGravity(photoItem.getIndex());

		}
	}
}
