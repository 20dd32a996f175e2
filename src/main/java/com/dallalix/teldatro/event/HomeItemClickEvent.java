package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.DeviceStatistic;

public class HomeItemClickEvent {
    public DeviceStatistic item;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
