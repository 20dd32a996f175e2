package com.dallalix.teldatro.model.conversation;

import java.util.List;

public class FriendshipInfo {
    private List instance;

    public List getInstance() {
        return instance;
    }

    public void setInstance(List instance) {
        this.instance = instance;
    }
}
