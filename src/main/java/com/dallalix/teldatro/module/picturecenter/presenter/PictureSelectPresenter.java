/*
 * Presenter bound to PictureSelectView with no requests and no state; initialize does nothing.
 */
package com.dallalix.teldatro.module.picturecenter.presenter;

import com.dallalix.teldatro.module.picturecenter.view.PictureSelectView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

public class PictureSelectPresenter extends BasePresenter<PictureSelectView>{


    @Override
    public void initialize() {

    }
}
