/*
 * Binds one FavorShop per grid cell, loading its thumbnail into the shop image view and showing
 * its trimmed name.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.FavorShop;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class ShopListAdapter extends CommonAdapter<FavorShop> {
	
    /**
     * layoutId is inflated for each item, so that layout must contain the homev2_tv_shopname,
     * homev2_iv_shop and homev2_rl_root views looked up in convert.
     */
    public ShopListAdapter(Context context, int layoutId, List<FavorShop> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FavorShop mdata, int position) {
    	
    	TextView tvName = holder.getView(R.id.homev2_tv_shopname);
    	ImageView shopImage = holder.getView(R.id.homev2_iv_shop);
    	RelativeLayout root = holder.getView(R.id.homev2_rl_root);    
    	if (mdata != null) {
    		// A null shop skips both the image load and the name, so a recycled cell keeps what it
    		// showed before.
    		ImageLoader.loadImage(mContext, 10, mdata.getThumbUrl(), R.drawable.home_icon_pinkpanther, shopImage);
    	}
    	// A null or empty name leaves the recycled view's previous text in place.
    	if (mdata != null && !TextUtils.isEmpty(mdata.getName())) {
    		tvName.setText(mdata.getName().trim());
    	}
    	
    }
}
