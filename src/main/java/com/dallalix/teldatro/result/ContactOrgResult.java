/*
 * Groups one organisation entry with its child organisations and users. It is built only through
 * the three-argument constructor and is then read or replaced through getters and setters.
 */
package com.dallalix.teldatro.result;

import com.dallalix.teldatro.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactOrgResult implements Serializable {
    private ContactOrgObj orgData;
    private List<ContactOrgObj> orgList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();

    /**
     * Stores the three references as given, without copying, so later changes to the caller's
     * lists show through here. Passing null leaves that field null despite the empty-list
     * initializers.
     */
    public ContactOrgResult(ContactOrgObj orgData, List<ContactOrgObj> orgList, List<User> userList) {
        this.orgData = orgData;
        this.orgList = orgList;
        this.userList = userList;
    }

    public ContactOrgObj getOrgData() {
        return orgData;
    }

    public void setOrgData(ContactOrgObj orgData) {
        this.orgData = orgData;
    }

    public List<ContactOrgObj> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<ContactOrgObj> orgList) {
        this.orgList = orgList;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "ContactOrgResult{" +
                "orgData=" + orgData +
                ", orgList=" + orgList +
                ", userList=" + userList +
                '}';
    }
}
