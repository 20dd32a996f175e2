/*
 * Attaches the seven view fields of a person row to the views found by id under the given source,
 * and detaches them again on unbind. Each field is looked up with findRequiredView and then
 * converted to its declared type with castView. The quoted field name is passed along so a lookup
 * or cast failure can say which field it was. bind has to run before any of these fields is read.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;

// Generated code from Butter Knife. Do not modify!
public class WorkCircleSubMissionDetailView$WorkCircleDetailPersonView$$ViewBinder<T extends WorkCircleSubMissionDetailView.WorkCircleDetailPersonView> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's own view hierarchy, so every id here has to exist inside its inflated
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.handover_detail_person_image, "field 'mPersonImage'");
    target.mPersonImage = finder.castView(view, R.id.handover_detail_person_image, "field 'mPersonImage'");
    view = finder.findRequiredView(source, R.id.handover_detail_person_text, "field 'mPersonText'");
    target.mPersonText = finder.castView(view, R.id.handover_detail_person_text, "field 'mPersonText'");
    view = finder.findRequiredView(source, R.id.handover_detail_person_name, "field 'mPersonName'");
    target.mPersonName = finder.castView(view, R.id.handover_detail_person_name, "field 'mPersonName'");
    view = finder.findRequiredView(source, R.id.handover_detail_person_status, "field 'mPersonStatus'");
    target.mPersonStatus = finder.castView(view, R.id.handover_detail_person_status, "field 'mPersonStatus'");
    view = finder.findRequiredView(source, R.id.handover_detail_person_action, "field 'mAction'");
    target.mAction = finder.castView(view, R.id.handover_detail_person_action, "field 'mAction'");
    // mDivider is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.handover_detail_person_end_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.handover_detail_person_layout, "field 'mUserImageLayout'");
    target.mUserImageLayout = finder.castView(view, R.id.handover_detail_person_layout, "field 'mUserImageLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.mPersonImage = null;
    target.mPersonText = null;
    target.mPersonName = null;
    target.mPersonStatus = null;
    target.mAction = null;
    target.mDivider = null;
    target.mUserImageLayout = null;
  }
}
