/*
 * Binds the detail screen's video container, four info rows and fallback picture into the
 * activity, and nulls them on unbind. Unlike the list binder, it has no parent binder to call.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IpcHistoryDetailActivity$$ViewBinder<T extends IpcHistoryDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.cruise_video_play_container_layout, "field 'mPlayContainer'");
        target.mPlayContainer = finder.castView(view, R.id.cruise_video_play_container_layout, "field 'mPlayContainer'");

        view = finder.findRequiredView(source, R.id.view_0, "field 'view0'");
        // The four rows stay plain View with no cast, because initView looks up the title and
        // subtitle TextViews inside each one.
        target.view0 = view;
        view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
        target.view2 = view;
        view = finder.findRequiredView(source, R.id.view_3, "field 'view3'");
        target.view3 = view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    }

    @Override public void unbind(T target) {
        target.mPlayContainer = null;
        target.view0 = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.ivPic = null;
    }
}
