/*
 * Binds the enterprise fragment's sales RecyclerView from its layout and clears it on unbind,
 * chaining to the base refresh fragment's binder for the inherited views.
 */
package com.dallalix.teldatro.module.crm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;


public class CrmEnterpriseFragment$$ViewBinder<T extends com.dallalix.teldatro.module.crm.fragment.CrmEnterpriseFragment>
        extends BaseRefreshMvpFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        // The base binder runs first, so inherited views are bound before this class adds its own
        // field.
        super.bind(finder, t, source);

        t.crmRecyclerView =
                (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                        R.id.recyclerview_crm_enterprise, "field 'crmRecyclerView'"), R.id.recyclerview_crm_enterprise, "field 'crmRecyclerView'");
    }


    @Override
    public void unbind(T t) {
        super.unbind(t);

        t.crmRecyclerView = null;

    }

}
