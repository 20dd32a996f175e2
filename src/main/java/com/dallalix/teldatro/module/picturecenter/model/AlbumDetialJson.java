/*
 * Plain holder for one parsed page. data stays null when no list was set, so callers check it
 * before iterating; total stays 0.
 */
package com.dallalix.teldatro.module.picturecenter.model;

import com.dallalix.teldatro.model.Pictures;

import java.util.List;

/**
 * One page of an album's pictures: the album's picture count and the page's pictures.
 */
public class AlbumDetialJson {
    private int total;
    private List<Pictures> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Pictures> getData() {
        return data;
    }

    public void setData(List<Pictures> data) {
        this.data = data;
    }
}
