// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): the user's own settings in a group.
package com.tencent;

public class TIMGroupSelfInfo {
    private final TIMGroupReceiveMessageOpt recvMsgOption;

    TIMGroupSelfInfo(TIMGroupReceiveMessageOpt recvMsgOption) {
        this.recvMsgOption = recvMsgOption;
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return recvMsgOption;
    }
}
