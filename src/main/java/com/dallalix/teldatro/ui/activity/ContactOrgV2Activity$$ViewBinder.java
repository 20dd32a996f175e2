/*
 * Attaches five views of the organization contact screen to fields of a ContactOrgV2Activity by
 * resource id, and clears those fields again on unbind. Each lookup is a required one, so a layout
 * missing any of these ids fails during bind instead of leaving a field null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ContactOrgV2Activity$$ViewBinder<T extends ContactOrgV2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_org_title_rv, "field 'rvOrgTitle'");
    target.rvOrgTitle = finder.castView(view, R.id.contact_org_title_rv, "field 'rvOrgTitle'");
    view = finder.findRequiredView(source, R.id.contact_org_stateview, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.contact_org_stateview, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.contact_org_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_org_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.contact_org_title, "field 'mOrgTitle'");
    target.mOrgTitle = finder.castView(view, R.id.contact_org_title, "field 'mOrgTitle'");
    view = finder.findRequiredView(source, R.id.item_contact_org_ll_all_choose, "field 'llAllChoose'");
    target.llAllChoose = finder.castView(view, R.id.item_contact_org_ll_all_choose, "field 'llAllChoose'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbind, so any later
    // use of them in the activity meets null.
    target.rvOrgTitle = null;
    target.mStateView = null;
    target.mRecyclerView = null;
    target.mOrgTitle = null;
    target.llAllChoose = null;
  }
}
