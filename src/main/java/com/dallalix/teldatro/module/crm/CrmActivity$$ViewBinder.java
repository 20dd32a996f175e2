/*
 * Looks up the back image and the segment tab layout in the source by their ids, casts each into
 * the matching field of the target activity, and sets both fields back to null on unbind.
 */
package com.dallalix.teldatro.module.crm;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.dallalix.teldatro.R;

public class CrmActivity$$ViewBinder<T extends CrmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted field
    // description goes into that error message.
    view = finder.findRequiredView(source, R.id.iv_crm_back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.iv_crm_back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.tablayout_crm_switch, "field 'switchTabLayout'");
    target.switchTabLayout = finder.castView(view, R.id.tablayout_crm_switch, "field 'switchTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.switchTabLayout = null;
  }
}
