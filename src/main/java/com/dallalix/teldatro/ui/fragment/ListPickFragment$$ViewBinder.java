/*
 * Finds the list-pick fragment's RecyclerView, backdrop view and list container in its layout,
 * stores them in the fragment's fields, and clears all three on unbind.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ListPickFragment$$ViewBinder<T extends ListPickFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_list_pick_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_list_pick_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_list_pick_view, "field 'mBackView'");
    // mBackView is declared as a plain View, so the found view is assigned without castView.
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.fragment_list_pick_list_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.fragment_list_pick_list_layout, "field 'mLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBackView = null;
    target.mLayout = null;
  }
}
