/*
 * Hosts the reception fragment in a plain fragment container. Picking the shop, listing today's
 * customers and receiving them all happen inside the fragment, so the activity's own hooks stay
 * empty.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.fragment.MemberShipReceptionFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Customer reception (function 35): hosts the reception fragment, which picks the shop, lists the
 * customers recognised there today and receives them.
 */
public class MemberShipReceptionActivity extends ToolbarActivity {

    private MemberShipReceptionFragment receptionFragment;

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
        // Each call creates a new reception fragment, adds it to the container frame and then
        // shows it, after setting the title.
        setTitle(getString(R.string.member_ship_reception_title));
        receptionFragment = new MemberShipReceptionFragment();
        addFragment(R.id.fragment_container_frame, receptionFragment, false);
        showFragment(receptionFragment);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
