// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): who may add the user as a friend.
package com.tencent;

public enum TIMFriendAllowType {
    TIM_FRIEND_ALLOW_ANY, TIM_FRIEND_NEED_CONFIRM, TIM_FRIEND_DENY_ANY
}
