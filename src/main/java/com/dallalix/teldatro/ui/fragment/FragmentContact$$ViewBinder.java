/*
 * Binds the seven views of the contact fragment's layout to its package-visible fields, and clears
 * them again. bind looks up each view by resource id through the finder and casts it to the
 * field's type. The field name is passed along only for the error message when a view is missing.
 * unbind sets every field back to null so the fragment holds no views once they are torn down.
 */
package com.dallalix.teldatro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class FragmentContact$$ViewBinder<T extends FragmentContact> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Every view is required, so a layout without one of
    // these ids fails here rather than leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.contactTitle, "field 'contactTitle'");
    target.contactTitle = finder.castView(view, R.id.contactTitle, "field 'contactTitle'");
    view = finder.findRequiredView(source, R.id.contact_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.contact_search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.contact_search_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.contact_search_hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.contact_search_edittext, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.contact_search_edittext, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.activity_contact_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_contact_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_contact_side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.activity_contact_side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.activity_contact_stateview, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.activity_contact_stateview, "field 'mStateView'");
  }

  @Override
  public void unbind(T target) {
    // Must clear the same seven fields bind sets, so adding a bound view means adding it in both
    // methods.
    target.contactTitle = null;
    target.mSearchLayout = null;
    target.mHint = null;
    target.mSearchEditText = null;
    target.mRecyclerView = null;
    target.sideBar = null;
    target.mStateView = null;
  }
}
