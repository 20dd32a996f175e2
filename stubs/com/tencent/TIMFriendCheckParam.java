// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): which users to check friendship with.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendCheckParam {
    private List<String> identifiers = new ArrayList<>();

    public void setIdentifiers(List<String> identifiers) {
        this.identifiers = identifiers;
    }

    public List<String> getIdentifiers() {
        return identifiers;
    }
}
