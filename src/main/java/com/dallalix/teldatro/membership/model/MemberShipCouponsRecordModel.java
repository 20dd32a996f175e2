/*
 * Holds a list of ContentBean records under content; each record is one coupon sending. Every
 * numeric field of a record is boxed, so any of them can be null when the data leaves it out.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class MemberShipCouponsRecordModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        // One sending of coupons: to which member type, which coupon, on what terms, to how many.
        private String vipTypeName;
        private String couponTypeName;
        /**
         * An Integer while the limit is a Double; a reader must check each for null before
         * unboxing, or the unboxing throws.
         */
        private Integer discountScale;
        private Double discountLimit;
        private Integer overdueDay;
        /**
         * May be null, like the sendNum that the send screen checks before using.
         */
        private Integer sendNum;
        /**
         * Kept as a String, with no date parsing or format check in this class.
         */
        private String createTime;

        public String getVipTypeName() {
            return vipTypeName;
        }

        public void setVipTypeName(String vipTypeName) {
            this.vipTypeName = vipTypeName;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public Integer getDiscountScale() {
            return discountScale;
        }

        public void setDiscountScale(Integer discountScale) {
            this.discountScale = discountScale;
        }

        public Double getDiscountLimit() {
            return discountLimit;
        }

        public void setDiscountLimit(Double discountLimit) {
            this.discountLimit = discountLimit;
        }

        public Integer getOverdueDay() {
            return overdueDay;
        }

        public void setOverdueDay(Integer overdueDay) {
            this.overdueDay = overdueDay;
        }

        public Integer getSendNum() {
            return sendNum;
        }

        public void setSendNum(Integer sendNum) {
            this.sendNum = sendNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
