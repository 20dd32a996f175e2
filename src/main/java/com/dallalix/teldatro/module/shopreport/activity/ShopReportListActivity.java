/*
 * Puts the report list fragment into the shared fragment frame and turns the container's confirm
 * button into the new-report button. loadData adds the fragment and queues its first refresh; a
 * tap opens the new-report screen for a result, and any return with request code 201 refreshes the
 * list again.
 */
package com.dallalix.teldatro.module.shopreport.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.shopreport.fragment.ShopReportListFragment;
import com.dallalix.teldatro.module.shopreport.share.ShopReportNavigator;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * The store reports (function 27): the report list (ShopReportListFragment, list type 0) and a
 * button that writes a new report (ShopReportNewActivity in create mode).
 */
public class ShopReportListActivity extends ToolbarActivity {

    private Button newButton;
    /**
     * Created in loadData; onActivityResult checks it for null in case a result comes before that.
     */
    private ShopReportListFragment list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initFields() {
        super.initFields();
        newButton = (Button) findViewById(R.id.fragment_container_confirm_button);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        newButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.shop_report_list_title);
        newButton.setText(R.string.shop_report_new);
        newButton.setVisibility(View.VISIBLE);
        list = ShopReportListFragment.newInstance(0);
        // The commit does not run at once, so the fragment is not attached when loadData returns;
        // that is why its first refresh is posted to the button's queue instead of called here.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_frame, list)
                .commit();
        // the list loads on a refresh (ShopReportListFragment.onRefreshPage): one once it shows
        newButton.post(new Runnable() {
            @Override
            public void run() {
                list.autoRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_container_confirm_button) {
            // The refresh on return depends on request code 201, the only one onActivityResult
            // checks.
            ShopReportNavigator.openReportForResult(this, ShopReportNewActivity.CREATE_TYPE, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the report written from here is back (saved or not): the list shows it
        if (requestCode == 201 && list != null) {
            list.autoRefresh();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
