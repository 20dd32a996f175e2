/*
 * Describes one picture or folder entry in a list: id, name, title, creation time, photo and
 * thumbnail URLs, a section number and a selection flag.
 */
package com.dallalix.teldatro.model;

public class Pictures {
    private String id;
    /**
     * The child-folder marker is an int rather than a boolean; what each value means is not
     * defined here, and it reads 0 until set.
     */
    private int hasChildFolder;
    private String createTime;
    private String name;
    private String photoUrl;
    /**
     * section is a boxed Integer, so unlike the primitive fields it can be null, and unboxing a
     * null value throws NullPointerException.
     */
    private Integer section;
    private String thumbnailUrl;
    private String title;
    /**
     * The selection flag starts false and is independent of every other field.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHasChildFolder() {
        return hasChildFolder;
    }

    public void setHasChildFolder(int hasChildFolder) {
        this.hasChildFolder = hasChildFolder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getSection() {
        return section;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
