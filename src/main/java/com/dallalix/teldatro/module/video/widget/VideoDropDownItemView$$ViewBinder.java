/*
 * Binds the drop-down item's text view and root frame by id, failing if either is missing, and
 * unbind sets both fields back to null.
 */
package com.dallalix.teldatro.module.video.widget;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class VideoDropDownItemView$$ViewBinder<T extends VideoDropDownItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.actv_item, "field 'actvItem'");
        target.actvItem = finder.castView(view, R.id.actv_item, "field 'actvItem'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
    }

    @Override
    public void unbind(T target) {
        target.actvItem = null;
        target.root = null;
    }
}
