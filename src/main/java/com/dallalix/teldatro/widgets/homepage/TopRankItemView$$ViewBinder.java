/*
 * Binds the nine views of a top-rank list item to the package-private fields of TopRankItemView
 * and releases them again. bind looks each view up by its id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. unbind sets every one of those
 * fields back to null. The fields cannot be private, because this class sits in the same package
 * and writes them directly.
 */
package com.dallalix.teldatro.widgets.homepage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TopRankItemView$$ViewBinder<T extends TopRankItemView> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an exception naming the quoted field when the id is absent from
     * source, and castView fails the same way when the view has another type. The layout must
     * therefore contain all nine ids, each with a matching view class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvRanknumber = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_ranknumber, "field 'tvRanknumber'"),R.id.tv_ranknumber,"field 'tvRanknumber'");
        target.tvShopNmae = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_shopname, "field 'tvShopNmae'"),R.id.tv_shopname,"field 'tvShopNmae'");
        target.tvSales = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_sales, "field 'tvSales'"),R.id.tv_sales,"field 'tvSales'");
        target.ibCamera = (ImageButton) finder.castView((View)finder.findRequiredView(source,
                R.id.ib_camera, "field 'ibCamera'"),R.id.ib_camera,"field 'ibCamera'");
        target.ibFavor = (ImageButton) finder.castView((View)finder.findRequiredView(source,
                R.id.ib_favor, "field 'ibFavor'"),R.id.ib_favor,"field 'ibFavor'");
        target.tvAddress = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_address, "field 'tvAddress'"),R.id.tv_address,"field 'tvAddress'");
        target.tvNumPerDay = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_number_per_day, "field 'tvNumPerDay'"),R.id.tv_number_per_day,"field 'tvNumPerDay'");
        target.rlGoToShop = (RelativeLayout) finder.castView((View)finder.findRequiredView(source,
                R.id.rl_gotoshop, "field 'rlGoToShop'"),R.id.rl_gotoshop,"field 'rlGoToShop'");
        target.ibGoToShop = (ImageButton) finder.castView((View)finder.findRequiredView(source,
                R.id.ib_goto_shop, "field 'ibGoToShop'"),R.id.ib_goto_shop,"field 'ibGoToShop'");
    }

    @Override
    public void unbind(T target) {
        target.tvRanknumber = null;
        target.tvShopNmae = null;
        target.tvSales = null;
        target.ibCamera = null;
        target.ibFavor = null;
        target.tvAddress = null;
        target.tvNumPerDay = null;
        target.rlGoToShop = null;
        target.ibGoToShop = null;
    }
}
