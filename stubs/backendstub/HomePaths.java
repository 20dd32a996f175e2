package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Paths of the home tab's cards (HomePageNewFragment, HomeFragmentPresenter), counted from what the
 * other parts keep: the summary card of the last seven days (getDataOfLastSevenDays: problems open
 * of all, devices offline of all, visits, receipts' sales) and the cards of subscribed tags by their
 * tagType: 5 the problems by state, 6 the accounts and the logins the stand-in saw, 7 the visits
 * and sales of each of the seven days, 9 the shops ranked by their visits, 10 the user's newest
 * message. Problems are ProblemPaths', devices DevicePaths', visits MembershipPaths' (addVisit),
 * receipts OfficePaths' (POS entries and register receipts), messages the store's.
 */
final class HomePaths {

    private HomePaths() {
    }

    /** The days of the last seven days, oldest first (yyyy-MM-dd). */
    private static List<String> sevenDays() {
        List<String> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            days.add(LocalDate.now().minusDays(i).toString());
        }
        return days;
    }

    /** The day (yyyy-MM-dd) of a problem or visit (createTime) or receipt (ticketDate / ticketTimeStr). */
    private static String dayOf(JSONObject record) {
        String time = record.getString("createTime") != null ? record.getString("createTime")
                : record.getString("ticketDate") != null ? record.getString("ticketDate") : record.getString("ticketTimeStr");
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    private static List<JSONObject> receipts(BackendStub stub) {
        OfficePaths.OfficeData office = OfficePaths.data(stub);
        synchronized (office) {
            List<JSONObject> receipts = new ArrayList<>(office.posTickets);
            receipts.addAll(office.iposTickets);
            return receipts;
        }
    }

    private static List<JSONObject> problems(BackendStub stub) {
        ProblemPaths.ProblemData data = ProblemPaths.data(stub);
        synchronized (data) {
            return new ArrayList<>(data.problems);
        }
    }

    private static List<JSONObject> devices(BackendStore store) {
        List<JSONObject> devices = new ArrayList<>();
        for (JSONObject shop : store.getShops()) {
            devices.addAll(DevicePaths.devicesOfStore(store, shop.getString("id")));
        }
        return devices;
    }

    /** The visits and sales of one day: [visits, sales]. */
    private static Number[] dayFigures(BackendStub stub, String day, int depId) {
        int visits = 0;
        for (JSONObject visit : MembershipPaths.visitsOf(stub.store())) {
            visits += day.equals(dayOf(visit)) && (depId < 0 || visit.getIntValue("depId") == depId) ? 1 : 0;
        }
        BigDecimal sales = BigDecimal.ZERO;
        for (JSONObject receipt : receipts(stub)) {
            if (day.equals(dayOf(receipt)) && (depId < 0 || receipt.getIntValue("depId") == depId)) {
                sales = sales.add(new BigDecimal(String.valueOf(receipt.getDoubleValue("price"))));
            }
        }
        return new Number[]{visits, sales};
    }

    /** The visits and sales of the last seven days: [visits, sales]; of one shop, or of all (depId < 0). */
    private static Number[] weekFigures(BackendStub stub, int depId) {
        int visits = 0;
        BigDecimal sales = BigDecimal.ZERO;
        for (String day : sevenDays()) {
            Number[] figures = dayFigures(stub, day, depId);
            visits += figures[0].intValue();
            sales = sales.add((BigDecimal) figures[1]);
        }
        return new Number[]{visits, sales};
    }

    private static JSONObject item(String type, String value, String desc) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("value", value).fluentPut("desc", desc);
    }

    private interface UserHandler {
        JSONObject handle(BackendStub.Call call, JSONObject user);
    }

    private static void registerForUser(BackendStub stub, String path, UserHandler handler) {
        stub.register(path, call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            return user == null ? BackendStub.fail("INVALID_TOKEN") : handler.handle(call, user);
        });
    }

    static void register(BackendStub stub) {
        // SevenAllData {list: [{type, value, desc}]}: a type the stand-in keeps nothing for is left out
        registerForUser(stub, "service/getDataOfLastSevenDays.action", (call, user) -> {
            List<String> days = sevenDays();
            JSONArray list = new JSONArray();
            List<JSONObject> problems = new ArrayList<>();
            for (JSONObject problem : problems(stub)) {
                if (days.contains(dayOf(problem))) {
                    problems.add(problem);
                }
            }
            if (!problems.isEmpty()) {
                long open = problems.stream().filter(problem -> problem.getIntValue("status") != 4).count();
                list.add(item("problem", open + "/" + problems.size(), "Open problems"));
            }
            List<JSONObject> devices = devices(call.store);
            if (!devices.isEmpty()) {
                long offline = devices.stream().filter(device -> device.getIntValue("status") != 1).count();
                list.add(item("device", offline + "/" + devices.size(), "Offline devices"));
            }
            Number[] week = weekFigures(stub, -1);
            if (!MembershipPaths.visitsOf(call.store).isEmpty()) {
                list.add(item("flow", String.valueOf(week[0]), "Visitors"));
            }
            if (!receipts(stub).isEmpty()) {
                list.add(item("sale", ((BigDecimal) week[1]).stripTrailingZeros().toPlainString(), "Sales"));
            }
            return BackendStub.ok(new JSONObject(true).fluentPut("list", list));
        });
        // CompanyProblem: the problems kept by state (5 to rectify, 3 to review, 4 solved), today's and the week's
        registerForUser(stub, "service/getProblemNumInHomePage.action", (call, user) -> {
            int[] counts = new int[6];
            List<String> days = sevenDays();
            int today = 0;
            int week = 0;
            List<JSONObject> problems = problems(stub);
            for (JSONObject problem : problems) {
                counts[Math.min(5, Math.max(0, problem.getIntValue("status")))]++;
                today += days.get(6).equals(dayOf(problem)) ? 1 : 0;
                week += days.contains(dayOf(problem)) ? 1 : 0;
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("problemNum", problems.size())
                    .fluentPut("notReformNum", counts[5]).fluentPut("notReviewNum", counts[3]).fluentPut("solveProblemNum", counts[4])
                    .fluentPut("notSolveProblemNum", counts[5] + counts[3]).fluentPut("todayProblemNum", today)
                    .fluentPut("weeklyProblemNum", week));
        });
        // AccountInfo: the enterprise's accounts, those the stand-in saw log in yesterday, logins per account
        registerForUser(stub, "service/countLogs.action", (call, user) -> {
            Set<Object> accounts = new HashSet<>();
            for (JSONObject other : call.store.users()) {
                if (String.valueOf(other.getString("groupId")).equals(user.getString("groupId"))) {
                    accounts.add(other.get("id"));
                }
            }
            String yesterday = LocalDate.now().minusDays(1).toString();
            Set<Object> loggedIn = new HashSet<>();
            int logins = 0;
            for (JSONObject login : call.store.logins()) {
                if (accounts.contains(login.get("userId"))) {
                    logins++;
                    if (yesterday.equals(java.time.Instant.ofEpochMilli(login.getLongValue("time")).atZone(ZoneId.systemDefault()).toLocalDate().toString())) {
                        loggedIn.add(login.get("userId"));
                    }
                }
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("total", accounts.size())
                    .fluentPut("yesterdayCount", loggedIn.size()).fluentPut("yesterdayNoCount", accounts.size() - loggedIn.size())
                    .fluentPut("avgLoginCount", accounts.isEmpty() ? 0 : Math.round(logins / (double) accounts.size())));
        });
        // FlowModel: the seven days' visits (entries) and sales, in all and day by day
        registerForUser(stub, "service/getPassengerTraffic.action", (call, user) -> {
            JSONArray daily = new JSONArray();
            int visits = 0;
            BigDecimal sales = BigDecimal.ZERO;
            Number[] today = null; // the last of the seven days
            for (String day : sevenDays()) {
                today = dayFigures(stub, day, -1);
                visits += today[0].intValue();
                sales = sales.add((BigDecimal) today[1]);
                daily.add(new JSONObject(true).fluentPut("recordTime", day).fluentPut("inCount1", today[0]).fluentPut("sale", today[1]));
            }
            JSONObject traffic = new JSONObject(true).fluentPut("sevenDayIn", visits).fluentPut("sevenSaleCount", sales)
                    .fluentPut("sevenDaySales", sales).fluentPut("todayIn", today[0]).fluentPut("todaySaleCount", today[1])
                    .fluentPut("depIdsCount", call.store.getShops().size());
            return BackendStub.ok(new JSONObject(true).fluentPut("data", traffic).fluentPut("doubleShow", daily)
                    .fluentPut("sevenDayInCount", visits));
        });
        // TopRankModel: the shops by their visits of the seven days, most first (dataDesc) and fewest first (dataAsc)
        registerForUser(stub, "service/getTopRankHourly.action", (call, user) -> {
            List<JSONObject> ranks = new ArrayList<>();
            for (JSONObject shop : call.store.getShops()) {
                Number[] week = weekFigures(stub, shop.getIntValue("id"));
                ranks.add(new JSONObject(true).fluentPut("id", shop.getIntValue("id")).fluentPut("name", shop.getString("name"))
                        .fluentPut("address", shop.getString("address")).fluentPut("incount", week[0]).fluentPut("sale", week[1].intValue()));
            }
            ranks.sort((a, b) -> b.getIntValue("incount") - a.getIntValue("incount"));
            JSONArray desc = new JSONArray(new ArrayList<Object>(ranks));
            List<JSONObject> ascending = new ArrayList<>(ranks);
            java.util.Collections.reverse(ascending);
            return BackendStub.ok(new JSONObject(true).fluentPut("dataDesc", desc).fluentPut("dataAsc", new JSONArray(new ArrayList<Object>(ascending))));
        });
        // HomeMsgModel: the user's newest message, none when the user has none
        registerForUser(stub, "service/getLastMessage.action", (call, user) -> {
            List<JSONObject> messages = call.store.messagesOf(user.getString("userName"));
            return messages.isEmpty() ? BackendStub.ok(new JSONObject()) : BackendStub.okEntity(messages.get(messages.size() - 1));
        });
    }
}
