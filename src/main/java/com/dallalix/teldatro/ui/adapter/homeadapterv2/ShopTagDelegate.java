/*
 * Renders a home-list row for a shop tag: the tag name goes into the inherited titleView, and up
 * to three of the tag's shops go into a three-column grid. Taps on a grid cell are handed back as
 * the FavorShop through OnShopClickListener. Tag type decides the arrow and whether the row may
 * swipe. The openedItems list of swiped-open rows comes from the caller and is held by reference,
 * so several delegates can share it.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopTagDelegate extends HomeCommonDelegate {
	
    /**
     * May be null, in which case taps on shops do nothing.
     */
    private OnShopClickListener listener;
    
    public interface OnShopClickListener {
        void onItemClick(FavorShop shop);
    }

    public ShopTagDelegate(Context context, OnShopClickListener listener, List<SwipeItemLayout> openedItems) {
        super(context);
        this.listener = listener;
        this.openedItems = openedItems;
    }

    @Override
    protected boolean shouldShowArrow(UserShopTagModel model) {
        // Only tag type 1 gets the arrow.
        return model.getTagType() == 1;
    }
    
    @Override
    public boolean isSwipeEnabled(UserShopTagModel model, int position) {
        // Tag types 0, 1 and 2 can swipe, and any other type cannot.
        return model.getTagType() == 1 || model.getTagType() == 2 || model.getTagType() == 0;
    }
    
	@Override
	protected int getContentLayoutId() {
		return R.layout.item_shoptag_new;
	}

	@Override
	protected void bindContent(ViewHolder helper, UserShopTagModel model, int position) {
		try {
			
            final RecyclerView recyclerview = helper.getView(R.id.usershoptat_shop);
            List<FavorShop> list = new ArrayList<FavorShop>();
            // With no shops the grid is hidden and the method returns before the title is set, so
            // titleView keeps its earlier text.
            if (model.getShops() == null || model.getShops().size() == 0) {
            	recyclerview.setVisibility(View.GONE);
            	return;
            }
            recyclerview.setVisibility(View.VISIBLE);
            recyclerview.setFocusableInTouchMode(false);
            recyclerview.setFocusable(false);
            // Three columns, so the at most three shops fill exactly one row.
            recyclerview.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            
            // show at most the first three shops
            if (model.getShops() != null && model.getShops().size() > 3) {
            	for (int i = 0; i < 3; i++) {
            		list.add(model.getShops().get(i));
            	}
            } else {
            	list.addAll(model.getShops());
            }
            
           
            // A fresh adapter is built on every bind, over the copied list rather than the model's
            // own.
            ShopListAdapter shopAdapter = new ShopListAdapter(context, R.layout.item_home_shoplist, list);
            
            // An empty tag name leaves the title unchanged.
            if (!TextUtils.isEmpty(model.getTagName())) {
        		titleView.setText(model.getTagName().trim());
        	}
        	
            recyclerview.setAdapter(shopAdapter);
            shopAdapter.notifyDataSetChanged();
            shopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // 点击事件处理
                    if (listener != null) {
                        // The grid position indexes the truncated copy, but the copy keeps the
                        // first three shops in order, so positions 0 to 2 map to the same shops in
                        // model.getShops().
                        listener.onItemClick(model.getShops().get(position));
                    }
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } catch (Exception e) {
        	
        }
	}	
}
