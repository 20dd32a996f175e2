/*
 * Binds three views from the layout into fields of ProblemPicShowActivity by their ids (state
 * view, photo view and save button), and clears those fields again on unbind.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.photoview.PhotoView;

public class ProblemPicShowActivity$$ViewBinder<T extends ProblemPicShowActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found, and the quoted description names the
        // field in that error; castView then checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.pro_pic_stateview, "field 'mStateView'");
        target.mStateView = (StateView) finder.castView(view, R.id.pro_pic_stateview, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.pro_pic, "field 'mPhotoView'");
        target.mPhotoView = (PhotoView) finder.castView(view, R.id.pro_pic, "field 'mPhotoView'");
        view = finder.findRequiredView(source, R.id.pro_pic_save, "field 'mSaveBtn'");
        target.mSaveBtn = (ImageView) finder.castView(view, R.id.pro_pic_save, "field 'mSaveBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so any later use of
        // them before a new bind would hit null.
        target.mStateView = null;
        target.mPhotoView = null;
        target.mSaveBtn = null;
    }
}
