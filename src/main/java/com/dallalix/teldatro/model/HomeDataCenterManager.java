/*
 * Holds totals for one view: a sale amount, a goal amount, two rates, and a list of entries that
 * each carry customer flow, goal and sales figures. The outer totals are doubles, so sample values
 * such as 1253458.00 keep their fraction, while list entries are ints.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class HomeDataCenterManager {


    /**
     * goalAmount : 1253458.00
     * saleAmount : 976215.00
     * rate : 350.00
     * increaseRate : 450.00
     * list : [{"customerFlowAmount":700000,"goalAmount":800000,"salesAmount":1000000}]
     */

    private double saleAmount;
    private double goalAmount;
    private double rate;
    private double increaseRate;
    /**
     * Null until setList runs; its entries follow the list key of the sample JSON above.
     */
    private List<ListBean> list;

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public double getGoalAmount() {
        return goalAmount;
    }

    public void setGoalAmount(double goalAmount) {
        this.goalAmount = goalAmount;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(double increaseRate) {
        this.increaseRate = increaseRate;
    }


    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry stores whole numbers only. An int tops out at 2147483647, so the sample 1000000
     * fits with a wide margin. Its sales key is salesAmount, unlike saleAmount on the outer class.
     */
    public static class ListBean {
        /**
         * customerFlowAmount : 700000
         * goalAmount : 800000
         * salesAmount : 1000000
         */

        private int customerFlowAmount;
        private int goalAmount;
        private int salesAmount;

        public int getGoalAmount() {
            return goalAmount;
        }

        public void setGoalAmount(int goalAmount) {
            this.goalAmount = goalAmount;
        }

        public int getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(int salesAmount) {
            this.salesAmount = salesAmount;
        }

        public int getCustomerFlowAmount() {
            return customerFlowAmount;
        }

        public void setCustomerFlowAmount(int customerFlowAmount) {
            this.customerFlowAmount = customerFlowAmount;
        }
    }
}
