/*
 * Fills the activity's list, empty-state and list-frame fields by looking up their views by id in
 * the source, after the parent binder has bound its own fields. It also gives the empty-state add
 * button a click listener that calls target.onViewClicked. unbind clears the same three fields
 * after the parent's unbind.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

@SuppressWarnings("unchecked")
public class CruiseSubscribeListActivity$$ViewBinder<T extends CruiseSubscribeListActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds first, so base-class fields are set before this class's fields and
        // listener.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ay_cruise_subscribe_list_rv, "field 'mSubscribeListRv'");
        target.mSubscribeListRv = finder.castView(view, R.id.ay_cruise_subscribe_list_rv, "field 'mSubscribeListRv'");
        view = finder.findRequiredView(source, R.id.ay_cruise_subscribe_empty_fl, "field 'mEmptyFl'");
        target.mEmptyFl = finder.castView(view, R.id.ay_cruise_subscribe_empty_fl, "field 'mEmptyFl'");

        view = finder.findRequiredView(source, R.id.ay_cruise_subscribe_list_fl, "field 'mListFl'");
        target.mListFl = finder.castView(view, R.id.ay_cruise_subscribe_list_fl, "field 'mListFl'");

        view = finder.findRequiredView(source, R.id.ay_cruise_subscribe_empty_add_tv, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not open the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the fields stops the activity from keeping references to views after it is
        // unbound.
        target.mSubscribeListRv = null;
        target.mEmptyFl = null;
        target.mListFl = null;
    }
}
