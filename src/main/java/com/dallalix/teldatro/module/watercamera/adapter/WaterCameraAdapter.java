/*
 * Shows PhotoItem rows in a RecyclerView, where the registered delegates pick each row's layout
 * from the item's count value.
 */
package com.dallalix.teldatro.module.watercamera.adapter;

import android.content.Context;

import com.dallalix.teldatro.module.watercamera.adapter.delegate.TextItemDelegate;
import com.dallalix.teldatro.module.watercamera.adapter.delegate.TimeItemDelegate;
import com.dallalix.teldatro.module.watercamera.model.PhotoList.PhotoItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * @description 拍摄照片的数据适配器
 */

public class WaterCameraAdapter extends MultiItemTypeAdapter<PhotoItem>
{

	public WaterCameraAdapter(Context context, List<PhotoItem> datas)
	{
		super(context, datas);
		// A count of 0 selects the text row and a count of 1 selects the time row, so each item
		// matches at most one delegate.
		addItemViewDelegate(new TextItemDelegate());
		addItemViewDelegate(new TimeItemDelegate());
	}
}
