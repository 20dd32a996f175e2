/*
 * Shows a member's in-store consumption summary: the ticket count, the total amount spent, and the
 * average per ticket, all read once from a `VipBo` passed to the constructor. `initialize` turns
 * the nullable values into numbers, works out the average, and writes the text. `formatMoney`
 * builds an HTML string in which the currency sign and the decimal part are shrunk around a
 * full-size integer part.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class MemberShipCustomerEnterShopConsumptionView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_enter_total_num_tv)
    TextView mTotalNumTv;

    @Bind(R.id.view_member_ship_customer_enter_total_money_tv)
    TextView mTotalMoneyTv;

    @Bind(R.id.view_member_ship_customer_enter_parent_average_money_tv)
    TextView mAverageMoneyTv;

    private int ticketCount = 0;

    /**
     * Stays 0 whenever the `VipBo` or its total price is null.
     */
    private double totalMoney = 0.00f;

    private double averageMoney = 0.00f;

    private VipBo vipBo;

    public MemberShipCustomerEnterShopConsumptionView(Activity activity, VipBo vipBo) {
        super(activity);
        this.vipBo = vipBo;
        // `vipBo` is stored before `initialize` runs because `initialize` reads it; the bound text
        // views must already exist by then.
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_enter_shop_consumption;
    }

    @Override
    protected void initialize() {
        if (vipBo != null) {
            if (vipBo.getTicketNum() != null) {
                ticketCount = vipBo.getTicketNum();
            }
            if (vipBo.getTotalPrice() != null) {
                totalMoney = vipBo.getTotalPrice();
            }
            // The average is only computed when both the count and the total are non-zero, so a
            // missing or zero count leaves it at 0 instead of producing Infinity or NaN. For
            // example, a count of 4 and a total of 100.0 give an average of 25.0.
            if (ticketCount != 0 && totalMoney!=0.00f) {
                averageMoney = totalMoney / ticketCount;
            }
        } else {
            ticketCount = 0;
            totalMoney = 0.00f;
            averageMoney = 0.00f;
        }
        // All three labels are written even in the null case, so the section always shows 0 values
        // instead of layout placeholder text.
        mTotalNumTv.setText(String.valueOf(ticketCount));
        mTotalMoneyTv.setText(Html.fromHtml(formatMoney(totalMoney)));
        mAverageMoneyTv.setText(Html.fromHtml(formatMoney(averageMoney)));
    }

    /**
     * If formatting throws, the plain `String.valueOf(money)` (for example "25.0") is returned and
     * rendered without any size markup.
     */
    private String formatMoney(double money) {
        String result = String.valueOf(money);
        try {
            result = StringUtils.formatDecimal(money);
            // The integer part stays at normal size, while the currency sign and the decimal
            // digits sit inside three nested small tags so they render noticeably smaller.
            result = "<font><small><small><small>¥ </small></small></small>" + StringUtils.getIntegerPart(result) + "<small><small><small>." + StringUtils.getDecimalPart(result) + "</small></small></small></font>";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onDestory() {

    }

}
