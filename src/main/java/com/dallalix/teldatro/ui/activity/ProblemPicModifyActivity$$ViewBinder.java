/*
 * Copies the views of a ProblemPicModifyActivity layout into its annotated fields, and sets them
 * back to null again. ButterKnife calls bind with a finder and a source, which is the activity or
 * a view. For each field, findRequiredView looks up a view by resource id and castView converts it
 * to the field's type. The quoted string names the field in the error ButterKnife raises when a
 * view is missing or has the wrong type.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.drawer.ShapeCircleView;
import com.dallalix.teldatro.drawer.TuyaView;
import com.teldatro.framework.photoview.PhotoView;

/**
 * The type parameter lets one binder serve ProblemPicModifyActivity and its subclasses, because
 * the fields are written through the target's declared type.
 */
public class ProblemPicModifyActivity$$ViewBinder<T extends ProblemPicModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are assigned in their declaration order. Every lookup is required, so a layout
   * without one of these ids makes binding fail at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_photo, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.shake_check_pic_modify_photo, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.shake_check_pic_modify_radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_edit_layout, "field 'mEditLayout'");
    target.mEditLayout = finder.castView(view, R.id.shake_check_pic_modify_edit_layout, "field 'mEditLayout'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.shake_check_pic_modify_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.shake_check_pic_modify_delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_cancel, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.shake_check_pic_modify_cancel, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_save, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.shake_check_pic_modify_save, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_redo_mark, "field 'mRedoBtn'");
    target.mRedoBtn = finder.castView(view, R.id.shake_check_pic_modify_redo_mark, "field 'mRedoBtn'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_undo_mark, "field 'mUndoBtn'");
    target.mUndoBtn = finder.castView(view, R.id.shake_check_pic_modify_undo_mark, "field 'mUndoBtn'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_tuya_view, "field 'mTuyaView'");
    target.mTuyaView = finder.castView(view, R.id.shake_check_pic_modify_tuya_view, "field 'mTuyaView'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_circle_view, "field 'mCircleView'");
    target.mCircleView = finder.castView(view, R.id.shake_check_pic_modify_circle_view, "field 'mCircleView'");
    view = finder.findRequiredView(source, R.id.shake_check_pic_modify_tuya_layout, "field 'mTuyaLayout'");
    target.mTuyaLayout = finder.castView(view, R.id.shake_check_pic_modify_tuya_layout, "field 'mTuyaLayout'");
  }

  /**
   * Unbinding drops each of the twelve view references so the target no longer holds views it
   * bound. Nothing is detached from the layout itself.
   */
  @Override public void unbind(T target) {
    target.mPhotoView = null;
    target.mRadioGroup = null;
    target.mEditLayout = null;
    target.mTitle = null;
    target.mDelete = null;
    target.mCancelBtn = null;
    target.mSaveBtn = null;
    target.mRedoBtn = null;
    target.mUndoBtn = null;
    target.mTuyaView = null;
    target.mCircleView = null;
    target.mTuyaLayout = null;
  }
}
