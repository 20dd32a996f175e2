/*
 * Ties MemberManageView to the base presenter; initialize is empty, so it holds no state and makes
 * no requests.
 */
package com.dallalix.teldatro.membership.presenter;

import com.dallalix.teldatro.membership.view.MemberManageView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class MemberShipHomePresenter extends BasePresenter<MemberManageView> {


    @Override
    public void initialize() {

    }

}
