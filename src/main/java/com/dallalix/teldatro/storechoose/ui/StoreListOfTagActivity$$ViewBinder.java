/*
 * Binds the activity's three view fields to required views by their ids when `bind` runs, and sets
 * those fields back to null when `unbind` runs.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.WaveSideBar;

public class StoreListOfTagActivity$$ViewBinder<T extends StoreListOfTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout that lacks any of these ids fails inside the finder
        // rather than leaving a null field. The string names the field for that failure message.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecyclerView'"), R.id.recycleview, "field 'mRecyclerView'");
        target.mSideBar = (WaveSideBar) finder.castView((View) finder.findRequiredView(source, R.id.store_label_side_bar, "field 'mSideBar'"), R.id.store_label_side_bar, "field 'mSideBar'");
        target.tvSlectAll = (AppCompatCheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.store_label_select_all, "field 'tvSlectAll'"), R.id.store_label_select_all, "field 'tvSlectAll'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references after unbinding keeps the target from holding views past their
        // lifetime.
        target.mRecyclerView = null;
        target.mSideBar = null;
        target.tvSlectAll = null;
    }
}
