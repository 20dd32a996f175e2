/*
 * Declares a ToolbarActivity whose every hook is empty, so it builds no views, listens for nothing
 * and loads no data.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

public class NewPlayActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        // Returns 0 as the layout id; no layout resource is named.
        return 0;
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }
}
