// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): outcome of one friend request.
package com.tencent;

public class TIMFriendResult {
    private final String identifer;
    private final TIMFriendStatus status;

    TIMFriendResult(String identifer, TIMFriendStatus status) {
        this.identifer = identifer;
        this.status = status;
    }

    public String getIdentifer() {
        return identifer;
    }

    public TIMFriendStatus getStatus() {
        return status;
    }
}
