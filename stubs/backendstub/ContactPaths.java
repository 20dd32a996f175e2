package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of contacts (GetPeopleService, FragmentContact, PersonalInfoActivity): the company's users
 * (the store's users), a page at a time; one user's card; a user's recent contacts, seeded through
 * {@code ContactPaths.recent(stub)} by user id; the organisation tree (contact pickers), seeded
 * through {@code ContactPaths.addOrganize}, whose members are the users whose organizeId is its number
 * (groupId stays the user's numeric enterprise).
 */
public final class ContactPaths {

    private static final Map<BackendStub, Map<Integer, List<Integer>>> RECENT = new WeakHashMap<>();
    private static final Map<BackendStub, List<JSONObject>> ORGANIZES = new WeakHashMap<>();

    private ContactPaths() {
    }

    /** Per user id: the ids of the users they dealt with last, most recent first. */
    public static synchronized Map<Integer, List<Integer>> recent(BackendStub stub) {
        Map<Integer, List<Integer>> recent = RECENT.get(stub);
        if (recent == null) {
            recent = new LinkedHashMap<>();
            RECENT.put(stub, recent);
        }
        return recent;
    }

    /**
     * Adds an organisation under parentId (null for a top one) and returns its id, "O_" and a
     * number, which a member user holds (without "O_", as the app sends it) as its organizeId.
     */
    public static synchronized String addOrganize(BackendStub stub, String name, String parentId) {
        List<JSONObject> organizes = ORGANIZES.get(stub);
        if (organizes == null) {
            organizes = new ArrayList<>();
            ORGANIZES.put(stub, organizes);
        }
        JSONObject organize = new JSONObject(true);
        organize.put("id", "O_" + (organizes.size() + 1));
        organize.put("pid", parentId == null ? "" : parentId);
        organize.put("name", name);
        organizes.add(organize);
        return organize.getString("id");
    }

    /** The organisations whose parent is pid ("" for the top ones), as the tree shows them. */
    private static synchronized List<JSONObject> children(BackendStub stub, BackendStore store, String pid) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> organizes = ORGANIZES.get(stub);
        for (JSONObject organize : organizes == null ? new ArrayList<JSONObject>() : organizes) {
            if (pid.equals(organize.getString("pid"))) {
                JSONObject node = new JSONObject(organize);
                node.put("parent", !children(stub, store, organize.getString("id")).isEmpty());
                node.put("totalCount", members(stub, store, organize.getString("id"), false).size());
                found.add(node);
            }
        }
        return found;
    }

    /** The users of the organisation, and with deep those of the organisations under it. */
    private static List<JSONObject> members(BackendStub stub, BackendStore store, String id, boolean deep) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : store.users()) {
            if (id.equals("O_" + user.getString("organizeId"))) {
                found.add(user);
            }
        }
        if (deep) {
            for (JSONObject child : children(stub, store, id)) {
                found.addAll(members(stub, store, child.getString("id"), true));
            }
        }
        return found;
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JSONObject page(List<JSONObject> items, int index, int num) {
        JSONObject page = new JSONObject(true);
        page.put("total", items.size());
        page.put("data", new JSONArray(new ArrayList<Object>(
                items.subList(Math.min(index, items.size()), Math.min(index + num, items.size())))));
        return BackendStub.ok(page);
    }

    static void register(final BackendStub stub) {
        stub.register("service/getDealUsers.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> users = call.store.users();
            return page(users, Math.max(0, intParam(call, "index", 0)), Math.max(0, intParam(call, "num", users.size())));
        });
        stub.register("service/getRecentContactors.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<Integer> ids = recent(stub).get(user.getIntValue("id"));
            List<JSONObject> found = new ArrayList<>();
            if (ids != null) {
                for (Integer id : ids) {
                    for (JSONObject other : call.store.users()) {
                        if (other.getIntValue("id") == id) {
                            found.add(other);
                        }
                    }
                }
            }
            return page(found, 0, found.size());
        });
        stub.register("service/getUserInfo.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            for (JSONObject other : call.store.users()) {
                if (String.valueOf(other.get("id")).equals(call.param("id"))) {
                    return BackendStub.okEntity(other);
                }
            }
            return BackendStub.fail("NO_DATA");
        });
        // Without id the top organisations, else those under the organisation id: a bare array,
        // which the callers parse from the whole answer.
        stub.register("service/getOrganizesTree.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return new JSONArray(new ArrayList<Object>(children(stub, call.store, call.param("id") == null ? "" : call.param("id"))));
        });
        // The users of organisation id, a page at a time.
        stub.register("service/getUserDosByOrganizeInPage.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> users = members(stub, call.store, String.valueOf(call.param("id")), false);
            return page(users, Math.max(0, intParam(call, "index", 0)), Math.max(0, intParam(call, "num", users.size())));
        });
        // Everyone in organisation "O_" + organizeId and under it.
        stub.register("service/getUsersInOrganize.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> users = members(stub, call.store, "O_" + call.param("organizeId"), true);
            return page(users, 0, users.size());
        });
    }
}
