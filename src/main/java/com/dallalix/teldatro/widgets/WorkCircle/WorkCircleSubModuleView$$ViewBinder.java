/*
 * Connects the eight views of a sub-module row to the fields of its target view. bind looks up
 * each id in the source through the finder. For typed fields it casts the view, for example to
 * ScrollEditText or WorkCircleGridView, before storing it. unbind sets all eight fields back to
 * null so the target no longer holds the views. Each lookup carries the field description, so a
 * failure can name the field.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ScrollEditText;

public class WorkCircleSubModuleView$$ViewBinder<T extends WorkCircleSubModuleView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Both divider fields are plain Views, so they are stored without a cast.
        target.mDivider = (View) finder.findRequiredView(source, R.id.handover_sub_module_divider, "field 'mDivider'");
        target.mReadDivider = (View) finder.findRequiredView(source, R.id.handover_sub_module_divider_read, "field 'mReadDivider'");
        target.mCamera = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_camera, "field 'mCamera'"), R.id.handover_sub_module_camera, "field 'mCamera'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_title, "field 'mTitle'"), R.id.handover_sub_module_title, "field 'mTitle'");
        target.mReadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_title_read, "field 'mReadTitle'"), R.id.handover_sub_module_title_read, "field 'mReadTitle'");
        target.mContent = (ScrollEditText) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_content, "field 'mContent'"), R.id.handover_sub_module_content, "field 'mContent'");
        // The grid is cast to the package's own WorkCircleGridView type.
        target.mGridView = (WorkCircleGridView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_gridview, "field 'mGridView'"), R.id.handover_sub_module_gridview, "field 'mGridView'");
        target.mContentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_module_content_text, "field 'mContentText'"), R.id.handover_sub_module_content_text, "field 'mContentText'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so no view stays referenced from the target.
        target.mDivider = null;
        target.mReadDivider = null;
        target.mCamera = null;
        target.mTitle = null;
        target.mReadTitle = null;
        target.mContent = null;
        target.mGridView = null;
        target.mContentText = null;
    }
}
