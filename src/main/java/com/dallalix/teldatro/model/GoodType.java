/*
 * Pairs a category name with an integer id; the id is primitive and reads 0 until set, while the
 * name stays null.
 */
package com.dallalix.teldatro.model;

public class GoodType {
    private String categoryName;
    private int id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
