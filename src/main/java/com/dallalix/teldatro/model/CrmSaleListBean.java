/*
 * A page of sales entries plus summed totals. Page and Total are inner, non-static classes, so
 * each instance belongs to an enclosing CrmSaleListBean, while Content is static and can be
 * created on its own.
 */
package com.dallalix.teldatro.model;

import java.util.ArrayList;
import java.util.List;

public class CrmSaleListBean {

    public Page page;
    public Total total;

    /**
     * Because Page is an inner class, creating one from outside needs an outer instance, as in
     * outer.new Page().
     */
    public class Page {

        public int all;
        public int total;
        public int pageNumber;
        public int pageSize;
        public List<Content> list;

        /**
         * Starts with an empty list, so callers can iterate or add without a null check unless a
         * later assignment replaces the list.
         */
        public Page() {
            list = new ArrayList<Content>();
        }
    }

    public class Total {
        /**
         * all_month_target : 0
         * all_year_target : 0
         * all_month_complete : 0
         * all_year_complete : 0
         */

        public Float all_month_target;
        public Float all_year_target;
        public Float all_month_complete;
        public Float all_year_complete;
    }

    public static class Content {

        public int id;
        public String create_by;
        public String create_time;
        public String update_by;
        public String update_time;
        public String year;
        public String usercode;
        public String area;
        public String month;

        /**
         * month_target and month_complete are float while the year figures are int, so arithmetic
         * mixing them is done in float.
         */
        public float month_target;
        public int month_ranking;
        public int month_ranking_type;
        public int month_ranking_value;
        public int last_month_ranking;
        public float month_complete;
        public int year_target;
        public int year_ranking;
        public int year_ranking_type;
        public int last_year_ranking;
        public int year_complete;
        public String username;
        public String head_url;
    }
}
