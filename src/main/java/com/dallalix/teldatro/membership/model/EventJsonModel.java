/*
 * Wraps a list of ActivityModel under list; the list is null until set.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class EventJsonModel {
    private List<ActivityModel> list;

    public List<ActivityModel> getList() {
        return list;
    }

    public void setList(List<ActivityModel> list) {
        this.list = list;
    }
}
