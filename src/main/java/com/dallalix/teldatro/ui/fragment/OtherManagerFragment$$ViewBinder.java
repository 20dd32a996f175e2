/*
 * Connects OtherManagerFragment to its layout. bind finds the header layout and the recycler view
 * by id in the source, casts each one to its field's type and stores it on the target. unbind sets
 * both fields back to null.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;

public class OtherManagerFragment$$ViewBinder<T extends OtherManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = finder.castView(view, R.id.shop_header_layout, "field 'mHeaderLayout'");
    view = finder.findRequiredView(source, R.id.tab_manager_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.tab_manager_list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderLayout = null;
    target.mRecyclerView = null;
  }
}
