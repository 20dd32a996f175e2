/*
 * Binds the activity's search box, search label, remind button and device list to the target's
 * fields, and clears them again on unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;
import com.teldatro.framework.widgets.XEditText;

public class DeviceStatusDetailActivity$$ViewBinder<T extends DeviceStatusDetailActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its own views first, so base-class fields are ready before these four
    // are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xedit_search, "field 'xedit'");
    target.xedit = finder.castView(view, R.id.xedit_search, "field 'xedit'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind lets later callbacks, such as the countdown's null checks on
    // tvRemind, see that the views are gone.
    super.unbind(target);

    target.xedit = null;
    target.tvSearch = null;
    target.tvRemind = null;
    target.recycleview = null;
  }
}
