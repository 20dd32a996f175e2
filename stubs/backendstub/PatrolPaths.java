package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of the patrol screens (store patrol, check center, shake check, handover book): nearby
 * shops, shop managers, patrol tasks (created, resumed, their categories changed, each check
 * item's result and score saved, its quick-shot remark and pictures, committed with the signatures: the counts and score worked out
 * from the saved results and a report message made), check categories and templates, report
 * messages and report subscriptions, check tasks and their scenes (re-snapshots, marked pictures), random snapshots, handover
 * reminders, hand-capture tasks. Everything is answered from what the app sent or a test seeded through
 * {@link #data(BackendStub)}.
 */
public final class PatrolPaths {

    /** The patrol data of one stand-in server. */
    public static final class PatrolData {
        /** Per shop id (as text): the shop's managers. */
        public final Map<String, List<JSONObject>> managers = new java.util.LinkedHashMap<>();
        /** Check categories (parent view shops) a new patrol starts with: id, name. */
        public final List<JSONObject> categories = new ArrayList<>();
        /** Per category id: its check items (viewShopId, viewShopName, evaluationScore: the full score). */
        public final Map<String, List<JSONObject>> items = new java.util.LinkedHashMap<>();
        /** Check templates: id, name, categoryIds (the category ids it checks). */
        public final List<JSONObject> templates = new ArrayList<>();
        /**
         * Patrol tasks: taskId, shopId, checkType, templateId, isTemplate, createTime, categoryIds,
         * points (per item id: status, score, description, detailedRules), committed, and once
         * committed the counts, score and signature files.
         */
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
        /** Report subscriptions as saved: id, creater, taskName, userIds, taskType, startTime, endTime, deptIds. */
        public final List<JSONObject> subscriptions = new ArrayList<>();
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

    /** The page of items asked for by pageIndex/index (zero-based) or pageNumber (one-based) and pageSize. */
    private static List<JSONObject> page(BackendStub.Call call, List<JSONObject> items) {
        int size = intParam(call, "pageSize", intParam(call, "num", items.size() == 0 ? 1 : items.size()));
        int index = intParam(call, "pageIndex", intParam(call, "pageNumber", intParam(call, "index", 0) + 1) - 1);
        int from = Math.min(items.size(), Math.max(0, index) * Math.max(1, size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(1, size))));
    }

    private static JSONObject task(PatrolData data, String taskId) {
        for (JSONObject task : data.tasks) {
            if (task.getString("taskId").equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    private static JSONObject subscription(PatrolData data, String id) {
        for (JSONObject subscription : data.subscriptions) {
            if (String.valueOf(subscription.get("id")).equals(id)) {
                return subscription;
            }
        }
        return null;
    }

    private static JSONObject category(PatrolData data, String id) {
        for (JSONObject category : data.categories) {
            if (category.getString("id").equals(id)) {
                return category;
            }
        }
        return null;
    }

    private static List<JSONObject> itemsOf(PatrolData data, String categoryId) {
        List<JSONObject> items = data.items.get(categoryId);
        return items == null ? new ArrayList<JSONObject>() : items;
    }

    /** A device's picture taken for a check task's scene (its re-snapshot) is kept with the scene once. */
    static void keepScenePicture(BackendStub stub, String taskId, String sceneId, JSONObject picture) {
        PatrolData data = data(stub);
        synchronized (data) {
            for (JSONObject scene : data.scenes.getOrDefault(taskId, new ArrayList<JSONObject>())) {
                if (String.valueOf(scene.get("id")).equals(sceneId)) {
                    JSONArray pictures = scene.getJSONArray("pictures") == null ? new JSONArray() : scene.getJSONArray("pictures");
                    if (pictures.stream().noneMatch(kept -> ((JSONObject) kept).getString("id").equals(picture.getString("id")))) {
                        pictures.add(new JSONObject(true).fluentPut("id", picture.get("id")).fluentPut("picUrl", picture.getString("url")));
                    }
                    scene.put("pictures", pictures);
                }
            }
        }
    }

    /** Whether the item has a result (a point may hold only the remark and pictures of the quick-shot panel). */
    private static boolean rated(JSONObject point) {
        return point != null && point.containsKey("status");
    }

    /** The task's categories with how many of their items have a result, by result. */
    private static JSONArray parentsOf(PatrolData data, JSONObject task) {
        JSONArray parents = new JSONArray();
        JSONObject points = task.getJSONObject("points");
        for (Object id : task.getJSONArray("categoryIds")) {
            JSONObject category = category(data, String.valueOf(id));
            if (category == null) {
                continue;
            }
            JSONObject parent = new JSONObject(true);
            parent.put("id", category.getString("id"));
            parent.put("name", category.getString("name"));
            int[] counts = new int[3];
            for (JSONObject item : itemsOf(data, category.getString("id"))) {
                JSONObject point = points.getJSONObject(item.getString("viewShopId"));
                if (rated(point)) {
                    counts[point.getIntValue("status") + 1]++;
                }
            }
            parent.put("dbViewShopNum", itemsOf(data, category.getString("id")).size());
            parent.put("completeCount", counts[0] + counts[1] + counts[2]);
            parent.put("notApplicable", counts[0]);
            parent.put("notQualified", counts[1]);
            parent.put("qualified", counts[2]);
            parents.add(parent);
        }
        return parents;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double earthRadius = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double haversine = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * earthRadius * Math.asin(Math.sqrt(haversine));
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
                        JSONObject answer = task.clone();
                        answer.put("parentViewShopBoList", parentsOf(data, task));
                        return BackendStub.okEntity(answer);
                    }
                }
                return BackendStub.okEntity(null);
            }
        });
        stub.register("service/createLiveCheckTaskNew.action", call -> {
            synchronized (data) {
                JSONObject user = call.store.userOfToken(call.param("token"));
                JSONObject task = new JSONObject(true);
                task.put("taskId", data.newId());
                task.put("shopId", call.param("depId"));
                task.put("checkType", call.param("checkType"));
                task.put("address", call.param("address"));
                task.put("isTemplate", 0);
                task.put("templateId", "");
                task.put("createTime", now());
                task.put("userId", user == null ? null : user.get("id"));
                task.put("userName", user == null ? null : user.getString("showName"));
                JSONArray ids = new JSONArray();
                for (JSONObject category : data.categories) {
                    ids.add(category.getString("id"));
                }
                task.put("categoryIds", ids);
                task.put("points", new JSONObject(true));
                data.tasks.add(task);
                JSONObject answer = task.clone();
                answer.put("userParentViewShopList", parentsOf(data, task));
                // read by an ObjectCallback: the task is the data itself
                return BackendStub.ok(answer);
            }
        });
        // the check items of one category of the task, with the results saved so far (2: none)
        stub.register("service/getLiveTaskDbViewShopByParentId.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("liveTaskId"));
                JSONObject category = category(data, String.valueOf(call.param("evaluationId")));
                if (task == null || category == null) {
                    return BackendStub.fail("NO_DATA");
                }
                JSONArray list = new JSONArray();
                for (JSONObject item : itemsOf(data, category.getString("id"))) {
                    JSONObject shown = item.clone();
                    JSONObject point = task.getJSONObject("points").getJSONObject(item.getString("viewShopId"));
                    shown.put("viewShopStatus", rated(point) ? point.getIntValue("status") : 2);
                    shown.put("score", rated(point) ? point.getString("score") : item.getString("evaluationScore"));
                    shown.put("description", point == null ? null : point.getString("description"));
                    shown.put("pictureList", point == null ? null : point.get("pictureList"));
                    list.add(shown);
                }
                for (Object parent : parentsOf(data, task)) {
                    if (((JSONObject) parent).getString("id").equals(category.getString("id"))) {
                        JSONObject answer = ((JSONObject) parent).clone();
                        answer.put("viewShopBoList", list);
                        return BackendStub.okEntity(answer);
                    }
                }
                return BackendStub.fail("NO_DATA");
            }
        });
        // one item's result: status 1 qualified (full score), 0 not qualified, -1 not applicable
        // (no score); saveLiveCheckPointsFlag 1 clears its description and pictures
        stub.register("service/saveLiveCheckPoints.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("id"));
                String itemId = call.param("evaluationId");
                if (task == null || task.getBooleanValue("committed") || itemId == null) {
                    return BackendStub.fail("FAILED");
                }
                JSONObject points = task.getJSONObject("points");
                JSONObject point = points.getJSONObject(itemId);
                if ("1".equals(call.param("saveLiveCheckPointsFlag"))) {
                    if (point != null) {
                        point.remove("description");
                        point.remove("pictureList");
                    }
                    return BackendStub.ok(new JSONObject());
                }
                if (point == null) {
                    point = new JSONObject(true);
                    points.put(itemId, point);
                }
                if (call.param("status") != null) {
                    int status = Integer.parseInt(call.param("status"));
                    point.put("status", status);
                    String full = "0";
                    for (List<JSONObject> items : data.items.values()) {
                        for (JSONObject item : items) {
                            if (item.getString("viewShopId").equals(itemId)) {
                                full = item.getString("evaluationScore");
                            }
                        }
                    }
                    point.put("score", status == 1 ? full : "0");
                }
                point.put("detailedRules", call.param("detailedRules"));
                if (call.param("description") != null) {
                    point.put("description", call.param("description"));
                }
                return BackendStub.ok(new JSONObject());
            }
        });
        // an item's remark (description) and pictures (picUrlStrs: CruiseShopParentListPic's
        // fields, "" for none) from the quick-shot panel, kept with the item's result
        stub.register("service/saveLiveCheckPointsPicOnOss.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("id"));
                String itemId = call.param("evaluationId");
                if (task == null || task.getBooleanValue("committed") || itemId == null) {
                    return BackendStub.fail("FAILED");
                }
                JSONObject point = task.getJSONObject("points").getJSONObject(itemId);
                if (point == null) {
                    point = new JSONObject(true);
                    task.getJSONObject("points").put(itemId, point);
                }
                String pictures = call.param("picUrlStrs");
                point.put("description", call.param("description"));
                point.put("pictureList", pictures == null || pictures.isEmpty() ? new JSONArray() : JSONArray.parseArray(pictures));
                return BackendStub.ok(new JSONObject());
            }
        });
        stub.register("service/saveLiveCheckPointsScore.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("id"));
                JSONObject point = task == null ? null : task.getJSONObject("points").getJSONObject(call.param("evaluationId"));
                if (point == null || task.getBooleanValue("committed")) {
                    return BackendStub.fail("FAILED");
                }
                point.put("score", call.param("score"));
                return BackendStub.ok(new JSONObject());
            }
        });
        // the task's categories: the ones named (evaluationIds) or the template's (templateId)
        stub.register("service/updateLiveCheckTaskNew.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("id"));
                if (task == null) {
                    return BackendStub.fail("FAILED");
                }
                JSONArray ids = new JSONArray();
                if ("1".equals(call.param("isTemplate"))) {
                    for (JSONObject template : data.templates) {
                        if (template.getString("id").equals(call.param("templateId"))) {
                            ids.addAll(template.getJSONArray("categoryIds"));
                            task.put("templateName", template.getString("name"));
                        }
                    }
                    task.put("isTemplate", 1);
                    task.put("templateId", call.param("templateId"));
                } else if (call.param("evaluationIds") != null) {
                    ids.addAll(java.util.Arrays.asList(call.param("evaluationIds").split(",")));
                    task.put("isTemplate", 0);
                }
                task.put("categoryIds", ids);
                return BackendStub.ok(new JSONObject());
            }
        });
        stub.register("service/getCheckTemplatesApp.action", call -> {
            synchronized (data) {
                List<JSONObject> templates = new ArrayList<>();
                for (JSONObject template : data.templates) {
                    JSONObject shown = template.clone();
                    shown.put("childNum", template.getJSONArray("categoryIds").size());
                    templates.add(shown);
                }
                return okList(templates);
            }
        });
        stub.register("service/getParentViewShopByTemplateId.action", call -> {
            synchronized (data) {
                List<JSONObject> parents = new ArrayList<>();
                for (JSONObject template : data.templates) {
                    if (template.getString("id").equals(call.param("templateId"))) {
                        for (Object id : template.getJSONArray("categoryIds")) {
                            JSONObject category = category(data, String.valueOf(id));
                            if (category != null) {
                                JSONObject parent = category.clone();
                                parent.put("dbViewShopNum", itemsOf(data, category.getString("id")).size());
                                parents.add(parent);
                            }
                        }
                    }
                }
                return okList(parents);
            }
        });
        // the summary of a patrol (the app sends the task id as messageId, the text as shareType)
        stub.register("service/saveSummary.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("messageId"));
                if (task == null) {
                    return BackendStub.fail("FAILED");
                }
                task.put("summary", call.param("shareType"));
                return BackendStub.ok(new JSONObject());
            }
        });
        // a committed patrol's categories with each item's result, and its summary
        stub.register("service/getLiveCheckLogByTaskId.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("liveTaskId"));
                if (task == null) {
                    return BackendStub.fail("NO_DATA");
                }
                JSONArray parents = parentsOf(data, task);
                for (Object parent : parents) {
                    JSONArray list = new JSONArray();
                    for (JSONObject item : itemsOf(data, ((JSONObject) parent).getString("id"))) {
                        JSONObject shown = item.clone();
                        JSONObject point = task.getJSONObject("points").getJSONObject(item.getString("viewShopId"));
                        shown.put("viewShopStatus", rated(point) ? point.getIntValue("status") : 2);
                        shown.put("score", rated(point) ? point.getString("score") : null);
                        list.add(shown);
                    }
                    ((JSONObject) parent).put("viewShopBoList", list);
                }
                JSONObject answer = new JSONObject(true);
                answer.put("isTemplate", task.getIntValue("isTemplate"));
                answer.put("templateName", task.getString("templateName"));
                answer.put("summary", task.getString("summary"));
                answer.put("parentViewShopBoList", parents);
                return BackendStub.okEntity(answer);
            }
        });
        // the counts and score are worked out from the saved results; items still without one
        // come back (parentDbViewShopList) and the task stays open; a committed patrol's report
        // message is listed on the reports screen
        stub.register("service/commitLiveTask.action", call -> {
            synchronized (data) {
                JSONObject task = task(data, call.param("id"));
                if (task == null) {
                    return BackendStub.fail("NO_DATA");
                }
                if (task.getBooleanValue("committed")) {
                    return BackendStub.fail("FAILED");
                }
                JSONObject points = task.getJSONObject("points");
                JSONArray missing = new JSONArray();
                int[] counts = new int[3];
                double score = 0;
                int total = 0;
                for (Object categoryId : task.getJSONArray("categoryIds")) {
                    for (JSONObject item : itemsOf(data, String.valueOf(categoryId))) {
                        total++;
                        JSONObject point = points.getJSONObject(item.getString("viewShopId"));
                        if (!rated(point)) {
                            JSONObject stale = new JSONObject(true);
                            stale.put("parentId", String.valueOf(categoryId));
                            stale.put("viewshopId", item.getString("viewShopId"));
                            missing.add(stale);
                        } else {
                            counts[point.getIntValue("status") + 1]++;
                            score += point.getDoubleValue("score");
                        }
                    }
                }
                JSONObject result = new JSONObject(true);
                if (!missing.isEmpty()) {
                    result.put("parentDbViewShopList", missing);
                    return BackendStub.okEntity(result);
                }
                String deptName = null;
                for (JSONObject shop : call.store.getShops()) {
                    if (shop.getString("id").equals(task.getString("shopId"))) {
                        deptName = shop.getString("name");
                    }
                }
                long seconds = 0;
                try {
                    seconds = (System.currentTimeMillis()
                            - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(task.getString("createTime")).getTime()) / 1000;
                } catch (java.text.ParseException e) {
                    seconds = 0;
                }
                task.put("committed", true);
                task.put("isComplete", 1);
                task.put("id", task.getString("taskId"));
                task.put("deptId", task.getString("shopId"));
                task.put("deptName", deptName);
                task.put("isInRange", call.param("isInRange"));
                task.put("signPicture", call.param("signPicture"));
                task.put("evaluationCount", total);
                task.put("passCount", counts[2]);
                task.put("notPassCount", counts[1]);
                task.put("notWorkCount", counts[0]);
                task.put("score", score);
                task.put("scoreStr", String.valueOf(score));
                task.put("liveSeconds", seconds);
                for (String key : new String[]{"id", "taskId", "createTime", "deptId", "deptName", "evaluationCount",
                        "passCount", "notPassCount", "notWorkCount", "score", "scoreStr", "liveSeconds"}) {
                    result.put(key, task.get(key));
                }
                JSONObject report = new JSONObject(true);
                report.put("id", data.newId());
                report.put("type", 4);
                report.put("ids", task.getString("taskId"));
                report.put("isRead", 0);
                report.put("title", deptName);
                report.put("content", "passed " + counts[2] + ", failed " + counts[1] + ", not applicable " + counts[0] + ", score " + score);
                report.put("createTime", now());
                data.reportMessages.add(0, report);
                return BackendStub.okEntity(result);
            }
        });
        stub.register("service/getLiveCheckLog.action", call -> {
            synchronized (data) {
                List<JSONObject> done = new ArrayList<>();
                // the shop search sends its shop as depId
                for (JSONObject task : data.tasks) {
                    if (task.getBooleanValue("committed") && (call.param("depId") == null || call.param("depId").equals(task.getString("shopId")))) {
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
                // index is an item offset here (CheckingCenterFragment), total counts all the tasks
                int from = Math.min(tasks.size(), Math.max(0, intParam(call, "index", 0)));
                JSONObject answer = okList(new ArrayList<>(tasks.subList(from, Math.min(tasks.size(), from + Math.max(1, intParam(call, "num", 10))))));
                answer.getJSONObject("data").put("total", tasks.size());
                return answer;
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
                        if (!scene.containsKey("pictures")) {
                            // no snapshot taken yet
                            scene.put("pictures", new JSONArray());
                        }
                        return BackendStub.okEntity(scene);
                    }
                }
                return BackendStub.fail("NO_DATA");
            }
        });
        // a scene's ratings: each check item's count ("1" qualified, "0" not, "-1" not applicable)
        // and remark; the scene is then done, and the task once all its scenes are
        stub.register("service/submitSceneToProblem.action", call -> {
            synchronized (data) {
                JSONObject user = call.store.userOfToken(call.param("token"));
                List<JSONObject> scenes = data.scenes.get(call.param("taskId"));
                JSONObject scene = null;
                for (JSONObject one : scenes == null ? new ArrayList<JSONObject>() : scenes) {
                    if (String.valueOf(one.get("id")).equals(call.param("sceneId"))) {
                        scene = one;
                    }
                }
                if (scene == null || call.param("evaluations") == null) {
                    return BackendStub.fail("NO_DATA");
                }
                for (Object rated : JSONArray.parseArray(call.param("evaluations"))) {
                    for (Object item : scene.getJSONArray("dbViewShops")) {
                        JSONObject shop = (JSONObject) item;
                        if (String.valueOf(shop.get("id")).equals(((JSONObject) rated).getString("dbViewShopId"))) {
                            shop.put("count", ((JSONObject) rated).getString("count"));
                            String remark = ((JSONObject) rated).getString("remark");
                            if (remark != null && !remark.isEmpty()) {
                                JSONObject note = new JSONObject(true);
                                note.put("content", remark);
                                note.put("username", user == null ? null : user.getString("showName"));
                                shop.put("remarks", new JSONArray(java.util.Collections.<Object>singletonList(note)));
                            }
                        }
                    }
                }
                scene.put("state", 1);
                scene.put("isOperate", false);
                scene.put("curPicId", call.param("curPicId"));
                boolean done = true;
                for (JSONObject one : scenes) {
                    done &= one.getIntValue("state") == 1;
                }
                for (JSONObject task : data.checkTasks) {
                    if (done && String.valueOf(task.get("id")).equals(call.param("taskId"))) {
                        task.put("state", 1);
                    }
                }
                return BackendStub.ok(null);
            }
        });
        // a scene's picture marked: the marked file (temp) kept as the picture curPicId
        stub.register("service/saveMarkPic.action", call -> {
            synchronized (data) {
                for (List<JSONObject> scenes : data.scenes.values()) {
                    for (JSONObject scene : scenes) {
                        for (Object picture : scene.getJSONArray("pictures") == null ? new JSONArray() : scene.getJSONArray("pictures")) {
                            if (call.param("temp") != null && String.valueOf(((JSONObject) picture).get("id")).equals(call.param("curPicId"))) {
                                ((JSONObject) picture).put("picUrl", call.param("temp"));
                                return BackendStub.ok(new JSONObject());
                            }
                        }
                    }
                }
                return BackendStub.fail("INVALID_PARAMETER");
            }
        });
        // a check task's result: its scenes done and to do, its items by rating
        stub.register("service/getCheckResultTj.action", call -> {
            synchronized (data) {
                List<JSONObject> scenes = data.scenes.get(call.param("taskId"));
                if (scenes == null) {
                    return BackendStub.fail("NO_DATA");
                }
                int checked = 0;
                int[] items = new int[4];
                for (JSONObject scene : scenes) {
                    checked += scene.getIntValue("state") == 1 ? 1 : 0;
                    for (Object item : scene.getJSONArray("dbViewShops")) {
                        String count = ((JSONObject) item).getString("count");
                        items["1".equals(count) ? 1 : "0".equals(count) ? 2 : "-1".equals(count) ? 3 : 0]++;
                    }
                }
                JSONObject result = new JSONObject(true);
                for (JSONObject task : data.checkTasks) {
                    if (String.valueOf(task.get("id")).equals(call.param("taskId"))) {
                        result.put("recordName", task.getString("name"));
                    }
                }
                result.put("count", String.valueOf(scenes.size()));
                result.put("checkCount", String.valueOf(checked));
                result.put("uncheckCount", String.valueOf(scenes.size() - checked));
                result.put("itemAllCount", String.valueOf(items[0] + items[1] + items[2] + items[3]));
                result.put("itemOkCount", String.valueOf(items[1]));
                result.put("itemUnokCount", String.valueOf(items[2]));
                result.put("itemNoApplyCount", String.valueOf(items[3]));
                return BackendStub.okEntity(result);
            }
        });
        // a hand capture of one scene (presetId) of a capture task: the scene is then complete
        stub.register("service/uploadPic.action", call -> {
            synchronized (data) {
                for (JSONObject task : data.handCaptures) {
                    if (String.valueOf(task.get("id")).equals(call.param("taskId")) && call.param("temp") != null) {
                        for (Object scene : task.getJSONArray("scenes")) {
                            if (String.valueOf(((JSONObject) scene).get("sceneId")).equals(call.param("presetId"))) {
                                ((JSONObject) scene).put("isComplete", 1);
                                ((JSONObject) scene).put("picture", call.param("temp"));
                                return BackendStub.ok(null);
                            }
                        }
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
        // report subscriptions: saved (a new one without taskId), the creator's listed a page at a
        // time (index, num), one read back for editing, deleted
        stub.register("service/saveReportSubscriptionTask.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            synchronized (data) {
                JSONObject subscription = subscription(data, call.param("taskId"));
                if (subscription == null) {
                    subscription = new JSONObject(true);
                    subscription.put("id", Integer.parseInt(data.newId()));
                    subscription.put("creater", user == null ? null : user.get("id"));
                    data.subscriptions.add(subscription);
                }
                for (String key : new String[]{"taskName", "userIds", "taskType", "startTime", "endTime", "deptIds"}) {
                    subscription.put(key, call.param(key));
                }
                subscription.put("updateTime", now());
                return BackendStub.ok(null);
            }
        });
        stub.register("service/querySubscriptionTaskList.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            synchronized (data) {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject subscription : data.subscriptions) {
                    if (user != null && user.get("id").equals(subscription.get("creater"))) {
                        own.add(subscription);
                    }
                }
                return okList(page(call, own));
            }
        });
        // with the names of its users and shops, as the editor shows them
        stub.register("service/findReportSubscriptionTaskById.action", call -> {
            synchronized (data) {
                JSONObject subscription = subscription(data, call.param("taskId"));
                if (subscription == null) {
                    return BackendStub.fail("NO_DATA");
                }
                JSONObject answer = subscription.clone();
                List<String> userIds = java.util.Arrays.asList(String.valueOf(subscription.get("userIds")).split(","));
                JSONArray userBoList = new JSONArray();
                for (JSONObject user : call.store.users()) {
                    if (userIds.contains(user.getString("id"))) {
                        JSONObject userBo = new JSONObject(true);
                        userBo.put("showName", user.getString("showName"));
                        userBoList.add(userBo);
                    }
                }
                List<String> deptIds = java.util.Arrays.asList(String.valueOf(subscription.get("deptIds")).split(","));
                List<String> names = new ArrayList<>();
                for (JSONObject shop : call.store.getShops()) {
                    if (deptIds.contains(shop.getString("id"))) {
                        names.add(shop.getString("name"));
                    }
                }
                answer.put("userBoList", userBoList);
                answer.put("deptNames", String.join(",", names));
                return BackendStub.okEntity(answer);
            }
        });
        stub.register("service/deleteReportSubscriptionTask.action", call -> {
            synchronized (data) {
                JSONObject subscription = subscription(data, call.param("taskId"));
                if (subscription == null) {
                    return BackendStub.fail("NO_DATA");
                }
                data.subscriptions.remove(subscription);
                return BackendStub.ok(new JSONObject());
            }
        });
        stub.register("service/getUserHandCaptureTask.action", call -> {
            synchronized (data) {
                return okList(new ArrayList<>(data.handCaptures));
            }
        });
        // the user's handover book: the seeded reminders, then the work-circle notes that remind
        // the user, newest first
        stub.register("service/getReminderBos.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            List<JSONObject> book = new ArrayList<>();
            synchronized (data) {
                book.addAll(data.handovers);
            }
            WorkCirclePaths.WorkCircleData circle = WorkCirclePaths.data(stub);
            synchronized (circle) {
                for (int i = circle.posts.size() - 1; i >= 0 && user != null; i--) {
                    JSONObject post = circle.posts.get(i);
                    JSONArray reminders = post.getJSONArray("reminderList");
                    for (Object reminder : reminders == null ? new JSONArray() : reminders) {
                        if (((JSONObject) reminder).getIntValue("userId") == user.getIntValue("id")) {
                            JSONObject note = new JSONObject(true);
                            for (String key : new String[]{"id", "userId", "userName", "userShortName", "userPicture", "createTime", "content"}) {
                                note.put(key, post.get(key));
                            }
                            note.put("type", 0);
                            book.add(note);
                        }
                    }
                }
            }
            // newest first, as the book is read
            book.sort((a, b) -> String.valueOf(b.get("createTime")).replace('T', ' ').compareTo(String.valueOf(a.get("createTime")).replace('T', ' ')));
            // index is an offset here (HandOverActivity pages by offset), num the page size
            int from = Math.min(book.size(), Math.max(0, intParam(call, "index", 0)));
            int to = Math.min(book.size(), from + Math.max(1, intParam(call, "num", 20)));
            return okList(new ArrayList<>(book.subList(from, to)));
        });
    }
}
