/*
 * Presenter bound to a MarkerViewZ view; its setup hook does nothing, so it adds no behavior.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.dallalix.teldatro.ui.activity.contactorg.view.MarkerViewZ;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class ApplyDetailPresenter extends BasePresenter<MarkerViewZ> {

    @Override
    public void initialize() {

    }

}
