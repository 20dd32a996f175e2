package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of problem reports: the user's shops, the check items a problem is
 * filed under (main items, sub items, detailed rules, seeded by a test through
 * {@link #data(BackendStub)}), saving a problem (for the shop's manager to handle), the problem list (by the user's relation to each, its shop
 * and its status) and one problem, comments, forwarding and the handler's feedback. Problems are
 * kept as the app sent them.
 */
public final class ProblemPaths {

    /** The problem data of one stand-in server. */
    public static final class ProblemData {
        /** Main check items: id, name. */
        public final List<JSONObject> mainItems = new ArrayList<>();
        /** Per main item id: its sub items (id, name). */
        public final Map<String, List<JSONObject>> subItems = new LinkedHashMap<>();
        /** Per sub item id: its detailed rules (id, description). */
        public final Map<String, List<JSONObject>> rules = new LinkedHashMap<>();
        /** Saved problems, newest first. */
        public final List<JSONObject> problems = new ArrayList<>();
        private int nextId = 5000;

        synchronized String newId() {
            return String.valueOf(nextId++);
        }

        /** A main item with one sub item, for tests; returns the sub item. */
        public synchronized JSONObject addItem(String mainName, String subName) {
            JSONObject main = new JSONObject(true);
            main.put("id", newId());
            main.put("name", mainName);
            mainItems.add(main);
            JSONObject sub = new JSONObject(true);
            sub.put("id", newId());
            sub.put("name", subName);
            List<JSONObject> subs = new ArrayList<>();
            subs.add(sub);
            subItems.put(main.getString("id"), subs);
            rules.put(sub.getString("id"), new ArrayList<JSONObject>());
            return sub;
        }

        /** A problem to rectify (status 5) in a shop, filed by creater, for toUser to handle. */
        public synchronized JSONObject addProblem(JSONObject creater, JSONObject toUser, String shopName, String itemName, String description) {
            JSONObject problem = new JSONObject(true);
            problem.put("id", newId());
            problem.put("deptName", shopName);
            JSONObject classify = new JSONObject(true);
            classify.put("problemClassifyName", itemName);
            problem.put("problemClassify", classify);
            problem.put("description", description);
            problem.put("createUserName", name(creater));
            problem.put("creater", creater);
            problem.put("toUser", toUser);
            problem.put("copyUserIds", new JSONArray());
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            problem.put("createTime", now);
            problem.put("createTimeShow", now);
            problem.put("status", 5);
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("status", 0);
            evaluation.put("remark", new JSONArray());
            problem.put("evaluations", new JSONArray(new ArrayList<Object>(Arrays.asList(evaluation))));
            problems.add(0, problem);
            return problem;
        }

        synchronized JSONObject problem(String id) {
            for (JSONObject problem : problems) {
                if (problem.getString("id").equals(id)) {
                    return problem;
                }
            }
            return null;
        }
    }

    private static final Map<BackendStub, ProblemData> DATA = new WeakHashMap<>();

    private ProblemPaths() {
    }

    public static synchronized ProblemData data(BackendStub stub) {
        ProblemData data = DATA.get(stub);
        if (data == null) {
            data = new ProblemData();
            DATA.put(stub, data);
        }
        return data;
    }

    private static JSONObject listOf(List<JSONObject> items) {
        return BackendStub.okEntity(new JSONArray(new ArrayList<Object>(items)));
    }

    private static String name(JSONObject user) {
        return user == null ? "" : user.getString("showName");
    }

    static void register(final BackendStub stub) {
        final ProblemData data = data(stub);
        stub.register("service/getMainItemsByEnterpriseId.action", call -> listOf(data.mainItems));
        stub.register("service/getSubItemsByMainItemId.action", call -> {
            List<JSONObject> subs = data.subItems.get(call.param("parentViewShopId"));
            return listOf(subs != null ? subs : new ArrayList<JSONObject>());
        });
        stub.register("service/getDetailedRules.action", call -> {
            List<JSONObject> rules = data.rules.get(call.param("dbViewShopId"));
            return listOf(rules != null ? rules : new ArrayList<JSONObject>());
        });
        stub.register("service/saveToProblem.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String shopName = "";
            for (JSONObject shop : call.store.getShops()) {
                if (shop.getString("id").equals(call.param("shopId"))) {
                    shopName = shop.getString("name");
                }
            }
            String itemName = "";
            for (List<JSONObject> subs : data.subItems.values()) {
                for (JSONObject sub : subs) {
                    if (sub.getString("id").equals(call.param("dbViewShopId"))) {
                        itemName = sub.getString("name");
                    }
                }
            }
            // the shop's manager handles it (the reporter when the shop has none)
            JSONObject handler = user;
            List<JSONObject> managers = PatrolPaths.data(stub).managers.get(call.param("shopId"));
            for (JSONObject manager : managers == null ? new ArrayList<JSONObject>() : managers) {
                for (JSONObject other : call.store.users()) {
                    if (handler == user && other.getString("id").equals(manager.getString("id"))) {
                        handler = other;
                    }
                }
            }
            JSONObject problem = data.addProblem(user, handler, shopName, itemName, call.param("description"));
            problem.put("deptId", call.param("shopId"));
            problem.put("sourceType", call.param("sourceType") == null || call.param("sourceType").isEmpty() ? 0 : Integer.parseInt(call.param("sourceType")));
            problem.put("pictureUrl", call.param("picUrl"));
            problem.put("pictures", pictures(call)); // the detail shows these
            return BackendStub.ok(null);
        });
        stub.register("service/getProblemsApp.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            int related = intParam(call, "relatedType");
            int status = intParam(call, "status");
            List<JSONObject> all = new ArrayList<>();
            int review = 0;
            int open = 0;
            int done = 0;
            // the filter's shops, sent as nodeIds "S_<shopId>" (comma separated)
            List<String> shops = new ArrayList<>();
            for (String node : call.param("nodeIds") == null ? new String[0] : call.param("nodeIds").split(",")) {
                if (node.startsWith("S_")) {
                    shops.add(node.substring(2));
                }
            }
            for (JSONObject problem : data.problems) {
                JSONObject shown = shownTo(problem, user);
                int relation = relationOf(problem, user);
                int bit = STATUS_BITS.get(problem.getIntValue("status")) == null ? 0 : STATUS_BITS.get(problem.getIntValue("status"));
                if ((related > 0 && (related & relation) == 0) || (call.param("nodeIds") != null && !shops.contains(problem.getString("deptId")))) {
                    continue;
                }
                // the counts of each state (the app's state filter shows them) ignore that filter
                review += bit == 4 ? 1 : 0;
                open += bit == 1 ? 1 : 0;
                done += bit == 2 ? 1 : 0;
                if (status == 0 || (status & bit) != 0) {
                    all.add(shown);
                }
            }
            int index = call.param("index") == null ? 0 : Integer.parseInt(call.param("index"));
            int num = call.param("num") == null ? all.size() : Integer.parseInt(call.param("num"));
            List<JSONObject> page = new ArrayList<>(all.subList(Math.min(index, all.size()), Math.min(all.size(), index + num)));
            JSONObject answer = new JSONObject(true);
            answer.put("total", all.size());
            answer.put("problem", new JSONArray(new ArrayList<Object>(page)));
            answer.put("reviewCount", review);
            answer.put("modifyCount", open);
            answer.put("complete", done);
            answer.put("all", all.size());
            return BackendStub.ok(answer);
        });
        stub.register("service/getSingleProblem.action", call -> {
            JSONObject problem = data.problem(call.param("problemId"));
            return problem == null ? BackendStub.fail("NO_DATA")
                    : BackendStub.okEntity(shownTo(problem, call.store.userOfToken(call.param("token"))));
        });
        stub.register("service/submitComment.action", call -> {
            JSONObject problem = data.problem(call.param("problemId"));
            if (problem == null) {
                return BackendStub.fail("NO_DATA");
            }
            remark(problem, call.store.userOfToken(call.param("token")), call.param("messages")).put("pictureInfoDos", pictures(call));
            return BackendStub.ok(null);
        });
        // forwardUserId becomes the one to handle it, copyUserIds (or everyone, isAtAll) get a copy
        stub.register("service/forwardingOrCopy.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject problem = data.problem(call.param("problemId"));
            if (problem == null || (relationOf(problem, user) & 1) == 0) {
                return BackendStub.fail("NO_PERMISSION");
            }
            for (JSONObject other : call.store.users()) {
                String id = other.getString("id");
                if (id.equals(call.param("forwardUserId"))) {
                    problem.put("toUser", other);
                }
                if ("1".equals(call.param("isAtAll")) || Arrays.asList(String.valueOf(call.param("copyUserIds")).split(",")).contains(id)) {
                    problem.getJSONArray("copyUserIds").add(id);
                }
            }
            remark(problem, user, call.param("messages"));
            return BackendStub.ok(null);
        });
        // status is the handler's answer: 1 asks for a review (the creator reviews), 2 keeps it
        // open, 3 fails the review (back to the handler), 4 passes it
        stub.register("service/submitFeedBackProblem.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject problem = data.problem(call.param("problemId"));
            int operate = intParam(call, "status");
            if (problem == null || (relationOf(problem, user) & 1) == 0 || operate < 1 || operate > 4) {
                return BackendStub.fail("NO_PERMISSION");
            }
            if (operate == 1) {
                problem.put("handler", problem.get("toUser"));
                problem.put("toUser", problem.get("creater"));
            } else if (operate == 3 && problem.get("handler") != null) {
                problem.put("toUser", problem.get("handler"));
            }
            problem.put("status", operate == 1 ? 3 : operate == 4 ? 4 : 5);
            problem.getJSONArray("evaluations").getJSONObject(0).put("status", operate);
            remark(problem, user, call.param("content")).put("pictureInfoDos", pictures(call));
            return BackendStub.ok(null);
        });
    }

    /**
     * The photos a reply sends: files "temps" (kept by the stand-in at these urls), or the uploaded
     * ones as a JSON array "videoAndImgAttachStr" (attachType, url, thumbUrl, videoTime); or the
     * one a new problem is filed with, "picUrl".
     */
    private static JSONArray pictures(BackendStub.Call call) {
        JSONArray pictures = new JSONArray();
        for (String url : call.anyParam("temps", "picUrl") == null ? new String[0] : call.anyParam("temps", "picUrl").split(",")) {
            pictures.add(new JSONObject(true).fluentPut("picUrl", url));
        }
        for (Object sent : call.param("videoAndImgAttachStr") == null ? new JSONArray() : JSONArray.parseArray(call.param("videoAndImgAttachStr"))) {
            JSONObject attach = (JSONObject) sent;
            pictures.add(new JSONObject(true).fluentPut("picUrl", attach.getString("url")).fluentPut("thumbUrl", attach.getString("thumbUrl"))
                    .fluentPut("attachType", attach.getIntValue("attachType")).fluentPut("videoTime", attach.getLongValue("videoTime")));
        }
        return pictures;
    }

    /** Problem status (5 to rectify, 4 done, 3 to review) -> the bit of the app's status filter. */
    private static final Map<Integer, Integer> STATUS_BITS = new LinkedHashMap<>();

    static {
        STATUS_BITS.put(5, 1);
        STATUS_BITS.put(4, 2);
        STATUS_BITS.put(3, 4);
    }

    private static int intParam(BackendStub.Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The user's relation, as the app's relatedType bits: 1 to handle, 2 created, 4 copied to. */
    private static int relationOf(JSONObject problem, JSONObject user) {
        if (user == null) {
            return 0;
        }
        String id = user.getString("id");
        int relation = 0;
        relation |= id.equals(problem.getJSONObject("toUser").getString("id")) ? 1 : 0;
        relation |= id.equals(problem.getJSONObject("creater").getString("id")) ? 2 : 0;
        relation |= problem.getJSONArray("copyUserIds").contains(id) ? 4 : 0;
        return relation;
    }

    /** The problem as the user sees it: isOperate 1 when it is theirs to handle, 0 when copied. */
    private static JSONObject shownTo(JSONObject problem, JSONObject user) {
        JSONObject shown = problem.clone();
        int relation = relationOf(problem, user);
        shown.put("isOperate", (relation & 1) != 0 ? 1 : (relation & 4) != 0 ? 0 : -1);
        return shown;
    }

    private static JSONObject remark(JSONObject problem, JSONObject user, String content) {
        JSONObject remark = new JSONObject(true);
        remark.put("content", content);
        remark.put("username", name(user));
        problem.getJSONArray("evaluations").getJSONObject(0).getJSONArray("remark").add(remark);
        return remark;
    }
}
