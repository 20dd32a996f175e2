/*
 * One page of per-department device counts. depId is a String here, not an int.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class DepartmentDeviceEntity {

    public int pageNumber;
    public int pageSize;
    public int totalCount;
    public int pageCount;
    public List<ContentBean> content;

    public static class ContentBean {
        /**
         * deviceCountAll : 30
         * deviceCountOffline : 22
         * deviceCountOnline : 8
         * depId : 1023
         * depName : 新的部门名
         */

        public int deviceCountAll;
        public int deviceCountOffline;
        public int deviceCountOnline;
        public String depId;
        public String depName;
    }
}
