/*
 * Connects the five views of the voice-style bubble to an IMItemIpcView. bind finds each id in
 * source, casts the view to the field's type and assigns it; unbind nulls the same five fields.
 * The target's initialize reads these fields, so bind must have run first.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemIpcView$$ViewBinder<T extends IMItemIpcView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field description, so the
        // layout must contain all five ids.
        view = finder.findRequiredView(source, R.id.iv_voice_left, "field 'ivVoiceLeft'");
        target.ivVoiceLeft = finder.castView(view, R.id.iv_voice_left, "field 'ivVoiceLeft'");
        view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'");
        target.tvLeftTime = finder.castView(view, R.id.tv_left_time, "field 'tvLeftTime'");
        view = finder.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime'");
        target.tvRightTime = finder.castView(view, R.id.tv_right_time, "field 'tvRightTime'");
        view = finder.findRequiredView(source, R.id.iv_voice_right, "field 'ivVoiceRight'");
        target.ivVoiceRight = finder.castView(view, R.id.iv_voice_right, "field 'ivVoiceRight'");
        view = finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice'");
        target.llVoice = finder.castView(view, R.id.ll_voice, "field 'llVoice'");
    }

    @Override
    public void unbind(T target) {
        target.ivVoiceLeft = null;
        target.tvLeftTime = null;
        target.tvRightTime = null;
        target.ivVoiceRight = null;
        target.llVoice = null;
    }
}
