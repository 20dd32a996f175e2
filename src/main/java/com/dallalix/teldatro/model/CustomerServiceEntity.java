/*
 * One page of content entries plus the page number, page size, total count and page count.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CustomerServiceEntity {

    public int pageNumber;
    public int pageSize;
    public int totalCount;
    public int pageCount;
    public List<ContentBean> content;

    public static class ContentBean {

        public int id;
        public String title;
        public String content;
        public int srcUserId;
        public int isAtall;
        public String objectUrl;
        /**
         * A single String rather than a list, so splitting it into separate ids is left to the
         * caller.
         */
        public String objectIds;
        public String objectType;
        public int status;
        public int targetUserId;
        public int optionState;
        public long createtime;
        public int description;
        public int isDeal;
    }
}
