/*
 * Holds one page of courses together with its page number, page size, page count and total count.
 */
package com.dallalix.teldatro.tencentlive.model;

import com.dallalix.teldatro.model.CourseInfor;

import java.util.List;

public class CollectListBean {
    public List<CourseInfor> content;
    public int pageCount;
    public int pageNumber;
    public int pageSize;
    public int totalCount;
}
