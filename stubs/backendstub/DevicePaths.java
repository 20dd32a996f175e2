package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of the device and video part (devices and their status, live video): the user's devices by
 * department with paging, one device's info, PTZ commands. Devices are seeded per store with
 * addDevice, in the fields of the app's model.Device (id, name, depId, status, mediaServerIp, ...).
 */
public final class DevicePaths {

    private static final Map<BackendStore, List<JSONObject>> DEVICES = new WeakHashMap<>();

    private DevicePaths() {
    }

    public static synchronized JSONObject addDevice(BackendStore store, JSONObject device) {
        devicesOf(store).add(device);
        return device;
    }

    private static synchronized List<JSONObject> devicesOf(BackendStore store) {
        List<JSONObject> list = DEVICES.get(store);
        if (list == null) {
            list = new ArrayList<>();
            DEVICES.put(store, list);
        }
        return list;
    }

    private static synchronized JSONObject deviceOf(BackendStore store, String id) {
        for (JSONObject device : devicesOf(store)) {
            if (id != null && id.equals(device.getString("id"))) {
                return device;
            }
        }
        return null;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void register(BackendStub stub) {
        stub.register("service/getUserDevices.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String rootId = call.param("rootId");
            JSONArray matching = new JSONArray();
            synchronized (DevicePaths.class) {
                for (JSONObject device : devicesOf(call.store)) {
                    if (rootId == null || rootId.equals(device.getString("depId"))) {
                        matching.add(device);
                    }
                }
            }
            int index = intParam(call.param("index"), 0);
            int num = intParam(call.param("num"), matching.size());
            JSONArray page = new JSONArray();
            for (int i = index; i < matching.size() && i < index + num; i++) {
                page.add(matching.get(i));
            }
            JSONObject data = new JSONObject(true);
            data.put("total", matching.size());
            data.put("data", page);
            return BackendStub.ok(data);
        });
        stub.register("service/getDeviceInfo.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject device = deviceOf(call.store, call.anyParam("deviceId", "id"));
            return device == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(device);
        });
        stub.register("service/ptzCtrlAllApp.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("id"));
            return device == null ? BackendStub.fail("NO_DATA") : BackendStub.ok(null);
        });
    }
}
