// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): kind of conversation.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
