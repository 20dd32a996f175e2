package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Paths of the device and video part (devices and their status, live video): the user's devices by
 * department with paging, one device's info, PTZ commands; the stores' device counts and each
 * store's device states, reminding store owners; the set-up list of a store's devices (dType 2 is
 * an NVR, pId the NVR a camera is related to), upgrade, restart, the cameras an NVR finds on its
 * LAN and relating or unrelating them; a device's captured pictures (the newest, else its cover, as
 * the grid's batch snapshot and the sign's snapshot) and preset positions. Devices
 * are seeded per store with addDevice, in the fields of the app's model.Device (id, name, depId,
 * depName, status 1 = online, mac, ...), the cameras an NVR finds with addLanCamera, pictures and
 * presets with addPicture and addPreset; the video sessions of a user's group chats (addMeeting) and
 * the device's recordings (addRecording), of which a replay or a clip answers the one its time span
 * reaches and a day's ruler their spans in that day; a camera turned (PTZ) keeps the last move or
 * the preset it was sent; a device registered by its mac into a store, its share state and cover
 * picture, its name and description, its deletion, and a store's scenes; TV screens registered into a
 * store by their QR and listed; the enterprise's scenes (its devices' presets); the trend of the devices
 * online and offline by day (past days seeded with addStatusDay, today counted from the devices).
 */
public final class DevicePaths {

    private static final Map<BackendStore, List<JSONObject>> DEVICES = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> LAN_CAMERAS = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> PICTURES = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> PRESETS = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> FAVOURITES = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> MEETINGS = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> RECORDINGS = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> SCENES = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, JSONArray>> TV_SCREENS = new WeakHashMap<>();
    private static final Map<BackendStore, Map<String, int[]>> STATUS_DAYS = new WeakHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger MEETING_IDS = new java.util.concurrent.atomic.AtomicInteger();

    private DevicePaths() {
    }

    public static synchronized JSONObject addDevice(BackendStore store, JSONObject device) {
        devicesOf(store).add(device);
        return device;
    }

