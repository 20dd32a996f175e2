/*
 * Wires the seven views of an alarm detail row into the matching fields of an
 * AlarmDetailAdapter.AlarmDetailViewHolder, and releases them again. bind looks up each view by
 * resource id in the source and casts it to the field's type. unbind nulls the same seven fields,
 * so the holder stops referencing the views.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AlarmDetailAdapter$AlarmDetailViewHolder$$ViewBinder<T extends AlarmDetailAdapter.AlarmDetailViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws when an id is absent from the inflated item layout, and the quoted
	 * field name goes into that error. A renamed layout id therefore fails here at bind time
	 * rather than later as a null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.alarm_infor_pic, "field 'mIvPic'");
		target.mIvPic = finder.castView(view, R.id.alarm_infor_pic, "field 'mIvPic'");
		view = finder.findRequiredView(source, R.id.alarm_infor_shop, "field 'mTvShop'");
		target.mTvShop = finder.castView(view, R.id.alarm_infor_shop, "field 'mTvShop'");
		view = finder.findRequiredView(source, R.id.alarm_infor_data, "field 'mTvData'");
		target.mTvData = finder.castView(view, R.id.alarm_infor_data, "field 'mTvData'");
		view = finder.findRequiredView(source, R.id.alarm_infor_alarmtype, "field 'mTvType'");
		target.mTvType = finder.castView(view, R.id.alarm_infor_alarmtype, "field 'mTvType'");
		view = finder.findRequiredView(source, R.id.alarm_infor_alarmdes, "field 'mTvDes'");
		target.mTvDes = finder.castView(view, R.id.alarm_infor_alarmdes, "field 'mTvDes'");
		view = finder.findRequiredView(source, R.id.alarm_play_audio, "field 'mAudioBtn'");
		target.mAudioBtn = finder.castView(view, R.id.alarm_play_audio, "field 'mAudioBtn'");
		view = finder.findRequiredView(source, R.id.alarm_play_video, "field 'mBtVideo'");
		target.mBtVideo = finder.castView(view, R.id.alarm_play_video, "field 'mBtVideo'");
	}

	@Override public void unbind(T target) {
		target.mIvPic = null;
		target.mTvShop = null;
		target.mTvData = null;
		target.mTvType = null;
		target.mTvDes = null;
		target.mAudioBtn = null;
		target.mBtVideo = null;
	}
}
