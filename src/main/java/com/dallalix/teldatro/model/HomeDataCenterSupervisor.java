/*
 * Holds a supervisor view: a count, an increase rate, a ranked list of departments and a list of
 * per-date points. The nested RankBean carries one department's figures and ownership flag, and
 * ListBean carries one date's counts and rates. Field names match the keys in the sample JSON
 * above. Nothing here sorts, filters or computes; callers get back the stored values and lists as
 * they were set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class HomeDataCenterSupervisor {

    /**
     * count : 1000
     * increaseRate : 450
     * rank : [{"depId":4062,"depName":"cheid123456","keDanJia":200,"pingXiao":7000,"renXiao":10000,"customerFlow":8000,"saleAmount":43000,"jianDanJia":120,"lianDaiLv":230,"dealRate":640,"dealNum":5000,"increaseRankNum":1,"isOwnDep":1}]
     * list : [{"date":"04-01","count":200,"avgCount":10,"ringRate":60,"sameRate":70}]
     */

    private double count;
    /**
     * count and increaseRate are doubles, so fractional totals survive, while the figures inside
     * both nested lists are mostly ints.
     */
    private double increaseRate;
    /**
     * Null until setRank runs. Entries keep whatever order the caller stored, since nothing here
     * sorts by increaseRankNum or any other field.
     */
    private List<RankBean> rank;
    /**
     * Null until setList runs; each element is one ListBean for a single date.
     */
    private List<ListBean> list;

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(double increaseRate) {
        this.increaseRate = increaseRate;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getRank.
     */
    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One department row in the rank list. Every figure is an int, so fractional values cannot be
     * held here. The sample row, depId 4062 with saleAmount 43000, fits easily under the int limit
     * of 2147483647.
     */
    public static class RankBean {
        /**
         * depId : 4062
         * depName : cheid123456
         * keDanJia : 200
         * pingXiao : 7000
         * renXiao : 10000
         * customerFlow : 8000
         * saleAmount : 43000
         * jianDanJia : 120
         * lianDaiLv : 230
         * dealRate : 640
         * dealNum : 5000
         * increaseRankNum : 1
         * isOwnDep : 1
         */

        private int depId;
        /**
         * The only text field in the row; it stays null when unset, whereas every int field
         * defaults to 0.
         */
        private String depName;
        private int keDanJia;
        private int pingXiao;
        private int renXiao;
        private int customerFlow;
        private int saleAmount;
        private int jianDanJia;
        private int lianDaiLv;
        // 成交率
        private int dealRate;
        private int dealNum;
        /**
         * Sample value 1; it is a plain int, so no range is enforced here.
         */
        private int increaseRankNum;
        // 是否是自己某个部门的
        private int isOwnDep;

        public int getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        public int getIncreaseRankNum() {
            return increaseRankNum;
        }

        public void setIncreaseRankNum(int increaseRankNum) {
            this.increaseRankNum = increaseRankNum;
        }

        public int getDealRate() {
            return dealRate;
        }

        public void setDealRate(int dealRate) {
            this.dealRate = dealRate;
        }

        /**
         * Returns the raw int flag, 1 in the sample. No boolean helper is given, so callers
         * compare the number themselves.
         */
        public int getIsOwnDep() {
            return isOwnDep;
        }

        public void setIsOwnDep(int isOwnDep) {
            this.isOwnDep = isOwnDep;
        }

        public int getDealNum() {
            return dealNum;
        }

        public void setDealNum(int dealNum) {
            this.dealNum = dealNum;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public int getKeDanJia() {
            return keDanJia;
        }

        public void setKeDanJia(int keDanJia) {
            this.keDanJia = keDanJia;
        }

        public int getPingXiao() {
            return pingXiao;
        }

        public void setPingXiao(int pingXiao) {
            this.pingXiao = pingXiao;
        }

        public int getRenXiao() {
            return renXiao;
        }

        public void setRenXiao(int renXiao) {
            this.renXiao = renXiao;
        }

        public int getCustomerFlow() {
            return customerFlow;
        }

        public void setCustomerFlow(int customerFlow) {
            this.customerFlow = customerFlow;
        }

        public int getJianDanJia() {
            return jianDanJia;
        }

        public void setJianDanJia(int jianDanJia) {
            this.jianDanJia = jianDanJia;
        }

        public int getDepId() {
            return depId;
        }

        public void setDepId(int depId) {
            this.depId = depId;
        }

        public int getLianDaiLv() {
            return lianDaiLv;
        }

        public void setLianDaiLv(int lianDaiLv) {
            this.lianDaiLv = lianDaiLv;
        }
    }

    /**
     * One per-date point in the list. Of its numbers only count is a double. avgCount, ringRate
     * and sameRate are ints, as are extra1 and extra2, which have no key in the sample and stay 0
     * unless set.
     */
    public static class ListBean {
        /**
         * date : 04-01
         * count : 200
         * avgCount : 10
         * ringRate : 60
         * sameRate : 70
         */

        private String date;
        private double count;
        private int avgCount;
        private int ringRate;
        private int sameRate;
        private int extra1;
        private int extra2;

        /**
         * Returns the date as the stored text, such as 04-01. It is not parsed, so any ordering on
         * it compares strings.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getAvgCount() {
            return avgCount;
        }

        public void setAvgCount(int avgCount) {
            this.avgCount = avgCount;
        }

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }

        public int getExtra2() {
            return extra2;
        }

        public void setExtra2(int extra2) {
            this.extra2 = extra2;
        }

        public int getExtra1() {
            return extra1;
        }

        public void setExtra1(int extra1) {
            this.extra1 = extra1;
        }

        public int getRingRate() {
            return ringRate;
        }

        public void setRingRate(int ringRate) {
            this.ringRate = ringRate;
        }

        public int getSameRate() {
            return sameRate;
        }

        public void setSameRate(int sameRate) {
            this.sameRate = sameRate;
        }
    }
}