    /** The devices online and offline on a past day (yyyy-MM-dd) of the status trend; today's are counted from the devices. */
    public static synchronized void addStatusDay(BackendStore store, String day, int online, int offline) {
        STATUS_DAYS.computeIfAbsent(store, key -> new TreeMap<>()).put(day, new int[]{online, offline});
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

    /**
     * A camera the NVR with this mac finds on its LAN (fields of DeviceRelationModel: ipcmac,
     * deviceAliasName, deviceType, ipaddr, accessType).
     */
    public static synchronized JSONObject addLanCamera(BackendStore store, String nvrMac, JSONObject camera) {
        Map<String, JSONArray> byNvr = LAN_CAMERAS.get(store);
        if (byNvr == null) {
            byNvr = new java.util.HashMap<>();
            LAN_CAMERAS.put(store, byNvr);
        }
        JSONArray cameras = byNvr.get(nvrMac);
        if (cameras == null) {
            cameras = new JSONArray();
            byNvr.put(nvrMac, cameras);
        }
        cameras.add(camera);
        return camera;
    }

    /** A picture captured from the device (fields of model.ShakeCheckEntity: id, url, picUrl), newest first. */
    public static synchronized JSONObject addPicture(BackendStore store, String deviceId, JSONObject picture) {
        listOf(PICTURES, store, deviceId).add(0, picture);
        return picture;
    }

    /**
     * A video session the user took part in (fields of model.IpcHistoryEntity: meetingId, meetingName,
     * deviceId, actorNames, createTime, updateTime as "yyyy-MM-ddTHH:mm:ss"); answered with its device.
     */
    public static synchronized JSONObject addMeeting(BackendStore store, JSONObject user, JSONObject meeting) {
        listOf(MEETINGS, store, user.getString("id")).add(meeting);
        return meeting;
    }

    /** A recording of the device (startTime, endTime as "yyyy-MM-dd HH:mm:ss", url of its media). */
    public static synchronized JSONObject addRecording(BackendStore store, String deviceId, JSONObject recording) {
        listOf(RECORDINGS, store, deviceId).add(recording);
        return recording;
    }

    /** A device the user follows (MineFavorDeviceActivity's list); the user's favorDevices count follows it. */
    public static synchronized JSONObject addFavourite(BackendStore store, JSONObject user, JSONObject device) {
        JSONArray favourites = listOf(FAVOURITES, store, user.getString("id"));
        favourites.add(device);
        user.put("favorDevices", favourites.size());
        return device;
    }

    /** A preset position of the device (fields of model.PresettingInfo: id, name). */
    public static synchronized JSONObject addPreset(BackendStore store, String deviceId, JSONObject preset) {
        listOf(PRESETS, store, deviceId).add(preset);
        return preset;
    }

    private static synchronized JSONArray listOf(Map<BackendStore, Map<String, JSONArray>> lists, BackendStore store, String key) {
        Map<String, JSONArray> byKey = lists.get(store);
        if (byKey == null) {
            byKey = new java.util.HashMap<>();
            lists.put(store, byKey);
        }
        JSONArray list = byKey.get(key);
        if (list == null) {
            list = new JSONArray();
            byKey.put(key, list);
        }
        return list;
    }

    /** A picture a device captured, by its id, or null. */
    static synchronized JSONObject pictureOf(BackendStore store, String id) {
        for (JSONArray pictures : PICTURES.containsKey(store) ? PICTURES.get(store).values() : new ArrayList<JSONArray>()) {
            for (Object picture : pictures) {
                if (String.valueOf(((JSONObject) picture).get("id")).equals(id)) {
                    return (JSONObject) picture;
                }
            }
        }
        return null;
    }

    private static synchronized JSONArray lanCamerasOf(BackendStore store, String nvrMac) {
        Map<String, JSONArray> byNvr = LAN_CAMERAS.get(store);
        JSONArray cameras = byNvr == null ? null : byNvr.get(nvrMac);
        return cameras == null ? new JSONArray() : cameras;
    }

    /** The id of the device holding the preset presetId, or null. */
    private static synchronized String deviceOfPreset(BackendStore store, String presetId) {
        for (JSONObject device : devicesOf(store)) {
            for (Object preset : listOf(PRESETS, store, device.getString("id"))) {
                if (((JSONObject) preset).getString("id").equals(presetId)) {
                    return device.getString("id");
                }
            }
        }
        return null;
    }

    private static synchronized JSONObject deviceByMac(BackendStore store, String mac) {
        for (JSONObject device : devicesOf(store)) {
            if (mac != null && mac.equalsIgnoreCase(device.getString("mac"))) {
                return device;
            }
        }
        return null;
    }

    static synchronized List<JSONObject> devicesOfStore(BackendStore store, String depId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject device : devicesOf(store)) {
            if (depId != null && depId.equals(device.getString("depId"))) {
                list.add(device);
            }
        }
        return list;
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    private static String min(String a, String b) {
        return a.compareTo(b) <= 0 ? a : b;
    }

    private static boolean online(JSONObject device) {
        return device.getIntValue("status") == 1;
    }

    /** A page of items: {"total": n, "data": [...]}. */
    private static JSONObject page(List<?> items, int index, int num) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, index); i < items.size() && i < index + num; i++) {
            page.add(items.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("total", items.size());
        data.put("data", page);
        return data;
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
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            // the device keeps the last move it was sent (commandValue: 1 up, 2 down, 3 left, 4 right...)
            device.put("ptzCommand", call.param("commandValue"));
            return BackendStub.ok(null);
        });
        stub.register("service/ptzCtrlAll.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("id"));
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            // commandValue 15 turns the camera to a preset: param1 is its number, the preset's id + 1
            if ("15".equals(call.param("commandValue"))) {
                int presetId = intParam(call.param("param1"), 0) - 1;
                for (Object preset : listOf(PRESETS, call.store, device.getString("id"))) {
                    if (((JSONObject) preset).getIntValue("id") == presetId) {
                        device.put("preset", presetId);
                        return BackendStub.ok(null);
                    }
                }
                return BackendStub.fail("NO_DATA");
            }
            return BackendStub.ok(null);
        });
        stub.register("service/getFavorList.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            // rootId: only the favourites of that store; index is an item offset, num the page size.
            List<Object> matching = new ArrayList<>();
            for (Object device : listOf(FAVOURITES, call.store, user.getString("id"))) {
                String rootId = call.param("rootId");
                if (rootId == null || rootId.equals(((JSONObject) device).getString("depId"))) {
                    matching.add(device);
                }
            }
            return BackendStub.ok(page(matching, intParam(call.param("index"), 0), intParam(call.param("num"), matching.size())));
        });
        registerStatus(stub);
        registerSetup(stub);
        registerRecordings(stub);
        stub.register("service/getDevicePictureList.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONArray pictures = listOf(PICTURES, call.store, call.param("id"));
            return BackendStub.ok(page(pictures, intParam(call.param("index"), 0), intParam(call.param("num"), pictures.size())));
        });
        // a picture of each device of devIds: the newest captured (addPicture), else its cover
        stub.register("service/batchSnapshot.action", call -> {
            JSONArray shots = new JSONArray();
            for (String id : String.valueOf(call.param("devIds")).split(",")) {
                JSONArray pictures = listOf(PICTURES, call.store, id);
                JSONObject device = deviceOf(call.store, id);
                String url = !pictures.isEmpty() ? pictures.getJSONObject(0).getString("url") : device == null ? null : device.getString("thumbUrl");
                if (url != null) {
                    shots.add(new JSONObject(true).fluentPut("id", id).fluentPut("url", url));
                }
            }
            return BackendStub.okEntity(shots);
        });
        // the sign's camera (id) takes a picture: its newest captured, else its cover kept as a new
        // capture; a check scene's re-snapshot (taskId, presetId) is the preset's device's, kept with the scene
        stub.register("service/snapshot.action", call -> {
            synchronized (DevicePaths.class) {
                String deviceId = call.param("presetId") == null ? call.param("id") : deviceOfPreset(call.store, call.param("presetId"));
                JSONArray pictures = listOf(PICTURES, call.store, deviceId);
                JSONObject device = deviceOf(call.store, deviceId);
                if (pictures.isEmpty() && device != null && device.getString("thumbUrl") != null) {
                    int id = 1;
                    for (JSONArray kept : PICTURES.get(call.store).values()) {
                        for (Object picture : kept) {
                            id = Math.max(id, ((JSONObject) picture).getIntValue("id") + 1);
                        }
                    }
                    addPicture(call.store, device.getString("id"), new JSONObject(true).fluentPut("id", id)
                            .fluentPut("url", device.getString("thumbUrl")).fluentPut("picUrl", device.getString("thumbUrl")));
                }
                if (!pictures.isEmpty() && call.param("presetId") != null) {
                    PatrolPaths.keepScenePicture(stub, call.param("taskId"), call.param("presetId"), pictures.getJSONObject(0));
                }
                return pictures.isEmpty() ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(pictures.get(0));
            }
        });
        stub.register("service/getDevicePreset.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONArray presets = listOf(PRESETS, call.store, call.param("deviceId"));
            return BackendStub.ok(page(presets, 0, presets.size()));
        });
        // the enterprise's scenes (SceneBean: id, name): its devices' presets, each id once
        stub.register("service/getPresetNameByGroupId.action", call -> {
            Map<String, JSONObject> scenes = new java.util.LinkedHashMap<>();
            synchronized (DevicePaths.class) {
                for (JSONObject device : devicesOf(call.store)) {
                    for (Object preset : listOf(PRESETS, call.store, device.getString("id"))) {
                        scenes.putIfAbsent(((JSONObject) preset).getString("id"), new JSONObject(true)
                                .fluentPut("id", ((JSONObject) preset).getString("id")).fluentPut("name", ((JSONObject) preset).getString("name")));
                    }
                }
            }
            return BackendStub.ok(page(new ArrayList<>(scenes.values()), 0, scenes.size()));
        });
    }

    /** The stores' device counts, each store's device states, reminding store owners. */
    private static void registerStatus(BackendStub stub) {
        // the devices online and offline on the days stime..etime: the days kept and today's count
        stub.register("service/getDeviceStatusTrend.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            Map<String, int[]> days = new TreeMap<>();
            synchronized (DevicePaths.class) {
                if (STATUS_DAYS.containsKey(call.store)) {
                    days.putAll(STATUS_DAYS.get(call.store));
                }
                int online = 0;
                for (JSONObject device : devicesOf(call.store)) {
                    online += online(device) ? 1 : 0;
                }
                days.put(java.time.LocalDate.now().toString(), new int[]{online, devicesOf(call.store).size() - online});
            }
            JSONArray categories = new JSONArray();
            JSONArray online = new JSONArray();
            JSONArray offline = new JSONArray();
            for (Map.Entry<String, int[]> day : days.entrySet()) {
                if (day.getKey().compareTo(call.param("stime").substring(0, 10)) >= 0 && day.getKey().compareTo(call.param("etime").substring(0, 10)) <= 0) {
                    categories.add(day.getKey());
                    online.add(String.valueOf(day.getValue()[0]));
                    offline.add(String.valueOf(day.getValue()[1]));
                }
            }
            JSONArray series = new JSONArray();
            series.add(new JSONObject(true).fluentPut("name", "Online").fluentPut("data", online));
            series.add(new JSONObject(true).fluentPut("name", "Offline").fluentPut("data", offline));
            return BackendStub.okEntity(new JSONObject(true).fluentPut("categories", categories).fluentPut("series", series));
        });
        stub.register("service/getDeviceStatistics.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            int total = 0;
            int online = 0;
            java.util.Set<String> shops = new java.util.HashSet<>();
            java.util.Set<String> shopsOnline = new java.util.HashSet<>();
            synchronized (DevicePaths.class) {
                for (JSONObject device : devicesOf(call.store)) {
                    total++;
                    shops.add(device.getString("depId"));
                    if (online(device)) {
                        online++;
                        shopsOnline.add(device.getString("depId"));
                    }
                }
            }
            JSONObject statistic = new JSONObject(true);
            statistic.put("deviceTotal", total);
            statistic.put("deviceOnline", online);
            statistic.put("videoTotal", total);
            statistic.put("videoOnline", online);
            statistic.put("shopTotal", shops.size());
            statistic.put("shopOnline", shopsOnline.size());
            return BackendStub.okEntity(statistic);
        });
        stub.register("device/deviceStatus/app/getDepartmentDeviceTable.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            // status 0: stores with offline devices, 1: stores with online ones; name filters the
            // store names.
            String status = call.param("status");
            String name = call.param("name");
            Map<String, JSONObject> stores = new java.util.LinkedHashMap<>();
            synchronized (DevicePaths.class) {
                for (JSONObject device : devicesOf(call.store)) {
                    String depId = device.getString("depId");
                    JSONObject row = stores.get(depId);
                    if (row == null) {
                        row = new JSONObject(true);
                        row.put("depId", depId);
                        row.put("depName", device.getString("depName"));
                        row.put("deviceCountAll", 0);
                        row.put("deviceCountOnline", 0);
                        row.put("deviceCountOffline", 0);
                        stores.put(depId, row);
                    }
                    row.put("deviceCountAll", row.getIntValue("deviceCountAll") + 1);
                    String count = online(device) ? "deviceCountOnline" : "deviceCountOffline";
                    row.put(count, row.getIntValue(count) + 1);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : stores.values()) {
                boolean wanted = "0".equals(status) ? row.getIntValue("deviceCountOffline") > 0
                        : !"1".equals(status) || row.getIntValue("deviceCountOnline") > 0;
                String depName = row.getString("depName");
                if (wanted && (name == null || name.isEmpty() || (depName != null && depName.contains(name)))) {
                    rows.add(row);
                }
            }
            int pageNumber = Math.max(1, intParam(call.param("pageNumber"), 1));
            int pageSize = Math.max(1, intParam(call.param("pageSize"), 20));
            JSONObject entity = new JSONObject(true);
            entity.put("pageNumber", pageNumber);
            entity.put("pageSize", pageSize);
            entity.put("totalCount", rows.size());
            entity.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
            entity.put("content", page(rows, (pageNumber - 1) * pageSize, pageSize).getJSONArray("data"));
            return BackendStub.okEntity(entity);
        });
        stub.register("service/getDeviceStatusListForApp.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject device : devicesOfStore(call.store, call.param("depId"))) {
                JSONObject row = new JSONObject(true);
                row.put("online", online(device) ? 1 : 0);
                row.put("deviceName", device.getString("name"));
                row.put("deviceType", device.getString("deviceType"));
                row.put("record", new JSONArray());
                rows.add(row);
            }
            // index is the 1-based page, num its size.
            int num = Math.max(1, intParam(call.param("num"), 20));
            int index = Math.max(1, intParam(call.param("index"), 1));
            return BackendStub.ok(page(rows, (index - 1) * num, num));
        });
        BackendStub.Handler remind = call -> call.store.userOfToken(call.param("token")) == null
                ? BackendStub.fail("INVALID_TOKEN") : BackendStub.ok(null);
        stub.register("service/notifyOneShopowner.action", remind);
        stub.register("service/notifyAllShopowner.action", remind);
    }

    /** The set-up list of a store's devices and what is done from it. */
    private static void registerSetup(BackendStub stub) {
        stub.register("service/getDeviceList.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject device : devicesOfStore(call.store, call.param("depId"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", device.getString("id"));
                row.put("deviceName", device.getString("name"));
                row.put("dType", device.getInteger("dType"));
                row.put("deviceType", device.getIntValue("type"));
                row.put("mac", device.getString("mac"));
                row.put("version", device.getString("version"));
                row.put("latestVersion", device.getString("latestVersion"));
                row.put("status", device.getInteger("upgradeStatus"));
                row.put("pId", device.getString("pId"));
                rows.add(row);
            }
            return BackendStub.ok(page(rows, 0, rows.size()));
        });
        stub.register("service/deviceUpgrade.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("id"));
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            // The answer's result is the upgrade state, 1: running.
            device.put("upgradeStatus", 1);
            JSONObject answer = new JSONObject(true);
            answer.put("result", 1);
            return answer;
        });
        stub.register("service/resetDevice.action", call ->
                deviceByMac(call.store, call.param("mac")) == null ? BackendStub.fail("NO_DATA") : BackendStub.ok(null));
        stub.register("service/searchNvrDev.action", call -> {
            if (deviceByMac(call.store, call.param("serialNo")) == null) {
                return BackendStub.fail("NO_DATA");
            }
            return BackendStub.ok(page(lanCamerasOf(call.store, call.param("serialNo")), 0, Integer.MAX_VALUE));
        });
        stub.register("service/addNvrDevNew.action", call -> {
            JSONObject nvr = deviceByMac(call.store, call.param("serialNo"));
            if (nvr == null) {
                return BackendStub.fail("NO_DATA");
            }
            JSONArray chosen = com.alibaba.fastjson.JSON.parseArray(call.param("deviceBos"));
            List<JSONObject> related = new ArrayList<>();
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                String ipcmac = chosen.getJSONObject(i).getString("ipcmac");
                for (Object found : lanCamerasOf(call.store, nvr.getString("mac"))) {
                    JSONObject camera = (JSONObject) found;
                    if (ipcmac != null && ipcmac.equalsIgnoreCase(camera.getString("ipcmac"))) {
                        JSONObject device = deviceByMac(call.store, ipcmac);
                        if (device == null) {
                            device = new JSONObject(true);
                            device.put("id", nvr.getString("id") + "-" + ipcmac);
                            device.put("name", camera.getString("deviceAliasName"));
                            device.put("mac", ipcmac);
                            device.put("status", 1);
                            addDevice(call.store, device);
                        }
                        device.put("depId", nvr.getString("depId"));
                        device.put("depName", nvr.getString("depName"));
                        device.put("pId", nvr.getString("id"));
                        related.add(camera);
                    }
                }
            }
            return BackendStub.ok(page(related, 0, related.size()));
        });
        stub.register("service/devsRemoveRelation.action", call -> {
            JSONArray results = new JSONArray();
            String childIds = call.param("childIds");
            for (String childId : childIds == null ? new String[0] : childIds.split(",")) {
                JSONObject child = deviceOf(call.store, childId.trim());
                JSONObject result = new JSONObject(true);
                result.put("ipcmac", child == null ? null : child.getString("mac"));
                result.put("result", child == null ? 0 : 1);
                if (child != null) {
                    child.remove("pId");
                }
                results.add(result);
            }
            JSONObject entity = new JSONObject(true);
            entity.put("del_result", results.isEmpty() ? 0 : 1);
            entity.put("del_dev_result", results);
            return BackendStub.okEntity(entity);
        });
    }

    /** The video sessions of the user's group chats a page at a time, and a device's recording replayed. */
    private static void registerRecordings(BackendStub stub) {
        stub.register("service/queryMeetingsByUserIdByPage.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String name = call.param("name");
            List<JSONObject> matching = new ArrayList<>();
            for (Object found : listOf(MEETINGS, call.store, user.getString("id"))) {
                JSONObject meeting = new JSONObject(true);
                meeting.putAll((JSONObject) found);
                if (name == null || meeting.getString("meetingName").contains(name)) {
                    meeting.put("video", deviceOf(call.store, meeting.getString("deviceId")));
                    matching.add(meeting);
                }
            }
            int pageNumber = Math.max(1, intParam(call.param("pageNumber"), 1));
            int pageSize = Math.max(1, intParam(call.param("pageSize"), matching.size() + 1));
            JSONObject entity = new JSONObject(true);
            entity.put("content", page(matching, (pageNumber - 1) * pageSize, pageSize).get("data"));
            entity.put("pageNumber", pageNumber);
            entity.put("pageSize", pageSize);
            entity.put("pageCount", (matching.size() + pageSize - 1) / pageSize);
            entity.put("totalCount", matching.size());
            return BackendStub.okEntity(entity);
        });
        // a video session started from a chat (name, deviceId, the invited userIds) kept for its
        // creator and each invitee; with "id" that session's sent fields changed; answers its id
        stub.register("service/addOrUpdateMeetings.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
            synchronized (DevicePaths.class) {
                JSONObject meeting = null;
                for (Object kept : listOf(MEETINGS, call.store, user.getString("id"))) {
                    meeting = String.valueOf(((JSONObject) kept).get("meetingId")).equals(call.param("id")) ? (JSONObject) kept : meeting;
                }
                if (call.param("id") != null && meeting == null) {
                    return BackendStub.fail("NO_DATA");
                } else if (call.param("id") == null && (call.param("name") == null || call.param("deviceId") == null)) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                if (meeting == null) {
                    meeting = new JSONObject(true);
                    meeting.put("meetingId", "M" + MEETING_IDS.incrementAndGet());
                    meeting.put("creatorId", user.getString("id"));
                    meeting.put("creatorName", user.getString("showName"));
                    meeting.put("createTime", now);
                    addMeeting(call.store, user, meeting);
                }
                meeting.put("meetingName", call.param("name") == null ? meeting.getString("meetingName") : call.param("name"));
                meeting.put("deviceId", call.param("deviceId") == null ? meeting.getString("deviceId") : call.param("deviceId"));
                meeting.put("updateTime", now);
                List<String> actors = new ArrayList<>();
                actors.add(user.getString("showName"));
                List<String> invited = java.util.Arrays.asList(String.valueOf(call.param("userIds")).split(","));
                for (JSONObject other : call.param("userIds") == null ? new ArrayList<JSONObject>() : call.store.users()) {
                    if (invited.contains(other.getString("id")) && other != user) {
                        actors.add(other.getString("showName"));
                        if (!listOf(MEETINGS, call.store, other.getString("id")).contains(meeting)) {
                            addMeeting(call.store, other, meeting);
                        }
                    }
                }
                if (call.param("userIds") != null) {
                    meeting.put("actorNames", String.join(", ", actors));
                    meeting.put("userNum", String.valueOf(actors.size()));
                }
                return BackendStub.okEntity(meeting.getString("meetingId"));
            }
        });
        // a span of the device's recordings to play (replay) or to fetch as a clip (startRecReqPlay): its media
        BackendStub.Handler span = call -> {
            String start = call.param("startTime");
            String end = call.param("endTime");
            for (Object found : listOf(RECORDINGS, call.store, call.param("id"))) {
                JSONObject recording = (JSONObject) found;
                // the times compare as text ("yyyy-MM-dd HH:mm:ss"): the first recording the span reaches
                if (start != null && end != null && recording.getString("startTime").compareTo(end) <= 0
                        && recording.getString("endTime").compareTo(start) >= 0) {
                    JSONObject data = new JSONObject(true);
                    data.put("url", recording.getString("url"));
                    return BackendStub.ok(data);
                }
            }
            return BackendStub.fail("NO_DATA");
        };
        stub.register("service/replayDeviceRec.action", span);
        stub.register("ajax/startRecReqPlay.action", span);
        stub.register("service/getDeviceDayRec.action", call -> {
            // time: the day as yyyyMMdd; the answer's data is the text of a JSON array of
            // [start, end] pairs in epoch seconds, each recording cut to the day
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JSONArray pairs = new JSONArray();
            String day = call.param("time");
            if (day != null && day.length() == 8) {
                String date = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
                String dayStart = date + " 00:00:00";
                String dayEnd = date + " 23:59:59";
                for (Object found : listOf(RECORDINGS, call.store, call.param("id"))) {
                    JSONObject recording = (JSONObject) found;
                    String start = max(recording.getString("startTime"), dayStart);
                    String end = min(recording.getString("endTime"), dayEnd);
                    if (start.compareTo(end) < 0) {
                        try {
                            JSONArray pair = new JSONArray();
                            pair.add(String.valueOf(format.parse(start).getTime() / 1000));
                            pair.add(String.valueOf(format.parse(end).getTime() / 1000));
                            pairs.add(pair);
                        } catch (java.text.ParseException e) {
                            return BackendStub.fail("EXCEPTION");
                        }
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("data", pairs.toJSONString());
            return BackendStub.ok(data);
        });
        // registering a device by its mac into a store (parentId): a new offline device of that
        // store, named by its mac until it is renamed; a mac already registered is refused
        stub.register("service/addDevice.action", call -> {
            String mac = call.param("mac");
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if (mac == null || call.param("parentId") == null || deviceByMac(call.store, mac) != null) {
                return BackendStub.fail("DEVICE_EXIST");
            }
            JSONObject device = new JSONObject(true);
            device.put("id", "dev-" + mac.replace(":", "").toLowerCase());
            device.put("name", mac);
            device.put("mac", mac);
            device.put("depId", call.param("parentId"));
            device.put("status", 0);
            addDevice(call.store, device);
            JSONObject entity = new JSONObject(true);
            entity.put("id", device.getString("id"));
            return BackendStub.ok(entity);
        });
        // a TV screen registered into a shop by its QR (equipmentRegister.*), and the shop's
        // screens (TvDeviceModel: mac, macName) by its id; a mac already there is refused
        stub.register("service/registInfoDevice.action", call -> {
            String shopId = call.param("equipmentRegister.shopId");
            String mac = call.param("equipmentRegister.mac");
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if (shopId == null || mac == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            synchronized (DevicePaths.class) {
                JSONArray screens = listOf(TV_SCREENS, call.store, shopId);
                for (Object screen : screens) {
                    if (mac.equalsIgnoreCase(((JSONObject) screen).getString("mac"))) {
                        return BackendStub.fail("DEVICE_EXIST");
                    }
                }
                screens.add(new JSONObject(true).fluentPut("mac", mac).fluentPut("macName", call.param("equipmentRegister.macName"))
                        .fluentPut("equipType", call.param("equipmentRegister.equipType")));
            }
            return BackendStub.ok(new JSONObject());
        });
        stub.register("service/getMacsBydepId.action", call -> {
            synchronized (DevicePaths.class) {
                JSONArray screens = listOf(TV_SCREENS, call.store, call.param("id"));
                return BackendStub.ok(page(screens, 0, screens.size()));
            }
        });
        // a device's share state with its own fields (MineDeviceSettingActivity), and its cover
        // picture sent as the form's file "temp"
        stub.register("service/getShareStatus.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("deviceId"));
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            JSONObject parker = new JSONObject(true);
            parker.put("id", device.getString("id"));
            parker.put("name", device.getString("name"));
            parker.put("description", device.getString("description"));
            parker.put("device", device);
            return BackendStub.okEntity(parker);
        });
        stub.register("service/setDeviceThumbnail.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("deviceId"));
            if (device == null || call.param("temp") == null) {
                return BackendStub.fail("NO_DATA");
            }
            device.put("thumbUrl", call.param("temp"));
            return BackendStub.ok(new JSONObject(true).fluentPut("id", device.getString("id")));
        });
        // a device's name read (getvideoosd), renamed or described (setDeviceName: name or subName), deleted
        stub.register("service/getvideoosd.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("id"));
            return device == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(device);
        });
        stub.register("service/setDeviceName.action", call -> {
            JSONObject device = deviceOf(call.store, call.param("id"));
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            for (String field : new String[]{"name", "subName"}) {
                if (call.param(field) != null) {
                    device.put(field, call.param(field));
                }
            }
            return BackendStub.ok(new JSONObject(true).fluentPut("id", device.getString("id")));
        });
        stub.register("service/deleteDevice.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject device = deviceOf(call.store, call.param("id"));
            if (device == null) {
                return BackendStub.fail("NO_DATA");
            }
            devicesOf(call.store).remove(device);
            return BackendStub.ok(new JSONObject(true).fluentPut("id", device.getString("id")));
        });
        // a store's scenes (ShopSceneListActivity): listed by depId, created or changed with scene.*
        stub.register("service/getDepSceneConfigs.action", call -> {
            JSONArray scenes = new JSONArray();
            scenes.addAll(scenesOf(call.store, call.param("depId")));
            return BackendStub.ok(new JSONObject(true).fluentPut("data", scenes));
        });
        stub.register("service/saveScene.action", call -> {
            String depId = call.param("scene.depId");
            if (depId == null || call.param("scene.sceneName") == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONArray scenes = listOf(SCENES, call.store, depId);
            JSONObject scene = null;
            for (Object old : scenes) {
                if (((JSONObject) old).getString("id").equals(call.param("scene.id"))) {
                    scene = (JSONObject) old;
                }
            }
            if (scene == null) {
                scene = new JSONObject(true).fluentPut("id", depId + "-" + (scenes.size() + 1));
                scenes.add(scene);
            }
            for (java.util.Map.Entry<String, String> field : call.params.entrySet()) {
                if (field.getKey().startsWith("scene.") && !"scene.id".equals(field.getKey())) {
                    scene.put(field.getKey().substring(6), field.getValue());
                }
            }
            return BackendStub.ok(new JSONObject(true).fluentPut("data", scenes));
        });
    }

    /** A scene the enterprise sets for a store (its name), not yet configured in the app. */
    public static synchronized JSONObject addScene(BackendStore store, String depId, String sceneName) {
        JSONArray scenes = listOf(SCENES, store, depId);
        JSONObject scene = new JSONObject(true).fluentPut("id", depId + "-" + (scenes.size() + 1));
        scenes.add(scene.fluentPut("depId", depId).fluentPut("sceneName", sceneName));
        return scene;
    }

    /** A store's scenes, oldest first. */
    static synchronized List<Object> scenesOf(BackendStore store, String depId) {
        return new ArrayList<Object>(listOf(SCENES, store, depId));
    }
}
