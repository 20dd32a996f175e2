/*
 * Binds the arrow image and the number text of RateView from its inflated children by id, and
 * nulls both fields in unbind. Binding throws through findRequiredView when either view is missing
 * or of another type.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class RateView$$ViewBinder<T extends RateView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rateViewIvArrow = (ImageView) finder.castView((View)finder.findRequiredView(source,
                R.id.rate_view_iv_arrow, "field 'rateViewIvArrow'"),R.id.rate_view_iv_arrow,"field 'rateViewIvArrow'");
        target.rateViewTvNumber = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.rate_view_tv_number, "field 'rateViewTvNumber'"),R.id.rate_view_tv_number,"field 'rateViewTvNumber'");
    }

    @Override
    public void unbind(T target) {
        target.rateViewIvArrow = null;
        target.rateViewTvNumber = null;
    }
}
