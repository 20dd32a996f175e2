/*
 * Holds two lists of AlbumModel, my_albums and sys_albums, exposed through plain getters and
 * setters; both stay null until set.
 */
package com.dallalix.teldatro.module.picturecenter.model;

import java.util.List;

public class AlbumJson {

    private List<AlbumModel> my_albums;
    private List<AlbumModel> sys_albums;

    public List<AlbumModel> getMy_albums() {
        return my_albums;
    }

    public void setMy_albums(List<AlbumModel> my_albums) {
        this.my_albums = my_albums;
    }

    public List<AlbumModel> getSys_albums() {
        return sys_albums;
    }

    public void setSys_albums(List<AlbumModel> sys_albums) {
        this.sys_albums = sys_albums;
    }
}
