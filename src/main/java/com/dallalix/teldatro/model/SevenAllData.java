/*
 * Wraps a list of ItemSevenAllData items and implements HomeItemMarker, so one instance can be
 * passed anywhere that marker type is accepted.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class SevenAllData  implements HomeItemMarker   {
    private List<ItemSevenAllData> list;

    public List<ItemSevenAllData> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getList.
     */
    public void setList(List<ItemSevenAllData> list) {
        this.list = list;
    }
}
