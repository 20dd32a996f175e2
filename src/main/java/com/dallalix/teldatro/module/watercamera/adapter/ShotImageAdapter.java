/*
 * Binds a list of image path strings to a RecyclerView, loading each string through ImageLoader
 * into the iv_shotted_img view of the item layout the caller passes in.
 */
package com.dallalix.teldatro.module.watercamera.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * @description 拍摄照片时显示列表项
 */

public class ShotImageAdapter extends CommonAdapter<String>
{

    public ShotImageAdapter(Context context, int layoutId, List<String> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position)
    {
        ImageView imageView = holder.getView(R.id.iv_shotted_img);
        // The item string is handed straight to ImageLoader as the image source, using the
        // adapter's context.
        ImageLoader.load(mContext, item, imageView);
    }
}
