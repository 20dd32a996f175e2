/*
 * ButterKnife binder for StoreListFragment. bind looks up the recycler list, the wave side bar and
 * the state view by id in the source, then casts each one into the fragment's package-visible
 * field of the same name. unbind clears those same three fields.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;

public class StoreListFragment$$ViewBinder<T extends StoreListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the layout, so all three views must exist in fragment_store_list.
    view = finder.findRequiredView(source, R.id.recycler_store_list, "field 'storeRecyclerView'");
    target.storeRecyclerView = finder.castView(view, R.id.recycler_store_list, "field 'storeRecyclerView'");
    view = finder.findRequiredView(source, R.id.wavesiderbar_store_list_select, "field 'storeWaveSideBar'");
    target.storeWaveSideBar = finder.castView(view, R.id.wavesiderbar_store_list_select, "field 'storeWaveSideBar'");
    view = finder.findRequiredView(source, R.id.stateview_store_status, "field 'storeStateView'");
    target.storeStateView = finder.castView(view, R.id.stateview_store_status, "field 'storeStateView'");
  }

  @Override
  public void unbind(T target) {
    target.storeRecyclerView = null;
    target.storeWaveSideBar = null;
    target.storeStateView = null;
  }
}
