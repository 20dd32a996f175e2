/*
 * Hosts the CRM entry screen, where a segment tab layout switches between a personal fragment and
 * an enterprise fragment in one container. loadData asks the PersonPrivilegePresenter for the
 * user's privileges. The presenter answers through showPersonOptions, which sets the tab titles,
 * builds both fragments and adds them to the container. It then shows the personal fragment and
 * hides the enterprise one. Tab selections then swap which fragment is visible, so the fragment
 * fields stay null until showPersonOptions has run with non-null options.
 */
package com.dallalix.teldatro.module.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.crm.fragment.CrmEnterpriseFragment;
import com.dallalix.teldatro.module.crm.fragment.CrmPersonFragment;
import com.dallalix.teldatro.module.crm.presenter.PersonPrivilegePresenter;
import com.dallalix.teldatro.module.crm.view.PersonPrivilegeView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;

/**
 * @desc: CRM入口界面.包含个人中心圈和企业中心圈的切换;
 */
public class CrmActivity extends BaseMvpActivity implements PersonPrivilegeView {

    @Bind(R.id.tablayout_crm_switch)
    SegmentTabLayout switchTabLayout;

    @Bind(R.id.iv_crm_back)
    ImageView backIv;

    /**
     * Both are created together in showPersonOptions and stay null before that call.
     */
    CrmPersonFragment personFragment;
    CrmEnterpriseFragment enterpriseFragment;

    @Override
    public void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crm;
    }

    @Override
    protected void prepareData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents() {
        switchTabLayout.setOnTabSelectListener(new OnTabSelectListener(){

            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to the personal fragment and 1 to the enterprise one; any other
                // position changes nothing.
                if(position == 0){
                    CrmActivity.this.showFragment(personFragment);
                    CrmActivity.this.hideFragment(enterpriseFragment);
                }else if(position == 1){
                    CrmActivity.this.showFragment(enterpriseFragment);
                    CrmActivity.this.hideFragment(personFragment);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        backIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                CrmActivity.this.finish();
            }
        });

    }

    /**
     * The cast holds because createPresenter always returns a PersonPrivilegePresenter; the result
     * comes back later through showPersonOptions, showError and the loading callbacks.
     */
    @Override
    protected void loadData() {
        ((PersonPrivilegePresenter) getPresenter()).loadPersonPrivileges(this);
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept separate from createPresenter so callers get the concrete presenter type without a
     * cast.
     */
    public PersonPrivilegePresenter newPresenter() {
        return new PersonPrivilegePresenter();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showPersonOptions(String[] options,String userName) {
        // Null options (no sales privilege) offer no tab: the tab layout refuses null titles.
        if (options == null) {
            return;
        }
        // The options array supplies the tab titles in order, so its first entry labels the tab
        // that the listener treats as the personal view.
        switchTabLayout.setTabData(options);

        personFragment = new CrmPersonFragment();
        personFragment.setUserName(userName);
        enterpriseFragment = new CrmEnterpriseFragment();
        // Both fragments share fl_crm_content and stay attached, so switching tabs only toggles
        // their visibility.
        addFragment(R.id.fl_crm_content, personFragment, false);
        addFragment(R.id.fl_crm_content, enterpriseFragment, false);

        // This starts in the same state that selecting tab 0 produces.
        showFragment(personFragment);
        hideFragment(enterpriseFragment);

    }

    @Override
    public void showError(String error) {
        // Errors from the presenter are shown only as a toast; the screen keeps its current tabs.
        ToastUtils2.showToast(this,error);
    }

    @Override
    public void showLoading(String loading) {
        showLoadingDialog(loading);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialogs();
    }
}
