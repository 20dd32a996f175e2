/*
 * Shows visit statistics for a member in three rows: all visits, visits to the current department,
 * and an average in days. The constructor stores the department id and calls `initialize`, which
 * renders an empty (zero) state. Callers later pass a `MemberShipEnterShopRecordModel` to
 * `bindRecord`, which fills the counts and shows or hides each row. The text of all three rows is
 * rewritten on every call.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberShipEnterShopRecordModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class MemberShipCustomerEnterShopNumView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_enter_all_tv)
    TextView mEnterAllTv;

    @Bind(R.id.view_member_ship_customer_enter_current_tv)
    TextView mEnterCurrentTv;

    @Bind(R.id.view_member_ship_customer_enter_average_tv)
    TextView mEnterAverageTv;

    @Bind(R.id.view_member_ship_customer_enter_parent_all_rl)
    RelativeLayout mAllRl;

    @Bind(R.id.view_member_ship_customer_enter_parent_current_rl)
    RelativeLayout mCurrentRl;

    @Bind(R.id.view_member_ship_customer_enter_parent_average_rl)
    RelativeLayout mAverageRl;

    private int allCount = 0;

    private int currentCount = 0;

    private int averageCount = 0;

    /**
     * A value of -1 means there is no current department, and in that case the current-department
     * row is never shown.
     */
    private int depId = -1;

    public MemberShipCustomerEnterShopNumView(Activity activity, int depId) {
        super(activity);
        this.depId = depId;
        // `depId` must be set before `initialize` because `bindRecord(null)` checks it to decide
        // whether to hide the current-department row.
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_enter_shop_num;
    }

    @Override
    protected void initialize() {
        bindRecord(null);
    }

    /**
     * Can be called repeatedly. Each row is visible only when its value is non-null in the record.
     * When a value is null, the matching count keeps its previous number but the row is hidden, so
     * the stale text is not seen.
     */
    public void bindRecord(MemberShipEnterShopRecordModel record) {
        if (record != null) {
            if (record.getAllDepCount() != null) {
                allCount = record.getAllDepCount();
                mAllRl.setVisibility(View.VISIBLE);
            } else {
                mAllRl.setVisibility(View.GONE);
            }
            // Requires both a value and a real department: with `depId` -1 the row is hidden even
            // if the record carries a count.
            if (record.getNowDepCount() != null && depId != -1) {
                currentCount = record.getNowDepCount();
                mCurrentRl.setVisibility(View.VISIBLE);
            } else {
                mCurrentRl.setVisibility(View.GONE);
            }
            if (record.getDepMean() != null) {
                averageCount = record.getDepMean();
                mAverageRl.setVisibility(View.VISIBLE);
            } else {
                mAverageRl.setVisibility(View.GONE);
            }
        } else {
            // With no record, the counts fall back to 0 and only the current-department row may be
            // hidden. The other rows keep whatever visibility they had before.
            allCount = 0;
            if (depId != -1) {
                currentCount = 0;
            } else {
                mCurrentRl.setVisibility(View.GONE);
            }
            averageCount = 0;
        }
        mEnterAllTv.setText(Html.fromHtml(formatCount(allCount, "次")));
        mEnterCurrentTv.setText(Html.fromHtml(formatCount(currentCount, "次")));
        mEnterAverageTv.setText(Html.fromHtml(formatCount(averageCount, "天")));
    }

    /**
     * Puts the count at full size and the unit after it in three nested small tags, so, for
     * example, 12 renders as a large "12" followed by a small unit. The unsized `count + type`
     * string is used only if building the markup throws.
     */
    private String formatCount(int count, String type) {
        String result = count + type;
        try {
            result = count + "<small><small><small> " + type + "</small></small></small></font>";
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
