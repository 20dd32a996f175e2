/*
 * Hosts the customer report fragment in a plain fragment container. All picking and charting
 * happen inside the fragment, so the activity's own view, event and click hooks stay empty.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.fragment.MemberShipReportFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Customer reports (function 23): hosts the report fragment, which picks the shop and shows
 * its conversion, customer types, genders, ages and visits in charts.
 */
public class MemberShipFormActivity extends ToolbarActivity {

    private MemberShipReportFragment reportFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
        // Each call creates a new report fragment, adds it to the container frame and then shows
        // it, after setting the title.
        setTitle(getString(R.string.membership_chart));
        reportFragment = new MemberShipReportFragment();
        addFragment(R.id.fragment_container_frame, reportFragment, false);
        showFragment(reportFragment);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
