/*
 * Binds the views of the member-removal screen to the activity's fields and releases them again.
 * bind runs before any of those fields are used. It looks up each required view by id in the
 * source and casts it to the field's type. The quoted field name goes into the error if a view is
 * missing or has the wrong type. unbind sets every bound field back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;

public class KickGroupMemberActivity$$ViewBinder<T extends KickGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fails at once if the layout lacks the id, and
   * castView checks the view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_select_list, "field 'mSelectRecyclerView'");
    target.mSelectRecyclerView = finder.castView(view, R.id.contact_select_list, "field 'mSelectRecyclerView'");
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

  /**
   * Nulls the same seven fields that bind set, so the activity holds no views after teardown.
   */
  @Override public void unbind(T target) {
    target.mSelectRecyclerView = null;
    target.mSearchLayout = null;
    target.mHint = null;
    target.mSearchEditText = null;
    target.mRecyclerView = null;
    target.sideBar = null;
    target.mStateView = null;
  }
}
