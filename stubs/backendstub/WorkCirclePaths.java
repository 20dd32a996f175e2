package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of the work circle (WorkCircleActivity and the screens it opens): posts kept in memory
 * with their favours, comments, reminders and task processes; the list a user may see, one post,
 * posting, commenting, favouring, deleting (a post or one of its attachments), marking read, and
 * the handling of a post's tasks.
 * Posts can also be seeded through {@code WorkCirclePaths.data(stub).posts}.
 */
public final class WorkCirclePaths {

    /** The work-circle data of one stand-in server. */
    public static final class WorkCircleData {
        /** Posts, oldest first, in the fields of the app's HandoverBookBo. */
        public final List<JSONObject> posts = new ArrayList<>();
        /** Per task (spotlight) id as text: its handling records (HandoverBookSubItemBo fields). */
        public final Map<String, List<JSONObject>> processes = new LinkedHashMap<>();
        private int nextId = 5000;

        synchronized int newId() {
            return nextId++;
        }

        synchronized JSONObject post(String id) {
            for (JSONObject post : posts) {
                if (String.valueOf(post.get("id")).equals(id)) {
                    return post;
                }
            }
            return null;
        }
    }

    private static final Map<BackendStub, WorkCircleData> DATA = new WeakHashMap<>();

    private WorkCirclePaths() {
    }

    public static synchronized WorkCircleData data(BackendStub stub) {
        WorkCircleData data = DATA.get(stub);
        if (data == null) {
            data = new WorkCircleData();
            DATA.put(stub, data);
        }
        return data;
    }

    /** The date form the app's handover parsers read. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JSONArray array(JSONObject object, String key) {
        JSONArray array = object.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            object.put(key, array);
        }
        return array;
    }

    /** A copy of the post as the given user sees it: isGrade and isRead are the user's own. */
    private static JSONObject view(JSONObject post, JSONObject user) {
        JSONObject copy = post.clone();
        int userId = user.getIntValue("id");
        int graded = 0;
        for (Object grade : array(post, "gradeUsers")) {
            if (((JSONObject) grade).getIntValue("userId") == userId) {
                graded = 1;
            }
        }
        copy.put("isGrade", graded);
        copy.put("gradeSize", array(post, "gradeUsers").size());
        int read = 1;
        for (Object reminder : array(post, "reminderList")) {
            if (((JSONObject) reminder).getIntValue("userId") == userId) {
                read = ((JSONObject) reminder).getIntValue("isRead");
            }
        }
        copy.put("isRead", read);
        copy.put("canDelete", post.getIntValue("userId") == userId ? 1 : 0);
        // a task's performer handles it (operRole 1) while it is open or refused, the post's
        // checker verifies it (2) once handled
        JSONArray tasks = new JSONArray();
        for (Object item : array(post, "subItems")) {
            JSONObject task = ((JSONObject) item).clone();
            int state = task.getIntValue("state");
            boolean performer = task.getIntValue("userId") == userId;
            boolean checker = post.getIntValue("checkerId") == userId;
            task.put("operRole", performer ? 1 : checker ? 2 : 0);
            task.put("canOper", (performer && (state == 0 || state == 2)) || (checker && state == 1) ? 1 : 0);
            tasks.add(task);
        }
        copy.put("subItems", tasks);
        array(copy, "attachments");
        return copy;
    }

    /** Private posts (look level 2) only reach their writer. */
    private static boolean visible(JSONObject post, JSONObject user) {
        return post.getIntValue("lookLevel") != 2 || post.getIntValue("userId") == user.getIntValue("id");
    }

    private static JSONObject userFields(JSONObject into, JSONObject user) {
        String name = user.getString("showName");
        into.put("userId", user.getIntValue("id"));
        into.put("userName", name);
        into.put("userShortName", name == null || name.isEmpty() ? "" : name.substring(0, 1));
        into.put("userPicture", user.getString("thumbUrl"));
        return into;
    }

