/*
 * Serializable record of one privilege: its numeric id and its name.
 */
package com.lorletia.business.data.modle;

import java.io.Serializable;

/**
 * A privilege granted to the user (as sent with the user).
 */
public class Privileges implements Serializable {

    public int id;
    public String privilegeName;
}
