package com.dallalix.teldatro.event;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

public class HomeFunctionClickEvent {
    private final int tagType;
    private final HomeItemMarker model;

    public HomeFunctionClickEvent(int tagType, HomeItemMarker model) {
        this.tagType = tagType;
        this.model = model;
    }

    public int getTagType() {
        return tagType;
    }

    public HomeItemMarker getModel() {
        return model;
    }
}
