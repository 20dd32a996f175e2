/*
 * Mutable bean for one entry, built either from an id or as a label for a manageCategory; the
 * setters can change any field later, and every field not set starts at 0 or false.
 */
package com.dallalix.teldatro.result;

public class ManagerItem {
    private int id;
    private boolean selected;
    private boolean header;
    /**
     * headerId and header are separate fields; nothing ties one to the other.
     */
    private int headerId;
    private int manageCategory;
    /**
     * isRecent is an int, not a boolean; it holds whatever the setter is given.
     */
    private int isRecent;
    /**
     * num is stored as given, with no range check.
     */
    private int num;
    private boolean label;

    /**
     * Leaves every field at 0 or false.
     */
    public ManagerItem() {
    }

    /**
     * Sets only id; label and selected stay false.
     */
    public ManagerItem(int id) {
        this.id = id;
    }

    /** A category label row: the manager lists put one before each category's items. */
    public ManagerItem(int manageCategory, boolean label) {
        this.manageCategory = manageCategory;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public int getManageCategory() {
        return manageCategory;
    }

    public void setManageCategory(int manageCategory) {
        this.manageCategory = manageCategory;
    }

    public int getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(int isRecent) {
        this.isRecent = isRecent;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }
}
