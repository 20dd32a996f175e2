/*
 * Holds store figures for today, the last period and seven days, plus price, rate and
 * department-count values. The In counts and depIdsCount are ints; sales, rates, price and the
 * fields ending in Per are doubles. Nothing here computes or checks them, and each field defaults
 * to 0 when unset.
 */
package com.dallalix.teldatro.model;

public class PassengerTraffic {

    private int lastIn;
    private double lastSaleCount;
    private double rateBags;
    /**
     * sevenSaleCount and sevenDaySales are two separate doubles with their own accessors; setting
     * one never updates the other.
     */
    private double sevenSaleCount;
    private int sevenDayIn;
    /**
     * saleLastPer and inLastPer are stored as given; nothing here derives them from the today and
     * last values.
     */
    private double saleLastPer;
    private double inLastPer;
    /**
     * todayIn, lastIn and sevenDayIn are ints, so a count beyond 2147483647 cannot be held.
     */
    private int todayIn;
    private double todaySaleCount;
    private double price;
    /**
     * An int with no range check; a negative value is stored as given.
     */
    private int depIdsCount;
    private double sevenDaySales;

    public double getSevenDaySales() {
        return sevenDaySales;
    }

    public void setSevenDaySales(double sevenDaySales) {
        this.sevenDaySales = sevenDaySales;
    }

    public int getDepIdsCount() {
        return depIdsCount;
    }

    public void setDepIdsCount(int depIdsCount) {
        this.depIdsCount = depIdsCount;
    }

    public double getInLastPer() {
        return inLastPer;
    }

    public void setInLastPer(double inLastPer) {
        this.inLastPer = inLastPer;
    }

    public int getLastIn() {
        return lastIn;
    }

    public void setLastIn(int lastIn) {
        this.lastIn = lastIn;
    }

    public double getLastSaleCount() {
        return lastSaleCount;
    }

    public void setLastSaleCount(double lastSaleCount) {
        this.lastSaleCount = lastSaleCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRateBags() {
        return rateBags;
    }

    public void setRateBags(double rateBags) {
        this.rateBags = rateBags;
    }

    public double getSaleLastPer() {
        return saleLastPer;
    }

    public void setSaleLastPer(double saleLastPer) {
        this.saleLastPer = saleLastPer;
    }

    public int getSevenDayIn() {
        return sevenDayIn;
    }

    public void setSevenDayIn(int sevenDayIn) {
        this.sevenDayIn = sevenDayIn;
    }

    public double getSevenSaleCount() {
        return sevenSaleCount;
    }

    public void setSevenSaleCount(double sevenSaleCount) {
        this.sevenSaleCount = sevenSaleCount;
    }

    public int getTodayIn() {
        return todayIn;
    }

    public void setTodayIn(int todayIn) {
        this.todayIn = todayIn;
    }

    public double getTodaySaleCount() {
        return todaySaleCount;
    }

    public void setTodaySaleCount(double todaySaleCount) {
        this.todaySaleCount = todaySaleCount;
    }
}
