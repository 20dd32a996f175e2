/*
 * Binds the five views of PictureCenterActivity's layout to its @Bind fields and clears them
 * again. bind looks up each id in source through the ButterKnife finder as a required view, casts
 * it to the field's type and assigns it. The field name is passed as the description for error
 * reports. unbind sets the same five fields back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.p2r.PullToRefreshStickyGridView;
import com.teldatro.framework.widgets.DirectoryLayout;

public class PictureCenterActivity$$ViewBinder<T extends PictureCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails through the finder if the id is missing from source or the view is not
        // of the field's type, so the layout ids and the field types must match.
        target.mDirectoryLayout = (DirectoryLayout) finder.castView((View) finder.findRequiredView(source, R.id.pictures_center_dir_layout, "field 'mDirectoryLayout'"), R.id.pictures_center_dir_layout, "field 'mDirectoryLayout'");
        target.mPullToRefreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pictures_center_p2r_listview, "field 'mPullToRefreshListView'"), R.id.pictures_center_p2r_listview, "field 'mPullToRefreshListView'");
        target.mPullToRefreshGridView = (PullToRefreshStickyGridView) finder.castView((View) finder.findRequiredView(source, R.id.pictures_center_p2r_sticky_gridview, "field 'mPullToRefreshGridView'"), R.id.pictures_center_p2r_sticky_gridview, "field 'mPullToRefreshGridView'");
        target.mNoneContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.none_all_container, "field 'mNoneContainer'"), R.id.none_all_container, "field 'mNoneContainer'");
        target.mRefreshBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.none_all_refresh_btn, "field 'mRefreshBtn'"), R.id.none_all_refresh_btn, "field 'mRefreshBtn'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no references to these views.
        target.mDirectoryLayout = null;
        target.mPullToRefreshListView = null;
        target.mPullToRefreshGridView = null;
        target.mNoneContainer = null;
        target.mRefreshBtn = null;
    }
}