    static void register(final BackendStub stub) {
        final WorkCircleData data = data(stub);

        // the posts the user may see, newest first, "num" from item offset "index"; only those of
        // "userIds" when it is given (a person's page)
        BackendStub.Handler listPosts = call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String writer = call.param("userIds");
            List<JSONObject> found = new ArrayList<>();
            synchronized (data) {
                for (JSONObject post : data.posts) {
                    if (visible(post, user) && (writer == null || writer.equals(post.getString("userId")))) {
                        found.add(0, view(post, user));
                    }
                }
            }
            int index = Math.max(0, intParam(call, "index", 0));
            int num = Math.max(0, intParam(call, "num", found.size()));
            JSONObject page = new JSONObject(true);
            page.put("total", found.size());
            page.put("data", new JSONArray(new ArrayList<Object>(
                    found.subList(Math.min(index, found.size()), Math.min(index + num, found.size())))));
            return BackendStub.ok(page);
        };
        stub.register("service/queryNewAllHandoverBooks.action", listPosts);
        stub.register("service/querySpecificAllHandoverBooks.action", listPosts);
        stub.register("service/constructNewHandoverBookBo.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject post = data.post(call.param("handoverBookId"));
            return post == null || !visible(post, user) ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(view(post, user));
        });
        stub.register("service/hasReadCertainBook.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject post = data.post(call.param("handoverBookId"));
            if (user == null || post == null) {
                return BackendStub.fail("NO_DATA");
            }
            for (Object reminder : array(post, "reminderList")) {
                if (((JSONObject) reminder).getIntValue("userId") == user.getIntValue("id")) {
                    ((JSONObject) reminder).put("isRead", 1);
                    ((JSONObject) reminder).put("readTime", now());
                }
            }
            int read = 0;
            for (Object reminder : array(post, "reminderList")) {
                read += ((JSONObject) reminder).getIntValue("isRead");
            }
            post.put("remindersReadCount", read);
            return BackendStub.ok(null);
        });
        // a new post from the JSON the app sends: content, showPics, share fields, lookLevel, remindAll
        stub.register("service/saveNewHandoverBookBo.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String content = call.param("content");
            String pics = call.param("showPics");
            String shareUrl = call.param("shareUrl");
            if ((content == null || content.isEmpty()) && (pics == null || JSON.parseArray(pics).isEmpty()) && shareUrl == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONObject post = userFields(new JSONObject(true), user);
            post.put("id", data.newId());
            post.put("content", content);
            post.put("createTime", now());
            post.put("lookLevel", intParam(call, "lookLevel", 1));
            post.put("showPics", pics == null ? new JSONArray() : JSON.parseArray(pics));
            post.put("shareTitle", call.param("shareTitle"));
            post.put("shareUrl", shareUrl);
            post.put("sharePhoto", call.param("sharePhoto"));
            post.put("comment", new JSONArray());
            post.put("gradeUsers", new JSONArray());
            JSONArray reminders = new JSONArray();
            if (intParam(call, "remindAll", 0) == 1) {
                for (JSONObject other : call.store.users()) {
                    if (other.getIntValue("id") != user.getIntValue("id")) {
                        JSONObject reminder = userFields(new JSONObject(true), other);
                        reminder.put("isRead", 0);
                        reminders.add(reminder);
                        // the reminded user's handover message (the message tab's handover row)
                        call.store.addMessage(other.getString("userName"), 17, "Handover_Book_Notify", user.getString("showName"), content);
                    }
                }
            }
            post.put("reminderList", reminders);
            synchronized (data) {
                data.posts.add(post);
            }
            return BackendStub.ok(null);
        });
        // a comment, or a reply to "replyUserId"; answers the stored comment
        stub.register("service/saveNewHandoverBookComment.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject post = data.post(call.param("handoverBookId"));
            String content = call.param("content");
            if (user == null || post == null || content == null || content.trim().isEmpty()) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONObject comment = userFields(new JSONObject(true), user);
            comment.put("id", data.newId());
            comment.put("content", content);
            int replyUserId = intParam(call, "replyUserId", -1);
            for (Object other : array(post, "comment")) {
                if (((JSONObject) other).getIntValue("userId") == replyUserId) {
                    comment.put("replyUserName", ((JSONObject) other).getString("userName"));
                }
            }
            array(post, "comment").add(comment);
            return BackendStub.okEntity(comment);
        });
        // only the writer deletes a comment
        stub.register("service/deleteHandoverBookCommentById.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("EXPIRE");
            }
            synchronized (data) {
                for (JSONObject post : data.posts) {
                    Iterator<Object> it = array(post, "comment").iterator();
                    while (it.hasNext()) {
                        JSONObject comment = (JSONObject) it.next();
                        if (String.valueOf(comment.get("id")).equals(call.param("handoverBookCommentId"))) {
                            if (comment.getIntValue("userId") != user.getIntValue("id")) {
                                return BackendStub.fail("FAILED");
                            }
                            it.remove();
                            return BackendStub.ok(null);
                        }
                    }
                }
            }
            return BackendStub.fail("FAILED");
        });
        // only the writer deletes a post
        stub.register("service/deleteHandoverBookById.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject post = data.post(call.param("handoverBookId"));
            if (user == null || post == null || post.getIntValue("userId") != user.getIntValue("id")) {
                return BackendStub.fail("FAILED");
            }
            synchronized (data) {
                data.posts.remove(post);
            }
            return BackendStub.ok(null);
        });
        // only the post's writer removes one of its attachments (HandoverBookAttachmentBo id)
        stub.register("service/deleteHandoverBookAttachById.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            synchronized (data) {
                for (JSONObject post : data.posts) {
                    for (Iterator<Object> it = array(post, "attachments").iterator(); it.hasNext(); ) {
                        if (String.valueOf(((JSONObject) it.next()).get("id")).equals(call.param("handoverBookAttachId"))
                                && user != null && post.getIntValue("userId") == user.getIntValue("id")) {
                            it.remove();
                            return BackendStub.ok(null);
                        }
                    }
                }
            }
            return BackendStub.fail("FAILED");
        });
        BackendStub.Handler grade = call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject post = data.post(call.param("handoverBookId"));
            if (user == null || post == null) {
                return BackendStub.fail("NO_DATA");
            }
            JSONArray grades = array(post, "gradeUsers");
            for (Iterator<Object> it = grades.iterator(); it.hasNext(); ) {
                if (((JSONObject) it.next()).getIntValue("userId") == user.getIntValue("id")) {
                    it.remove();
                }
            }
            if (call.path.endsWith("saveGrade.action")) {
                JSONObject gradeUser = userFields(new JSONObject(true), user);
                gradeUser.put("id", data.newId());
                gradeUser.put("state", 1);
                gradeUser.put("createTime", now());
                grades.add(gradeUser);
            }
            return BackendStub.ok(null);
        };
        stub.register("service/saveGrade.action", grade);
        stub.register("service/cancelGrade.action", grade);
        // the handling records of one task of a post
        stub.register("service/getSpotLightPromoteDetails.action", call -> {
            List<JSONObject> list;
            synchronized (data) {
                List<JSONObject> stored = data.processes.get(call.param("spotLightId"));
                list = stored == null ? new ArrayList<JSONObject>() : new ArrayList<>(stored);
            }
            JSONObject page = new JSONObject(true);
            page.put("total", list.size());
            page.put("data", new JSONArray(new ArrayList<Object>(list)));
            return BackendStub.ok(page);
        });
        // a handling (passState -1), a pass (1) or a refusal (0) of task "pid"; the task's state
        // follows: 1 to verify, 3 done, 2 not passed
        stub.register("service/saveNewSoptlightPromoteProcess.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            String pid = call.param("pid");
            if (user == null || pid == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            int passState = intParam(call, "passState", -1);
            int state = passState == -1 ? 1 : (passState == 1 ? 3 : 2);
            JSONObject process = userFields(new JSONObject(true), user);
            process.put("id", data.newId());
            process.put("content", call.param("content"));
            process.put("createTime", now());
            JSONArray pics = new JSONArray();
            String urls = call.param("pics");
            if (urls != null) {
                for (Object url : JSON.parseArray(urls)) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("url", url);
                    pics.add(pic);
                }
            }
            process.put("showPics", pics);
            process.put("state", state);
            synchronized (data) {
                List<JSONObject> list = data.processes.get(pid);
                if (list == null) {
                    list = new ArrayList<>();
                    data.processes.put(pid, list);
                }
                list.add(0, process);
                for (JSONObject post : data.posts) {
                    for (Object item : array(post, "subItems")) {
                        if (String.valueOf(((JSONObject) item).get("id")).equals(pid)) {
                            ((JSONObject) item).put("state", state);
                        }
                    }
                }
            }
            return BackendStub.ok(null);
        });
    }
}
