/*
 * Supplies a fragment that pairs PrecisionMarketingPresenter with the
 * fragment_member_ship_precision layout; its view setup, refresh and component hooks do nothing,
 * and isCacheEnabled reports false.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.presenter.PrecisionMarketingPresenter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;

public class MemberShipPrecisionFragment extends BasePresenterFragment {
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so the presenter type is set in one place, and each call
     * builds a new instance.
     */
    public PrecisionMarketingPresenter newPresenter() {
        return new PrecisionMarketingPresenter();
    }

    @Override
    protected void initView(View parentView) {
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_ship_precision;
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void initComponents() {
    }
}
