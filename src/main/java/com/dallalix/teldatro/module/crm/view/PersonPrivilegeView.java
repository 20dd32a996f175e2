/*
 * Callbacks that PersonPrivilegePresenter uses to show loading, errors, and the person options
 * with a user name.
 */
package com.dallalix.teldatro.module.crm.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface PersonPrivilegeView extends BaseView {
    void showError(String message);

    void showPersonOptions(String[] options, String userName);

    void showLoading(String message);

    void hideLoading();

}
