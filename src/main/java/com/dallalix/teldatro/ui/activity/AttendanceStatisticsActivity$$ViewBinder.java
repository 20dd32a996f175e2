/*
 * Binds the statistics screen's six views onto the activity after the parent binder has run, and
 * nulls them again on unbind. Every lookup uses findRequiredView, so a layout missing any of these
 * ids makes binding throw instead of leaving a field null. Lookups and casts are keyed by the same
 * resource id, and the description string names the target field.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV2Activity$$ViewBinder;

public class AttendanceStatisticsActivity$$ViewBinder<T extends AttendanceStatisticsActivity> extends BaseRefreshMvpV2Activity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first, so the base class fields are bound before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_organization_filter, "field 'llOrganizationFilter'");
    target.llOrganizationFilter = finder.castView(view, R.id.ll_organization_filter, "field 'llOrganizationFilter'");
    view = finder.findRequiredView(source, R.id.ll_time_choose, "field 'llTimeChoose'");
    target.llTimeChoose = finder.castView(view, R.id.ll_time_choose, "field 'llTimeChoose'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.tv_organization_filter, "field 'tvOrganizationFilter'");
    target.tvOrganizationFilter = finder.castView(view, R.id.tv_organization_filter, "field 'tvOrganizationFilter'");
    view = finder.findRequiredView(source, R.id.tv_time_choose, "field 'tvTimeChoose'");
    target.tvTimeChoose = finder.castView(view, R.id.tv_time_choose, "field 'tvTimeChoose'");
    view = finder.findRequiredView(source, R.id.view_top_title, "field 'viewTopTitle'");
    // No castView here because the field is declared as a plain View.
    target.viewTopTitle = view;
  }

  @Override
  public void unbind(T target) {
    // The parent unbind runs first, then each field bound above is cleared so the activity drops
    // its view references.
    super.unbind(target);

    target.llOrganizationFilter = null;
    target.llTimeChoose = null;
    target.recycleview = null;
    target.tvOrganizationFilter = null;
    target.tvTimeChoose = null;
    target.viewTopTitle = null;
  }
}
