/*
 * Copies the views of one post row into the matching HandoverBookHolder fields and clears them
 * again. ButterKnife.bind(this, itemView) in the holder constructor finds this class by the
 * holder's binary name plus "$$ViewBinder" and calls bind with the row view as source; unbind is
 * the reverse step. Each field is looked up by a layout id, checked to exist, then cast to the
 * field's declared type, so the row layout has to contain every id used here with a compatible
 * view class. The adapter reads these fields in all its post-row bind helpers, so they must be set
 * before any of them runs.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.progressbar.DonutProgress;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The type bound lets the same binder fill a subclass of HandoverBookHolder, since only the
 * inherited fields are written.
 */
public class WorkCircleAdapter$HandoverBookHolder$$ViewBinder<T extends WorkCircleAdapter.HandoverBookHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the lookups in field order; the first id that is missing or has the wrong view class
     * stops the method with an exception, leaving the fields before it assigned and those after it
     * untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and the description are passed to both calls so that a failed lookup and a failed
        // cast each report which field was being filled; every statement below repeats this
        // two-step pattern.
        target.mTaskProgressLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_task_progress_layout, "field 'mTaskProgressLayout'"), R.id.handover_task_progress_layout, "field 'mTaskProgressLayout'");
        target.mConfirmRead = (Button) finder.castView((View) finder.findRequiredView(source, R.id.handover_confirm_read, "field 'mConfirmRead'"), R.id.handover_confirm_read, "field 'mConfirmRead'");
        target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_content, "field 'mContent'"), R.id.handover_content, "field 'mContent'");
        target.mCreatedTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_create_time, "field 'mCreatedTime'"), R.id.handover_create_time, "field 'mCreatedTime'");
        // The avatar image and the text avatar two lines down both have to exist in the row,
        // because the adapter shows one and hides the other for each post.
        target.mUserImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_user_image, "field 'mUserImage'"), R.id.handover_user_image, "field 'mUserImage'");
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_username, "field 'mUserName'"), R.id.handover_username, "field 'mUserName'");
        // CircleTextView is a project widget, so the cast succeeds only when the layout declares
        // that class, or a subclass of it, under this id.
        target.mUserImageText = (CircleTextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_user_image_text, "field 'mUserImageText'"), R.id.handover_user_image_text, "field 'mUserImageText'");
        target.mOnlyImage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_image_only, "field 'mOnlyImage'"), R.id.handover_one_image_only, "field 'mOnlyImage'");
        target.mModuleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_modulename, "field 'mModuleName'"), R.id.handover_modulename, "field 'mModuleName'");
        target.mDeptName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_deptname, "field 'mDeptName'"), R.id.handover_deptname, "field 'mDeptName'");
        // The comment count, comment icon and attachment icon are required even for posts without
        // comments or attachments, because the adapter sets their text or visibility on every post
        // bind.
        target.mCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_number, "field 'mCommentNumber'"), R.id.handover_comment_number, "field 'mCommentNumber'");
        target.mCommentIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_icon, "field 'mCommentIcon'"), R.id.handover_comment_icon, "field 'mCommentIcon'");
        target.mAttachment = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment, "field 'mAttachment'"), R.id.handover_attachment, "field 'mAttachment'");
        target.mDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_detail, "field 'mDetail'"), R.id.handover_detail, "field 'mDetail'");
        target.mCommentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_layout, "field 'mCommentLayout'"), R.id.handover_comment_layout, "field 'mCommentLayout'");
        // The two progress rings, here and three lines down, receive stroke widths, a start angle
        // and colours from the adapter, so they must be real DonutProgress instances and not plain
        // views.
        target.mCompleteProgress = (DonutProgress) finder.castView((View) finder.findRequiredView(source, R.id.handover_task_complete_progress, "field 'mCompleteProgress'"), R.id.handover_task_complete_progress, "field 'mCompleteProgress'");
        target.mCompleteStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_task_complete_status, "field 'mCompleteStatus'"), R.id.handover_task_complete_status, "field 'mCompleteStatus'");
        target.mCurrentStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_task_status, "field 'mCurrentStatus'"), R.id.handover_task_status, "field 'mCurrentStatus'");
        target.mReadProgress = (DonutProgress) finder.castView((View) finder.findRequiredView(source, R.id.handover_read_complete_progress, "field 'mReadProgress'"), R.id.handover_read_complete_progress, "field 'mReadProgress'");
        target.mReadStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_read_complete_status, "field 'mReadStatus'"), R.id.handover_read_complete_status, "field 'mReadStatus'");
        target.mIsOpen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_isopen, "field 'mIsOpen'"), R.id.handover_isopen, "field 'mIsOpen'");
        // The delete label is bound for every row even though the adapter hides it unless the post
        // allows deletion.
        target.mDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_delete, "field 'mDelete'"), R.id.handover_delete, "field 'mDelete'");
        target.mBottomInfolayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_bottom_info_layout, "field 'mBottomInfolayout'"), R.id.handover_bottom_info_layout, "field 'mBottomInfolayout'");
        target.mBottomLeftLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_bottom_left_layout, "field 'mBottomLeftLayout'"), R.id.handover_bottom_left_layout, "field 'mBottomLeftLayout'");
        target.mReadProgressLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_read_progress_layout, "field 'mReadProgressLayout'"), R.id.handover_read_progress_layout, "field 'mReadProgressLayout'");
        // Favour icon, name list, count and layout are four separate views because the adapter
        // sets the icon drawable, the span text, the number and the click target independently.
        target.mFavor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_favour, "field 'mFavor'"), R.id.handover_favour, "field 'mFavor'");
        target.mFavorList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_favor_list, "field 'mFavorList'"), R.id.handover_favor_list, "field 'mFavorList'");
        target.mFavorNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_favor_number, "field 'mFavorNumber'"), R.id.handover_favor_number, "field 'mFavorNumber'");
        target.mAtMeRead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_at_me_read, "field 'mAtMeRead'"), R.id.handover_at_me_read, "field 'mAtMeRead'");
        target.mFavorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_favor_layout, "field 'mFavorLayout'"), R.id.handover_favor_layout, "field 'mFavorLayout'");
        // This FrameLayout wraps the two avatar views; the adapter puts the profile click on the
        // container rather than on either avatar.
        target.mUserImageLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_user_image_layout, "field 'mUserImageLayout'"), R.id.handover_user_image_layout, "field 'mUserImageLayout'");
        target.mViewIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_list_view_icon, "field 'mViewIcon'"), R.id.handover_list_view_icon, "field 'mViewIcon'");
        target.mView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_list_view, "field 'mView'"), R.id.handover_list_view, "field 'mView'");
        target.mViewLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_list_view_layout, "field 'mViewLayout'"), R.id.handover_list_view_layout, "field 'mViewLayout'");
        // WorkCircleGridView is the project's picture grid; the adapter calls its initGridView and
        // initImages methods, which a plain GridView would not have.
        target.mGrid = (WorkCircleGridView) finder.castView((View) finder.findRequiredView(source, R.id.handover_grid, "field 'mGrid'"), R.id.handover_grid, "field 'mGrid'");
        // These three ids use a different prefix from the rest, but they are still required in the
        // row layout, because the adapter toggles the share card per post instead of inflating it
        // when needed.
        target.mShareLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_layout, "field 'mShareLayout'"), R.id.workcircle_create_share_url_layout, "field 'mShareLayout'");
        target.mShareImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_image, "field 'mShareImage'"), R.id.workcircle_create_share_url_image, "field 'mShareImage'");
        target.mShareTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.workcircle_create_share_url_title, "field 'mShareTitle'"), R.id.workcircle_create_share_url_title, "field 'mShareTitle'");
        // The field names here lack the m prefix; they must equal the holder's field names
        // exactly, so renaming a holder field means renaming it here as well.
        target.expand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_expand, "field 'expand'"), R.id.handover_expand, "field 'expand'");
        target.attachmentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_layout, "field 'attachmentLayout'"), R.id.handover_attachment_layout, "field 'attachmentLayout'");
        target.attachmentExpand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_expand, "field 'attachmentExpand'"), R.id.handover_attachment_expand, "field 'attachmentExpand'");
        // The five single-video views form one container with the player, a cover image, a play
        // icon and a loading bar; the adapter hands that loading bar to the player as its
        // buffering indicator.
        target.mOnlyVideo = (PLVideoTextureView) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_video_only, "field 'mOnlyVideo'"), R.id.handover_one_video_only, "field 'mOnlyVideo'");
        target.mOnlyRl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_video_only_rl, "field 'mOnlyRl'"), R.id.handover_one_video_only_rl, "field 'mOnlyRl'");
        target.mOnlyIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_video_only_iv, "field 'mOnlyIv'"), R.id.handover_one_video_only_iv, "field 'mOnlyIv'");
        target.mOnlyPlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_video_only_play, "field 'mOnlyPlay'"), R.id.handover_one_video_only_play, "field 'mOnlyPlay'");
        target.mOnlyProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.handover_one_video_only_loading, "field 'mOnlyProgress'"), R.id.handover_one_video_only_loading, "field 'mOnlyProgress'");
    }

    /**
     * Sets every field back to null so the holder no longer refers to the row views; adapter code
     * that reads a field after this call gets a NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order as they are assigned in bind, which keeps the two
        // lists easy to compare when a field is added or removed.
        target.mTaskProgressLayout = null;
        target.mConfirmRead = null;
        target.mContent = null;
        target.mCreatedTime = null;
        target.mUserImage = null;
        target.mUserName = null;
        target.mUserImageText = null;
        target.mOnlyImage = null;
        target.mModuleName = null;
        target.mDeptName = null;
        target.mCommentNumber = null;
        target.mCommentIcon = null;
        target.mAttachment = null;
        target.mDetail = null;
        target.mCommentLayout = null;
        target.mCompleteProgress = null;
        target.mCompleteStatus = null;
        target.mCurrentStatus = null;
        target.mReadProgress = null;
        target.mReadStatus = null;
        target.mIsOpen = null;
        target.mDelete = null;
        target.mBottomInfolayout = null;
        target.mBottomLeftLayout = null;
        target.mReadProgressLayout = null;
        target.mFavor = null;
        target.mFavorList = null;
        target.mFavorNumber = null;
        target.mAtMeRead = null;
        target.mFavorLayout = null;
        target.mUserImageLayout = null;
        target.mViewIcon = null;
        target.mView = null;
        target.mViewLayout = null;
        target.mGrid = null;
        target.mShareLayout = null;
        target.mShareImage = null;
        target.mShareTitle = null;
        target.expand = null;
        target.attachmentLayout = null;
        target.attachmentExpand = null;
        target.mOnlyVideo = null;
        target.mOnlyRl = null;
        target.mOnlyIv = null;
        target.mOnlyPlay = null;
        target.mOnlyProgress = null;
    }
}
