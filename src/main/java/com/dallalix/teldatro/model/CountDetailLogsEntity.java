/*
 * One page of log entries, each with an id, a name and an int status, plus the page number and
 * page size.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CountDetailLogsEntity {

    public String id;
    public int pageNumber;
    public int pageSize;
    public List<ContentBean> content;

    public static class ContentBean {

        public String id;
        public String name;
        public int status;
    }

}
