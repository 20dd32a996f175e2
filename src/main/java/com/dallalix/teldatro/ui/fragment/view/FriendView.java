/*
 * Contract a friend screen implements. Through it a presenter shows an incoming friend request
 * with a request count, the status of a friend action with or without a message, an updated
 * status, request lists and user profiles.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMUserProfile;

import java.util.List;

/**
 * 好友消息 及客户信息
 */

public interface FriendView extends BaseView {

    void showFriendRequest(TIMFriendFutureItem msg, long requestCount);

    void showFriendStatus(TIMFriendStatus msg);

    void showFriendStatusWithMessage(TIMFriendStatus status, String message);

    void updateFriendStatus(TIMFriendStatus msg);

    void showFriendRequests(List<TIMFriendFutureItem> friendFutures);

    void showFriendProfiles(List<TIMUserProfile> timUserProfiles);
}
