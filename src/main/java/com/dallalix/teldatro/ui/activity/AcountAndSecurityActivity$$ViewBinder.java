/*
 * Links AcountAndSecurityActivity's eight @Bind fields to its layout through Butter Knife. bind
 * looks up each required view by ID in source and casts it to the field's declared type. A missing
 * view or a view of the wrong type fails with the quoted field name in the message. unbind sets
 * every one of those fields back to null, so the activity does not keep its views after unbinding.
 * bind must run before the activity uses any of these fields.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AcountAndSecurityActivity$$ViewBinder<T extends AcountAndSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_settingview_top, "field 'mSettingViewTop'");
    target.mSettingViewTop = finder.castView(view, R.id.mine_settingview_top, "field 'mSettingViewTop'");
    view = finder.findRequiredView(source, R.id.setting_wifi_btn, "field 'mWifiBtn'");
    target.mWifiBtn = finder.castView(view, R.id.setting_wifi_btn, "field 'mWifiBtn'");
    view = finder.findRequiredView(source, R.id.setting_vibrator_btn, "field 'mVibratorBtn'");
    target.mVibratorBtn = finder.castView(view, R.id.setting_vibrator_btn, "field 'mVibratorBtn'");
    view = finder.findRequiredView(source, R.id.setting_clear_cache_btn, "field 'mClearCacheBtn'");
    target.mClearCacheBtn = finder.castView(view, R.id.setting_clear_cache_btn, "field 'mClearCacheBtn'");
    view = finder.findRequiredView(source, R.id.setting_change_language, "field 'mChangeLanguage'");
    target.mChangeLanguage = finder.castView(view, R.id.setting_change_language, "field 'mChangeLanguage'");
    view = finder.findRequiredView(source, R.id.setting_wifi_info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.setting_wifi_info, "field 'mInfo'");
    // The setting_encoder_btn view fills mDecoderBtn, which loadData labels as the hardware
    // decoding switch.
    view = finder.findRequiredView(source, R.id.setting_encoder_btn, "field 'mDecoderBtn'");
    target.mDecoderBtn = finder.castView(view, R.id.setting_encoder_btn, "field 'mDecoderBtn'");
    view = finder.findRequiredView(source, R.id.setting_decoder_info, "field 'mDecoderInfo'");
    target.mDecoderInfo = finder.castView(view, R.id.setting_decoder_info, "field 'mDecoderInfo'");
  }

  @Override public void unbind(T target) {
    target.mSettingViewTop = null;
    target.mWifiBtn = null;
    target.mVibratorBtn = null;
    target.mClearCacheBtn = null;
    target.mChangeLanguage = null;
    target.mInfo = null;
    target.mDecoderBtn = null;
    target.mDecoderInfo = null;
  }
}
