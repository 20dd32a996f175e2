/*
 * Turns a coupon type code into its localized display name.
 */
package com.dallalix.teldatro.membership.helper;

import android.content.Context;

import com.dallalix.teldatro.R;

public class CouponNames {


    /**
     * 优惠券类型对应的名称，未知类型按折扣券显示
     */
    public static String getCouponTypeName(Context context, Integer couponType){
        // The Integer is unboxed for the switch, so couponType must not be null. Codes 0, 1 and 2
        // get their own strings, and any other code, such as 7, falls through to the discount
        // string, the same one as 2.
        switch (couponType){

            case 0:
                return context.getString(R.string.member_ship_coupons_cash);
            case 1:
                return context.getString(R.string.member_ship_coupons_reduction);

            case 2:
                return context.getString(R.string.member_ship_coupons_discount);

        }
        return context.getString(R.string.member_ship_coupons_discount);
    }
}
