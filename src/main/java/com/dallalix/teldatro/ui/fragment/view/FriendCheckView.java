/*
 * Callback telling the screen a user is confirmed as a friend, with the remark.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * 查询好友关系
 */

public interface FriendCheckView extends BaseView {

    void onFriendConfirmed(String identify,String remark);

}
