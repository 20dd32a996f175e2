/*
 * Presenter for a MemberBaseView that keeps no state, makes no requests and does nothing on
 * initialize.
 */
package com.dallalix.teldatro.membership.presenter;

import com.dallalix.teldatro.membership.view.MemberBaseView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

/**
 * 记录会员记录的P
 */

public class MemberMainPresenter extends BasePresenter<MemberBaseView> {

    @Override
    public void initialize() {
    }
}
