package com.dallalix.teldatro.event;

public class ShopTagChangeEvent {
    private String tag;
    private boolean flag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
