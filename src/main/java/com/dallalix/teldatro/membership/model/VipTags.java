/*
 * Describes one selectable membership tag by name, id and int type, with a check flag for its
 * selection state; being Serializable, it can be put into an Intent or Bundle extra.
 */
package com.dallalix.teldatro.membership.model;

public class VipTags implements java.io.Serializable {
    private String name;
    private boolean check;
    private String id;
    private int type;

    public VipTags() {
    }

    /**
     * Sets only the name; id stays null, type 0 and check false until their setters run.
     */
    public VipTags(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
