/*
 * Attaches and detaches the three views of WeekSelectView. bind finds each id under source, casts
 * the view to the field's type and assigns it; unbind sets the same three fields back to null.
 */
package com.dallalix.teldatro.membership.model;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * ButterKnife 代码
 */
public class WeekSelectView$$ViewBinder<T extends WeekSelectView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the layout lacks the
        // id.
        target.wvWeek = finder.castView(finder.findRequiredView(source, R.id.wv_week, "field 'wvWeek'"), R.id.wv_week, "field 'wvWeek'");
        target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
        target.tvConfirm = finder.castView(finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'"), R.id.tv_confirm, "field 'tvConfirm'");
    }

    @Override
    public void unbind(T target) {
        target.wvWeek = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
