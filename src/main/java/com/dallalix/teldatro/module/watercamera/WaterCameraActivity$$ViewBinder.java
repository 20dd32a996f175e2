/*
 * Binds the views of a WaterCameraActivity layout to the activity's fields and sends clicks from
 * seven of them to the activity's single onViewClicked method. bind must run against a source that
 * already holds the inflated layout, because each view is looked up by id there. unbind later
 * clears the same fourteen fields. The two methods mirror each other, so a field added to one must
 * be added to the other.
 */
package com.dallalix.teldatro.module.watercamera;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

/**
 * Typed on T extends WaterCameraActivity, so a subclass of the activity is bound by this same code
 * and gets the same fields and handler.
 */
public class WaterCameraActivity$$ViewBinder<T extends WaterCameraActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, which fails at bind time when the id is absent and
     * quotes the field description in its error. A layout missing any of these ids therefore stops
     * here rather than leaving a null field behind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so that view is
        // looked up once, then cast and given its listener.
        View view;
        target.mSurfaceSv = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_surface_sv, "field 'mSurfaceSv'"), R.id.ay_water_camera_surface_sv, "field 'mSurfaceSv'");
        target.mSelectLl = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_select_ll, "field 'mSelectLl'"), R.id.ay_water_camera_select_ll, "field 'mSelectLl'");
        // The description names both the field and the handler, so a lookup failure reports both
        // places that depend on this id.
        view = finder.findRequiredView(source, R.id.ay_water_camera_picture_location, "field 'locationButton' and method 'onViewClicked'");
        target.locationButton = finder.castView(view, R.id.ay_water_camera_picture_location, "field 'locationButton'");
        // The anonymous listener keeps the final target and passes the clicked view along, so
        // onViewClicked can tell the seven sources apart by id; ButterKnife's debouncing listener
        // drops clicks that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_water_camera_switch_camera, "field 'switchCameraButton' and method 'onViewClicked'");
        target.switchCameraButton = finder.castView(view, R.id.ay_water_camera_switch_camera, "field 'switchCameraButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_water_camera_store, "field 'ibtnStore' and method 'onViewClicked'");
        target.ibtnStore = finder.castView(view, R.id.ay_water_camera_store, "field 'ibtnStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_water_camera_ibtn_cancel, "field 'ibtnCancel' and method 'onViewClicked'");
        target.ibtnCancel = finder.castView(view, R.id.ay_water_camera_ibtn_cancel, "field 'ibtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_water_camera_ibtn_submit, "field 'ibtnSubmit' and method 'onViewClicked'");
        target.ibtnSubmit = finder.castView(view, R.id.ay_water_camera_ibtn_submit, "field 'ibtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These five views only get fields and no listener, because the activity drives them in
        // code rather than by clicks.
        target.ivShotedPic = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_iv_shotedpic, "field 'ivShotedPic'"), R.id.ay_water_camera_iv_shotedpic, "field 'ivShotedPic'");
        target.rlPic = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_rl_pic, "field 'rlPic'"), R.id.ay_water_camera_rl_pic, "field 'rlPic'");
        target.rvWaterInfo = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_txt_rv, "field 'rvWaterInfo'"), R.id.ay_water_camera_txt_rv, "field 'rvWaterInfo'");
        target.rlWaterPic = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_rl_waterpic, "field 'rlWaterPic'"), R.id.ay_water_camera_rl_waterpic, "field 'rlWaterPic'");
        target.rvShottedPic = finder.castView(finder.findRequiredView(source, R.id.ay_water_camera_rv_shotted_pic, "field 'rvShottedPic'"), R.id.ay_water_camera_rv_shotted_pic, "field 'rvShottedPic'");
        view = finder.findRequiredView(source, R.id.ay_water_camera_picture_tv, "field 'tvTakePicture' and method 'onViewClicked'");
        target.tvTakePicture = finder.castView(view, R.id.ay_water_camera_picture_tv, "field 'tvTakePicture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The album id is bound to ibtnBack, and the activity's handler treats a click on it as
        // closing the screen.
        view = finder.findRequiredView(source, R.id.ay_water_camera_album_tv, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = finder.castView(view, R.id.ay_water_camera_album_tv, "field 'ibtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nulls each bound field so the activity stops referring to its views; the click listeners set
     * in bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mSurfaceSv = null;
        target.mSelectLl = null;
        target.locationButton = null;
        target.switchCameraButton = null;
        target.ibtnStore = null;
        target.ibtnCancel = null;
        target.ibtnSubmit = null;
        target.ivShotedPic = null;
        target.rlPic = null;
        target.rvWaterInfo = null;
        target.rlWaterPic = null;
        target.rvShottedPic = null;
        target.tvTakePicture = null;
        target.ibtnBack = null;
    }
}
