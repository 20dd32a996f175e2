/*
 * Defines a view contract for showing and dismissing a loading state and reporting success.
 */
package com.dallalix.teldatro.module.watercamera;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface WaterCameraView extends BaseView{
    public void showLoading();

    public void dismissLoading();

    public void onSuccess();

}
