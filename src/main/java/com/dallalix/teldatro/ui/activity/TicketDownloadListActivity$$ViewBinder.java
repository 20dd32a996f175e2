/*
 * Binds the search box and drawer layout of TicketDownloadListActivity after the base binder's
 * views, and unbind clears both after the base unbind. findRequiredView fails with the quoted
 * field name when the layout lacks either id.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity$$ViewBinder;
import com.teldatro.framework.widgets.XEditText;

public class TicketDownloadListActivity$$ViewBinder<T extends TicketDownloadListActivity> extends BaseVPMvpActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ticket_search_edittext, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.ticket_search_edittext, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.ticket_detail_drawer_root, "field 'mDrawerRoot'");
    target.mDrawerRoot = finder.castView(view, R.id.ticket_detail_drawer_root, "field 'mDrawerRoot'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulled so the activity holds no views after unbinding.
    target.mSearch = null;
    target.mDrawerRoot = null;
  }
}
