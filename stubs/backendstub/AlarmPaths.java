package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of the alarm messages: the alarm list (offset "index", page size "num",
 * "unhandled" 1 = only the alarms not yet handled, "alarmType" filter, one alarm by "id") and
 * marking alarms handled ("alarmId", or "alarmIds" joined by commas). Alarms are seeded with
 * addAlarm in the fields of the app's model.AlarmInfor (id, depName, depId, deviceId, alertType,
 * createTimeStr, createTime, picUrl, description, isHandled). A device's video comes from
 * DevicePaths' service/getDeviceInfo.action.
 */
public final class AlarmPaths {

    private static final Map<BackendStub, List<JSONObject>> ALARMS = new WeakHashMap<>();

    private AlarmPaths() {
    }

    public static synchronized List<JSONObject> alarms(BackendStub stub) {
        List<JSONObject> list = ALARMS.get(stub);
        if (list == null) {
            list = new ArrayList<>();
            ALARMS.put(stub, list);
        }
        return list;
    }

    public static JSONObject addAlarm(BackendStub stub, JSONObject alarm) {
        List<JSONObject> list = alarms(stub);
        synchronized (list) {
            list.add(alarm);
        }
        return alarm;
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    static void register(final BackendStub stub) {
        final List<JSONObject> alarms = alarms(stub);

        stub.register("service/getAlarms.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String id = call.param("id");
            boolean onlyUnhandled = intParam(call, "unhandled", 0) == 1;
            int alarmType = intParam(call, "alarmType", 0);
            List<JSONObject> matching = new ArrayList<>();
            synchronized (alarms) {
                for (JSONObject alarm : alarms) {
                    if ((id == null || id.equals(alarm.getString("id")))
                            && (!onlyUnhandled || alarm.getIntValue("isHandled") == 0)
                            && (alarmType <= 0 || alarm.getIntValue("alertType") == alarmType)) {
                        matching.add(alarm);
                    }
                }
            }
            int index = Math.max(0, intParam(call, "index", 0));
            int num = Math.max(1, intParam(call, "num", matching.size() == 0 ? 1 : matching.size()));
            JSONObject page = new JSONObject(true);
            page.put("total", matching.size());
            page.put("data", new JSONArray(new ArrayList<Object>(
                    matching.subList(Math.min(index, matching.size()), Math.min(index + num, matching.size())))));
            return BackendStub.ok(page);
        });
        stub.register("service/handleAlarm.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String ids = call.anyParam("alarmIds", "alarmId");
            if (ids == null) {
                return BackendStub.fail("NO_DATA");
            }
            List<String> wanted = Arrays.asList(ids.split(","));
            int handled = 0;
            synchronized (alarms) {
                for (JSONObject alarm : alarms) {
                    if (wanted.contains(alarm.getString("id"))) {
                        alarm.put("isHandled", 1);
                        handled++;
                    }
                }
            }
            return handled == 0 ? BackendStub.fail("NO_DATA") : BackendStub.ok(null);
        });
    }
}
