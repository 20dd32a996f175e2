// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): outcome for one member of a
// member operation (1 = done, 0 = failed).
package com.tencent;

public class TIMGroupMemberResult {
    private final String user;
    private final long result;

    TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public String getUser() {
        return user;
    }

    public long getResult() {
        return result;
    }
}
