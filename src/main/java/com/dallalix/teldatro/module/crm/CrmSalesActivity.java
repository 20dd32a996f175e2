/*
 * Shows one salesperson's CRM detail under a toolbar by hosting a single CrmPersonFragment. The
 * fragment is configured from the "userCode" and "userName" intent extras, which
 * CrmEnterpriseAdapter puts there when a list row is tapped.
 */
package com.dallalix.teldatro.module.crm;

import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.crm.fragment.CrmPersonFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

public class CrmSalesActivity extends ToolbarActivity{

    private String userCode,userName;

    private CrmPersonFragment personFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm_sales;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        // getStringExtra returns null for a missing key, and that null is passed unchanged to the
        // fragment.
        userCode = getIntent().getStringExtra("userCode");
        userName = getIntent().getStringExtra("userName");
        setTitle(getString(R.string.crm_person_sales_detail));
        personFragment = new CrmPersonFragment();
        // Unlike CrmActivity, this also sets the user id, so the fragment shows the chosen person
        // rather than only a name.
        personFragment.setUserId(userCode);
        personFragment.setUserName(userName);
        addFragment(R.id.fl_crm_sales_detail, personFragment, false);
        showFragment(personFragment);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}
