package backendstub;

import com.alibaba.fastjson.JSONObject;

/**
 * Paths of the home screen (HomeActivity, ManagerFragment): the counts of unfinished work and the
 * newest app version ("version" on the server map, answered as {"version":{...}}). The grid's
 * modules and the user's shops are StorePaths'.
 */
final class ShellPaths {

    private ShellPaths() {
    }

    static void register(BackendStub stub) {
        stub.register("service/getUnfinishNum.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return BackendStub.okEntity(new JSONObject());
        });
        stub.register("service/getLastVersion.action", call -> {
            Object version = call.store.getServerMap().get("version");
            return version == null ? BackendStub.fail("NO_DATA") : BackendStub.ok(new JSONObject().fluentPut("version", version));
        });
    }
}
