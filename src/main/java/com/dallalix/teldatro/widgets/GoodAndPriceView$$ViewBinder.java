/*
 * Connects a GoodAndPriceView's thirteen bound view fields to views found by resource id, and
 * clears them again. bind looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's type and stores it on the target. unbind sets the same thirteen fields back
 * to null. bind needs a source whose view tree already holds every id, because each lookup is
 * required.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.XEditText;

/**
 * T is bounded by GoodAndPriceView so the binder can assign that class's package-private fields
 * directly; this works only because both classes share a package.
 */
public class GoodAndPriceView$$ViewBinder<T extends GoodAndPriceView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view by id and then casts
    // and assigns it.
    View view;
    view = finder.findRequiredView(source, R.id.pos_add_sp_type, "field 'spType'");
    target.spType = (TextView) finder.castView(view, R.id.pos_add_sp_type, "field 'spType'");
    view = finder.findRequiredView(source, R.id.pos_add_et_price, "field 'etPrice'");
    target.etPrice = (XEditText) finder.castView(view, R.id.pos_add_et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.pos_add_ib_delete, "field 'ibDelete'");
    target.ibDelete = (ImageButton) finder.castView(view, R.id.pos_add_ib_delete, "field 'ibDelete'");
    view = finder.findRequiredView(source, R.id.ll_goods_unitprice, "field 'llUnitPrice'");
    target.llUnitPrice = (LinearLayout) finder.castView(view, R.id.ll_goods_unitprice, "field 'llUnitPrice'");
    view = finder.findRequiredView(source, R.id.ll_goods_num, "field 'llGoodsNum'");
    target.llGoodsNum = (LinearLayout) finder.castView(view, R.id.ll_goods_num, "field 'llGoodsNum'");
    view = finder.findRequiredView(source, R.id.ll_small_sum, "field 'llSmallSum'");
    target.llSmallSum = (LinearLayout) finder.castView(view, R.id.ll_small_sum, "field 'llSmallSum'");
    view = finder.findRequiredView(source, R.id.ll_bills, "field 'llBills'");
    target.llBills = (LinearLayout) finder.castView(view, R.id.ll_bills, "field 'llBills'");
    view = finder.findRequiredView(source, R.id.ll_sum, "field 'llSum'");
    target.llSum = (LinearLayout) finder.castView(view, R.id.ll_sum, "field 'llSum'");
    view = finder.findRequiredView(source, R.id.pos_add_et_quantity, "field 'etQuantity'");
    target.etQuantity = (XEditText) finder.castView(view, R.id.pos_add_et_quantity, "field 'etQuantity'");
    view = finder.findRequiredView(source, R.id.pos_add_tv_totalprice, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.pos_add_tv_totalprice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.pos_add_et_bills, "field 'etBills'");
    target.etBills = (XEditText) finder.castView(view, R.id.pos_add_et_bills, "field 'etBills'");
    view = finder.findRequiredView(source, R.id.pos_add_et_sum, "field 'etSum'");
    target.etSum = (XEditText) finder.castView(view, R.id.pos_add_et_sum, "field 'etSum'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tvSum'");
  }

  @Override
  public void unbind(T target) {
    target.spType = null;
    target.etPrice = null;
    target.ibDelete = null;
    target.llUnitPrice = null;
    target.llGoodsNum = null;
    target.llSmallSum = null;
    target.llBills = null;
    target.llSum = null;
    target.etQuantity = null;
    target.tvTotalPrice = null;
    target.etBills = null;
    target.etSum = null;
    target.tvSum = null;
  }
}
