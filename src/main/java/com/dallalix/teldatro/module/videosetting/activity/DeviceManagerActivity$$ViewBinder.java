/*
 * Binds and releases the three SettingView fields of DeviceManagerActivity: bind looks up each
 * view by its id in the source and assigns it to the target, and unbind clears the same fields to
 * null.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingView;

public class DeviceManagerActivity$$ViewBinder<T extends DeviceManagerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the given field description when the id is absent from the
		// layout.
		target.sbTags = (SettingView) finder.castView((View) finder.findRequiredView(source, R.id.sb_tags, "field 'sbTags'"),
				R.id.sb_tags, "field 'sbTags'");
		target.sbShop = (SettingView) finder.castView((View) finder.findRequiredView(source, R.id.sb_shop, "field 'sbShop'"),
				R.id.sb_shop, "field 'sbShop'");
		target.sbInvite = (SettingView) finder.castView((View) finder.findRequiredView(source, R.id.sb_invite, "field 'sbInvite'"),
				R.id.sb_invite, "field 'sbInvite'");
	}

	@Override
	public void unbind(T target) {
		target.sbTags = null;
		target.sbShop = null;
		target.sbInvite = null;
	}
}
