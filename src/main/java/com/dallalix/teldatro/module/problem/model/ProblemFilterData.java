/*
 * One option in a problem filter: a name and int id, a checked flag, a count num and a separate
 * nameId.
 */
package com.dallalix.teldatro.module.problem.model;

public class ProblemFilterData {
    private boolean checked;
    private int id;
    private String name;
    private int num;
    private int nameId;

    /**
     * Leaves checked false, id, num and nameId at 0, and name null.
     */
    public ProblemFilterData() {
    }

    /**
     * Sets name, id and checked; num and nameId stay 0.
     */
    public ProblemFilterData(String name, int id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    /**
     * Same as the three-argument form but also sets num; nameId stays 0.
     */
    public ProblemFilterData(String name, int id, boolean checked, int num) {
        this.name = name;
        this.id = id;
        this.checked = checked;
        this.num = num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }
}
