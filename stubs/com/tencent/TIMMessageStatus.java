// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
