/*
 * One cruise template as listed by CruiseChooseTemplatePresenter: id and name as text, and
 * childNum, an int that defaults to 0 when never set.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

public class CruiseTemplateResult {
    private String id;
    private String name;
    private int childNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }
}
