/*
 * Fills and clears the single count label of the head row, which the adapter sets from the
 * refreshed number.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleAdapter$HandoverHeadHolder$$ViewBinder<T extends WorkCircleAdapter.HandoverHeadHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Fails with an exception naming tvNum if the head layout lacks that id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.workcircle_item_num, "field 'tvNum'"), R.id.workcircle_item_num, "field 'tvNum'");
    }

    @Override
    public void unbind(T target) {
        target.tvNum = null;
    }
}
