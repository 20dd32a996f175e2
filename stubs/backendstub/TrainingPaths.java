package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of live training (TrainActivity, CreateCourseActivity, the course and live-room screens):
 * courses kept in memory, created and changed through service/saveTraining.action, and the home
 * page's sections (live now, upcoming, newest) built from them. Courses can also be seeded through
 * {@code TrainingPaths.data(stub).addCourse}; columns (with their labels) and banners through its
 * lists; a course's "navId" and "labelId" place it in a column and label. What a user
 * watched of a course's files is kept from the progress the app reports, for the course's progress
 * and the users' learning time. The course's host adds and kicks its members, deletes it and its files.
 */
public final class TrainingPaths {

    /** The training data of one stand-in server. */
    public static final class TrainingData {
        /** Courses, oldest first, in the fields of the app's CourseInfor (status 0 not started, 1 live, 2 ended). */
        public final List<JSONObject> courses = new ArrayList<>();
        /** The training columns (the app's CourseType: id, name, picUrl; "labels" [{id, name}]). */
        public final List<JSONObject> navigations = new ArrayList<>();
        /** Banners (showUrl, description, linkUrl) with the "type" of screen they show on (1 training, 2 manager). */
        public final List<JSONObject> advertisements = new ArrayList<>();
        private int nextId = 7000;

        /** A new course of the announcer (a user name), not started, with no members yet. */
        public synchronized JSONObject addCourse(String title, String announcer) {
            JSONObject course = new JSONObject(true);
            course.put("id", nextId++);
            course.put("title", title);
            course.put("status", 0);
            course.put("announcer", announcer);
            course.put("userBos", new JSONArray());
            courses.add(course);
            return course;
        }

        synchronized JSONObject course(String id) {
            for (JSONObject course : courses) {
                if (String.valueOf(course.get("id")).equals(id)) {
                    return course;
                }
            }
            return null;
        }
    }

    private static final Map<BackendStub, TrainingData> DATA = new WeakHashMap<>();

    /** The fields saveTraining.action takes over from the request when they are sent. */
    private static final String[] FIELDS = {"title", "speaker", "startTime", "endTime", "description", "isPrivate",
            "status", "heartBeat", "roomId", "announcer", "viewCount", "hasRecord", "speakerDescription", "headUrl"};

    private TrainingPaths() {
    }

    public static synchronized TrainingData data(BackendStub stub) {
        TrainingData data = DATA.get(stub);
        if (data == null) {
            data = new TrainingData();
            DATA.put(stub, data);
        }
        return data;
    }

    private static JSONObject section(String type, List<JSONObject> courses) {
        JSONObject section = new JSONObject(true);
        section.put("type", type);
        section.put("trainingList", new JSONArray(new ArrayList<Object>(courses)));
        return section;
    }

    private static int intParam(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The courses of a home section: LIVE status 1, APPOINTMENT status 0, else all, newest first. */
    private static List<JSONObject> ofType(TrainingData data, String type) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (data) {
            for (JSONObject course : data.courses) {
                int status = course.getIntValue("status");
                if ("LIVE".equals(type) ? status == 1 : !"APPOINTMENT".equals(type) || status == 0) {
                    found.add(0, course);
                }
            }
        }
        return found;
    }

    /** The course's list under key, made empty when it has none. */
    private static List<Object> list(TrainingData data, JSONObject course, String key) {
        synchronized (data) {
            if (course.getJSONArray(key) == null) {
                course.put(key, new JSONArray());
            }
            return course.getJSONArray(key);
        }
    }

