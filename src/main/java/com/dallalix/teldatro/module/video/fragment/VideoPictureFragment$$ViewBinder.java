/*
 * Connects the picture fragment to its layout. bind looks up six views by id and stores them in
 * the fragment's fields, and unbind sets all six back to null. The header text view is also wired
 * so that a click calls the fragment's onViewClicked.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollGridView;

public class VideoPictureFragment$$ViewBinder<T extends VideoPictureFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPicturesGrid = finder.castView((View) finder.findRequiredView(source, R.id.textture_pictures_grid, "field 'mPicturesGrid'"), R.id.textture_pictures_grid, "field 'mPicturesGrid'");
        target.mPicturesNone = finder.castView((View) finder.findRequiredView(source, R.id.textture_pictures_none, "field 'mPicturesNone'"), R.id.textture_pictures_none, "field 'mPicturesNone'");
        View view;
        // This view is both a field and a click target, so it is looked up once and reused for the
        // cast and the listener.
        view = (View) finder.findRequiredView(source, R.id.textture_pictures_top, "field 'mPicturesMore' and method 'onViewClicked'");
        target.mPicturesMore = finder.castView(view, R.id.textture_pictures_top, "field 'mPicturesMore'");
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a burst of taps calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.myScrollView = finder.castView((View) finder.findRequiredView(source, R.id.textture_scrollview, "field 'myScrollView'"), R.id.textture_scrollview, "field 'myScrollView'");
        target.nPresetGrid = finder.castView((View) finder.findRequiredView(source, R.id.textture_preset_grid, "field 'nPresetGrid'"), R.id.textture_preset_grid, "field 'nPresetGrid'");
        target.rlPreset = finder.castView((View) finder.findRequiredView(source, R.id.textture_preset, "field 'rlPreset'"), R.id.textture_preset, "field 'rlPreset'");
    }

    @Override
    public void unbind(T target) {
        target.mPicturesGrid = null;
        target.mPicturesNone = null;
        target.mPicturesMore = null;
        target.myScrollView = null;
        target.nPresetGrid = null;
        target.rlPreset = null;
    }
}
