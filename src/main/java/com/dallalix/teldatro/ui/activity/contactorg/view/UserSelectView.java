/*
 * Users and selected users arrive as lists. onResult carries a request's state code, and
 * onNamesSelected pairs an IM identifier with its resolved name.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.User;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Contacts picker: users, selected users, the 0/1/2 request states and the IM names it resolves.
 */
public interface UserSelectView extends BaseView {

    void showUsers(List<User> userList);

    void showSelectedUsers(List<User> userList);

    void onResult(int flag, Object object);

    void onNamesSelected(String identifier, String name);
}
