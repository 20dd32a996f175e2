package com.dallalix.teldatro.event;

import java.util.List;

public class FavorShopListEvent {
    private boolean selected;
    private int position;
    private List favorShops;

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List getFavorShops() {
        return favorShops;
    }

    public void setFavorShops(List favorShops) {
        this.favorShops = favorShops;
    }
}
