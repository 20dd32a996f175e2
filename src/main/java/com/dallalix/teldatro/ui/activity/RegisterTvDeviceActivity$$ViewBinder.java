/*
 * Copies three views from a bound source into RegisterTvDeviceActivity's package-visible fields
 * and clears them again on unbind. Each view is first looked up by id with findRequiredView, then
 * cast to the field's type; the quoted field name is the text ButterKnife uses in its error when a
 * view is missing.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.XEditText;

public class RegisterTvDeviceActivity$$ViewBinder<T extends RegisterTvDeviceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_tv_device_tv_mac, "field " +
                "'tvMac'");
        target.tvMac = finder.castView(view, R.id.register_tv_device_tv_mac, "field 'tvMac'");
        view = finder.findRequiredView(source, R.id.register_tv_device_et_name, "field 'etDevName'");
        target.etDevName = finder.castView(view, R.id.register_tv_device_et_name, "field " +
                "'etDevName'");
        view = finder.findRequiredView(source, R.id.register_tv_device_btn_reg, "field " +
                "'btnReg'");
        target.btnReg = finder.castView(view, R.id.register_tv_device_btn_reg, "field 'btnReg'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields so the activity no longer refers to the views.
        target.tvMac = null;
        target.etDevName = null;
        target.btnReg = null;
    }
}
