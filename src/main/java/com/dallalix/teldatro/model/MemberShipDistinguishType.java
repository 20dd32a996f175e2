/*
 * Pairs an Integer id with a name; the no-argument constructor leaves both null.
 */
package com.dallalix.teldatro.model;

public class MemberShipDistinguishType {
    private String name;
    private Integer id;

    public MemberShipDistinguishType() {
    }

    /**
     * Takes the id first and then the name, the reverse of the field order above.
     */
    public MemberShipDistinguishType(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
