/*
 * Holds entry figures as strings and two rates as ints, with plain accessors.
 */
package com.dallalix.teldatro.membership.model;

public class MemberShipFormDepConversionModel {

    /**
     * in, out and ticketNum are Strings, so any numeric use needs the caller to parse them.
     */
    private String in;

    private String ticketNum;

    private String out;

    /** 入会率 */
    private int inRate;

    /** 成功转化率 */
    private int successRate;

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    /**
     * Both rates are primitive ints, so they read 0 when unset and can't hold fractions such as
     * 37.5.
     */
    public int getInRate() {
        return inRate;
    }

    public void setInRate(int inRate) {
        this.inRate = inRate;
    }

    public int getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(int successRate) {
        this.successRate = successRate;
    }
}
