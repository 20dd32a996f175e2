/*
 * A plain public-field holder for names, two time strings, a user id, an int state, a url and a
 * more field, with no defaults.
 */
package com.dallalix.teldatro.model;

public class Approver4ApplyRequestEntity {
    public String shortName;
    public String waitTime;
    public String applyTime;
    public String showName;
    public int userId;
    public String more;
    public int applyState;
    public String url;

}
