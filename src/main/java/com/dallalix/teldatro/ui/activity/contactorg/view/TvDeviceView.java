/*
 * The list arrives with a success flag, and an empty list is reported through onNoData.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.TvDeviceModel;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * TV devices list.
 */
public interface TvDeviceView extends BaseView {

    void showTvDevices(boolean success, List<TvDeviceModel> shopList);

    /** The list came back empty. */
    void onNoData();
}
