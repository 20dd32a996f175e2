package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of part P09 (problem reports): the user's shops, the check items a problem is
 * filed under (main items, sub items, detailed rules, seeded by a test through
 * {@link #data(BackendStub)}), saving a problem, the problem list and one problem, comments.
 * Problems are kept as the app sent them.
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
            JSONObject problem = new JSONObject(true);
            problem.put("id", data.newId());
            problem.put("deptId", call.param("shopId"));
            problem.put("deptName", shopName);
            JSONObject classify = new JSONObject(true);
            classify.put("problemClassifyName", itemName);
            problem.put("problemClassify", classify);
            problem.put("description", call.param("description"));
            problem.put("createUserName", name(user));
            problem.put("creater", user);
            problem.put("toUser", user);
            problem.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            problem.put("status", 1);
            problem.put("isOperate", 1);
            problem.put("sourceType", call.param("sourceType") == null || call.param("sourceType").isEmpty() ? 0 : Integer.parseInt(call.param("sourceType")));
            problem.put("pictureUrl", call.param("picUrl"));
            problem.put("remarks", new JSONArray());
            data.problems.add(0, problem);
            return BackendStub.ok(null);
        });
        stub.register("service/getProblemsApp.action", call -> {
            List<JSONObject> all = new ArrayList<>(data.problems);
            int index = call.param("index") == null ? 0 : Integer.parseInt(call.param("index"));
            int num = call.param("num") == null ? all.size() : Integer.parseInt(call.param("num"));
            List<JSONObject> page = new ArrayList<>(all.subList(Math.min(index, all.size()), Math.min(all.size(), index + num)));
            int open = 0;
            int done = 0;
            for (JSONObject problem : all) {
                if (problem.getIntValue("status") == 2) {
                    done++;
                } else {
                    open++;
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("total", all.size());
            answer.put("problem", new JSONArray(new ArrayList<Object>(page)));
            answer.put("reviewCount", 0);
            answer.put("modifyCount", open);
            answer.put("complete", done);
            answer.put("all", all.size());
            return BackendStub.ok(answer);
        });
        stub.register("service/getSingleProblem.action", call -> {
            for (JSONObject problem : data.problems) {
                if (problem.getString("id").equals(call.param("problemId"))) {
                    return BackendStub.okEntity(problem);
                }
            }
            return BackendStub.fail("NO_DATA");
        });
        stub.register("service/submitComment.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            for (JSONObject problem : data.problems) {
                if (problem.getString("id").equals(call.param("problemId"))) {
                    JSONObject remark = new JSONObject(true);
                    remark.put("content", call.param("messages"));
                    remark.put("username", name(user));
                    problem.getJSONArray("remarks").add(remark);
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.fail("NO_DATA");
        });
    }
}
