/*
 * Callbacks a shop-scene screen implements to receive shop status, the available and the selected
 * scene lists, and messages for load errors, update errors or an empty result.
 */
package com.dallalix.teldatro.module.videosetting.view;

import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ShopSceneView extends BaseView {
    void showShopStatus(ShopStatus shopStatus);

    void showLoadError(String message);

    void showShopScenes(List<ShopSceneModel> sceneModels);

    void showUpdateError(String message);

    void showSelectedScenes(List<ShopSceneModel> sceneModels);

    void showEmptyMessage(String message);
}
