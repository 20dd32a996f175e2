/*
 * Public-field record of one person's yearly target and completion, month and year rankings with
 * their type codes, identity, area and a nested month_data chart.
 */
package com.dallalix.teldatro.model;

public class CrmPersonSalesDetailBean {

    public String year;
    public int year_target;
    public int year_complete;
    public int month_ranking;
    public int year_ranking;
    public String usercode;
    public String area;
    public String head_url;
    public CrmPersonSalesDetailMonthDateBean month_data;

    public int month_ranking_type;
    public int year_ranking_type;

}
