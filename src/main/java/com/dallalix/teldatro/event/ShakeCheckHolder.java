/*
 * Event carrying an int status and, optionally, a ShakeCheckEntity that comes with it.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.ShakeCheckEntity;

public class ShakeCheckHolder {
    private final int status;
    /**
     * Not final: the one-argument constructor leaves it null, so readers check getEntity before
     * use.
     */
    private ShakeCheckEntity entity;

    public ShakeCheckHolder(int status) {
        this.status = status;
    }

    public ShakeCheckHolder(int status, ShakeCheckEntity entity) {
        this.status = status;
        this.entity = entity;
    }

    public int getStatus() {
        return status;
    }

    public ShakeCheckEntity getEntity() {
        return entity;
    }
}
