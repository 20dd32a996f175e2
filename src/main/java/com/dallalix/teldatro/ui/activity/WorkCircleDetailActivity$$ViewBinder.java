/*
 * Connects each view field of WorkCircleDetailActivity to its widget and later disconnects them,
 * through ButterKnife's ViewBinder contract. bind looks up every id through the supplied Finder,
 * which searches the given source object, and assigns the result to the activity field of the same
 * name. unbind sets those same fields back to null. The two methods cover the same thirty-three
 * fields in the same order, so a field added to one must be added to the other. Otherwise it would
 * stay unbound, or keep pointing at an old view after unbinding.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The type parameter is bounded by WorkCircleDetailActivity, so this binder also accepts
 * subclasses of that activity. It writes straight into the activity's package-visible fields,
 * which is why it sits in the same package.
 */
public class WorkCircleDetailActivity$$ViewBinder<T extends WorkCircleDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the declared type of the target field. The id and
        // the description are passed again so that a failed cast can report which field and widget
        // were involved.
        target.mFavorList = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_favor_list, "field 'mFavorList'"), R.id.handover_detail_favor_list, "field 'mFavorList'");
        target.mFavorNumber = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_favor_number, "field 'mFavorNumber'"), R.id.handover_detail_favor_number, "field 'mFavorNumber'");
        target.mModuleLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_module_layout, "field 'mModuleLayout'"), R.id.handover_detail_module_layout, "field 'mModuleLayout'");
        target.mReadProgress = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_read_complete_progress, "field 'mReadProgress'"), R.id.handover_detail_read_complete_progress, "field 'mReadProgress'");
        target.mReadStatus = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_read_complete_status, "field 'mReadStatus'"), R.id.handover_detail_read_complete_status, "field 'mReadStatus'");
        target.mHide = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_icon_hide, "field 'mHide'"), R.id.handover_detail_icon_hide, "field 'mHide'");
        // mDivider is declared as a plain View, so the found view is assigned directly with no
        // castView step.
        target.mDivider = (View) finder.findRequiredView(source, R.id.handover_detail_divider, "field 'mDivider'");
        target.mCommentLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_comment_layout, "field 'mCommentLayout'"), R.id.handover_detail_comment_layout, "field 'mCommentLayout'");
        target.mComment = finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_icon, "field 'mComment'"), R.id.handover_comment_icon, "field 'mComment'");
        target.mAttachmentLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_attachment_layout, "field 'mAttachmentLayout'"), R.id.handover_detail_attachment_layout, "field 'mAttachmentLayout'");
        target.mModuleName = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_modulename, "field 'mModuleName'"), R.id.handover_detail_modulename, "field 'mModuleName'");
        target.mOnlyImage = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_one_image_only, "field 'mOnlyImage'"), R.id.handover_detail_one_image_only, "field 'mOnlyImage'");
        target.mGrid = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_grid, "field 'mGrid'"), R.id.handover_detail_grid, "field 'mGrid'");
        target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_content, "field 'mContent'"), R.id.handover_detail_content, "field 'mContent'");
        target.mCreatedTime = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_create_time, "field 'mCreatedTime'"), R.id.handover_detail_create_time, "field 'mCreatedTime'");
        target.mUserName = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_username, "field 'mUserName'"), R.id.handover_detail_username, "field 'mUserName'");
        target.mUserImageText = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_user_image_text, "field 'mUserImageText'"), R.id.handover_detail_user_image_text, "field 'mUserImageText'");
        target.mUserImage = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_user_image, "field 'mUserImage'"), R.id.handover_detail_user_image, "field 'mUserImage'");
        target.mCommentNumber = finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_number, "field 'mCommentNumber'"), R.id.handover_comment_number, "field 'mCommentNumber'");
        target.mSubItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_subitem_layout, "field 'mSubItemLayout'"), R.id.handover_detail_subitem_layout, "field 'mSubItemLayout'");
        target.mDeptName = finder.castView((View) finder.findRequiredView(source, R.id.handover_deptname, "field 'mDeptName'"), R.id.handover_deptname, "field 'mDeptName'");
        target.mBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_bottom_info_layout, "field 'mBottomLayout'"), R.id.handover_detail_bottom_info_layout, "field 'mBottomLayout'");
        target.mFavor = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_favour, "field 'mFavor'"), R.id.handover_detail_favour, "field 'mFavor'");
        target.mAtMeRead = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_at_me_read, "field 'mAtMeRead'"), R.id.handover_detail_at_me_read, "field 'mAtMeRead'");
        target.mCommentBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detial_comment_bottom_layout, "field 'mCommentBottomLayout'"), R.id.handover_detial_comment_bottom_layout, "field 'mCommentBottomLayout'");
        target.mFavorLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_favor_layout, "field 'mFavorLayout'"), R.id.handover_detail_favor_layout, "field 'mFavorLayout'");
        target.mUserImageLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_detail_user_image_layout, "field 'mUserImageLayout'"), R.id.handover_detail_user_image_layout, "field 'mUserImageLayout'");
        target.mViewIcon = finder.castView((View) finder.findRequiredView(source, R.id.handover_view_icon, "field 'mViewIcon'"), R.id.handover_view_icon, "field 'mViewIcon'");
        target.mView = finder.castView((View) finder.findRequiredView(source, R.id.handover_view, "field 'mView'"), R.id.handover_view, "field 'mView'");
        target.mViewLayout = finder.castView((View) finder.findRequiredView(source, R.id.handover_view_layout, "field 'mViewLayout'"), R.id.handover_view_layout, "field 'mViewLayout'");
        // The three share-card widgets are bound the same required way as the others. The inflated
        // layout must therefore contain these ids as well, even when a post has no share link to
        // show.
        target.mShareLayout = finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_layout, "field 'mShareLayout'"), R.id.workcircle_create_share_url_layout, "field 'mShareLayout'");
        target.mShareImage = finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_image, "field 'mShareImage'"), R.id.workcircle_create_share_url_image, "field 'mShareImage'");
        target.mShareTitle = finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_title, "field 'mShareTitle'"), R.id.workcircle_create_share_url_title, "field 'mShareTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mFavorList = null;
        target.mFavorNumber = null;
        target.mModuleLayout = null;
        target.mReadProgress = null;
        target.mReadStatus = null;
        target.mHide = null;
        target.mDivider = null;
        target.mCommentLayout = null;
        target.mComment = null;
        target.mAttachmentLayout = null;
        target.mModuleName = null;
        target.mOnlyImage = null;
        target.mGrid = null;
        target.mContent = null;
        target.mCreatedTime = null;
        target.mUserName = null;
        target.mUserImageText = null;
        target.mUserImage = null;
        target.mCommentNumber = null;
        target.mSubItemLayout = null;
        target.mDeptName = null;
        target.mBottomLayout = null;
        target.mFavor = null;
        target.mAtMeRead = null;
        target.mCommentBottomLayout = null;
        target.mFavorLayout = null;
        target.mUserImageLayout = null;
        target.mViewIcon = null;
        target.mView = null;
        target.mViewLayout = null;
        target.mShareLayout = null;
        target.mShareImage = null;
        target.mShareTitle = null;
    }
}
