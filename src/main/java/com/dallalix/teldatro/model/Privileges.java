/*
 * Holds one privilege name as a string, which is null until its setter is called.
 */
package com.dallalix.teldatro.model;

public class Privileges {
    private String privilegeName;

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }
}
