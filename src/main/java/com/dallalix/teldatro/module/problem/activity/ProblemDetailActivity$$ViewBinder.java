/*
 * Wires each view field of the problem detail screen to its view in the layout. For each of the
 * twenty fields, bind looks up the id in source through the finder, casts the view to the field's
 * type and stores it on the target. If the view is missing or has the wrong type, the finder fails
 * with the quoted field description. unbind sets the same twenty fields back to null. The field
 * list in both methods has to match the @Bind fields of ProblemDetailActivity.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ProblemDetailActivity$$ViewBinder<T extends com.dallalix.teldatro.module.problem.activity.ProblemDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text is passed only as the description that appears in the error when the id
		// is absent or the cast fails.
		view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
		target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
		view = finder.findRequiredView(source, R.id.problem_detail_small_photo, "field 'mSmallPhoto'");
		target.mSmallPhoto = finder.castView(view, R.id.problem_detail_small_photo, "field 'mSmallPhoto'");
		view = finder.findRequiredView(source, R.id.problem_detail_shop_name, "field 'mShopName'");
		target.mShopName = finder.castView(view, R.id.problem_detail_shop_name, "field 'mShopName'");
		view = finder.findRequiredView(source, R.id.problem_oprate_play_video, "field 'mVideoBtn'");
		target.mVideoBtn = finder.castView(view, R.id.problem_oprate_play_video, "field 'mVideoBtn'");
		view = finder.findRequiredView(source, R.id.problem_detail_people_name, "field 'mPeopleName'");
		target.mPeopleName = finder.castView(view, R.id.problem_detail_people_name, "field 'mPeopleName'");
		view = finder.findRequiredView(source, R.id.problem_detail_from_where, "field 'mFromWhere'");
		target.mFromWhere = finder.castView(view, R.id.problem_detail_from_where, "field 'mFromWhere'");
		view = finder.findRequiredView(source, R.id.problem_detail_date, "field 'mDate'");
		target.mDate = finder.castView(view, R.id.problem_detail_date, "field 'mDate'");
		view = finder.findRequiredView(source, R.id.problem_detail_category_name, "field 'mCategoryName'");
		target.mCategoryName = finder.castView(view, R.id.problem_detail_category_name, "field 'mCategoryName'");
		view = finder.findRequiredView(source, R.id.problem_detail_category_simple, "field 'mCategorySimple'");
		target.mCategorySimple = finder.castView(view, R.id.problem_detail_category_simple, "field 'mCategorySimple'");
		view = finder.findRequiredView(source, R.id.problem_detail_description, "field 'mDescription'");
		target.mDescription = finder.castView(view, R.id.problem_detail_description, "field 'mDescription'");
		view = finder.findRequiredView(source, R.id.problem_detail_content_layout, "field 'mContentLayout'");
		target.mContentLayout = finder.castView(view, R.id.problem_detail_content_layout, "field 'mContentLayout'");
		// The id named scrollview is stored in the RecyclerView field, so the view carrying that
		// id must be a RecyclerView or the cast fails.
		view = finder.findRequiredView(source, R.id.problem_detail_scrollview, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.problem_detail_scrollview, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.problem_details_comment, "field 'mComment'");
		target.mComment = finder.castView(view, R.id.problem_details_comment, "field 'mComment'");
		view = finder.findRequiredView(source, R.id.problem_detail_bt_save, "field 'mBtSave'");
		target.mBtSave = finder.castView(view, R.id.problem_detail_bt_save, "field 'mBtSave'");
		view = finder.findRequiredView(source, R.id.problem_detail_bt_forwarding, "field 'mBtForwarding'");
		target.mBtForwarding = finder.castView(view, R.id.problem_detail_bt_forwarding, "field 'mBtForwarding'");
		view = finder.findRequiredView(source, R.id.problem_detail_commit_layout, "field 'mCommitLayout'");
		target.mCommitLayout = finder.castView(view, R.id.problem_detail_commit_layout, "field 'mCommitLayout'");
		view = finder.findRequiredView(source, R.id.problem_detail_nopicture, "field 'mNoPicture'");
		target.mNoPicture = finder.castView(view, R.id.problem_detail_nopicture, "field 'mNoPicture'");
		view = finder.findRequiredView(source, R.id.problem_detail_group_btn, "field 'mGroupBtn'");
		target.mGroupBtn = finder.castView(view, R.id.problem_detail_group_btn, "field 'mGroupBtn'");
		view = finder.findRequiredView(source, R.id.problem_detail_status_text_layout, "field 'mStatusLayout'");
		target.mStatusLayout = finder.castView(view, R.id.problem_detail_status_text_layout, "field 'mStatusLayout'");
		view = finder.findRequiredView(source, R.id.problem_detail_status_text, "field 'mStatus'");
		target.mStatus = finder.castView(view, R.id.problem_detail_status_text, "field 'mStatus'");
	}
	
	@Override
	public void unbind(T target) {
		target.mBanner = null;
		target.mSmallPhoto = null;
		target.mShopName = null;
		target.mVideoBtn = null;
		target.mPeopleName = null;
		target.mFromWhere = null;
		target.mDate = null;
		target.mCategoryName = null;
		target.mCategorySimple = null;
		target.mDescription = null;
		target.mContentLayout = null;
		target.mRecyclerView = null;
		target.mComment = null;
		target.mBtSave = null;
		target.mBtForwarding = null;
		target.mCommitLayout = null;
		target.mNoPicture = null;
		target.mGroupBtn = null;
		target.mStatusLayout = null;
		target.mStatus = null;
	}
}
