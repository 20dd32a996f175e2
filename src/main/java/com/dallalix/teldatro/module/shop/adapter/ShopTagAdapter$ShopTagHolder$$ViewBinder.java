/*
 * Connects a tag row holder's container, name and tick fields to one inflated item_shop_tag row,
 * failing with the quoted field name when an id is missing, and sets all three back to null in
 * unbind.
 */
package com.dallalix.teldatro.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ShopTagAdapter$ShopTagHolder$$ViewBinder<T extends ShopTagAdapter.ShopTagHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.item_shop_tag_container, "field 'mContainer'"), R.id.item_shop_tag_container, "field 'mContainer'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.item_shop_tag_name, "field 'mName'"), R.id.item_shop_tag_name, "field 'mName'");
        target.mSelect = finder.castView((View) finder.findRequiredView(source, R.id.item_shop_tag_selected, "field 'mSelect'"), R.id.item_shop_tag_selected, "field 'mSelect'");
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
        target.mName = null;
        target.mSelect = null;
    }
}
