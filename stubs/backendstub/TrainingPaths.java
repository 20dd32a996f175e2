package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of live training (TrainActivity, CreateCourseActivity, the course and live-room screens):
 * courses kept in memory, created and changed through service/saveTraining.action, and the home
 * page's sections (live now, upcoming, newest) built from them. Courses can also be seeded through
 * {@code TrainingPaths.data(stub).courses}.
 */
public final class TrainingPaths {

    /** The training data of one stand-in server. */
    public static final class TrainingData {
        /** Courses, oldest first, in the fields of the app's CourseInfor (status 0 not started, 1 live, 2 ended). */
        public final List<JSONObject> courses = new ArrayList<>();
        private int nextId = 7000;

        synchronized int newId() {
            return nextId++;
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
            "status", "heartBeat", "roomId", "announcer", "viewCount", "hasRecord"};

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
                course = new JSONObject(true);
                course.put("id", data.newId());
                course.put("status", 0);
                course.put("announcer", user.getString("userName"));
                course.put("userBos", new JSONArray());
                synchronized (data) {
                    data.courses.add(course);
                }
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
        // the home page: LIVE (status 1), APPOINTMENT (status 0), NEW (every course, newest first)
        stub.register("service/getHomeTraining.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> live = new ArrayList<>();
            List<JSONObject> upcoming = new ArrayList<>();
            List<JSONObject> newest = new ArrayList<>();
            synchronized (data) {
                for (JSONObject course : data.courses) {
                    int status = course.getIntValue("status");
                    if (status == 1) {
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
