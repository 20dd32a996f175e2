/*
 * Base view that adds calls to show and hide a loading indicator on album screens.
 */
package com.dallalix.teldatro.module.picturecenter.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface BaseAlbumView extends BaseView {
    void showLoading();

    void hideLoading();
}
