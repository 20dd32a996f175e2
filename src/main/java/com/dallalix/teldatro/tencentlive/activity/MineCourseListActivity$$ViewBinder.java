/*
 * Binds the course-list activity's RecyclerView field to the layout view with id
 * recyclerview_course_list, after the parent refresh binder has bound its own views. Unbinding
 * clears the field again once the parent has unbound.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class MineCourseListActivity$$ViewBinder<T extends MineCourseListActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the views and fields of the base refresh screen are set
        // up before this subclass field.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.recyclerview_course_list, "field 'courseListRv'");
        target.courseListRv = finder.castView(view, R.id.recyclerview_course_list, "field 'courseListRv'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.courseListRv = null;
    }
}
