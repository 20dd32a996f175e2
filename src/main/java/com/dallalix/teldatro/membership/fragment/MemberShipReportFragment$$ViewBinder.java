/*
 * Connects MemberShipReportFragment to its layout. bind looks up each view by id in source, casts
 * it into the matching fragment field, and gives eight views a click listener. Every listener
 * calls the fragment's single onViewClicked, which tells the views apart by id. findRequiredView
 * and castView fail with the given description text when a view is missing or has the wrong type.
 * unbind clears the fields so the fragment stops referring to the views.
 */
package com.dallalix.teldatro.membership.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

/**
 * T may be any subclass of the fragment, because only its fields and onViewClicked are touched.
 */
public class MemberShipReportFragment$$ViewBinder<T extends MemberShipReportFragment> implements ButterKnife.ViewBinder<T> {
    public MemberShipReportFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Lookup and cast for a field with no click handler; the string names the field in the
        // error message if the id is absent from source.
        target.mLayoutDl = (DrawerLayout)finder.castView((View)finder.findRequiredView(source, R.id.ft_member_ship_from_layout_dl, "field 'mLayoutDl'"), R.id.ft_member_ship_from_layout_dl, "field 'mLayoutDl'");
        // A view that has both a field and a handler is looked up once into the shared local view,
        // cast into its field, and then given its listener; the same local is reused for each such
        // view.
        View view = (View)finder.findRequiredView(source, R.id.ft_member_ship_from_shop_name_tv, "field 'mShopNameTv' and method 'onViewClicked'");
        target.mShopNameTv = (TextView)finder.castView(view, R.id.ft_member_ship_from_shop_name_tv, "field 'mShopNameTv'");
        // DebouncingOnClickListener ignores a click that comes before the main thread has run
        // since the last accepted click, and all its instances share that state, so two fast taps
        // on different views give only one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ft_member_ship_from_device_tv, "field 'mDeviceTv' and method 'onViewClicked'");
        target.mDeviceTv = (TextView)finder.castView(view, R.id.ft_member_ship_from_device_tv, "field 'mDeviceTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ft_member_ship_from_time_tv, "field 'mTimeTv' and method 'onViewClicked'");
        target.mTimeTv = (TextView)finder.castView(view, R.id.ft_member_ship_from_time_tv, "field 'mTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScreenshotSl = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.ft_member_ship_from_screenshot_sl, "field 'mScreenshotSl'"), R.id.ft_member_ship_from_screenshot_sl, "field 'mScreenshotSl'");
        // The cover is kept as a plain View, so no cast is needed.
        target.mCoverVw = (View)finder.findRequiredView(source, R.id.ft_member_ship_from_cover_vw, "field 'mCoverVw'");
        target.mSortLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_member_ship_sort_ll, "field 'mSortLl'"), R.id.layout_member_ship_sort_ll, "field 'mSortLl'");
        view = (View)finder.findRequiredView(source, R.id.layout_member_ship_start_time_tv, "field 'mStartTimeTv' and method 'onViewClicked'");
        target.mStartTimeTv = (TextView)finder.castView(view, R.id.layout_member_ship_start_time_tv, "field 'mStartTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.layout_member_ship_end_time_tv, "field 'mEndTimeTv' and method 'onViewClicked'");
        target.mEndTimeTv = (TextView)finder.castView(view, R.id.layout_member_ship_end_time_tv, "field 'mEndTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutViewLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ft_member_ship_from_layout_ll, "field 'mLayoutViewLl'"), R.id.ft_member_ship_from_layout_ll, "field 'mLayoutViewLl'");
        ((View)finder.findRequiredView(source, R.id.layout_member_ship_reset_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // Reset, submit and the drawer layout get a listener but no field, so each view is
            // used inline and not stored on the fragment.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.layout_member_ship_submit_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ((View)finder.findRequiredView(source, R.id.layout_member_ship_from_draw_rl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the ten fields are cleared; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutDl = null;
        target.mShopNameTv = null;
        target.mDeviceTv = null;
        target.mTimeTv = null;
        target.mScreenshotSl = null;
        target.mCoverVw = null;
        target.mSortLl = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mLayoutViewLl = null;
    }
}
