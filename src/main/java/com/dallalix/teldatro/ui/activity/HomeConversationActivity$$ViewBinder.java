/*
 * Wires the home screen's layout views into HomeConversationActivity's fields: bind looks each id
 * up as a required view and assigns it, and unbind clears the same four fields.
 */
package com.dallalix.teldatro.ui.activity;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class HomeConversationActivity$$ViewBinder<T extends HomeConversationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.mContainer = null;
        target.viewTab0 = null;
        target.viewTab1 = null;
        target.viewTab2 = null;
    }

    /**
     * The container goes through castView so it lands typed as NoneScrollPager; the three tab
     * views stay plain View.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.home_container, "field 'mContainer'"), R.id.home_container, "field 'mContainer'");
        target.viewTab0 = finder.findRequiredView(source, R.id.view_tab_0, "field 'viewTab0'");
        target.viewTab1 = finder.findRequiredView(source, R.id.view_tab_1, "field 'viewTab1'");
        target.viewTab2 = finder.findRequiredView(source, R.id.view_tab_2, "field 'viewTab2'");
    }
}
