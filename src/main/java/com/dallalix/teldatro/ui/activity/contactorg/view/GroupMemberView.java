/*
 * Members, owner members and the organisation tree each arrive with a success flag and the orgId
 * they belong to, beside separate calls to show and hide the loading indicator.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.User;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Organisation tree and its members as UserListPresenter loads them.
 */
public interface GroupMemberView extends BaseView {

    void showMembers(boolean success, List<User> users, String orgId);

    /**
     * Same shape as showMembers, for the organisation's owner members.
     */
    void showOwnerMembers(boolean success, List<User> users, String orgId);

    /** result: the organisation tree JSON, null on failure with msg. */
    void showGroupInfo(boolean fromOrg, String orgId, String result, boolean success, String msg);

    void hideLoading();

    void showLoading();
}
