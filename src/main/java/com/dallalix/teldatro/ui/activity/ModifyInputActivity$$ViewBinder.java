/*
 * Connects the three views of the modify-input screen to the activity's fields: bind finds each
 * required view by its id and casts it to the field's type, and unbind sets the same fields back
 * to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ModifyInputActivity$$ViewBinder<T extends ModifyInputActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modify_input_edit, "field 'mEdit'");
        target.mEdit = finder.castView(view, R.id.modify_input_edit, "field 'mEdit'");
        view = finder.findRequiredView(source, R.id.modify_input_tips, "field 'mTips'");
        target.mTips = finder.castView(view, R.id.modify_input_tips, "field 'mTips'");
        view = finder.findRequiredView(source, R.id.modify_input_submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.modify_input_submit, "field 'mSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the target no longer references those views.
        target.mEdit = null;
        target.mTips = null;
        target.mSubmit = null;
    }
}
