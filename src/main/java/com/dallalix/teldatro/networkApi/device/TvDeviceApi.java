/*
 * Sends device registration, MAC lookup and device-online requests through the client inherited
 * from BaseApi. Callers build the params, and the callback type decides how the loading dialog and
 * result parsing behave.
 */
package com.dallalix.teldatro.networkApi.device;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.TvDeviceModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class TvDeviceApi extends BaseApi {

    public TvDeviceApi() {
    }

    public void registerDevice(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
        client.send("service/registInfoDevice.action", params, callback);
    }

    public void getMacsByDepId(RequestParams params, @NonNull LoadingCallback<List<TvDeviceModel>> callback){
        // Passes TvDeviceModel.class as the result class, so the callback receives a List of
        // TvDeviceModel parsed from the response.
        client.sendParsed("service/getMacsBydepId.action",params, TvDeviceModel.class, callback);
    }

    /**
     * 移动屏设备上线
     */
    public void getEquipmentInNetwork(RequestParams params,@NonNull DialogCallback<Object> callback){
        // Goes through the dialog form, keyed by an API method name instead of an action path.
        client.sendWithDialog("api.marketing.mobilescreen.equipmentInNetwork",params, callback);
    }
}
