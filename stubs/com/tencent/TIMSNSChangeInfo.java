// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a friend request received.
package com.tencent;

public class TIMSNSChangeInfo {
    private final String identifier;
    private final String wording;

    TIMSNSChangeInfo(String identifier, String wording) {
        this.identifier = identifier;
        this.wording = wording;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getWording() {
        return wording;
    }
}
