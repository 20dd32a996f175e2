/*
 * Pairs a ticket string with its user record. Unset fields stay null.
 */
package com.dallalix.teldatro.model;

public class CrmTicketBean {
    public CrmTicketUserBean user;
    public String ticket;
}
