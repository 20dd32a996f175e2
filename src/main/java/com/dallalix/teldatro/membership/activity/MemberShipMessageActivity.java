/*
 * Hosts a MemberShipMessageFragment for one registration type read from the launch bundle.
 * initParams requires that type and ends the screen with a toast when it is absent. initViews then
 * sets the title for type 1 or 2 and adds the fragment, built with the type, into the frame
 * layout. The menu action depends on the same type.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.fragment.MemberShipMessageFragment;
import com.dallalix.teldatro.membership.presenter.MemberShipHomePresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.WebNavigator;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.FragmentUtils;
import com.teldatro.framework.utils.ToastUtils;

public class MemberShipMessageActivity extends BaseMvpActivity {

    @Bind(R.id.ay_member_ship_message_layout_fl)
    FrameLayout mLayoutFl;
    /**
     *  会员信息传递进来 2->店员 ，1->顾客
     */
    public static final String EXTRA_REG_TYPE = "INTENT_REG_TYPE";

    /**
     * -1 means the extra was missing; any value other than 1 or 2 gets no title and no menu
     * action.
     */
    private int regType = -1;
    @Override
    public Presenter createPresenter() {
        return createMessagePresenter();
    }

    public MemberShipHomePresenter createMessagePresenter() {
        return new MemberShipHomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_message;
    }


    @Override
    protected void initParams(Bundle parms) {
        regType = parms.getInt(EXTRA_REG_TYPE, -1);
        if (regType == -1) {
            ToastUtils.show(context, context.getString(R.string.member_ship_pager_error));
            finish();
        }
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only type 1 opens the upload web page; type 2 and any other value do nothing, and the
        // item is reported as handled in every case.
        switch (regType) {
            case 1:
                WebNavigator.startUploadWeb(context, 15, -1, -1);
                break;
            case 2:
                break;
        }
        return true;
    }

    @Override
    protected void initViews() {
        switch (regType) {
            case 1:
                setTitle(R.string.member_ship_message_member_title);
                break;
            case 2:
                setTitle(R.string.member_ship_message_clerk);
                break;
        }
        // The fragment receives regType through its constructor, so it works with the same type
        // that chose the title.
        FragmentUtils.addFragment(getSupportFragmentManager(), new MemberShipMessageFragment(regType), R.id.ay_member_ship_message_layout_fl);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }
}
