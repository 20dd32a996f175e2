/*
 * initialize is empty, so this presenter loads nothing and never calls its view.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.ui.activity.view.GroupListView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

/**
 * Presenter of GroupListActivity; the screen reads the groups from GroupInfo itself.
 */
public class GroupListPresenter extends BasePresenter<GroupListView> {
    @Override
    public void initialize() {

    }
}
