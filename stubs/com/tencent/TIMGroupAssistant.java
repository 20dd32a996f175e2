// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): reads the local group cache.
package com.tencent;

import java.util.List;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant INSTANCE = new TIMGroupAssistant();

    public static TIMGroupAssistant getInstance() {
        return INSTANCE;
    }

    /** The user's groups, all of them for null ids. */
    public List<TIMGroupCacheInfo> getGroups(List<String> groupIds) {
        return TIMGroupManager.getInstance().myGroups(groupIds);
    }
}
