/*
 * Binds a MemberCardView to the base presenter without adding behavior; initialize is empty.
 */
package com.dallalix.teldatro.membership.presenter;

import com.dallalix.teldatro.membership.view.MemberCardView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class MemberShipPlaceholderPresenter extends BasePresenter<MemberCardView> {

    @Override
    public void initialize() {

    }
}
