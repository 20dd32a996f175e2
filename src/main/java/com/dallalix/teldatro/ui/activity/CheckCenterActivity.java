/*
 * Sets the title and puts one CheckingCenterFragment into the container while the fields are
 * initialised. The activity itself loads nothing and ignores clicks and network errors. Everything
 * the list does lives in that fragment.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.CheckingCenterFragment;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Check center (function 3, push type 2, message row): hosts the list of check tasks,
 * unfiltered by state (-1).
 */
public class CheckCenterActivity extends ToolbarActivity {

    private CheckingCenterFragment checkingFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_center;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.check_center_title);
        // The fragment receives this activity as well as the state value, and then replaces
        // whatever is already in check_center_container.
        checkingFragment = CheckingCenterFragment.newInstance(this, -1);
        replaceFragment(R.id.check_center_container, checkingFragment, false);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void onClick(View v) {
    }
}
