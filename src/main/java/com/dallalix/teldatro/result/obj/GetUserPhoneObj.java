/*
 * Holds a single phone string, which is null until set.
 */
package com.dallalix.teldatro.result.obj;

public class GetUserPhoneObj {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
