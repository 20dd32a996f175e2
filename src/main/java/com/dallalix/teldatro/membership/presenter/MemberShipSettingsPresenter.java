/*
 * Ties MemberRecordView to the base presenter; initialize is empty, and no requests or state live
 * here.
 */
package com.dallalix.teldatro.membership.presenter;

import com.dallalix.teldatro.membership.view.MemberRecordView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class MemberShipSettingsPresenter extends BasePresenter<MemberRecordView> {
    @Override
    public void initialize() {

    }
}
