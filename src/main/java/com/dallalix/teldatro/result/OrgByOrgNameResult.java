/*
 * Bean holding a contact name and a phone as strings, both null until set.
 */
package com.dallalix.teldatro.result;

public class OrgByOrgNameResult {
    private String contact;
    private String phone;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
