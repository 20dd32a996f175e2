/*
 * Wraps one page of UserApplyEntity records from a paged JSON response, together with its page
 * number, page size, page count and total count.
 */
package com.dallalix.teldatro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserApplyList {

    @SerializedName("content")
    public List<UserApplyEntity> content;
    @SerializedName("pageCount")
    public int pageCount;
    @SerializedName("pageNumber")
    public int pageNumber;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("totalCount")
    public int totalCount;
}
