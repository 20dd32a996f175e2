/*
 * Holds a user name and password together with a boxed Long id that can be null. All three values
 * are set either by the full constructor or one at a time by the setters, and none of them is
 * checked.
 */
package com.teldatro.dblib.database.model;

/**
 * Entity mapped to table "USER_PASS_WORD_CACHE": an account that signed in on this device.
 */
public class UserPassWordCache {

    /**
     * Boxed rather than primitive, so it can be null. The no-argument constructor leaves it and
     * both strings null.
     */
    private Long id;
    private String user;
    private String password;

    public UserPassWordCache(Long id, String user, String password) {
        this.id = id;
        this.user = user;
        this.password = password;
    }

    public UserPassWordCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
