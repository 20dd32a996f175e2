/*
 * Table row that maps a user id to an order string, so one order is stored per user.
 */
package com.dallalix.teldatro.result;

import com.teldatro.framework.xutils.db.annotation.Column;
import com.teldatro.framework.xutils.db.annotation.Table;

@Table(name = "ManagerItemDb")
public class ManagerItemDb {
    @Column(name = "order")
    private String order;
    /**
     * userId is the primary key and isn't generated, so the caller must supply it; a second row
     * for the same user uses the same key.
     */
    @Column(name = "userId", isId = true, autoGen = false)
    private int userId;

    public ManagerItemDb() {
    }

    public ManagerItemDb(int userId, String order) {
        this.userId = userId;
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
