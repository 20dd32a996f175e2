/*
 * Opens the member message screen fixed to registration type 2 by writing that type into the
 * extras first.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;

/**
 * The clerks' list, opened from the Mine tab: the member message screen for registration type 2
 * (店员), so no caller has to pass the type.
 */
public class MemberShipEmployeeActivity extends MemberShipMessageActivity {

    @Override
    protected void initParams(Bundle parms) {
        // Written before super.initParams reads the extras, so it overrides any type a caller
        // passed.
        parms.putInt(EXTRA_REG_TYPE, 2);
        super.initParams(parms);
    }
}
