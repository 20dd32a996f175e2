/*
 * Holds one record: an int count, a double sale value and the record time kept as text.
 */
package com.dallalix.teldatro.model;

public class LastSevenDataFlowModel {

    private int inCount1;
    private double sale;
    /**
     * Stored as a String, so it is not parsed or validated here.
     */
    private String recordTime;

    public int getInCount1() {
        return inCount1;
    }

    public void setInCount1(int inCount1) {
        this.inCount1 = inCount1;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public double getSale() {
        return sale;
    }

    public void setSale(double sale) {
        this.sale = sale;
    }
}
