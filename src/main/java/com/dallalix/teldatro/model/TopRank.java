/*
 * Describes one ranking entry: id, name, address, incount, sale and attention values, and a
 * setName flag.
 */
package com.dallalix.teldatro.model;

public class TopRank {
    /**
     * Because this boolean is named setName, its accessors are isSetName and setSetName, which sit
     * beside setName(String) for the name field.
     */
    private boolean setName;
    private String name;
    /**
     * incount is a double while sale and attention are ints, and all three default to 0 when
     * unset.
     */
    private double incount;
    private int sale;
    private String address;
    private int attention;
    private int id;

    public boolean isSetName() {
        return setName;
    }

    public void setSetName(boolean setName) {
        this.setName = setName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getIncount() {
        return incount;
    }

    public void setIncount(double incount) {
        this.incount = incount;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
