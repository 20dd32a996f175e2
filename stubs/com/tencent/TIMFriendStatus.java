// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): outcome of a friend operation.
package com.tencent;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_SUCC, TIM_ADD_FRIEND_STATUS_PENDING, TIM_FRIEND_STATUS_UNKNOWN
}
