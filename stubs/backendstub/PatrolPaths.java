package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of part P07 (store patrol, check center, shake check, handover book): nearby
 * shops, shop managers, patrol tasks (created, resumed, committed), check categories, report
 * messages, check tasks and their scenes, random snapshots, handover reminders, hand-capture
 * tasks. Everything is answered from what the app sent or a test seeded through
 * {@link #data(BackendStub)}.
 */
public final class PatrolPaths {

    /** The patrol data of one stand-in server. */
    public static final class PatrolData {
        /** Per shop id (as text): the shop's managers. */
        public final Map<String, List<JSONObject>> managers = new java.util.LinkedHashMap<>();
        /** Check categories (parent view shops): id, name, completeCount, dbViewShopNum. */
        public final List<JSONObject> categories = new ArrayList<>();
        /** Patrol tasks: taskId, shopId, checkType, templateId, isTemplate, createTime, committed. */
        public final List<JSONObject> tasks = new ArrayList<>();
        /** Report messages: id, type, ids, title, content, createTime, isRead. */
        public final List<JSONObject> reportMessages = new ArrayList<>();
        /** Check-center tasks: id, name, state, ... ; their scenes in {@link #scenes}. */
        public final List<JSONObject> checkTasks = new ArrayList<>();
        /** Per check task id (as text): its scenes (id, taskRecordId, preName, state, isOperate, dbViewShops). */
        public final Map<String, List<JSONObject>> scenes = new java.util.LinkedHashMap<>();
        /** Snapshots a shake check draws from: id, url, picUrl, shopName, shopId, device. */
        public final List<JSONObject> snapshots = new ArrayList<>();
        /** Handover reminders of the user. */
        public final List<JSONObject> handovers = new ArrayList<>();
        /** Hand-capture tasks of the user: id, deptId, deptName, createTime, scenes (sceneId, sceneName, isComplete). */
        public final List<JSONObject> handCaptures = new ArrayList<>();
        private int nextId = 1000;

        synchronized String newId() {
            return String.valueOf(nextId++);
        }
    }

    private static final Map<BackendStub, PatrolData> DATA = new WeakHashMap<>();

    private PatrolPaths() {
    }

    public static synchronized PatrolData data(BackendStub stub) {
        PatrolData data = DATA.get(stub);
        if (data == null) {
            data = new PatrolData();
            DATA.put(stub, data);
        }
        return data;
    }

    /** {"result":"ok","data":{"total":n,"data":[...]}}: the page form the app's list callbacks read. */
    static JSONObject okList(List<?> items) {
        JSONObject page = new JSONObject(true);
        page.put("total", items.size());
        page.put("data", new JSONArray(new ArrayList<Object>(items)));
        return BackendStub.ok(page);
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The page of items asked for by pageIndex/pageNumber (zero-based) and pageSize. */
    private static List<JSONObject> page(BackendStub.Call call, List<JSONObject> items) {
        int size = intParam(call, "pageSize", intParam(call, "num", items.size() == 0 ? 1 : items.size()));
        int index = intParam(call, "pageIndex", intParam(call, "pageNumber", intParam(call, "index", 0)));
        int from = Math.min(items.size(), Math.max(0, index) * Math.max(1, size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(1, size))));
    }

    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static void register(final BackendStub stub) {
        final PatrolData data = data(stub);

        // shops within "radius" metres of latitude/longitude, nearest first
        stub.register("service/getNewNearbyShops.action", call -> {
            double lat = Double.parseDouble(call.param("latitude"));
            double lon = Double.parseDouble(call.param("longitude"));
            double radius = Double.parseDouble(call.param("radius"));
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject shop : call.store.getShops()) {
                if (shop.containsKey("latitude") && shop.containsKey("longitude")
                        && distanceMetres(lat, lon, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) <= radius) {
                    near.add(shop);
                }
            }
            near.sort((a, b) -> Double.compare(
                    distanceMetres(lat, lon, a.getDoubleValue("latitude"), a.getDoubleValue("longitude")),
                    distanceMetres(lat, lon, b.getDoubleValue("latitude"), b.getDoubleValue("longitude"))));
            return okList(near);
        });
        stub.register("service/getShopManager.action", call -> {
            synchronized (data) {
                List<JSONObject> managers = data.managers.get(call.param("deptId"));
                return okList(managers == null ? new ArrayList<JSONObject>() : managers);
            }
        });
        // the patrol of the shop not yet committed, if any
        stub.register("service/getLiveTaskInProgress.action", call -> {
            synchronized (data) {
                for (JSONObject task : data.tasks) {
                    if (!task.getBooleanValue("committed") && String.valueOf(task.get("shopId")).equals(call.param("depId"))) {
                        return BackendStub.okEntity(task);
                    }
                }
                return BackendStub.okEntity(null);
            }
        });
        stub.register("service/createLiveCheckTaskNew.action", call -> {
            synchronized (data) {
                JSONObject task = new JSONObject(true);
                task.put("taskId", data.newId());
                task.put("shopId", call.param("depId"));
                task.put("checkType", call.param("checkType"));
                task.put("address", call.param("address"));
                task.put("isTemplate", 0);
                task.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                task.put("parentViewShopBoList", new JSONArray(new ArrayList<Object>(data.categories)));
                data.tasks.add(task);
                return BackendStub.okEntity(task);
            }
        });
        stub.register("service/commitLiveTask.action", call -> {
            synchronized (data) {
                for (JSONObject task : data.tasks) {
                    if (task.getString("taskId").equals(call.param("id"))) {
                        task.put("committed", true);
                        return BackendStub.okEntity(task);
                    }
                }
                return BackendStub.fail("NO_DATA");
            }
        });
        stub.register("service/getLiveCheckLog.action", call -> {
            synchronized (data) {
                List<JSONObject> done = new ArrayList<>();
                for (JSONObject task : data.tasks) {
                    if (task.getBooleanValue("committed")) {
                        done.add(task);
                    }
                }
                return okList(page(call, done));
            }
        });
        stub.register("service/getParentViewShopList.action", call -> {
            synchronized (data) {
                return okList(data.categories);
            }
        });
        stub.register("service/getReportMessage.action", call -> {
            synchronized (data) {
                List<JSONObject> messages = new ArrayList<>();
                for (JSONObject message : data.reportMessages) {
                    if (!"0".equals(call.param("isRead")) || message.getIntValue("isRead") == 0) {
                        messages.add(message);
                    }
                }
                return okList(page(call, messages));
            }
        });
        stub.register("service/updateMessageStatus.action", call -> {
            synchronized (data) {
                for (JSONObject message : data.reportMessages) {
                    if (String.valueOf(message.get("id")).equals(call.param("messageId"))) {
                        message.put("isRead", 1);
                    }
                }
                return okList(new ArrayList<JSONObject>());
            }
        });
        // check center: the tasks, optionally of one state, and the scenes of one task
        stub.register("service/getCheckTaskRecords.action", call -> {
            synchronized (data) {
                List<JSONObject> tasks = new ArrayList<>();
                for (JSONObject task : data.checkTasks) {
                    String state = call.param("state");
                    if (state == null || "-1".equals(state) || state.equals(String.valueOf(task.get("state")))) {
                        tasks.add(task);
                    }
                }
                return okList(page(call, tasks));
            }
        });
        stub.register("service/getScenesByTaskId.action", call -> {
            synchronized (data) {
                List<JSONObject> scenes = data.scenes.get(call.param("taskId"));
                return scenes == null || scenes.isEmpty() ? BackendStub.fail("NO_DATA") : okList(scenes);
            }
        });
        // one scene of a check task, with its check items (dbViewShops: id, name)
        stub.register("service/getSingleScene.action", call -> {
            synchronized (data) {
                List<JSONObject> scenes = data.scenes.get(call.param("taskId"));
                for (JSONObject scene : scenes == null ? new ArrayList<JSONObject>() : scenes) {
                    if (String.valueOf(scene.get("id")).equals(call.param("sceneId"))) {
                        return BackendStub.okEntity(scene);
                    }
                }
                return BackendStub.fail("NO_DATA");
            }
        });
        // shake check: up to four snapshots drawn at random
        stub.register("service/randomCheck.action", call -> {
            synchronized (data) {
                if (data.snapshots.isEmpty()) {
                    return BackendStub.fail("NO_DATA");
                }
                List<JSONObject> pool = new ArrayList<>(data.snapshots);
                java.util.Collections.shuffle(pool);
                return okList(pool.subList(0, Math.min(4, pool.size())));
            }
        });
        stub.register("service/getUserHandCaptureTask.action", call -> {
            synchronized (data) {
                return okList(new ArrayList<>(data.handCaptures));
            }
        });
        stub.register("service/getReminderBos.action", call -> {
            synchronized (data) {
                // index is an offset here (HandOverActivity pages by offset), num the page size
                int from = Math.min(data.handovers.size(), Math.max(0, intParam(call, "index", 0)));
                int to = Math.min(data.handovers.size(), from + Math.max(1, intParam(call, "num", 20)));
                return okList(new ArrayList<>(data.handovers.subList(from, to)));
            }
        });
    }
}
