/*
 * Connects MemberShipEventListActivity to its layout. bind looks up the search field, the recycler
 * view and the state view by id and casts each into the matching activity field, and unbind sets
 * all three fields to null.
 */
package com.dallalix.teldatro.membership.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipEventListActivity$$ViewBinder<T extends com.dallalix.teldatro.membership.activity.MemberShipEventListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup is required, so if the layout lacks any of these ids, bind fails and names
        // the field.
        target.mSearch = finder.castView((View) finder.findRequiredView(source, R.id.membership_event_search_edittext, "field 'mSearch'"), R.id.membership_event_search_edittext, "field 'mSearch'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'"), R.id.recycleview, "field 'recyclerView'");
        target.mListStateview = finder.castView((View) finder.findRequiredView(source, R.id.membership_event_list_stateview, "field 'mListStateview'"), R.id.membership_event_list_stateview, "field 'mListStateview'");
    }

    @Override public void unbind(T target) {
        target.mSearch = null;
        target.recyclerView = null;
        target.mListStateview = null;
    }
}
