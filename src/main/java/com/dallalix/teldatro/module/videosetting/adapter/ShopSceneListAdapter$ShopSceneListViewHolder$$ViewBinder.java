/*
 * Connects the layout, name and type fields of ShopSceneListAdapter.ShopSceneListViewHolder to
 * their views by id, throwing through findRequiredView when one is missing, and nulls the three
 * fields on unbind.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ShopSceneListAdapter$ShopSceneListViewHolder$$ViewBinder<T extends ShopSceneListAdapter.ShopSceneListViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per holder, from ButterKnife.bind in the holder's constructor. Each view is cast
     * to its field's type, RelativeLayout or TextView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_shop_scene_list_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.item_shop_scene_list_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.item_shop_scene_list_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_shop_scene_list_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_shop_scene_list_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.item_shop_scene_list_type, "field 'mType'");
    }

    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.mName = null;
        target.mType = null;
    }
}
