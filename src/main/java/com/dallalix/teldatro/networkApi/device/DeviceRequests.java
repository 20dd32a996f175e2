package com.dallalix.teldatro.networkApi.device;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class DeviceRequests extends BaseParamsBuilder {
    /**
     * Builds on the shared static request from createRequest, so the token is always the first
     * parameter; equipType is sent only when not null.
     */
    public static q buildRegisterParams(f_2 requestContext, String shopId, String mac, String macName, String equipType) {
        request = createRequest(requestContext);
        request.a("equipmentRegister.shopId", shopId);
        request.a("equipmentRegister.mac", mac);
        request.a("equipmentRegister.macName", macName);
        if (equipType != null) {
            request.a("equipmentRegister.equipType", equipType);
        }
        return request;
    }

    /**
     * Sends the token plus a single "id" parameter.
     */
    public static q buildIdParams(f_2 requestContext, String id) {
        request = createRequest(requestContext);
        request.a("id", id);
        return request;
    }

    /**
     * deviceName is accepted but never added to the request; device_type is added only when not
     * null.
     */
    public static q buildDeviceParams(f_2 requestContext, String depId, String deviceMac, String deviceName, String deviceType) {
        request = createRequest(requestContext);
        request.a("dep_id", depId);
        request.a("device_mac", deviceMac);
        if (deviceType != null) {
            request.a("device_type", deviceType);
        }
        return request;
    }

}
