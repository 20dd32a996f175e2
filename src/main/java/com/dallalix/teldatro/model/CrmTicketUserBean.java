/*
 * Public-field user record. Only id, cluing_limit and old_userid are ints; userid, dep_id,
 * forbidden and the time fields are Strings, so converting or comparing across these types is left
 * to the caller.
 */
package com.dallalix.teldatro.model;

public class CrmTicketUserBean {
    public String tmp;
    public int id;
    public String username;
    public String userid;
    public String password;
    public String usercode;
    public String gender;
    public String head_url;
    public String cellphone;
    public String mail;
    public String province;
    public String area;
    public String last_login_time;
    public String last_login_ip;
    public String pwd_update_time;
    public String forbidden;
    public String forbidden_time;
    public String orgid;
    public int cluing_limit;
    public String create_time;
    public String dep_id;
    public String usertype;
    public int old_userid;
}
