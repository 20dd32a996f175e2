package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paths of the message centre (FragmentConversation, UnReadMessageActivity): the signed-in user's
 * server messages (seeded with BackendStore.addMessage), listed a page at a time, marked read,
 * deleted; and the user's IM sign-in signature.
 */
final class ImPaths {

    private ImPaths() {
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The page [index, index + num) of the list. */
    private static List<JSONObject> page(List<JSONObject> list, BackendStub.Call call) {
        int index = Math.max(0, intParam(call, "index", 0));
        int num = Math.max(0, intParam(call, "num", list.size()));
        return new ArrayList<>(list.subList(Math.min(index, list.size()), Math.min(index + num, list.size())));
    }

    static void register(BackendStub stub) {
        // The signed-in user's IM sign-in signature; the IM stand-in only needs one given, so it
        // names the user and the session it was asked for.
        stub.register("service/getTlsSignature.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            return user == null ? BackendStub.fail("INVALID_TOKEN") : BackendStub.ok(user.getString("userName") + ":" + call.param("token"));
        });
        // Messages still to deal with (unread), oldest first.
        stub.register("service/getUndoneMessages.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> undone = new ArrayList<>();
            for (JSONObject message : call.store.messagesOf(user.getString("userName"))) {
                if (message.getIntValue("status") == 0) {
                    undone.add(message);
                }
            }
            return BackendStub.okEntity(page(undone, call));
        });
        // All messages, newest first, of the listed notice types when "type" is given.
        stub.register("service/getUnReadMessage.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String type = call.param("type");
            List<String> types = type == null ? null : Arrays.asList(type.split(","));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject message : call.store.messagesOf(user.getString("userName"))) {
                if (types == null || types.contains(message.getString("objectType"))) {
                    list.add(0, message);
                }
            }
            return BackendStub.okEntity(page(list, call));
        });
        stub.register("service/updateMessage.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<String> ids = Arrays.asList(String.valueOf(call.param("msgId")).split(","));
            for (JSONObject message : call.store.messagesOf(user.getString("userName"))) {
                if (ids.contains(message.getString("id"))) {
                    message.put("status", 1);
                }
            }
            return BackendStub.ok(null);
        });
        stub.register("service/deleteMessages.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<String> ids = Arrays.asList(String.valueOf(call.param("ids")).split(","));
            for (JSONObject message : call.store.messagesOf(user.getString("userName"))) {
                if (ids.contains(message.getString("id"))) {
                    call.store.removeMessage(message.getString("id"));
                }
            }
            return BackendStub.ok(null);
        });
    }
}
