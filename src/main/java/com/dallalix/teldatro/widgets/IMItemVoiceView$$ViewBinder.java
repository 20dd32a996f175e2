/*
 * ButterKnife binder for IMItemVoiceView: bind finds five required views by id in source (the left
 * and right voice icons, the left and right duration labels, and the tappable llVoice container)
 * and casts each into the field of the same name. unbind sets all five back to null.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemVoiceView$$ViewBinder<T extends IMItemVoiceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without one of these ids fails binding with an error
    // naming the field.
    target.ivVoiceLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_voice_left, "field 'ivVoiceLeft'"), R.id.iv_voice_left, "field 'ivVoiceLeft'");
    target.tvLeftTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'"), R.id.tv_left_time, "field 'tvLeftTime'");
    target.tvRightTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime'"), R.id.tv_right_time, "field 'tvRightTime'");
    target.ivVoiceRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_voice_right, "field 'ivVoiceRight'"), R.id.iv_voice_right, "field 'ivVoiceRight'");
    target.llVoice = finder.castView((View) finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice'"), R.id.ll_voice, "field 'llVoice'");
  }

  @Override public void unbind(T target) {
    target.ivVoiceLeft = null;
    target.tvLeftTime = null;
    target.tvRightTime = null;
    target.ivVoiceRight = null;
    target.llVoice = null;
  }
}
