/*
 * Callbacks a video-settings screen implements to receive a device, its encoding parameters and
 * subtitle, plus loading state, result, success, warning, tip, error and empty-state feedback, and
 * a request to dismiss a dialog.
 */
package com.dallalix.teldatro.module.videosetting.view;

import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.videosetting.model.DeviceEncodeParamModel;
import com.dallalix.teldatro.module.videosetting.model.VideoSubtitle;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface VideoSettingView extends BaseView {
    void showDevice(Device device);

    void showEncodeParam(DeviceEncodeParamModel model);

    void showSubtitle(VideoSubtitle subtitle);

    void showMessage(String message);

    void setLoading(boolean loading);

    /**
     * Carries the outcome flag and its message together.
     */
    void showResult(boolean success, String message);

    void showWarning(String message);

    void showTip(String message);

    void showError(String message);

    void showSuccess(String message);

    void dismissDialog();

    void showEmpty();
}
