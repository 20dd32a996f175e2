/*
 * Shows StoreOrganizationFragment inside a single container. loadData sets the title and installs
 * the fragment, and every other hook is empty, so the fragment does all of the work.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.storechoose.ui.fragment.StoreOrganizationFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * The stores by organization (StoreOrganizationFragment), from the Shop tab's organization button,
 * the store search and the shop editor's organization picker (store type 99, where a checked
 * organization is posted as StoreOrgHolder and the screen closes).
 */
public class StoreOrgActivity extends ToolbarActivity {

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
        setTitle(R.string.store_org_title);
        // replace, rather than add, keeps at most one fragment in the container, even if loadData
        // runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_frame, new StoreOrganizationFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
