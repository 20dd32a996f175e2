/*
 * Binds the seven views of the contact-organisation screen to the activity's fields by resource
 * id, and clears the same seven fields again on unbind, so a field added to one method must be
 * added to the other.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class ContactOrgActivity$$ViewBinder<T extends ContactOrgActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a missing id fails the bind instead of leaving a
     * field null. castView then assigns it to the field's declared type, and the quoted field name
     * only labels that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contact_org_stateview, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.contact_org_stateview, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.contact_org_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.contact_org_recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.contact_org_title, "field 'mOrgTitle'");
        target.mOrgTitle = finder.castView(view, R.id.contact_org_title, "field 'mOrgTitle'");
        view = finder.findRequiredView(source, R.id.contactorg_all_check, "field 'ivAllCheck'");
        target.ivAllCheck = finder.castView(view, R.id.contactorg_all_check, "field 'ivAllCheck'");
        view = finder.findRequiredView(source, R.id.contactorg_all_uncheck, "field 'ivAllUncheck'");
        target.ivAllUncheck = finder.castView(view, R.id.contactorg_all_uncheck, "field 'ivAllUncheck'");
        view = finder.findRequiredView(source, R.id.contactorg_ll_allcheck, "field 'llAllCheck'");
        target.llAllCheck = finder.castView(view, R.id.contactorg_ll_allcheck, "field 'llAllCheck'");
        view = finder.findRequiredView(source, R.id.contactorg_ll_alluncheck, "field 'llAllUncheck'");
        target.llAllUncheck = finder.castView(view, R.id.contactorg_ll_alluncheck, "field 'llAllUncheck'");
    }

    /**
     * Drops every reference that bind set, so the views can be released with the activity. The
     * activity must not use these fields after this call.
     */
    @Override
    public void unbind(T target) {
        target.mStateView = null;
        target.mRecyclerView = null;
        target.mOrgTitle = null;
        target.ivAllCheck = null;
        target.ivAllUncheck = null;
        target.llAllCheck = null;
        target.llAllUncheck = null;
    }
}
