package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Paths of the home screen and its function grid (HomeActivity, ManagerFragment): the user's
 * shops, the modules of the grid and their saved order, the counts of unfinished work and the
 * newest app version. A user's modules are the "modules" ids put on the user seeded in
 * BackendStore (saveUserModules replaces them); the newest version is "version" on the server map.
 */
final class ShellPaths {

    private ShellPaths() {
    }

    static void register(BackendStub stub) {
        stub.register("service/getUserShopList.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return BackendStub.okEntity(new JSONArray(new java.util.ArrayList<Object>(call.store.getShops())));
        });
        stub.register("service/getModules.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONArray config = new JSONArray();
            JSONArray ids = user.getJSONArray("modules");
            if (ids != null) {
                for (int i = 0; i < ids.size(); i++) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", ids.getIntValue(i));
                    config.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("config", config);
            return BackendStub.ok(data);
        });
        stub.register("service/saveUserModules.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONArray ids = new JSONArray();
            String moduleIds = call.param("moduleIds");
            if (moduleIds != null) {
                for (String id : moduleIds.split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(Integer.parseInt(id.trim()));
                    }
                }
            }
            user.put("modules", ids);
            return BackendStub.okEntity(new JSONObject());
        });
        stub.register("service/getUnfinishNum.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return BackendStub.okEntity(new JSONObject());
        });
        stub.register("service/getLastVersion.action", call -> {
            Object version = call.store.getServerMap().get("version");
            return version == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(version);
        });
    }
}
