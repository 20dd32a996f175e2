/*
 * Pairs a name with an account id, both given to the constructor.
 */
package com.dallalix.teldatro.model;

public class UserEasyEntity {

    public String name = "";

    public String accountId = "";

    public UserEasyEntity(String name, String accountId) {
        this.name = name;
        this.accountId = accountId;
    }
}
