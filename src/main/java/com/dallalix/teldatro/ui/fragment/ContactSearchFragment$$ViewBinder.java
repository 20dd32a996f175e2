/*
 * Binds the fragment's list and its state overlay by id: fragment_contact_search_list goes to
 * mRecyclerView and fragment_contact_search_list_bg goes to mStateView, and each lookup fails if
 * its view is missing. unbind nulls both fields so the fragment drops its references to the views.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class ContactSearchFragment$$ViewBinder<T extends ContactSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_contact_search_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.fragment_contact_search_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.fragment_contact_search_list_bg, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.fragment_contact_search_list_bg, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mStateView = null;
    }
}
