/*
 * Binds the five view fields of the image detail screen from their layout ids when the screen is
 * bound, and sets each field back to null on unbind so the activity no longer holds those views. A
 * view missing from the layout fails in findRequiredView instead of leaving a field null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.HackyViewPager;

public class ImageDetailViewActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.activity.ImageDetailViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a field description, so a failed lookup names the field, and castView
        // converts the found view to the field's declared type.
        target.mCounter = finder.castView(finder.findRequiredView(source, R.id.image_view_counter, "field 'mCounter'"), R.id.image_view_counter, "field 'mCounter'");
        target.mPager = finder.castView(finder.findRequiredView(source, R.id.image_view_pager, "field 'mPager'"), R.id.image_view_pager, "field 'mPager'");
        target.mIndicatorLayout = finder.castView(finder.findRequiredView(source, R.id.pager_item_handover_indicator, "field 'mIndicatorLayout'"), R.id.pager_item_handover_indicator, "field 'mIndicatorLayout'");
        target.mRootView = finder.castView(finder.findRequiredView(source, R.id.image_detail_root, "field 'mRootView'"), R.id.image_detail_root, "field 'mRootView'");
        target.mBack = finder.castView(finder.findRequiredView(source, R.id.image_view_back, "field 'mBack'"), R.id.image_view_back, "field 'mBack'");
    }

    @Override
    public void unbind(T target) {
        target.mCounter = null;
        target.mPager = null;
        target.mIndicatorLayout = null;
        target.mRootView = null;
        target.mBack = null;
    }
}
