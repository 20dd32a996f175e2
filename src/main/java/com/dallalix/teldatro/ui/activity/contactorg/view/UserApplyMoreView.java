/*
 * The detail comes through showApplyDetail. The approval outcome comes through showMessage or
 * showErrorMessage, and hideLoading ends the wait.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.UserApplyMoreEntity;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Application detail and the result of approving it.
 */
public interface UserApplyMoreView extends BaseView {

    void showApplyDetail(UserApplyMoreEntity entity);

    void showMessage(String action);

    void showErrorMessage(String action);

    void hideLoading();
}
