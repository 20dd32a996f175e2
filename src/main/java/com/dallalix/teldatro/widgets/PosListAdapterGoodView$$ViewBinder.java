/*
 * Binds the type and price text views of a PosListAdapterGoodView's layout to its fields by id,
 * failing with the field name if either is missing, and nulls both fields on unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class PosListAdapterGoodView$$ViewBinder<T extends PosListAdapterGoodView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_goodtype, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_goodtype, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_goodprice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_goodprice, "field 'tvPrice'");
    }

    @Override public void unbind(T target) {
        target.tvType = null;
        target.tvPrice = null;
    }
}
