// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): how group messages are received.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
