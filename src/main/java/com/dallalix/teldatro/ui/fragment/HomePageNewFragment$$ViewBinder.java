/*
 * Binds the home fragment's header, list, settings icon, camera icon, title and root layout, after
 * the views that the base refresh fragment binds, and clears them again. bind looks up each view
 * by id in the source and casts it to the field's type. unbind nulls the same fields after the
 * base class has cleared its own.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class HomePageNewFragment$$ViewBinder<T extends HomePageNewFragment> extends BaseRefreshMvpFragment$$ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The base binder runs first, so the inherited refresh views are set before this class's
        // fields. findRequiredView fails, naming the quoted field, when an id is missing from the
        // layout.
        super.bind(finder,target,source);
        target.llHead = finder.castView((View) finder.findRequiredView(source, R.id.homev2_head, "field 'llHead'"), R.id.homev2_head, "field 'llHead'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'"), R.id.recycleview, "field 'recyclerView'");
        target.ivSetting = finder.castView((View) finder.findRequiredView(source, R.id.homev2_iv_setting, "field 'ivSetting'"), R.id.homev2_iv_setting, "field 'ivSetting'");
        target.waterCamera = finder.castView((View) finder.findRequiredView(source, R.id.homev2_water_camera, "field 'waterCamera'"), R.id.homev2_water_camera, "field 'waterCamera'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.homev2_tv_title, "field 'tvTitle'"), R.id.homev2_tv_title, "field 'tvTitle'");
        target.mRootLayout = finder.castView((View) finder.findRequiredView(source, R.id.homev2_root, "field 'mRootLayout'"), R.id.homev2_root, "field 'mRootLayout'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling each bound field after the base unbind drops the fragment's references to the
        // old view tree.
        super.unbind(target);
        target.llHead = null;
        target.recyclerView = null;
        target.ivSetting = null;
        target.waterCamera = null;
        target.tvTitle = null;
        target.mRootLayout = null;
    }
}
