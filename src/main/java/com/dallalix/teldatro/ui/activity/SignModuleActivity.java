/*
 * Hosts SignChangeFragment, which does the sign-in work. initEvents calls initViews, which sets
 * the title and places a new fragment in the container. loadData does nothing.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.SignChangeFragment;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Attendance sign-in (function 7): hosts the sign screen, SignChangeFragment, which locates the
 * user, lists the shops in range and submits the sign.
 */
public class SignModuleActivity extends ToolbarActivity {

    private SignChangeFragment signFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_module;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.sign_title);
        signFragment = new SignChangeFragment();
        // The last argument of replaceFragment is passed as false.
        replaceFragment(R.id.sign_module_container, signFragment, false);
    }

    @Override
    protected void initEvents() {
        // This call is the only way initViews runs, so the fragment is attached during initEvents.
        initViews();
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
