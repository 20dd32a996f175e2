/*
 * Connects a shop row holder's four fields to the views of one inflated item_shop_manage row, and
 * clears them on unbind. Each lookup fails with the quoted field name if the row layout lacks that
 * id. castView converts each view to the field's type.
 */
package com.dallalix.teldatro.module.shop.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ShopManageAdapter$ShopListHolder$$ViewBinder<T extends ShopManageAdapter.ShopListHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The holder's constructor triggers this through ButterKnife.bind, once for each created
        // row.
        target.mShopName = finder.castView((View) finder.findRequiredView(source, R.id.item_manage_shop_name, "field 'mShopName'"), R.id.item_manage_shop_name, "field 'mShopName'");
        target.mDeviceNum = finder.castView((View) finder.findRequiredView(source, R.id.item_manage_shop_device, "field 'mDeviceNum'"), R.id.item_manage_shop_device, "field 'mDeviceNum'");
        target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.item_manage_container, "field 'mContainer'"), R.id.item_manage_container, "field 'mContainer'");
        target.mSalespersonNumber = finder.castView((View) finder.findRequiredView(source, R.id.item_manage_shop_sales_person_number, "field 'mSalespersonNumber'"), R.id.item_manage_shop_sales_person_number, "field 'mSalespersonNumber'");
    }

    @Override
    public void unbind(T target) {
        target.mShopName = null;
        target.mDeviceNum = null;
        target.mContainer = null;
        target.mSalespersonNumber = null;
    }
}
