/*
 * Connects GroupListActivity's two views to its fields: bind finds the title and list views by id
 * in source and casts them, failing if either is missing, and unbind sets both fields back to
 * null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.TemplateTitle;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.groupListTitle, "field 'groupListTitle'");
        target.groupListTitle = (TemplateTitle) finder.castView(view, R.id.groupListTitle, "field 'groupListTitle'");
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.groupListTitle = null;
        target.listView = null;
    }
}
