/*
 * Presenter for a MarkerViewL that has no requests or state, and whose initialize does nothing.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewL;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class IdlePresenterL extends BasePresenter<MarkerViewL> {
    @Override
    public void initialize() {

    }
}
