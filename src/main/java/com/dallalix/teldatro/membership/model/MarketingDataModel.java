/*
 * Serializable bundle of marketing figures: two Integer counts, a CouponModel, a list of
 * PieChartVo and an OrderModel.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.List;

public class MarketingDataModel implements Serializable {
    /**
     * Both counts are boxed Integers and read as null until a setter runs.
     */
    private  Integer joinTimes;//连续参与次数
    private  Integer registerNums;//已注册的会员数
    /**
     * The nested objects and the list are stored by reference and start as null; unlike
     * CostStatisticsJsonModel, nothing here supplies an empty default.
     */
    private CouponModel coupon;//优惠券
    private List<PieChartVo> pieChart;//扇形图
    private  OrderModel order;//下单

    public Integer getJoinTimes() {
        return joinTimes;
    }

    public void setJoinTimes(Integer joinTimes) {
        this.joinTimes = joinTimes;
    }

    public Integer getRegisterNums() {
        return registerNums;
    }

    public void setRegisterNums(Integer registerNums) {
        this.registerNums = registerNums;
    }

    public CouponModel getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponModel coupon) {
        this.coupon = coupon;
    }

    public List<PieChartVo> getPieChart() {
        return pieChart;
    }

    public void setPieChart(List<PieChartVo> pieChart) {
        this.pieChart = pieChart;
    }

    public OrderModel getOrder() {
        return order;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }
}