    /** Puts the signed-in user's name in (add true), or toggles it in (add null), the course's list. */
    private static JSONObject mark(TrainingData data, BackendStub.Call call, String key, Boolean add) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        JSONObject course = data.course(call.param("trainingId"));
        if (user == null || course == null) {
            return BackendStub.fail(user == null ? "INVALID_TOKEN" : "NO_DATA");
        }
        List<Object> names = list(data, course, key);
        synchronized (data) {
            if (!names.remove(user.getString("userName")) || add != null) {
                names.add(user.getString("userName"));
            }
        }
        return BackendStub.ok(null);
    }

    /** The course of the id param when the signed-in user hosts it (its announcer), else null. */
    private static JSONObject hostsCourse(TrainingData data, BackendStub.Call call, String idParam) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        JSONObject course = data.course(call.param(idParam));
        return user == null || course == null || !user.getString("userName").equals(course.getString("announcer")) ? null : course;
    }

    /** The seconds the user reached in each file of the course (-1: an attachment opened), by file id. */
    private static JSONObject watched(TrainingData data, JSONObject course, String userName) {
        synchronized (data) {
            if (course.getJSONObject("watched") == null) {
                course.put("watched", new JSONObject(true));
            }
            JSONObject byUser = course.getJSONObject("watched");
            if (byUser.getJSONObject(userName) == null) {
                byUser.put(userName, new JSONObject(true));
            }
            return byUser.getJSONObject(userName);
        }
    }

    /**
     * The course's files by id with their length in seconds: attachments (0, done once opened),
     * then its recordings ("videoList" and the cloud's "fileSet", each {fileId, duration, ...}).
     */
    private static Map<String, Integer> files(TrainingData data, JSONObject course) {
        Map<String, Integer> files = new LinkedHashMap<>();
        synchronized (data) {
            for (Object attach : list(data, course, "attachList")) {
                files.put(((JSONObject) attach).getString("id"), 0);
            }
            List<Object> videos = new ArrayList<>(list(data, course, "videoList"));
            JSONObject cloud = course.getJSONObject("qCloud");
            if (cloud != null && cloud.getJSONArray("fileSet") != null) {
                videos.addAll(cloud.getJSONArray("fileSet"));
            }
            for (Object video : videos) {
                files.put(((JSONObject) video).getString("fileId"), ((JSONObject) video).getIntValue("duration"));
            }
        }
        return files;
    }

    /** The seconds the user watched of a course's recordings, each up to its length. */
    private static int watchedSeconds(TrainingData data, JSONObject course, String userName) {
        Map<String, Integer> files = files(data, course);
        JSONObject seen = watched(data, course, userName);
        int seconds = 0;
        synchronized (data) {
            for (String file : seen.keySet()) {
                Integer length = files.get(file);
                if (length != null && length > 0) {
                    seconds += Math.max(0, Math.min(length, seen.getIntValue(file)));
                }
            }
        }
        return seconds;
    }

    /** The course's comments page after adding content (when given) as the signed-in user's. */
    private static JSONObject comments(TrainingData data, BackendStub.Call call, String content) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        JSONObject course = data.course(call.param("trainingId"));
        if (user == null || course == null) {
            return BackendStub.fail(user == null ? "INVALID_TOKEN" : "NO_DATA");
        }
        List<Object> comments = list(data, course, "comments");
        List<JSONObject> shown = new ArrayList<>();
        synchronized (data) {
            if (content != null) {
                if (content.trim().isEmpty()) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                JSONObject author = new JSONObject(true);
                author.put("userId", user.getString("id"));
                author.put("userName", user.getString("userName"));
                author.put("showName", user.getString("showName"));
                JSONObject comment = new JSONObject(true);
                comment.put("user", author);
                comment.put("content", content);
                comment.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                comments.add(0, comment);
            }
            int index = Math.max(0, intParam(call.param("index"), 0));
            int num = Math.max(0, intParam(call.param("num"), comments.size()));
            for (Object comment : comments.subList(Math.min(index, comments.size()), Math.min(index + num, comments.size()))) {
                shown.add((JSONObject) comment);
            }
        }
        JSONObject page = page(data, shown);
        page.getJSONObject("data").put("total", comments.size());
        return page;
    }

    /** The whole list as one page, {"total", "data"}. */
    private static JSONObject page(TrainingData data, List<JSONObject> items) {
        JSONObject page = new JSONObject(true);
        synchronized (data) {
            page.put("total", items.size());
            page.put("data", new JSONArray(new ArrayList<Object>(items)));
        }
        return BackendStub.ok(page);
    }

    /** The courses, newest first, whose field key is the sent one, as a page of CollectListBean. */
    private static JSONObject coursesWith(TrainingData data, BackendStub.Call call, String key) {
        if (call.store.userOfToken(call.param("token")) == null) {
            return BackendStub.fail("INVALID_TOKEN");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : ofType(data, "NEW")) {
            if (String.valueOf(course.get(key)).equals(call.param(key))) {
                found.add(course);
            }
        }
        return collectPage(call, found);
    }

    /** Page "pageNumber" (from 1) of "pageSize" courses, {total, data: {content, totalCount, pageNumber, pageSize, pageCount}}. */
    private static JSONObject collectPage(BackendStub.Call call, List<JSONObject> courses) {
        int size = Math.max(1, intParam(call.param("pageSize"), Math.max(1, courses.size())));
        int number = Math.max(1, intParam(call.param("pageNumber"), 1));
        JSONObject bean = new JSONObject(true);
        bean.put("content", new JSONArray(new ArrayList<Object>(courses.subList(
                Math.min((number - 1) * size, courses.size()), Math.min(number * size, courses.size())))));
        bean.put("totalCount", courses.size());
        bean.put("pageNumber", number);
        bean.put("pageSize", size);
        bean.put("pageCount", (courses.size() + size - 1) / size);
        JSONObject page = new JSONObject(true);
        page.put("total", courses.size());
        page.put("data", bean);
        return BackendStub.ok(page);
    }

    static void register(final BackendStub stub) {
        final TrainingData data = data(stub);

        // without "id" a new course of the signed-in user; with it, the sent fields of that course
        // ("state" 1 opens its live room); answers the course id
        stub.register("service/saveTraining.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject course;
            if (call.param("id") == null) {
                if (call.param("title") == null || call.param("title").trim().isEmpty()) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                course = data.addCourse(call.param("title"), user.getString("userName"));
            } else {
                course = data.course(call.param("id"));
                if (course == null) {
                    return BackendStub.fail("NO_DATA");
                }
            }
            for (String field : FIELDS) {
                if (call.param(field) != null) {
                    course.put(field, call.param(field));
                }
            }
            if ("1".equals(call.param("state"))) {
                course.put("status", 1);
            }
            return BackendStub.okEntity(course.getIntValue("id"));
        });
        stub.register("service/getNavigation.action", call -> call.store.userOfToken(call.param("token")) == null
                ? BackendStub.fail("INVALID_TOKEN") : page(data, data.navigations));
        stub.register("service/getAdvertisements.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> shown = new ArrayList<>();
            synchronized (data) {
                for (JSONObject banner : data.advertisements) {
                    if (String.valueOf(banner.get("type")).equals(call.param("type"))) {
                        shown.add(banner);
                    }
                }
            }
            return page(data, shown);
        });
        // the courses: the one of "id"; else those of the signed-in user with isCreator 1, whose
        // title holds "keyword" when given; a page [index, index + num)
        stub.register("service/getTraining.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> found = new ArrayList<>();
            synchronized (data) {
                for (JSONObject course : data.courses) {
                    if (call.param("id") != null ? String.valueOf(course.get("id")).equals(call.param("id"))
                            : (!"1".equals(call.param("isCreator")) || user.getString("userName").equals(course.getString("announcer")))
                            && (call.param("keyword") == null || String.valueOf(course.get("title")).contains(call.param("keyword")))) {
                        found.add(course);
                    }
                }
            }
            int index = Math.max(0, intParam(call.param("index"), 0));
            int num = Math.max(0, intParam(call.param("num"), found.size()));
            List<JSONObject> shown = found.subList(Math.min(index, found.size()), Math.min(index + num, found.size()));
            JSONObject page = page(data, shown);
            page.getJSONObject("data").put("total", found.size());
            return page;
        });
        // a page (page.pageNumber from 1) of the courses of a home section type, as {type, data:
        // {totalCount, content}}; MoreLiveActivity and the list's load-more
        BackendStub.Handler byType = call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> found = ofType(data, String.valueOf(call.param("type")));
            int size = Math.max(1, intParam(call.param("page.pageSize"), 20));
            int from = Math.max(0, intParam(call.param("page.pageNumber"), 1) - 1) * size;
            JSONObject content = new JSONObject(true);
            content.put("totalCount", found.size());
            content.put("content", new JSONArray(new ArrayList<Object>(
                    found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())))));
            JSONObject typed = new JSONObject(true);
            typed.put("type", call.param("type"));
            typed.put("data", content);
            return BackendStub.ok(typed);
        };
        stub.register("service/getTrainingByTypeAndPage.action", byType);
        stub.register("service/getTrainingDetailByPage.action", byType);
        // a course's files: its attachments, recorded videos ({fileId, fileName, url, duration,
        // createTime}) and cloud recordings ("qCloud": {code, fileSet} of {fileId, fileName, duration,
        // createTime, playSet [{url, vwidth, vheight}]}), as seeded in the course
        stub.register("service/getAttachByTrainingId.action", call -> {
            JSONObject course = data.course(call.param("trainingId"));
            if (call.store.userOfToken(call.param("token")) == null || course == null) {
                return BackendStub.fail(course == null ? "NO_DATA" : "INVALID_TOKEN");
            }
            JSONObject files = new JSONObject(true);
            files.put("attachList", list(data, course, "attachList"));
            files.put("videoList", list(data, course, "videoList"));
            files.put("qCloud", course.get("qCloud"));
            return BackendStub.okEntity(files);
        });
        // comments on a course, newest first, [index, index + num); a new one by the signed-in user
        stub.register("service/getTrainingComments.action", call -> comments(data, call, null));
        stub.register("service/saveTrainingComment.action", call -> comments(data, call, call.param("content")));
        // the exam papers of a course (seeded in its "papers"), a page from pageNumber 1
        stub.register("training/mobileTrainingPaper/getPaperByTrainingIdByPage", call -> {
            JSONObject course = data.course(call.param("trainingId"));
            List<Object> papers = course == null ? new JSONArray() : list(data, course, "papers");
            int size = Math.max(1, intParam(call.param("pageSize"), 20));
            int from = Math.max(0, intParam(call.param("pageNumber"), 1) - 1) * size;
            JSONObject exams = new JSONObject(true);
            exams.put("totalCount", papers.size());
            exams.put("content", new JSONArray(new ArrayList<>(
                    papers.subList(Math.min(from, papers.size()), Math.min(from + size, papers.size())))));
            JSONObject page = new JSONObject(true);
            page.put("total", papers.size());
            page.put("data", exams);
            return BackendStub.ok(page);
        });
        // the courses a user opened ("viewedBy") and collected ("collectedBy"), by user name
        stub.register("training/config/updateHistory", call -> mark(data, call, "viewedBy", true));
        stub.register("training/config/updateCollect", call -> mark(data, call, "collectedBy", null));
        // the courses the signed-in user collected, a page (pageNumber from 1) as CollectListBean
        stub.register("training/config/getCollect", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> collected = new ArrayList<>();
            for (JSONObject course : ofType(data, "NEW")) {
                if (list(data, course, "collectedBy").contains(user.getString("userName"))) {
                    collected.add(course);
                }
            }
            return collectPage(call, collected);
        });
        // a column's second-level labels (the column's "labels", {id, name}); a page of the
        // courses of a column ("navId") or of a label ("labelId" of the course)
        stub.register("service/getTrainingByNavIdAndPage.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            for (JSONObject column : data.navigations) {
                if (String.valueOf(column.get("id")).equals(call.param("navId"))) {
                    List<JSONObject> labels = new ArrayList<>();
                    for (Object label : list(data, column, "labels")) {
                        labels.add((JSONObject) label);
                    }
                    return page(data, labels);
                }
            }
            return BackendStub.fail("NO_DATA");
        });
        stub.register("training/config/getTrainingByNavId", call -> coursesWith(data, call, "navId"));
        stub.register("training/config/getTrainingByLabelIdByPage", call -> coursesWith(data, call, "labelId"));
        stub.register("training/config/getTrainingCollectState", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject course = data.course(call.param("trainingId"));
            if (user == null || course == null) {
                return BackendStub.fail(user == null ? "INVALID_TOKEN" : "NO_DATA");
            }
            return BackendStub.okEntity(list(data, course, "collectedBy").contains(user.getString("userName")));
        });
        // a file of the course watched to "videoSize" seconds, or opened (no videoSize); the furthest kept
        stub.register("service/updateProgress.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject course = data.course(call.param("trainingId"));
            if (user == null || course == null) {
                return BackendStub.fail(user == null ? "INVALID_TOKEN" : "NO_DATA");
            }
            String file = call.param("id");
            if (!files(data, course).containsKey(file)) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONObject seen = watched(data, course, user.getString("userName"));
            synchronized (data) {
                int before = seen.containsKey(file) ? seen.getIntValue(file) : -1;
                seen.put(file, Math.max(before, intParam(call.param("videoSize"), -1)));
            }
            return BackendStub.ok(null);
        });
        // the signed-in user's progress in the course "id" (AttachProgressBean): the share of its files
        // done, a recording by the part of its length watched; isPaper 1 once each of its papers is
        // taken (it has a score, or status 3: handed in, awaiting grading), or when it has none
        stub.register("service/getAttachProgress.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject course = data.course(call.param("id"));
            if (user == null || course == null) {
                return BackendStub.fail(user == null ? "INVALID_TOKEN" : "NO_DATA");
            }
            Map<String, Integer> files = files(data, course);
            JSONObject seen = watched(data, course, user.getString("userName"));
            double done = 0;
            int length = 0;
            int paper = 1;
            synchronized (data) {
                for (Map.Entry<String, Integer> file : files.entrySet()) {
                    length += file.getValue();
                    if (seen.containsKey(file.getKey())) {
                        done += file.getValue() <= 0 ? 1 : Math.min(1.0, Math.max(0, seen.getIntValue(file.getKey())) / (double) file.getValue());
                    }
                }
                for (Object exam : list(data, course, "papers")) {
                    if (((JSONObject) exam).get("score") == null && !"3".equals(((JSONObject) exam).getString("status"))) {
                        paper = 0;
                    }
                }
            }
            JSONObject progress = new JSONObject(true);
            progress.put("trainingId", course.getIntValue("id"));
            progress.put("userId", user.getIntValue("id"));
            progress.put("trainingAttachCount", files.size());
            progress.put("trainingVideoSize", length);
            progress.put("trainingUserVideoSize", String.valueOf(watchedSeconds(data, course, user.getString("userName"))));
            progress.put("trainingProgress", files.isEmpty() ? 0 : (int) Math.round(100 * done / files.size()));
            progress.put("isPaper", paper);
            return BackendStub.okEntity(progress);
        });
        // the signed-in user's learning time (seconds of recordings watched in every course) and rank
        // among the users who watched any (LearnTimeRankingBean)
        stub.register("training/config/getVideoTotalTime", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            Map<String, Integer> time = new HashMap<>();
            for (JSONObject course : ofType(data, "NEW")) {
                JSONObject byUser = course.getJSONObject("watched");
                for (String name : byUser == null ? new ArrayList<String>() : new ArrayList<>(byUser.keySet())) {
                    time.merge(name, watchedSeconds(data, course, name), Integer::sum);
                }
            }
            int mine = time.getOrDefault(user.getString("userName"), 0);
            int ranking = 1;
            for (int other : time.values()) {
                ranking += other > mine ? 1 : 0;
            }
            JSONObject learnt = new JSONObject(true);
            learnt.put("userId", user.getIntValue("id"));
            learnt.put("videoTime", mine);
            learnt.put("ranking", ranking);
            return BackendStub.okEntity(learnt);
        });
        // the training notices (msgId, comma separated) the user followed to the courses, deleted
        stub.register("service/delMessage.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(call.param("msgId")).split(","));
            for (JSONObject message : call.store.messagesOf(user.getString("userName"))) {
                if (ids.contains(message.getString("id"))) {
                    call.store.removeMessage(message.getString("id"));
                }
            }
            return BackendStub.ok(null);
        });
        // the course's host adds users ("audience": their ids, comma separated) to its members
        // (userBos, the app's LiveMember) or kicks one (by id or user name, as the room names it)
        BackendStub.Handler members = call -> {
            JSONObject course = hostsCourse(data, call, "id");
            if (course == null) {
                return BackendStub.fail("NO_DATA");
            }
            List<String> audience = java.util.Arrays.asList(String.valueOf(call.param("audience")).split(","));
            List<Object> userBos = list(data, course, "userBos");
            synchronized (data) {
                userBos.removeIf(member -> audience.contains(((JSONObject) member).getString("userId"))
                        || audience.contains(((JSONObject) member).getString("userName")));
                for (JSONObject user : call.path.endsWith("addTrainingUser.action") ? call.store.users() : new ArrayList<JSONObject>()) {
                    if (audience.contains(user.getString("id"))) {
                        JSONObject member = new JSONObject(true);
                        member.put("userId", user.getString("id"));
                        member.put("userName", user.getString("userName"));
                        member.put("showName", user.getString("showName"));
                        member.put("picture", user.getString("thumbUrl"));
                        userBos.add(member);
                    }
                }
            }
            return BackendStub.ok(null);
        };
        stub.register("service/addTrainingUser.action", members);
        stub.register("service/kickTrainingUser.action", members);
        // the host deletes the course (id): it leaves every list
        stub.register("service/deleteTraining.action", call -> {
            JSONObject course = hostsCourse(data, call, "id");
            synchronized (data) {
                return course != null && data.courses.remove(course) ? BackendStub.ok(null) : BackendStub.fail("NO_DATA");
            }
        });
        // the host removes files ("ids", comma separated) from the course's (trainingId) attachments
        stub.register("service/deleteTrainingAttach.action", call -> {
            JSONObject course = hostsCourse(data, call, "trainingId");
            if (course == null) {
                return BackendStub.fail("NO_DATA");
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(call.param("ids")).split(","));
            synchronized (data) {
                return list(data, course, "attachList").removeIf(file -> ids.contains(((JSONObject) file).getString("id")))
                        ? BackendStub.ok(null) : BackendStub.fail("NO_DATA");
            }
        });
        // the home page: LIVE (status 1), APPOINTMENT (status 0), NEW (every course, newest first); the
        // search sends a title part ("keyWord") and a column ("navId")
        stub.register("service/getHomeTraining.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> live = new ArrayList<>();
            List<JSONObject> upcoming = new ArrayList<>();
            List<JSONObject> newest = new ArrayList<>();
            String keyword = call.param("keyWord");
            String column = call.param("navId");
            synchronized (data) {
                for (JSONObject course : data.courses) {
                    int status = course.getIntValue("status");
                    if (keyword != null && !String.valueOf(course.get("title")).contains(keyword)
                            || column != null && !column.equals(String.valueOf(course.get("navId")))) {
                        continue;
                    } else if (status == 1) {
                        live.add(course);
                    } else if (status == 0) {
                        upcoming.add(course);
                    }
                    newest.add(0, course);
                }
            }
            List<JSONObject> sections = new ArrayList<>();
            sections.add(section("LIVE", live));
            sections.add(section("APPOINTMENT", upcoming));
            sections.add(section("NEW", newest));
            JSONObject page = new JSONObject(true);
            page.put("total", sections.size());
            page.put("data", new JSONArray(new ArrayList<Object>(sections)));
            return BackendStub.ok(page);
        });
    }
}
