// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a pending friend request.
package com.tencent;

public class TIMFriendFutureItem {
    private final String identifier;
    private final String addWording;

    TIMFriendFutureItem(String identifier, String addWording) {
        this.identifier = identifier;
        this.addWording = addWording;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }
}
