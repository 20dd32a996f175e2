/*
 * Presenter for a MarkerViewH that has no requests or state, and whose initialize does nothing.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewH;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<MarkerViewH> {
    @Override
    public void initialize() {

    }
}
