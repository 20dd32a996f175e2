/*
 * Receives selected user lists (one variant adds a likePhone flag), plus messages, errors and a
 * creation result carried as one boolean.
 */
package com.dallalix.teldatro.module.calendar.view;

import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface TaskCreatePresenterView extends BaseView {

    void showSelectedUsers(List<User> userList, boolean likePhone);

    void showSelectedUser(List<User> userList);

    void showMessage(String message);

    void showCreateResult(boolean isLoading);

    void showError(String errorMessage);

}
