/*
 * Pairs an integer problem id with its description text.
 */
package com.dallalix.teldatro.model;

public class ProblemModel {
    private int id;
    /**
     * The field and its accessors use the plural name descriptions, but it holds a single string.
     */
    private String descriptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
}
