package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Paths of the store reports ("shop papers", module/shopreport ShopReportApi) on the support
 * server (server map supportServerUrl): reports the app saves are kept with their author, listed
 * (all, the user's own with paperType 1, the user's collected ones with paperType 2), read,
 * collected, shared and deleted.
 */
public final class ShopReportPaths {

    private static final String MOBILE = "mobile/shopPaper/";
    private static final String SHARE = "shareH5/shopPaper/";

    private static final class State {
        final Map<String, JSONObject> papers = new LinkedHashMap<>();
        final Map<Object, Set<String>> collected = new LinkedHashMap<>();
        int nextId = 1;
    }

    private static final Map<BackendStore, State> STATES = new WeakHashMap<>();

    private ShopReportPaths() {
    }

    private static synchronized State stateOf(BackendStore store) {
        State state = STATES.get(store);
        if (state == null) {
            state = new State();
            STATES.put(store, state);
        }
        return state;
    }

    private interface UserHandler {
        JSONObject handle(BackendStub.Call call, JSONObject user, State state);
    }

    private static void registerForUser(BackendStub stub, String path, final UserHandler handler) {
        stub.register(path, call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            State state = stateOf(call.store);
            synchronized (ShopReportPaths.class) {
                return handler.handle(call, user, state);
            }
        });
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The paper as the user sees it: isCollect is the user's own mark. */
    private static JSONObject view(JSONObject paper, State state, Object userId) {
        JSONObject row = new JSONObject(true);
        row.putAll(paper);
        Set<String> collected = state.collected.get(userId);
        row.put("isCollect", collected != null && collected.contains(paper.getString("id")) ? 1 : 0);
        return row;
    }

    private static JSONObject shareLink(JSONObject paper) {
        JSONObject link = new JSONObject(true);
        link.put("paperId", paper.getString("id"));
        link.put("shareId", paper.getString("realPaperId"));
        return link;
    }

    /** A report the author (a user of the store) saved before, as the app saves one. */
    public static synchronized JSONObject addPaper(BackendStore store, JSONObject author, String title, String description) {
        JSONObject details = new JSONObject(true);
        details.put("title", title);
        details.put("description", description);
        return save(stateOf(store), author, details, null);
    }

    private static JSONObject save(State state, JSONObject user, JSONObject details, JSONObject old) {
        String id = details.getString("id");
        JSONObject paper = new JSONObject(true);
        paper.putAll(details);
        if (old == null) {
            id = String.valueOf(state.nextId++);
            paper.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            paper.put("readNum", 0);
            paper.put("shareNum", 0);
            paper.put("priseNum", 0);
        } else {
            for (String kept : new String[]{"createTime", "readNum", "shareNum", "priseNum"}) {
                paper.put(kept, old.get(kept));
            }
        }
        paper.put("id", id);
        paper.put("realPaperId", "paper-" + id);
        paper.put("userId", String.valueOf(user.get("id")));
        paper.put("userName", user.get("userName"));
        paper.put("showName", user.get("showName"));
        paper.remove("isCollect");
        state.papers.put(id, paper);
        return paper;
    }

    static void register(BackendStub stub) {
        // details: the report as JSON; with an id it replaces that report of the same author
        registerForUser(stub, MOBILE + "saveOrShopPaper", (call, user, state) -> {
            JSONObject details = JSON.parseObject(call.param("details"));
            if (details == null || details.getString("title") == null || details.getString("title").trim().isEmpty()) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            String id = details.getString("id");
            JSONObject old = id == null ? null : state.papers.get(id);
            if (old != null && !String.valueOf(user.get("id")).equals(old.getString("userId"))) {
                return BackendStub.fail("NO_PRIVILEGE");
            }
            return BackendStub.okEntity(shareLink(save(state, user, details, old)));
        });
        registerForUser(stub, MOBILE + "selectShopPaperList", (call, user, state) -> {
            int paperType = intParam(call.param("paperType"), 0);
            Object userId = user.get("id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject paper : state.papers.values()) {
                JSONObject row = view(paper, state, userId);
                if (paperType == 1 && !String.valueOf(userId).equals(paper.getString("userId"))) {
                    continue;
                }
                if (paperType == 2 && row.getIntValue("isCollect") == 0) {
                    continue;
                }
                rows.add(0, row);
            }
            // index is the page (of num rows); num 0 (the list's reload of the rows it shows,
            // none on entering) is every row
            int num = intParam(call.param("num"), 0);
            num = num <= 0 ? rows.size() : num;
            int from = Math.max(0, intParam(call.param("index"), 0)) * num;
            List<JSONObject> page = new ArrayList<>();
            for (int i = from; i < rows.size() && i < from + num; i++) {
                page.add(rows.get(i));
            }
            JSONObject data = new JSONObject(true);
            data.put("total", rows.size());
            data.put("data", page);
            return BackendStub.ok(data);
        });
        registerForUser(stub, MOBILE + "deleteShopPaperById", (call, user, state) -> {
            JSONObject paper = state.papers.get(call.param("paperId"));
            if (paper == null) {
                return BackendStub.fail("NO_DATA");
            }
            if (!String.valueOf(user.get("id")).equals(paper.getString("userId"))) {
                return BackendStub.fail("NO_PRIVILEGE");
            }
            state.papers.remove(paper.getString("id"));
            for (Set<String> marks : state.collected.values()) {
                marks.remove(paper.getString("id"));
            }
            return BackendStub.ok(null);
        });
        registerForUser(stub, MOBILE + "collectShopPaper", (call, user, state) -> {
            String id = call.param("paperId");
            if (!state.papers.containsKey(id)) {
                return BackendStub.fail("NO_DATA");
            }
            Set<String> marks = state.collected.get(user.get("id"));
            if (marks == null) {
                marks = new HashSet<>();
                state.collected.put(user.get("id"), marks);
            }
            marks.add(id);
            return BackendStub.ok(null);
        });
        registerForUser(stub, MOBILE + "cancelCollectShopPaper", (call, user, state) -> {
            Set<String> marks = state.collected.get(user.get("id"));
            if (marks == null || !marks.remove(call.param("paperId"))) {
                return BackendStub.fail("NO_DATA");
            }
            return BackendStub.ok(null);
        });
        registerForUser(stub, MOBILE + "shareShopPaperApp", (call, user, state) -> {
            JSONObject paper = state.papers.get(call.param("paperId"));
            return paper == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(shareLink(paper));
        });
        registerForUser(stub, SHARE + "selectShopPaperDetails", (call, user, state) -> {
            JSONObject paper = state.papers.get(call.param("paperId"));
            if (paper == null) {
                return BackendStub.fail("NO_DATA");
            }
            paper.put("readNum", paper.getIntValue("readNum") + 1);
            return BackendStub.okEntity(view(paper, state, user.get("id")));
        });
        registerForUser(stub, SHARE + "shareShopPaper", (call, user, state) -> {
            JSONObject paper = state.papers.get(call.param("paperId"));
            if (paper == null) {
                return BackendStub.fail("NO_DATA");
            }
            paper.put("shareNum", paper.getIntValue("shareNum") + 1);
            return BackendStub.ok(null);
        });
    }
}
