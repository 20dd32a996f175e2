/*
 * Presenter for a MarkerViewM that has no requests or state, and whose initialize does nothing.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewM;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class IdlePresenterM extends BasePresenter<MarkerViewM> {
    @Override
    public void initialize() {

    }
}
