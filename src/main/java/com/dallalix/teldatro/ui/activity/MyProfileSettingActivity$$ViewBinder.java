/*
 * Binds MyProfileSettingActivity's view fields for ButterKnife and releases them. bind looks up
 * each required view in source by its id, casts it to the field's type and stores it on the
 * target. unbind sets the same seven fields back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MyProfileSettingActivity$$ViewBinder<T extends MyProfileSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a field description, so a missing view or a failed cast is reported
        // under that field's name. castView gets the same id and description as findRequiredView.
        target.mineUserAvatar = finder.castView((View) finder.findRequiredView(
                source, R.id.mine_user_avatar, "field 'mineUserAvatar'"), R.id.mine_user_avatar,
                "field 'mineUserAvatar'");
        target.llAvatar = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_avatar, "field 'llAvatar'"), R.id.ll_avatar,
                "field 'llAvatar'");
        target.svName = finder.castView((View) finder.findRequiredView(
                source, R.id.sv_name, "field 'svName'"), R.id.sv_name,
                "field 'svName'");
        target.svEmail = finder.castView((View) finder.findRequiredView(
                source, R.id.sv_email, "field 'svEmail'"), R.id.sv_email,
                "field 'svEmail'");
        target.svPhone = finder.castView((View) finder.findRequiredView(
                source, R.id.sv_phone, "field 'svPhone'"), R.id.sv_phone,
                "field 'svPhone'");
        target.llRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root,
                "field 'llRoot'");
        // The field keeps its spelling mChagneCompany and is bound to the sv_change_company view.
        target.mChagneCompany = finder.castView((View) finder.findRequiredView(
                source, R.id.sv_change_company, "field 'mChagneCompany'"), R.id.sv_change_company,
                "field 'mChagneCompany'");
    }

    /**
     * Clears every field that bind sets, so the target stops holding the views. A field added to
     * bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mineUserAvatar = null;
        target.llAvatar = null;
        target.svName = null;
        target.svEmail = null;
        target.svPhone = null;
        target.llRoot = null;
        target.mChagneCompany = null;
    }
}
