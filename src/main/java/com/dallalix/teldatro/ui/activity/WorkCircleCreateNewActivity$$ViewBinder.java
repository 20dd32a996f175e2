/*
 * Binds the 22 view fields of the work-circle create screen from their layout ids and sets the
 * same 22 fields back to null on unbind. Each field is first looked up as a required view and then
 * cast to the field's declared type, so a missing id or a view of the wrong class stops binding
 * with a message naming that field. The fields cover the group picker, image grid, content input,
 * department, module, reminder and attachment rows with their labels, the remind-all toggle,
 * visibility options, the scroll container and a shared-link preview. Every bind pair needs a
 * matching null in unbind.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleCreateNewActivity$$ViewBinder<T extends WorkCircleCreateNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The group row and its label are separate fields, so the label text can be changed
        // without replacing the row.
        view = finder.findRequiredView(source, R.id.handover_create_group_text, "field 'mGroupText'");
        target.mGroupText = finder.castView(view, R.id.handover_create_group_text, "field 'mGroupText'");
        view = finder.findRequiredView(source, R.id.handover_create_group, "field 'mGroup'");
        target.mGroup = finder.castView(view, R.id.handover_create_group, "field 'mGroup'");
        // The grid view and the content field come next. The string after each id only labels
        // error messages; it does not affect which view is found.
        view = finder.findRequiredView(source, R.id.handover_create_gridview, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.handover_create_gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.handover_create_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.handover_create_content, "field 'mContent'");
        // These four rows pair with the four label fields bound below, and each row and label must
        // exist in the layout.
        view = finder.findRequiredView(source, R.id.handover_create_department, "field 'mDepartment'");
        target.mDepartment = finder.castView(view, R.id.handover_create_department, "field 'mDepartment'");
        view = finder.findRequiredView(source, R.id.handover_create_module, "field 'mModule'");
        target.mModule = finder.castView(view, R.id.handover_create_module, "field 'mModule'");
        view = finder.findRequiredView(source, R.id.handover_create_remind, "field 'mRemind'");
        target.mRemind = finder.castView(view, R.id.handover_create_remind, "field 'mRemind'");
        view = finder.findRequiredView(source, R.id.handover_create_upload_attachment, "field 'mAttachment'");
        target.mAttachment = finder.castView(view, R.id.handover_create_upload_attachment, "field 'mAttachment'");
        // These labels belong to the department, module and reminder rows bound above.
        view = finder.findRequiredView(source, R.id.handover_create_department_text, "field 'mDepartmentText'");
        target.mDepartmentText = finder.castView(view, R.id.handover_create_department_text, "field 'mDepartmentText'");
        view = finder.findRequiredView(source, R.id.handover_create_module_text, "field 'mModuleText'");
        target.mModuleText = finder.castView(view, R.id.handover_create_module_text, "field 'mModuleText'");
        view = finder.findRequiredView(source, R.id.handover_create_remind_text, "field 'mRemindText'");
        target.mRemindText = finder.castView(view, R.id.handover_create_remind_text, "field 'mRemindText'");
        // The attachment display area and the module layout are containers, separate from the rows
        // bound above.
        view = finder.findRequiredView(source, R.id.handover_create_attachment_display_layout, "field 'mAttachmentDisplay'");
        target.mAttachmentDisplay = finder.castView(view, R.id.handover_create_attachment_display_layout, "field 'mAttachmentDisplay'");
        view = finder.findRequiredView(source, R.id.handover_create_module_layout, "field 'mModuleLayout'");
        target.mModuleLayout = finder.castView(view, R.id.handover_create_module_layout, "field 'mModuleLayout'");
        // The toggle layout wraps the switch, and the switch id handover_toggle_remind is bound to
        // the field mRemindAll. The field and id names differ, so renaming either one must keep
        // this pairing.
        view = finder.findRequiredView(source, R.id.handover_toggle_layout, "field 'mToggleLayout'");
        target.mToggleLayout = finder.castView(view, R.id.handover_toggle_layout, "field 'mToggleLayout'");
        view = finder.findRequiredView(source, R.id.handover_toggle_remind, "field 'mRemindAll'");
        target.mRemindAll = finder.castView(view, R.id.handover_toggle_remind, "field 'mRemindAll'");
        // The allowed-view row and its label follow the same row-and-label pattern as the rows
        // above.
        view = finder.findRequiredView(source, R.id.handover_create_allowed_view, "field 'mAllowedView'");
        target.mAllowedView = finder.castView(view, R.id.handover_create_allowed_view, "field 'mAllowedView'");
        view = finder.findRequiredView(source, R.id.handover_create_allowed_view_text, "field 'mAllowedViewText'");
        target.mAllowedViewText = finder.castView(view, R.id.handover_create_allowed_view_text, "field 'mAllowedViewText'");
        // The content view and the scroll view both come from handover_ ids in the same layout.
        view = finder.findRequiredView(source, R.id.handover_create_content_view, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.handover_create_content_view, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.handover_create_scrollview, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.handover_create_scrollview, "field 'mScrollView'");
        // The share-preview ids use two prefixes, work_circle_ and workcircle_. Each one must
        // match its layout id exactly, because every lookup here is required.
        view = finder.findRequiredView(source, R.id.work_circle_share_url_layout, "field 'mShareLayout'");
        target.mShareLayout = finder.castView(view, R.id.work_circle_share_url_layout, "field 'mShareLayout'");
        view = finder.findRequiredView(source, R.id.workcircle_create_share_url_image, "field 'mShareImage'");
        target.mShareImage = finder.castView(view, R.id.workcircle_create_share_url_image, "field 'mShareImage'");
        view = finder.findRequiredView(source, R.id.workcircle_create_share_url_title, "field 'mShareTitle'");
        target.mShareTitle = finder.castView(view, R.id.workcircle_create_share_url_title, "field 'mShareTitle'");
    }

    @Override
    public void unbind(T target) {

        // The clearing order mirrors the binding order, so a field added to bind has an obvious
        // place for its null here.
        target.mGroupText = null;
        target.mGroup = null;
        target.mGridView = null;
        target.mContent = null;
        target.mDepartment = null;
        target.mModule = null;
        target.mRemind = null;
        target.mAttachment = null;
        target.mDepartmentText = null;
        target.mModuleText = null;
        target.mRemindText = null;
        target.mAttachmentDisplay = null;
        target.mModuleLayout = null;
        target.mToggleLayout = null;
        target.mRemindAll = null;
        // As with the fields above, any field left set here would keep its view referenced after
        // unbind.
        target.mAllowedView = null;
        target.mAllowedViewText = null;
        target.mContentView = null;
        target.mScrollView = null;
        target.mShareLayout = null;
        target.mShareImage = null;
        target.mShareTitle = null;
    }
}
