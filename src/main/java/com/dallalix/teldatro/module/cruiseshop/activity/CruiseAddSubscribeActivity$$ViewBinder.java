/*
 * Wires the subscription screen's views into a CruiseAddSubscribeActivity for ButterKnife. bind
 * looks up each required view by id in the source, casts it and stores it in the matching target
 * field. For the seven clickable ids it also attaches a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears the ten view fields, so bind must run before any of them is
 * read.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity.
 */
public class CruiseAddSubscribeActivity$$ViewBinder<T extends CruiseAddSubscribeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. The description string passed to findRequiredView and castView
        // names the field or method in the error raised when an id is missing or the view has the
        // wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_name_et, "field 'mNameEt'");
        target.mNameEt = (EditText) finder.castView(view, R.id.ay_cruise_add_subscribe_name_et, "field 'mNameEt'");
        // This view is both stored in a field and made clickable, so its description names the
        // field and the click method together.
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_select_user_tv, "field 'mSelectUserTv' and method 'onViewClicked'");
        target.mSelectUserTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_select_user_tv, "field 'mSelectUserTv'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_cruise_type_tv, "field 'mCruiseTypeTv' and method 'onViewClicked'");
        target.mCruiseTypeTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_cruise_type_tv, "field 'mCruiseTypeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_stop_time_tv, "field 'mStopTimeTv' and method 'onViewClicked'");
        target.mStopTimeTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_stop_time_tv, "field 'mStopTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_send_tv, "field 'mSendTv' and method 'onViewClicked'");
        target.mSendTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_send_tv, "field 'mSendTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two rows only get fields; setCruiseType toggles their visibility to switch between
        // the stop-date layout and the start/end layout.
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_other_ll, "field 'mOtherLl'");
        target.mOtherLl = (LinearLayout) finder.castView(view, R.id.ay_cruise_add_subscribe_other_ll, "field 'mOtherLl'");
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_timely_ll, "field 'mTimelyLl'");
        target.mTimelyLl = (LinearLayout) finder.castView(view, R.id.ay_cruise_add_subscribe_timely_ll, "field 'mTimelyLl'");
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_select_shop_tv, "field 'mSelectShopTv'");
        target.mSelectShopTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_select_shop_tv, "field 'mSelectShopTv'");
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_start_time_tv, "field 'mStartTimeTv'");
        target.mStartTimeTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_start_time_tv, "field 'mStartTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_end_time_tv, "field 'mEndTimeTv'");
        target.mEndTimeTv = (TextView) finder.castView(view, R.id.ay_cruise_add_subscribe_end_time_tv, "field 'mEndTimeTv'");
        // The shop, start and end containers are click targets only, so no field is assigned;
        // onViewClicked tells them apart by id.
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_select_shop_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_start_time_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ay_cruise_add_subscribe_end_time_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every field that bind assigned; the click listeners on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        target.mNameEt = null;
        target.mSelectUserTv = null;
        target.mCruiseTypeTv = null;
        target.mStopTimeTv = null;
        target.mSendTv = null;
        target.mOtherLl = null;
        target.mTimelyLl = null;
        target.mSelectShopTv = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
    }
}
