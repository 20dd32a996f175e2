/*
 * Fills the view fields of a ProblemOperateActivity from the views found in a source and clears
 * them again. bind looks up each of the twenty required ids through the Finder, casts the view to
 * the field's type and stores it directly on the target. unbind sets the same twenty fields back
 * to null. The two methods must stay in step: each field bound in bind is cleared in unbind, and
 * each id must exist in the layout the activity uses.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollListView;

/**
 * Typed to ProblemOperateActivity or a subclass, so it can write the activity's package-visible
 * fields directly.
 */
public class ProblemOperateActivity$$ViewBinder<T extends ProblemOperateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so an id missing from the source stops binding. The quoted
     * field text names the field in the error raised when the view is missing or has the wrong
     * type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line repeats the id and field text for the lookup and the cast, so a failure in
        // either step names the same field.
        target.mDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_date, "field 'mDate'"), R.id.problem_operate_date, "field 'mDate'");
        target.mShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_shop_name, "field 'mShopName'"), R.id.problem_operate_shop_name, "field 'mShopName'");
        target.mCategoryName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_category_name, "field 'mCategoryName'"), R.id.problem_operate_category_name, "field 'mCategoryName'");
        target.mCategoryDetailLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_category_detail_layout, "field 'mCategoryDetailLayout'"), R.id.problem_operate_category_detail_layout, "field 'mCategoryDetailLayout'");
        target.mCategoryDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_category_detail, "field 'mCategoryDetail'"), R.id.problem_operate_category_detail, "field 'mCategoryDetail'");
        target.mOperateName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_people_name, "field 'mOperateName'"), R.id.problem_operate_people_name, "field 'mOperateName'");
        target.mDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_description, "field 'mDescription'"), R.id.problem_operate_description, "field 'mDescription'");
        target.mListView = (NoneScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_remark_list, "field 'mListView'"), R.id.problem_operate_remark_list, "field 'mListView'");
        target.mRelativeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_root_layout, "field 'mRelativeLayout'"), R.id.problem_operate_root_layout, "field 'mRelativeLayout'");
        target.mAddRemark = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_add_remark_button, "field 'mAddRemark'"), R.id.problem_operate_add_remark_button, "field 'mAddRemark'");
        target.mStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_status_text, "field 'mStatus'"), R.id.problem_operate_status_text, "field 'mStatus'");
        target.mCommitLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_commit_layout, "field 'mCommitLayout'"), R.id.problem_operate_commit_layout, "field 'mCommitLayout'");
        target.mGroupBtn = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_group_btn, "field 'mGroupBtn'"), R.id.problem_operate_group_btn, "field 'mGroupBtn'");
        target.mSaveBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_bt_save, "field 'mSaveBtn'"), R.id.problem_operate_bt_save, "field 'mSaveBtn'");
        target.mForwardBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_bt_forwarding, "field 'mForwardBtn'"), R.id.problem_operate_bt_forwarding, "field 'mForwardBtn'");
        target.mVideoBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.problem_oprate_play_video, "field 'mVideoBtn'"), R.id.problem_oprate_play_video, "field 'mVideoBtn'");
        target.mFromWhereTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_fromwhere, "field 'mFromWhereTv'"), R.id.problem_operate_fromwhere, "field 'mFromWhereTv'");
        target.mPicturesSL = (SliderLayout) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_sliderlayout, "field 'mPicturesSL'"), R.id.problem_operate_sliderlayout, "field 'mPicturesSL'");
        target.noPictureIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.problem_operate_nopicture, "field 'noPictureIv'"), R.id.problem_operate_nopicture, "field 'noPictureIv'");
        target.problem_details_comment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_details_comment, "field 'problem_details_comment'"), R.id.problem_details_comment, "field 'problem_details_comment'");
    }

    /**
     * Releases the view references held by the target by nulling every field that bind set; their
     * order does not matter.
     */
    @Override
    public void unbind(T target) {
        target.mDate = null;
        target.mShopName = null;
        target.mCategoryName = null;
        target.mCategoryDetailLayout = null;
        target.mCategoryDetail = null;
        target.mOperateName = null;
        target.mDescription = null;
        target.mListView = null;
        target.mRelativeLayout = null;
        target.mAddRemark = null;
        target.mStatus = null;
        target.mCommitLayout = null;
        target.mGroupBtn = null;
        target.mSaveBtn = null;
        target.mForwardBtn = null;
        target.mVideoBtn = null;
        target.mFromWhereTv = null;
        target.mPicturesSL = null;
        target.noPictureIv = null;
        target.problem_details_comment = null;
    }
}
