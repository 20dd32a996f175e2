/*
 * Binds TicketListPosFragment's recyclerView through ButterKnife: bind runs the parent binding
 * first and then looks up the required R.id.recycleview view and casts it into the field, and
 * unbind clears the parent's bindings before nulling that field.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TicketListPosFragment$$ViewBinder<T extends com.dallalix.teldatro.ui.fragment.TicketListPosFragment> extends com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
