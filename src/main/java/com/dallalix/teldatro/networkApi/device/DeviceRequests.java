/*
 * Builds the parameter sets for device registration, lookup by id and lookup by department. Each
 * static method starts from createRequest, which returns a fresh RequestParams that already
 * carries the session token. The method then adds its own keys and returns the set, overwriting
 * the shared static request field on the way.
 */
package com.dallalix.teldatro.networkApi.device;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class DeviceRequests extends BaseParamsBuilder {
    public static RequestParams buildRegisterParams(RequestContext requestContext, String shopId, String mac, String macName, String equipType) {
        request = createRequest(requestContext);
        request.put("equipmentRegister.shopId", shopId);
        request.put("equipmentRegister.mac", mac);
        request.put("equipmentRegister.macName", macName);
        // equipType is optional: when null the key is left out rather than sent.
        if (equipType != null) {
            request.put("equipmentRegister.equipType", equipType);
        }
        return request;
    }

    public static RequestParams buildIdParams(RequestContext requestContext, String id) {
        request = createRequest(requestContext);
        request.put("id", id);
        return request;
    }

    public static RequestParams buildDeviceParams(RequestContext requestContext, String depId, String deviceMac, String deviceName, String deviceType) {
        request = createRequest(requestContext);
        request.put("dep_id", depId);
        request.put("device_mac", deviceMac);
        if (deviceType != null) {
            request.put("device_type", deviceType);
        }
        return request;
    }

}
