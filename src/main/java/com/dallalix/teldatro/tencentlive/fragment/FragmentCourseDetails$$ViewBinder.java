/*
 * Connects the course-details fragment's view fields to views in an inflated layout through
 * ButterKnife, and disconnects them again. bind walks nineteen resource IDs in a fixed order. For
 * each ID it asks the Finder for the required view inside source, casts it to the matching field's
 * type and stores it on target. unbind sets those same nineteen fields back to null. So bind must
 * run after the layout is inflated, and the fields must not be used after unbind until bind runs
 * again.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The type bound on T lets the binder assign the package-private fields of FragmentCourseDetails,
 * or of a subclass, directly.
 */
public class FragmentCourseDetails$$ViewBinder<T extends com.dallalix.teldatro.tencentlive.fragment.FragmentCourseDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value only lives between its find and its
        // cast.
        View view;
        // findRequiredView throws when the ID is absent, naming the quoted field in its message. A
        // layout missing any of these IDs stops binding at that field and leaves the later fields
        // unset.
        view = finder.findRequiredView(source, R.id.course_title, "field 'mCourseTitleTv'");
        // castView converts to the field's declared type. For example, course_teacher_pic must be
        // an ImageView and course_createlive_bt a Button; a view of another class fails here, and
        // the message carries the same field description.
        target.mCourseTitleTv = finder.castView(view, R.id.course_title, "field 'mCourseTitleTv'");
        view = finder.findRequiredView(source, R.id.course_des, "field 'mCourseDesTv'");
        target.mCourseDesTv = finder.castView(view, R.id.course_des, "field 'mCourseDesTv'");
        view = finder.findRequiredView(source, R.id.course_privils, "field 'mCoursePrivilsTv'");
        target.mCoursePrivilsTv = finder.castView(view, R.id.course_privils, "field 'mCoursePrivilsTv'");
        view = finder.findRequiredView(source, R.id.course_teacher_name, "field 'mCourseTeacherNameTv'");
        target.mCourseTeacherNameTv = finder.castView(view, R.id.course_teacher_name, "field 'mCourseTeacherNameTv'");
        view = finder.findRequiredView(source, R.id.course_teacher_des, "field 'mCourseTeacherDesTv'");
        target.mCourseTeacherDesTv = finder.castView(view, R.id.course_teacher_des, "field 'mCourseTeacherDesTv'");
        view = finder.findRequiredView(source, R.id.course_teacher_pic, "field 'mCourseTeacherPicIv'");
        target.mCourseTeacherPicIv = finder.castView(view, R.id.course_teacher_pic, "field 'mCourseTeacherPicIv'");
        view = finder.findRequiredView(source, R.id.course_createlive_bt, "field 'mCreateLiveBt'");
        target.mCreateLiveBt = finder.castView(view, R.id.course_createlive_bt, "field 'mCreateLiveBt'");
        view = finder.findRequiredView(source, R.id.course_createlive_delete, "field 'mDeleteLiveBt'");
        target.mDeleteLiveBt = finder.castView(view, R.id.course_createlive_delete, "field 'mDeleteLiveBt'");
        view = finder.findRequiredView(source, R.id.course_live_record, "field 'mLiveRecord'");
        target.mLiveRecord = finder.castView(view, R.id.course_live_record, "field 'mLiveRecord'");
        view = finder.findRequiredView(source, R.id.course_livetime_ll, "field 'mStartTimeLl'");
        target.mStartTimeLl = finder.castView(view, R.id.course_livetime_ll, "field 'mStartTimeLl'");
        view = finder.findRequiredView(source, R.id.course_starttime_rl, "field 'mStartTimeRl'");
        target.mStartTimeRl = finder.castView(view, R.id.course_starttime_rl, "field 'mStartTimeRl'");
        view = finder.findRequiredView(source, R.id.course_live_starttime_tv, "field 'mLiveTimeTv'");
        target.mLiveTimeTv = finder.castView(view, R.id.course_live_starttime_tv, "field 'mLiveTimeTv'");
        view = finder.findRequiredView(source, R.id.course_live_timelength_rl, "field 'mTimeLengthRl'");
        target.mTimeLengthRl = finder.castView(view, R.id.course_live_timelength_rl, "field 'mTimeLengthRl'");
        view = finder.findRequiredView(source, R.id.course_live_timelength_tv, "field 'mTimeLengthTv'");
        target.mTimeLengthTv = finder.castView(view, R.id.course_live_timelength_tv, "field 'mTimeLengthTv'");
        view = finder.findRequiredView(source, R.id.course_who_purview, "field 'mPurviewWho'");
        target.mPurviewWho = finder.castView(view, R.id.course_who_purview, "field 'mPurviewWho'");
        view = finder.findRequiredView(source, R.id.course_reminded_ll, "field 'mRemindedLl'");
        target.mRemindedLl = finder.castView(view, R.id.course_reminded_ll, "field 'mRemindedLl'");
        view = finder.findRequiredView(source, R.id.course_bind, "field 'mBindWho'");
        target.mBindWho = finder.castView(view, R.id.course_bind, "field 'mBindWho'");
        view = finder.findRequiredView(source, R.id.course_remind_people_tv, "field 'mRemindPeopleTv'");
        target.mRemindPeopleTv = finder.castView(view, R.id.course_remind_people_tv, "field 'mRemindPeopleTv'");
        view = finder.findRequiredView(source, R.id.course_host_info, "field 'mHostInfo'");
        target.mHostInfo = finder.castView(view, R.id.course_host_info, "field 'mHostInfo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the references to the old view tree, so the fragment
        // must bind again before touching any of these fields.
        target.mCourseTitleTv = null;
        target.mCourseDesTv = null;
        target.mCoursePrivilsTv = null;
        target.mCourseTeacherNameTv = null;
        target.mCourseTeacherDesTv = null;
        target.mCourseTeacherPicIv = null;
        target.mCreateLiveBt = null;
        target.mDeleteLiveBt = null;
        target.mLiveRecord = null;
        target.mStartTimeLl = null;
        target.mStartTimeRl = null;
        target.mLiveTimeTv = null;
        target.mTimeLengthRl = null;
        target.mTimeLengthTv = null;
        target.mPurviewWho = null;
        target.mRemindedLl = null;
        target.mBindWho = null;
        target.mRemindPeopleTv = null;
        target.mHostInfo = null;
    }
}
