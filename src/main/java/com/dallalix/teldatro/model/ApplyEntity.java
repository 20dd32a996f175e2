/*
 * Holds two mutable int conditions, with defaults of 1 for applyStart and -1 for applyType.
 */
package com.dallalix.teldatro.model;

/**
 * 请假申请时的条件
 */
public class ApplyEntity {

    /**
     * 是否选中了从不开始，1开始 0结束
     */
    public int applyStart = 1;
    /**
     * 选中的申请类型
     */
    public int applyType = -1;

    public ApplyEntity() {

    }

}
