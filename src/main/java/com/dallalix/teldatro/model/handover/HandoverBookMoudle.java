/*
 * Holds a single integer module type for a handover book, with a plain getter and setter and no
 * other logic.
 */
package com.dallalix.teldatro.model.handover;

public class HandoverBookMoudle {
    private int moudleType;

    public int getMoudleType() {
        return moudleType;
    }

    public void setMoudleType(int moudleType) {
        this.moudleType = moudleType;
    }
}
