/*
 * Binds the search activity's four view fields to their views by layout id, and clears them again.
 * bind looks up each id in the source as a required view and casts it to the field's type. unbind
 * sets the same four fields back to null, so the activity stops holding the views.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.widgets.XEditText;

public class StoreChooseSearchActivity$$ViewBinder<T extends StoreChooseSearchActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each lookup passes the field name, so if the view is missing or has the wrong type,
        // ButterKnife's error message names the field.
        target.mEditText = finder.castView((View)finder.findRequiredView(source, R.id.shop_choose_search_edit, "field 'mEditText'"), R.id.shop_choose_search_edit, "field 'mEditText'");
        target.cancel = finder.castView((View)finder.findRequiredView(source, R.id.shop_choose_search_cancel, "field 'cancel'"), R.id.shop_choose_search_cancel, "field 'cancel'");
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.shop_choose_search_list, "field 'mRecyclerView'"), R.id.shop_choose_search_list, "field 'mRecyclerView'");
        target.mStateView = finder.castView((View)finder.findRequiredView(source, R.id.shop_choose_search_stateview, "field 'mStateView'"), R.id.shop_choose_search_stateview, "field 'mStateView'");
    }

    @Override
    public void unbind(T target)
    {
        target.mEditText = null;
        target.cancel = null;
        target.mRecyclerView = null;
        target.mStateView = null;
    }
}
