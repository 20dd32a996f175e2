/*
 * Keeps one shared, in-memory list of handover records with a loaded count and a total count,
 * reached through getInstance; reset empties that list in place and sets both counts to zero.
 */
package com.dallalix.teldatro.cache;

import com.dallalix.teldatro.model.handover.HandoverBookBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接班内存缓存
 */
public class HandoverCache {

    /**
     * 交接班历史记录
     */
    public List<HandoverBookBo> handoverBooks = new ArrayList<>();

    /**
     * 当前加载的最大数量
     */
    public int loadedCount = 0;

    /**
     * 加载所有的数量
     */
    public int totalCount = 0;

    private HandoverCache(){}

    private static volatile HandoverCache mInstance;

    public List<HandoverBookBo> getHandoverBooks() {
        return handoverBooks;
    }

    public void setHandoverBooks(List<HandoverBookBo> handoverBooks) {
        this.handoverBooks = handoverBooks;
    }

    /**
     * Returns the Singleton class instance
     */
    public static HandoverCache getInstance() {
        synchronized (HandoverCache.class) {
            if (mInstance == null) {
                mInstance = new HandoverCache();
            }
        }
        return mInstance;
    }

    /**
     * Reset all parameters
     */
    public void reset() {
        // Clears the existing list object, so any reference taken from getHandoverBooks also
        // becomes empty; after setHandoverBooks(null), only the counters reset.
        if (null != handoverBooks) {
            handoverBooks.clear();
        }
        loadedCount = 0;
        totalCount = 0;
    }

}
