/*
 * initialize is empty, so creating this presenter starts no loading or other work.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import com.dallalix.teldatro.module.picturecenter.view.PictureCenterHomeView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

/**
 * Presenter of the picture centre's home screen, which only hosts the list and album pages.
 */
public class PictureCenterHomePresenter extends BasePresenter<PictureCenterHomeView> {

    @Override
    public void initialize() {
    }
}
