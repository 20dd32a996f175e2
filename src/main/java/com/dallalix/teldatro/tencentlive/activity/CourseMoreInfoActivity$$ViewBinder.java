/*
 * Butter Knife binding for CourseMoreInfoActivity. bind finds five views by resource id in the
 * source, casts each to its field's type and assigns it to the target. unbind clears those five
 * fields to null. Each quoted description is what Butter Knife puts in the error it raises when a
 * required view is absent or of the wrong type.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;

public class CourseMoreInfoActivity$$ViewBinder<T extends CourseMoreInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view just long enough for the cast and assignment that
        // follow.
        View view;
        view = finder.findRequiredView(source, R.id.more_info_speak_et, "field 'mEtSpeaker'");
        target.mEtSpeaker = (EditText) finder.castView(view, R.id.more_info_speak_et, "field 'mEtSpeaker'");
        view = finder.findRequiredView(source, R.id.more_info_speak_headpic_ib, "field 'mIbHeadPic'");
        target.mIbHeadPic = (ImageView) finder.castView(view, R.id.more_info_speak_headpic_ib, "field 'mIbHeadPic'");
        view = finder.findRequiredView(source, R.id.more_info_speak_des_et, "field 'mEtSpeaddes'");
        target.mEtSpeaddes = (EditText) finder.castView(view, R.id.more_info_speak_des_et, "field 'mEtSpeaddes'");
        view = finder.findRequiredView(source, R.id.more_info_video_list, "field 'mLvVideoList'");
        target.mLvVideoList = (ListView) finder.castView(view, R.id.more_info_video_list, "field 'mLvVideoList'");
        view = finder.findRequiredView(source, R.id.record_type_page_progress, "field 'mDataTypeLayout'");
        target.mDataTypeLayout = (ProgressTypeLayout) finder.castView(view, R.id.record_type_page_progress, "field 'mDataTypeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind set, so the target holds no view references afterwards.
        target.mEtSpeaker = null;
        target.mIbHeadPic = null;
        target.mEtSpeaddes = null;
        target.mLvVideoList = null;
        target.mDataTypeLayout = null;
    }
}
