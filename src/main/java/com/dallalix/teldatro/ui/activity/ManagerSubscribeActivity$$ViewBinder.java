/*
 * Connects ManagerSubscribeActivity's state view and recycler view fields to views in the bound
 * source. bind looks up each view by id and casts it into its target field, and unbind sets both
 * fields back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class ManagerSubscribeActivity$$ViewBinder<T extends ManagerSubscribeActivity>
    implements
      ButterKnife.ViewBinder<T>
{
    
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView is given the quoted field description for its error, so both ids have
        // to resolve in the source layout.
        view = (View)finder.findRequiredView(source, R.id.manager_subscribe_stateview, "field 'mStateView'");
        target.mStateView = (StateView)finder.castView(view, R.id.manager_subscribe_stateview, "field 'mStateView'");
        view = (View)finder.findRequiredView(source, R.id.manager_subscribe_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView)finder.castView(view, R.id.manager_subscribe_list, "field 'mRecyclerView'");
    }
    
    @Override
    public void unbind(T target)
    {
        target.mStateView = null;
        target.mRecyclerView = null;
    }
}
