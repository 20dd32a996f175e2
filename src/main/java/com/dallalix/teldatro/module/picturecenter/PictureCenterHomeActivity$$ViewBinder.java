/*
 * Binds and releases the four layout views of PictureCenterHomeActivity. bind looks up each view
 * by id in source as a required view and casts it to the field's type. unbind sets the same fields
 * back to null.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.dallalix.teldatro.R;

public class PictureCenterHomeActivity$$ViewBinder<T extends PictureCenterHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, and castView reports a type mismatch the same way, so each id here must exist
        // with a matching view type.
        target.drawer = finder.castView((View) finder.findRequiredView(source,
                R.id.piccenterhome_drawer_layout, "field 'drawer'"), R.id.piccenterhome_drawer_layout, "field 'drawer'");
        target.llFilterArea = finder.castView((View) finder.findRequiredView(source,
                R.id.piccenterhome_ll_filter_area, "field 'llFilterArea'"), R.id.piccenterhome_ll_filter_area, "field 'llFilterArea'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source,
                R.id.piccenter_viewpager, "field 'viewPager'"), R.id.piccenter_viewpager, "field 'viewPager'");
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.piccenter_tab_layout, "field 'mTabLayout'"), R.id.piccenter_tab_layout, "field 'mTabLayout'");

    }

    @Override
    public void unbind(T target) {
        // Clears exactly the references that bind set, so the activity stops holding the views of
        // the released layout.
        target.drawer = null;
        target.llFilterArea = null;
        target.viewPager = null;
        target.mTabLayout = null;
    }
}
