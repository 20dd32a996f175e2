/*
 * One page of history entries with page size, page number, page count and total count.
 */
package com.dallalix.teldatro.model;

import java.util.List;

/**
 * 历史记录实体
 */

public class IpcHistoryListEntity {
    public List<IpcHistoryEntity> content;
    public int pageSize;
    public int pageNumber;
    public int pageCount;
    public int totalCount;
}
