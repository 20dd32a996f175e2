/*
 * Connects ivPic of an IMItemPhotoView to R.id.iv_pic in source on bind, failing with the quoted
 * description if the id is missing, and nulls it on unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemPhotoView$$ViewBinder<T extends IMItemPhotoView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    }

    @Override
    public void unbind(T target) {
        target.ivPic = null;
    }
}
