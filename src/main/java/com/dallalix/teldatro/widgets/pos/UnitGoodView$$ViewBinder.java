/*
 * Connects the five view fields of UnitGoodView to the views with matching ids in its inflated
 * layout, and sets them back to null on unbind; ButterKnife.bind in UnitGoodView finds this binder
 * by its class name.
 */
package com.dallalix.teldatro.widgets.pos;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

@SuppressWarnings("ALL")
public class UnitGoodView$$ViewBinder<T extends com.dallalix.teldatro.widgets.pos.UnitGoodView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is absent, so the
		// layout must contain all five ids.
		view = finder.findRequiredView(source, R.id.tv_goodnum, "field 'tvNum'");
		target.tvNum = finder.castView(view, R.id.tv_goodnum, "field 'tvNum'");
		view = finder.findRequiredView(source, R.id.tv_goodtype, "field 'tvType'");
		target.tvType = finder.castView(view, R.id.tv_goodtype, "field 'tvType'");
		view = finder.findRequiredView(source, R.id.tv_goodprice, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.tv_goodprice, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.divider_good, "field 'viewBottomDivider'");
		// The divider is kept as a plain View, so no cast is needed.
		target.viewBottomDivider = view;
		view = finder.findRequiredView(source, R.id.tv_unitprice, "field 'tvUnitPrice'");
		target.tvUnitPrice = finder.castView(view, R.id.tv_unitprice, "field 'tvUnitPrice'");
	}

	@Override
	public void unbind(T target) {
		target.tvNum = null;
		target.tvType = null;
		target.tvPrice = null;
		target.viewBottomDivider = null;
		target.tvUnitPrice = null;
	}
}
