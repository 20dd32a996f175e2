/*
 * The loaded status comes through showShopStatus, and hideLoading ends the wait indicator apart
 * from it.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.ShopStatus;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Status of one shop.
 */
public interface ShopStatusView extends BaseView {

    void showShopStatus(ShopStatus shopStatus);

    void hideLoading();
}
