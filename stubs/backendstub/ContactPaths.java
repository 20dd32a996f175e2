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
 * {@code ContactPaths.recent(stub)} by user id.
 */
public final class ContactPaths {

    private static final Map<BackendStub, Map<Integer, List<Integer>>> RECENT = new WeakHashMap<>();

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
    }
}
