package com.dallalix.teldatro.event;

public class GroupNameRefreshEvent {
    private final String groupId;
    private final boolean refresh;

    public GroupNameRefreshEvent(String groupId, boolean refresh) {
        this.groupId = groupId;
        this.refresh = refresh;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
