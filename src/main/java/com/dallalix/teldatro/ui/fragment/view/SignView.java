/*
 * Contract for an attendance screen. Through it a presenter delivers sign-in results and errors,
 * sign times, device info, a successful sign with address and longitude, shake-check results and
 * errors, and separate calls to show or hide the loading indicator.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.SignTimes;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.result.SignDeviceSence;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * 考勤信息接口
 */

public interface SignView extends BaseView {

    void onSignResult(int flag, Object extra);

    void onSignError(int flag, String message);

    void showSignTimes(ApiResponse<SignTimes> response);

    void showSignDevice(SignDeviceSence signInfo);

    void onSignSuccess(String address, String longitude);

    void onShakeResult(int flag, String message);

    void showShakeCheck(ApiResponse<ShakeCheckEntity> response);

    void onShakeError(int stateCode, String message);

    void hideSignLoading();

    void showSignLoading();

}
