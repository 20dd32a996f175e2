/*
 * Contract a device-list screen implements so a presenter can hand it results for the device list,
 * online and offline states, shop relations, snapshots, binding, unbinding, removal and deletion.
 * Success methods carry data, while the many error methods carry only a message string.
 */
package com.dallalix.teldatro.module.videosetting.view;

import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.videosetting.model.DeviceListModel;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.module.videosetting.model.RemoveRelationModel;
import com.dallalix.teldatro.result.BatchSnapShotResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface DeviceListView extends BaseView {
    void showDeviceList(List<DeviceListModel> list);

    void showListError(String message);

    void showOfflineError(String message);

    void showOnlineError(String message);

    void showRelationList(List<DeviceRelationModel> list);

    void showRelationError(String message);

    void showSnapShots(List<BatchSnapShotResult> list);

    void showSnapShotError(String message);

    /**
     * Unlike showRelationList, this passes sn alongside the list.
     */
    void showRelations(String sn, List<DeviceRelationModel> list);

    void showRemoveRelationResult(int shopId, RemoveRelationModel model);

    void showBindError(String message);

    void showRemoveError(String message);

    void showUnbindError(String message);

    /**
     * Both status here and total below are boxed Integer, so null can reach the view.
     */
    void showDeviceStatus(int shopId, Integer status);

    void showDevices(List<Device> list, Integer total);

    void showDeleteError(String message);
}
