/*
 * A mutable holder pairing a date string, empty by default, with a position that starts at 0.
 */
package com.dallalix.teldatro.model;

/**
 * 请假申请时的time
 */
public class ApplyDateEntity {

    public String dateStr = "";
    public int position = 0;

    public ApplyDateEntity() {
    }
}
