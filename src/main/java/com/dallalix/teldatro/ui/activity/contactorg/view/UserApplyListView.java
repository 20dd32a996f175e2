/*
 * The presenter hands over the loaded list and can ask the screen to refresh through onRefresh.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.UserApplyList;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * My applications list.
 */
public interface UserApplyListView extends BaseView {

    void showApplyList(UserApplyList applyList);

    void onRefresh();
}
