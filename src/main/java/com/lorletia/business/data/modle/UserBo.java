/*
 * Serializable user record that exposes id, picture, display name, user name and short name
 * through getters only; no code here sets the fields.
 */
package com.lorletia.business.data.modle;

import java.io.Serializable;

/**
 * A user as the contact services send it.
 */
public class UserBo implements Serializable {

    private int userId;
    private String picture;
    private String showName;
    private String userName;
    private String shortName;

    public int getUserId() {
        return userId;
    }

    public String getPicture() {
        return picture;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserName() {
        return userName;
    }

    public String getShortName() {
        return shortName;
    }
}
