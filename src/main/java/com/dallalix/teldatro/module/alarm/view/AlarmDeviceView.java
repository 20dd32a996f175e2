/*
 * Reports a single-device result or an error message, each passed with an isOnSuccess flag.
 */
package com.dallalix.teldatro.module.alarm.view;

import com.dallalix.teldatro.module.alarm.model.AlarmDeviceResult;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface AlarmDeviceView extends BaseView {

	void onDeviceResult(boolean isOnSuccess, AlarmDeviceResult result);

	void onDeviceActionError(boolean isOnSuccess, String error);

}
