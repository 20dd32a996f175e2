package com.dallalix.teldatro.module.watercamera.adapter.delegate;

import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.watercamera.model.PhotoList.PhotoItem;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

public class TimeItemDelegate implements a_2<PhotoItem>
{

	@Override
	public int a()
	{
		return R.layout.item_water_camera_time;
	}

	@Override
	public boolean a(PhotoItem item, int position)
	{
		// Claims only items whose count is 1. An item with any other count matches neither
		// delegate.
		return item.getCount() == 1;
	}

	@Override
	public void a(c_2 holder, PhotoItem photoItem, int position)
	{
		TextView mTv = holder.a(R.id.item_water_camera_time_tv);
		mTv.setText(photoItem.getPath());

		if(photoItem.getIndex() != -1)
		{
			// Index holds a Gravity value, and -1 keeps the layout's gravity.
			mTv.setGravity(photoItem.getIndex());
		}
	}
}
