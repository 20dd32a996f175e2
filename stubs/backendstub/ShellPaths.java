package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of the home screen (HomeActivity, ManagerFragment, the Mine tab): the counts of the user's
 * unfinished work, counted from what the other paths keep (alarms not handled, problems for the
 * user to handle or review, patrols not committed, handover reminders, the user's tasks not
 * finished); the newest app version of a platform, published with publishVersion; the user's gold
 * coins (one a day for logging in, one for each rewarded event) and rank. The grid's modules and
 * the user's shops are StorePaths'.
 */
public final class ShellPaths {

    /** Published versions (the fields of the app's model.Version, with "platform"). */
    private static final Map<BackendStore, List<JSONObject>> VERSIONS = new WeakHashMap<>();
    /** Per user id: coins, and the day of the last login reward. */
    private static final Map<BackendStore, Map<Object, Integer>> GOLD = new WeakHashMap<>();
    private static final Map<BackendStore, Map<Object, String>> LOGIN_DAYS = new WeakHashMap<>();

    private ShellPaths() {
    }

    /** A release of the app for a platform ("android"), offered to the users of an older one. */
    public static synchronized JSONObject publishVersion(BackendStore store, String platform, int versionCode,
            String versionName, String description, String url) {
        JSONObject version = new JSONObject(true);
        version.put("platform", platform);
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("description", description);
        version.put("url", url);
        version.put("forceUpdate", 0);
        of(VERSIONS, store, new ArrayList<JSONObject>()).add(version);
        return version;
    }

    private static <T> T of(Map<BackendStore, T> map, BackendStore store, T empty) {
        if (!map.containsKey(store)) {
            map.put(store, empty);
        }
        return map.get(store);
    }

    static void register(BackendStub stub) {
        stub.register("service/getUnfinishNum.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return BackendStub.okEntity(unfinished(stub, user));
        });
        stub.register("service/getLastVersion.action", call -> {
            JSONObject newest = null;
            synchronized (ShellPaths.class) {
                for (JSONObject version : of(VERSIONS, call.store, new ArrayList<JSONObject>())) {
                    if (version.getString("platform").equals(call.param("platform"))
                            && (newest == null || version.getIntValue("versionCode") > newest.getIntValue("versionCode"))) {
                        newest = version;
                    }
                }
            }
            if (newest == null) {
                return BackendStub.fail("NO_DATA");
            }
            JSONObject entity = new JSONObject(true);
            entity.put("version", newest);
            return BackendStub.ok(entity);
        });
        stub.register("gold/updateLoginGold", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JSONObject login = new JSONObject(true);
            synchronized (ShellPaths.class) {
                boolean first = !today.equals(of(LOGIN_DAYS, call.store, new LinkedHashMap<Object, String>()).put(user.get("id"), today));
                if (first) {
                    addGold(call.store, user, 1);
                }
                login.put("gold", first ? 1 : 0);
            }
            login.put("loginStatus", 1);
            return BackendStub.okEntity(login);
        });
        stub.register("gold/updateGold", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            synchronized (ShellPaths.class) {
                addGold(call.store, user, 1);
            }
            return BackendStub.okEntity(1);
        });
        stub.register("gold/getGoldRanking", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject ranking = new JSONObject(true);
            synchronized (ShellPaths.class) {
                int gold = addGold(call.store, user, 0);
                // rank 1 + the users with more coins; the difference to the nearest of them
                int rank = 1;
                int above = Integer.MAX_VALUE;
                for (JSONObject other : call.store.users()) {
                    int theirs = addGold(call.store, other, 0);
                    if (theirs > gold) {
                        rank++;
                        above = Math.min(above, theirs);
                    }
                }
                ranking.put("gold", gold);
                ranking.put("ranking", rank);
                ranking.put("rankingDifference", rank == 1 ? 0 : above - gold);
            }
            return BackendStub.okEntity(ranking);
        });
    }

    /** Adds coins to the user's; returns the user's coins. */
    private static int addGold(BackendStore store, JSONObject user, int coins) {
        Map<Object, Integer> gold = of(GOLD, store, new LinkedHashMap<Object, Integer>());
        Integer had = gold.get(user.get("id"));
        int now = (had == null ? 0 : had) + coins;
        gold.put(user.get("id"), now);
        return now;
    }

    /** The fields of the app's model.UnFinishedData, counted for the user. */
    private static JSONObject unfinished(BackendStub stub, JSONObject user) {
        String id = user.getString("id");
        int alarms = 0;
        List<JSONObject> alarmList = AlarmPaths.alarms(stub);
        synchronized (alarmList) {
            for (JSONObject alarm : alarmList) {
                alarms += alarm.getIntValue("isHandled") == 0 ? 1 : 0;
            }
        }
        int problems = 0;
        ProblemPaths.ProblemData problemData = ProblemPaths.data(stub);
        synchronized (problemData) {
            for (JSONObject problem : problemData.problems) {
                int status = problem.getIntValue("status");
                boolean toHandle = status == 5 && id.equals(problem.getJSONObject("toUser").getString("id"));
                boolean toReview = status == 3 && id.equals(problem.getJSONObject("creater").getString("id"));
                problems += toHandle || toReview ? 1 : 0;
            }
        }
        int patrols = 0;
        PatrolPaths.PatrolData patrolData = PatrolPaths.data(stub);
        int handovers;
        synchronized (patrolData) {
            for (JSONObject task : patrolData.tasks) {
                patrols += task.getBooleanValue("committed") ? 0 : 1;
            }
            handovers = patrolData.handovers.size();
        }
        int tasks = 0;
        for (JSONObject task : TaskPaths.tasks(stub.store())) {
            boolean mine = task.getIntValue("isAtAll") == 1
                    || (task.getJSONArray("executors") != null && task.getJSONArray("executors").contains(user.getInteger("id")));
            tasks += mine && task.getIntValue("taskStatus") < TaskPaths.TASK_FINISHED ? 1 : 0;
        }
        JSONObject counts = new JSONObject(true);
        counts.put("alertCount", alarms);
        counts.put("unFinishProblemsNum", problems);
        counts.put("unFinishCheckRecodeNum", patrols);
        counts.put("handoverBookCount", handovers);
        counts.put("taskUnDoCount", tasks);
        return counts;
    }
}
