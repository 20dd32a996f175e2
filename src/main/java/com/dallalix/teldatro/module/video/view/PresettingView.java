/*
 * Callbacks ShakeCheckPresenter uses: server pictures, the list merged with a cached entry,
 * presets and an error message.
 */
package com.dallalix.teldatro.module.video.view;

import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface PresettingView extends BaseView {
    void showShakeChecks(List<ShakeCheckEntity> shakeChecks);

    /**
     * Gets the server list plus at most one cache-built entry with id -1.
     */
    void showCachedShakeChecks(List<ShakeCheckEntity> shakeChecks);

    void showPresets(List<PresettingInfo> presettingInfos);

    void showError(String what);
}
