/*
 * Looks up each of ten widgets of a CruiseVideoChangeActivity by resource id, casts it to the type
 * of its matching field and stores it there. Three of them, the device row, the position row and
 * the statistics-open button, also get a click listener that forwards to the activity's
 * onViewClicked, which tells them apart by view id. unbind nulls the same ten fields, so the
 * activity's widget fields can be used only between bind and unbind.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseStatisticsView;
import com.dallalix.teldatro.widgets.ExpandIconView;
import com.teldatro.framework.widgets.InputMethodLinearLayout;

/**
 * T is bounded to CruiseVideoChangeActivity so the binder can write its package-visible view
 * fields and call onViewClicked on it directly.
 */
public class CruiseVideoChangeActivity$$ViewBinder<T extends CruiseVideoChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each pair of lines finds the view, then
        // casts it, and the description string names the field (and method) for the error message
        // if the view is absent or of the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.cruise_video_play_wait_stateview, "field 'mWaitStateView'");
        target.mWaitStateView = (TextView) finder.castView(view, R.id.cruise_video_play_wait_stateview, "field 'mWaitStateView'");
        view = finder.findRequiredView(source, R.id.cruise_video_play_container_layout, "field 'mPlayContainer'");
        target.mPlayContainer = (FrameLayout) finder.castView(view, R.id.cruise_video_play_container_layout, "field 'mPlayContainer'");
        view = finder.findRequiredView(source, R.id.cruise_video_shop_layout, "field 'inputMethodLayout'");
        target.inputMethodLayout = (InputMethodLinearLayout) finder.castView(view, R.id.cruise_video_shop_layout, "field 'inputMethodLayout'");
        view = finder.findRequiredView(source, R.id.cruise_device_layout, "field 'mDeviceListLayout' and method 'onViewClicked'");
        target.mDeviceListLayout = (LinearLayout) finder.castView(view, R.id.cruise_device_layout, "field 'mDeviceListLayout'");
        // The listener goes on the uncast view, which is the same object just stored in the field;
        // the debouncing base class drops taps that come in quick succession before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cruise_device_title, "field 'mDeviceTitle'");
        target.mDeviceTitle = (TextView) finder.castView(view, R.id.cruise_device_title, "field 'mDeviceTitle'");
        view = finder.findRequiredView(source, R.id.cruise_device_action, "field 'mDeviceAction'");
        target.mDeviceAction = (ExpandIconView) finder.castView(view, R.id.cruise_device_action, "field 'mDeviceAction'");
        view = finder.findRequiredView(source, R.id.cruise_position_layout, "field 'mPositionLayout' and method 'onViewClicked'");
        target.mPositionLayout = (LinearLayout) finder.castView(view, R.id.cruise_position_layout, "field 'mPositionLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cruise_position_action, "field 'mCruisePositionAction'");
        target.mCruisePositionAction = (ExpandIconView) finder.castView(view, R.id.cruise_position_action, "field 'mCruisePositionAction'");
        view = finder.findRequiredView(source, R.id.cruise_video_statics_view, "field 'mCruiseStaticsView'");
        target.mCruiseStaticsView = (CruiseStatisticsView) finder.castView(view, R.id.cruise_video_statics_view, "field 'mCruiseStaticsView'");
        view = finder.findRequiredView(source, R.id.cruise_video_open_statics_btn, "field 'mOpenStaticsBtn' and method 'onViewClicked'");
        target.mOpenStaticsBtn = (ImageView) finder.castView(view, R.id.cruise_video_open_statics_btn, "field 'mOpenStaticsBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the ten field references are cleared here; the views and the listeners set on them in
     * bind are not touched.
     */
    @Override
    public void unbind(T target) {
        target.mWaitStateView = null;
        target.mPlayContainer = null;
        target.inputMethodLayout = null;
        target.mDeviceListLayout = null;
        target.mDeviceTitle = null;
        target.mDeviceAction = null;
        target.mPositionLayout = null;
        target.mCruisePositionAction = null;
        target.mCruiseStaticsView = null;
        target.mOpenStaticsBtn = null;
    }
}
