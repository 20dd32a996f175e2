// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): friendship with one checked user.
package com.tencent;

public class TIMFriendCheckResult {
    private final String identifier;
    private final TIMFriendRelationType relationType;

    TIMFriendCheckResult(String identifier, TIMFriendRelationType relationType) {
        this.identifier = identifier;
        this.relationType = relationType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public TIMFriendRelationType getRelationType() {
        return relationType;
    }
}
