// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): friendship between two users.
package com.tencent;

public enum TIMFriendRelationType {
    TIM_FRIEND_RELATION_TYPE_NONE, TIM_FRIEND_RELATION_TYPE_MY_UNI, TIM_FRIEND_RELATION_TYPE_OTHER_UNI, TIM_FRIEND_RELATION_TYPE_BOTH
}
