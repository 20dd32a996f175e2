/*
 * Holds a type, a value and a description as three strings, with no conversion or checks.
 */
package com.dallalix.teldatro.model;

public class ItemSevenAllData {
    private String type;
    /**
     * The value is text even when it stands for a number, so callers have to parse it.
     */
    private String value;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
