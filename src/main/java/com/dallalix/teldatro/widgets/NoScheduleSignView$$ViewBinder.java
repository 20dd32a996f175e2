/*
 * Generated ButterKnife binder for the sign-in cell: bind looks up seven views by id in the source
 * and stores them in the cell's fields, and unbind nulls the same seven fields. Each lookup fails
 * when its id is missing and puts the quoted field name in the message.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class NoScheduleSignView$$ViewBinder<T extends NoScheduleSignView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
        target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
        view = finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus'");
        target.tvSignStatus = finder.castView(view, R.id.tv_sign_status, "field 'tvSignStatus'");
        view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'tvSignAddress'");
        target.tvSignAddress = finder.castView(view, R.id.tv_sign_address, "field 'tvSignAddress'");
        view = finder.findRequiredView(source, R.id.tv_sign_store, "field 'tvSignStore'");
        target.tvSignStore = finder.castView(view, R.id.tv_sign_store, "field 'tvSignStore'");
        // castView converts to each field's declared type, so the photo is stored as an ImageView
        // and the item layout as a LinearLayout.
        view = finder.findRequiredView(source, R.id.item_sign_detail_in_photo, "field 'itemSignDetailInPhoto'");
        target.itemSignDetailInPhoto = finder.castView(view, R.id.item_sign_detail_in_photo, "field 'itemSignDetailInPhoto'");
        view = finder.findRequiredView(source, R.id.item_sign_detail_item_layout, "field 'itemSignDetailItemLayout'");
        target.itemSignDetailItemLayout = finder.castView(view, R.id.item_sign_detail_item_layout, "field 'itemSignDetailItemLayout'");
        // viewBlank is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
        target.viewBlank = view;
    }

    /**
     * Clears every field that bind set, so the cell drops its view references.
     */
    @Override public void unbind(T target) {
        target.tvSignTime = null;
        target.tvSignStatus = null;
        target.tvSignAddress = null;
        target.tvSignStore = null;
        target.itemSignDetailInPhoto = null;
        target.itemSignDetailItemLayout = null;
        target.viewBlank = null;
    }
}
