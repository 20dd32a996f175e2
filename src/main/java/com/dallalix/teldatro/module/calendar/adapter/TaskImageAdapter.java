/*
 * Loads image URLs into thumbnail rows through ImageLoader, except that the row at adapter
 * position 2 gets a fixed drawable with wrap-content size in place of its URL.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 第三个位置显示“更多”图标
 */

public class TaskImageAdapter extends CommonAdapter<String> {


    public TaskImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        ImageView ivImg = (ImageView) holder.getView(R.id.item_task_list_img_iv_img);
        // At position 2 the bean is ignored. This branch swaps in LinearLayout params, and the
        // other branch resets only the scale type, so a recycled view keeps whatever params it
        // last had.
        if (position == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ivImg.setLayoutParams(params);
            ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivImg.setImageResource(R.drawable.shoplist_more);
        } else {
            ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.load(mContext, bean, ivImg);
        }
    }
}
