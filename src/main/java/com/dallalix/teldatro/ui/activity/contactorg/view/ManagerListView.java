/*
 * The loaded managers come through showManagers. hideLoading lets the presenter end the wait
 * indicator on its own.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.result.ManagerItem;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Common-module managers list.
 */
public interface ManagerListView extends BaseView {

    void showManagers(List<ManagerItem> managerItems);

    void hideLoading();
}
