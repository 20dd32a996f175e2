package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Paths of the message centre (FragmentConversation, UnReadMessageActivity): the signed-in user's
 * server messages (seeded with BackendStore.addMessage), listed a page at a time, marked read,
 * deleted; the user's IM sign-in signature; and the group dialogs (an IM group's name and member
 * user ids) created, renamed, joined and left through GroupDialogApi, and their portraits uploaded;
 * the group messages that mention users, kept for each user mentioned and answered to them until they open the group.
 */
final class ImPaths {

    private static final Map<BackendStub, Map<String, JSONObject>> DIALOGS = new WeakHashMap<>();
    /** The messages that mention a user (AtMeMsgInMessagesEntity fields), oldest first. */
    private static final Map<BackendStub, List<JSONObject>> MENTIONS = new WeakHashMap<>();

    /** What the change found wrong, or null when it was done. */
    private interface DialogChange {
        String apply(JSONObject dialog, Set<String> userIds, JSONObject user, BackendStub.Call call);
    }

    /** A GroupDialogApi call by a signed-in user on the group dialog of IM group tsGroupId. */
    private static void dialogPath(final BackendStub stub, String path, final DialogChange change) {
        stub.register(path, call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            synchronized (DIALOGS) {
                Map<String, JSONObject> dialogs = DIALOGS.get(stub);
                if (dialogs == null) {
                    dialogs = new LinkedHashMap<>();
                    DIALOGS.put(stub, dialogs);
                }
                String id = String.valueOf(call.param("tsGroupId"));
                if (path.endsWith("saveGroupDialog.action") && !dialogs.containsKey(id)) {
                    JSONObject dialog = new JSONObject(true);
                    dialog.put("tsGroupId", id);
                    dialog.put("userIds", new LinkedHashSet<String>());
                    dialogs.put(id, dialog);
                }
                JSONObject dialog = dialogs.get(id);
                if (dialog == null) {
                    return BackendStub.fail("NO_DATA");
                }
                @SuppressWarnings("unchecked")
                Set<String> userIds = (Set<String>) dialog.get("userIds");
                String error = change.apply(dialog, userIds, user, call);
                return error == null ? BackendStub.ok(null) : BackendStub.fail(error);
            }
        });
    }

    private static List<String> ids(BackendStub.Call call) {
        return call.param("ids") == null ? new ArrayList<String>() : Arrays.asList(call.param("ids").split(","));
    }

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
            return user == null ? BackendStub.fail("INVALID_TOKEN") : BackendStub.okEntity(user.getString("userName") + ":" + call.param("token"));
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
        // a group message (messageId) of the signed-in user that mentions users ("ids"), kept for each
        stub.register("service/pushMessage.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null || call.param("tsGroupId") == null || call.param("ids") == null) {
                return BackendStub.fail(user == null ? "INVALID_TOKEN" : "INVALID_PARAMETER");
            }
            synchronized (MENTIONS) {
                List<JSONObject> mentions = MENTIONS.computeIfAbsent(stub, key -> new ArrayList<>());
                for (String id : ids(call)) {
                    JSONObject mention = new JSONObject(true);
                    mention.put("id", mentions.size() + 1);
                    mention.put("userId", id.trim());
                    mention.put("fromUserId", user.getIntValue("id"));
                    mention.put("tsDialogId", call.param("tsGroupId"));
                    mention.put("messageId", call.param("messageId"));
                    mention.put("content", call.param("content"));
                    mention.put("isDelete", 0);
                    mention.put("createTime", WorkCirclePaths.now());
                    mentions.add(mention);
                }
            }
            return BackendStub.ok(null);
        });
        // the messages mentioning the signed-in user in the group dialogs "ids" (tsGroupIds), oldest first
        stub.register("service/getDialogMessages.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> mine = new ArrayList<>();
            synchronized (MENTIONS) {
                for (JSONObject mention : MENTIONS.getOrDefault(stub, new ArrayList<JSONObject>())) {
                    if (mention.getString("userId").equals(user.getString("id")) && ids(call).contains(mention.getString("tsDialogId"))) {
                        mine.add(mention);
                    }
                }
            }
            return BackendStub.okEntity(mine);
        });
        // the signed-in user has read the mentions of the group dialog "tsGroupId": they are dropped
        stub.register("service/deleteDialogMessages.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            synchronized (MENTIONS) {
                MENTIONS.getOrDefault(stub, new ArrayList<JSONObject>()).removeIf(mention -> mention.getString("userId")
                        .equals(user.getString("id")) && mention.getString("tsDialogId").equals(call.param("tsGroupId")));
            }
            return BackendStub.ok(null);
        });
        DialogChange rename = (dialog, userIds, user, call) -> {
            for (String field : new String[]{"name", "topicId", "dialogType", "importance", "status"}) {
                if (call.param(field) != null) {
                    dialog.put(field, call.param(field));
                }
            }
            return null;
        };
        dialogPath(stub, "service/saveGroupDialog.action", (dialog, userIds, user, call) -> {
            userIds.add(user.getString("id"));
            userIds.addAll(ids(call));
            return rename.apply(dialog, userIds, user, call);
        });
        dialogPath(stub, "service/updateGroupDialog.action", rename);
        // a group's portrait (the members' faces drawn together): the file is kept, its address answered
        stub.register("service/uploadPicture.action", call -> call.param("upload") == null ? BackendStub.fail("INVALID_FILE_FORMAT")
                : BackendStub.okEntity(call.param("upload")));
        dialogPath(stub, "service/inviteSomebody.action", (dialog, userIds, user, call) -> {
            userIds.addAll(ids(call));
            return null;
        });
        dialogPath(stub, "service/kickSomebody.action", (dialog, userIds, user, call) ->
                userIds.removeAll(ids(call)) ? null : "NO_DATA");
        dialogPath(stub, "service/quitDialog.action", (dialog, userIds, user, call) ->
                userIds.remove(user.getString("id")) ? null : "NO_DATA");
    }
}
