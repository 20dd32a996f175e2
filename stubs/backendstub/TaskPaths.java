/*
 * Keeps tasks in memory per BackendStore, in a map that register creates and that addTask and
 * tasks look up, so register must run for a store first. The registered handlers parse the app's
 * JSON, turn times into milliseconds with millis, and give each new task the highest used id plus
 * one and a taskUsersList built from the store's users. Reads work on snapshot copies taken under
 * the per-store map's lock. Detail and executor lookups mark waiting executors as executing once
 * the start has passed. A status change sets the task's status to the lowest of its executors'
 * statuses. Period and daily listings walk calendar days in the default time zone and keep the
 * tasks whose start-to-end span overlaps each range.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paths of the calendar and tasks (module/calendar/api/TaskApi, task/taskModule/*): tasks the app
 * creates are kept in memory and read back by period (day, week, month), by id, with their comments,
 * and by day as sent to a user.
 * Times come as millisecond strings or "yyyy-MM-dd[ HH:mm[:ss]]" texts, as the app sends them; a
 * task keeps them as millisecond strings, which its readers parse.
 */
public final class TaskPaths {

    private static final String BASE = "task/taskModule/";
    static final int TASK_FINISHED = 3;
    private static final AtomicInteger NEXT_TASK_USER = new AtomicInteger();

    /** The tasks of each backend, by id. */
    private static final Map<BackendStore, Map<Integer, JSONObject>> TASKS = new WeakHashMap<>();

    private TaskPaths() {
    }

    /** A task the creator (a user of the store) made before, from start to end (milliseconds). */
    public static JSONObject addTask(BackendStore store, JSONObject creator, String taskName, long start, long end) {
        Map<Integer, JSONObject> tasks;
        synchronized (TASKS) {
            tasks = TASKS.get(store);
        }
        JSONObject task = new JSONObject(true);
        task.put("taskName", taskName);
        task.put("startTime", String.valueOf(start));
        task.put("endTime", String.valueOf(end));
        addExecutors(store, task);
        return create(tasks, creator, task, end);
    }

    private static JSONObject create(Map<Integer, JSONObject> tasks, JSONObject user, JSONObject task, Long end) {
        synchronized (tasks) {
            int id = 1;
            for (Integer used : tasks.keySet()) {
                id = Math.max(id, used + 1);
            }
            task.put("id", id);
            if (user != null) {
                task.put("creatorId", user.get("id"));
                task.put("creatorName", user.get("showName"));
            }
            task.put("createTime", System.currentTimeMillis());
            if (task.get("taskStatus") == null) {
                task.put("taskStatus", 0);
            }
            task.put("isExpired", end != null && end < System.currentTimeMillis() ? 1 : 0);
            task.put("taskCommentList", new JSONArray());
            tasks.put(id, task);
        }
        return task;
    }

    /** The tasks of a backend (the home screen counts the user's unfinished ones). */
    static List<JSONObject> tasks(BackendStore store) {
        Map<Integer, JSONObject> tasks;
        synchronized (TASKS) {
            tasks = TASKS.get(store);
        }
        return tasks == null ? new ArrayList<JSONObject>() : snapshot(tasks);
    }

