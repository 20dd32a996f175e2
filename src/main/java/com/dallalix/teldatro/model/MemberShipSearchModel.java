/*
 * Represents one selectable search option with an id, a name, check and selection flags, an
 * optional result string, and a list of child options of the same type, so options can nest to any
 * depth.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class MemberShipSearchModel {
    private String name;
    private int id;
    /**
     * check and selection are independent flags; setting one never changes the other.
     */
    private boolean check;
    private List<MemberShipSearchModel> list;
    private boolean selection;
    private String result;

    public MemberShipSearchModel() {
    }

    /**
     * Sets only id, name and check; list and result stay null and selection stays false.
     */
    public MemberShipSearchModel(int id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<MemberShipSearchModel> getList() {
        return list;
    }

    public void setList(List<MemberShipSearchModel> list) {
        this.list = list;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
