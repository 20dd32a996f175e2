/*
 * Renders PhotoItem rows whose count is 1 with the time layout, showing the item's path string in
 * its TextView.
 */
package com.dallalix.teldatro.module.watercamera.adapter.delegate;

import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.watercamera.model.PhotoList.PhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TimeItemDelegate implements ItemViewDelegate<PhotoItem>
{

	@Override
	public int getItemViewLayoutId()
	{
		return R.layout.item_water_camera_time;
	}

	@Override
	public boolean isForViewType(PhotoItem item, int position)
	{
		// This is the counterpart of TextItemDelegate's count == 0 test, and the two together
		// split the list by count.
		return item.getCount() == 1;
	}

	@Override
	public void convert(ViewHolder holder, PhotoItem photoItem, int position)
	{
		TextView mTv = holder.getView(R.id.item_water_camera_time_tv);
		mTv.setText(photoItem.getPath());

		// The index is used as a Gravity value. When it is -1 the view is left as is, so a
		// recycled row keeps the gravity from its previous bind.
		if(photoItem.getIndex() != -1)
		{
			mTv.setGravity(photoItem.getIndex());
		}
	}
}