    static void register(BackendStub stub) {
        final Map<Integer, JSONObject> tasks = new LinkedHashMap<>();
        synchronized (TASKS) {
            TASKS.put(stub.store(), tasks);
        }

        stub.register(BASE + "createTask", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject task = JSON.parseObject(call.param("taskVoJson"));
            if (task == null || task.getString("taskName") == null || millis(task.getString("startTime")) == null) {
                return BackendStub.fail("INVALID_TIME_PARAMETER");
            }
            Long end = millis(task.getString("endTime"));
            if (end != null && end < millis(task.getString("startTime"))) {
                return BackendStub.fail("INVALID_TIME_PARAMETER");
            }
            // kept as the millisecond strings the app's lists and detail read
            task.put("startTime", String.valueOf(millis(task.getString("startTime"))));
            if (end != null) {
                task.put("endTime", String.valueOf(end));
            }
            addExecutors(call.store, task);
            create(tasks, user, task, end);
            return BackendStub.ok(null);
        });
        stub.register(BASE + "getTaskDetail", call -> {
            JSONObject task = find(tasks, call.param("taskId"));
            return task == null ? BackendStub.fail("TASK_NOT_EXIST") : BackendStub.okEntity(started(task));
        });
        stub.register(BASE + "getTaskUserDetail", call -> {
            JSONObject[] found = executor(tasks, call.param("taskUserId"));
            return found == null ? BackendStub.fail("TASK_NOT_EXIST") : BackendStub.okEntity(found[1]);
        });
        stub.register(BASE + "deleteTask", call -> {
            synchronized (tasks) {
                return tasks.remove(parseInt(call.param("taskId"))) == null
                        ? BackendStub.fail("TASK_NOT_EXIST") : BackendStub.ok(null);
            }
        });
        stub.register(BASE + "addTaskCommentOrChangeStatus", call -> {
            JSONObject comment = JSON.parseObject(call.param("taskCommentVoJson"));
            JSONObject task = comment == null ? null : find(tasks, comment.getString("taskId"));
            if (task == null) {
                return BackendStub.fail("TASK_NOT_EXIST");
            }
            synchronized (tasks) {
                JSONArray comments = task.getJSONArray("taskCommentList");
                comment.put("id", comments.size() + 1);
                comment.put("createTime", System.currentTimeMillis());
                comments.add(comment);
            }
            return BackendStub.ok(null);
        });
        stub.register(BASE + "changeTaskUserStatus", call -> {
            JSONObject comment = JSON.parseObject(call.param("taskUserCommentVoJson"));
            JSONObject[] found = comment == null ? null : executor(tasks, comment.getString("taskUserId"));
            if (found == null) {
                return BackendStub.fail("TASK_NOT_EXIST");
            }
            synchronized (tasks) {
                JSONObject taskUser = found[1];
                if (comment.getIntValue("lastStatus") == 2 && comment.getIntValue("newStatus") == 1) {
                    taskUser.put("regressesCount", taskUser.getIntValue("regressesCount") + 1);
                }
                taskUser.put("taskStatus", comment.getIntValue("newStatus"));
                comment.put("createTime", System.currentTimeMillis());
                taskUser.getJSONArray("list").add(0, comment);
                // the task is as far as its slowest executor
                int status = TASK_FINISHED;
                for (Object other : found[0].getJSONArray("taskUsersList")) {
                    status = Math.min(status, ((JSONObject) other).getIntValue("taskStatus"));
                }
                found[0].put("taskStatus", status);
            }
            return BackendStub.ok(null);
        });
        BackendStub.Handler byPeriod = call -> BackendStub.okEntity(periods(tasks, call));
        stub.register(BASE + "getTaskByPeriod", byPeriod);
        stub.register(BASE + "v2.0/getTaskByPeriod", byPeriod);
        stub.register(BASE + "v2.0/periodMidPage", call -> {
            JSONArray list = new JSONArray();
            Long start = millis(call.param("startTime"));
            Long end = millis(call.param("endTime"));
            String taskId = call.param("taskId");
            for (JSONObject task : snapshot(tasks)) {
                if ((taskId == null || taskId.equals(task.getString("id"))) && overlaps(task, start, end)) {
                    list.add(task);
                }
            }
            return BackendStub.okEntity(list);
        });
        // The tasks sent to the users userIds (among the executors, or to everyone), those not
        // finished / not expired when isFinished / isExpired is 0, by day from startTime to the end
        // of endTime's day: a page of {date, list}.
        stub.register(BASE + "getSendToMeTasksByPage", call -> {
            List<String> userIds = java.util.Arrays.asList(String.valueOf(call.param("userIds")).split(","));
            List<JSONObject> sent = new ArrayList<>();
            for (JSONObject task : snapshot(tasks)) {
                boolean toThem = task.getIntValue("isAtAll") == 1;
                for (Object executor : task.getJSONArray("executors") == null ? new JSONArray() : task.getJSONArray("executors")) {
                    toThem |= userIds.contains(String.valueOf(executor));
                }
                String finished = task.getIntValue("taskStatus") >= TASK_FINISHED ? "1" : "0";
                if (toThem && (call.param("isFinished") == null || call.param("isFinished").equals(finished))
                        && (call.param("isExpired") == null || call.param("isExpired").equals(task.getString("isExpired")))) {
                    sent.add(task);
                }
            }
            JSONArray days = new JSONArray();
            Long start = millis(call.param("startTime"));
            Long end = millis(call.param("endTime"));
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start == null || end == null ? 1 : start);
            for (; start != null && end != null && day.getTimeInMillis() <= end; day.add(Calendar.DAY_OF_MONTH, 1)) {
                long from = day.getTimeInMillis();
                List<JSONObject> ofDay = within(sent, from, from + 24L * 3600 * 1000 - 1);
                if (!ofDay.isEmpty()) {
                    JSONObject date = new JSONObject(true);
                    date.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
                    date.put("list", ofDay);
                    days.add(date);
                }
            }
            JSONObject page = new JSONObject(true);
            page.put("total", days.size());
            page.put("data", days);
            return BackendStub.ok(page);
        });
        stub.register(BASE + "getTaskStatistics", call -> {
            Long start = millis(call.param("startTime"));
            Long end = millis(call.param("endTime"));
            int total = 0;
            int finished = 0;
            int expired = 0;
            for (JSONObject task : snapshot(tasks)) {
                if (overlaps(task, start, end == null ? null : end + 24L * 3600 * 1000 - 1)) {
                    total++;
                    if (task.getIntValue("taskStatus") >= TASK_FINISHED) {
                        finished++;
                    } else if (task.getIntValue("isExpired") == 1) {
                        expired++;
                    }
                }
            }
            JSONObject statistics = new JSONObject(true);
            statistics.put("totalCount", total);
            statistics.put("finishedCount", finished);
            statistics.put("expiredCount", expired);
            statistics.put("unfinishedCount", total - finished);
            return BackendStub.okEntity(statistics);
        });
    }

    /**
     * One period per day (periodType 1), week of seven days (2) or month (3) from startTime to endTime
     * (weeks counted from the day the app sent), each with
     * the tasks that run in it: days and weeks under data {periodStartMillis: tasks}, months as
     * monthData, one entry a day with tasks, status 1 when all of them are finished, else 0.
     */
    private static JSONArray periods(Map<Integer, JSONObject> tasks, BackendStub.Call call) {
        JSONArray result = new JSONArray();
        Long start = millis(call.param("startTime"));
        Long end = millis(call.param("endTime"));
        if (start == null || end == null) {
            return result;
        }
        int type = parseInt(call.param("periodType")) == null ? 1 : parseInt(call.param("periodType"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<JSONObject> all = snapshot(tasks);
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(start);
        cursor.set(Calendar.HOUR_OF_DAY, 0);
        cursor.set(Calendar.MINUTE, 0);
        cursor.set(Calendar.SECOND, 0);
        cursor.set(Calendar.MILLISECOND, 0);
        if (type == 3) {
            cursor.set(Calendar.DAY_OF_MONTH, 1);
        }
        while (cursor.getTimeInMillis() <= end) {
            long from = cursor.getTimeInMillis();
            Calendar next = (Calendar) cursor.clone();
            next.add(type == 3 ? Calendar.MONTH : type == 2 ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
            long to = next.getTimeInMillis() - 1;
            JSONObject period = new JSONObject(true);
            period.put("date", day.format(cursor.getTime()));
            if (type == 3) {
                period.put("month", new SimpleDateFormat("yyyy-MM", Locale.US).format(cursor.getTime()));
                JSONArray monthData = new JSONArray();
                Calendar dayCursor = (Calendar) cursor.clone();
                while (dayCursor.getTimeInMillis() <= to) {
                    long dayEnd = dayCursor.getTimeInMillis() + 24L * 3600 * 1000 - 1;
                    List<JSONObject> ofDay = within(all, dayCursor.getTimeInMillis(), dayEnd);
                    if (!ofDay.isEmpty()) {
                        JSONObject dto = new JSONObject(true);
                        dto.put("date", day.format(dayCursor.getTime()));
                        dto.put("list", ofDay);
                        int status = 1;
                        for (JSONObject task : ofDay) {
                            if (task.getIntValue("taskStatus") < TASK_FINISHED) {
                                status = 0;
                            }
                        }
                        dto.put("status", status);
                        monthData.add(dto);
                    }
                    dayCursor.add(Calendar.DAY_OF_MONTH, 1);
                }
                period.put("monthData", monthData);
            } else {
                if (type == 2) {
                    period.put("weekBeginDate", day.format(cursor.getTime()));
                    period.put("weekEndDate", day.format(next.getTime().getTime() - 1));
                }
                JSONObject data = new JSONObject(true);
                data.put(String.valueOf(from), within(all, from, to));
                period.put("data", data);
            }
            result.add(period);
            cursor = next;
        }
        return result;
    }

    /**
     * The task's executors (taskUsersList): the users of the ids in "executors", or every user with
     * isAtAll 1, each with its own status (0 waiting, 1 executing, 2 inspecting, 3 finished) and
     * its status changes (list, newest first); the inspector's name beside inspectorId.
     */
    private static void addExecutors(BackendStore store, JSONObject task) {
        JSONArray executors = task.getJSONArray("executors");
        JSONArray taskUsers = new JSONArray();
        for (JSONObject user : store.users()) {
            if (user.getString("id").equals(task.getString("inspectorId"))) {
                task.put("inspectorName", user.getString("showName"));
            }
            if (task.getIntValue("isAtAll") == 1 || (executors != null && executors.contains(user.getInteger("id")))) {
                JSONObject taskUser = new JSONObject(true);
                taskUser.put("id", NEXT_TASK_USER.incrementAndGet());
                taskUser.put("userId", user.getInteger("id"));
                taskUser.put("userName", user.getString("showName"));
                taskUser.put("taskStatus", 0);
                taskUser.put("regressesCount", 0);
                taskUser.put("list", new JSONArray());
                taskUsers.add(taskUser);
            }
        }
        task.put("taskUsersList", taskUsers);
    }

    /** The task once its start has come: its waiting executors are executing. */
    private static JSONObject started(JSONObject task) {
        JSONArray taskUsers = task.getJSONArray("taskUsersList");
        boolean begun = millis(task.getString("startTime")) <= System.currentTimeMillis();
        for (int i = 0; taskUsers != null && i < taskUsers.size(); i++) {
            JSONObject taskUser = taskUsers.getJSONObject(i);
            if (begun && taskUser.getIntValue("taskStatus") == 0) {
                taskUser.put("taskStatus", 1);
            }
            taskUser.put("isExpired", task.get("isExpired"));
        }
        return task;
    }

    /** {task, executor} of the executor with that id, or null. */
    private static JSONObject[] executor(Map<Integer, JSONObject> tasks, String taskUserId) {
        for (JSONObject task : snapshot(tasks)) {
            JSONArray taskUsers = started(task).getJSONArray("taskUsersList");
            for (int i = 0; taskUsers != null && i < taskUsers.size(); i++) {
                if (taskUsers.getJSONObject(i).getString("id").equals(taskUserId)) {
                    return new JSONObject[]{task, taskUsers.getJSONObject(i)};
                }
            }
        }
        return null;
    }

    private static List<JSONObject> within(List<JSONObject> all, long from, long to) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject task : all) {
            if (overlaps(task, from, to)) {
                result.add(task);
            }
        }
        return result;
    }

    private static boolean overlaps(JSONObject task, Long from, Long to) {
        Long start = millis(task.getString("startTime"));
        Long end = millis(task.getString("endTime"));
        if (end == null) {
            end = start;
        }
        return (from == null || end >= from) && (to == null || start <= to);
    }

    private static List<JSONObject> snapshot(Map<Integer, JSONObject> tasks) {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }

    private static JSONObject find(Map<Integer, JSONObject> tasks, String id) {
        Integer key = parseInt(id);
        synchronized (tasks) {
            return key == null ? null : tasks.get(key);
        }
    }

    private static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long millis(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        if (text.matches("\\d{9,}")) {
            return Long.valueOf(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
