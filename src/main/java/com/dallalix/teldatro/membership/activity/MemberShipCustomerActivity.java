/*
 * Reuses the customer-details screen and changes only its title after the parent's loadData, based
 * on the DETAIL_TYPE extra: 1 gives the member title and 31 the clerk title. Every other value,
 * including the default of 5 used when the extra is missing, keeps whatever title the parent set.
 */
package com.dallalix.teldatro.membership.activity;

import com.dallalix.teldatro.R;

/**
 * A member's or clerk's page (registration type other than 1), opened from the member lists,
 * the reception list and push type 41 with "SELECTED_MEMBER" and "DETAIL_TYPE" (the status code
 * of VipBoHelper.getVipStatusCode: 1 member, 31 clerk, others customers). It shows the same cards
 * as the customer details, across all shops.
 */
public class MemberShipCustomerActivity extends MemberShipCustomerDetailsActivity {

    public static final String EXTRA_DETAIL_TYPE = "DETAIL_TYPE";

    @Override
    protected void loadData() {
        // The parent's loading runs first, so the title chosen below is the last one set by this
        // method.
        super.loadData();
        int detailType = getIntent().getIntExtra(EXTRA_DETAIL_TYPE, 5);
        if (detailType == 1) {
            setTitle(getString(R.string.member_ship_message_member_title));
        } else if (detailType == 31) {
            setTitle(getString(R.string.member_ship_message_clerk));
        }
    }
}
