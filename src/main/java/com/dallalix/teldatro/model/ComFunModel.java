/*
 * Wraps a list of ItemComFunModel entries behind HomeItemMarker. The list is held by reference and
 * is null until set.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.List;

public class ComFunModel implements HomeItemMarker {
    private List<ItemComFunModel> list;

    public List<ItemComFunModel> getList() {
        return list;
    }

    public void setList(List<ItemComFunModel> list) {
        this.list = list;
    }
}
