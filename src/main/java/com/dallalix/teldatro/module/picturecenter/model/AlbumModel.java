/*
 * Getter and setter holder for one album: name, numeric id, picture count, type, cover url,
 * titleName and tabType. Fields such as total_count and pic_url keep their underscore names in the
 * accessors too. Int fields default to 0 and strings to null until set.
 */
package com.dallalix.teldatro.module.picturecenter.model;

public class AlbumModel {
    private String name;
    private int id;
    /**
     * Picture count of the album, 0 until set.
     */
    private int total_count;
    private String type;
    private String titleName;
    private int tabType;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
