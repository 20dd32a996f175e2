/*
 * Holds one row of figures: an id and a name, four values kept as Strings, a double sales amount
 * and two int counts. The accessors only read or write their field, and nothing is computed or
 * checked. Unset String fields stay null, and the numeric ones read 0.
 */
package com.dallalix.teldatro.model;

public class FlowData {
    private int id;
    /**
     * tidai, zhuanhua, inRate and kedanjia are stored as text, so they must be parsed before any
     * arithmetic, and null or non-numeric text must be handled by the caller.
     */
    private String tidai;
    private String zhuanhua;
    private String inRate;
    private String kedanjia;
    /**
     * sales is the only floating-point field, and countIn and shopCount are whole-number ints that
     * a caller can combine with it directly.
     */
    private double sales;
    private int countIn;
    private int shopCount;
    private String name;

    public int getId() {
        return id;
    }

    public String getTidai() {
        return tidai;
    }

    public String getZhuanhua() {
        return zhuanhua;
    }

    public String getInRate() {
        return inRate;
    }

    public String getKedanjia() {
        return kedanjia;
    }

    public double getSales() {
        return sales;
    }

    public int getCountIn() {
        return countIn;
    }

    public int getShopCount() {
        return shopCount;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTidai(String tidai) {
        this.tidai = tidai;
    }

    public void setZhuanhua(String zhuanhua) {
        this.zhuanhua = zhuanhua;
    }

    public void setInRate(String inRate) {
        this.inRate = inRate;
    }

    public void setKedanjia(String kedanjia) {
        this.kedanjia = kedanjia;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public void setCountIn(int countIn) {
        this.countIn = countIn;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
