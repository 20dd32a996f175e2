package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paths of the CRM part (module/crm CrmApi, gateway method names on the base url): a CRM ticket
 * for the logged-in user, the user's sales privileges, a salesperson's yearly figures and the sales
 * areas. Privileges and figures are seeded per store with setPrivileges and addSalesDetail, in the
 * fields of the app's CrmUserPrivilegesBean and CrmPersonSalesDetailBean (usercode, year,
 * year_target, year_complete, area ...).
 */
public final class CrmPaths {

    private static final class Data {
        final Map<String, JSONObject> usersByTicket = new LinkedHashMap<>();
        final Map<String, JSONObject> privileges = new LinkedHashMap<>();
        final Map<String, JSONObject> details = new LinkedHashMap<>();
        final List<JSONObject> months = new ArrayList<>();
    }

    private static final Map<BackendStore, Data> DATA = new WeakHashMap<>();

    private CrmPaths() {
    }

    private static synchronized Data dataOf(BackendStore store) {
        Data data = DATA.get(store);
        if (data == null) {
            data = new Data();
            DATA.put(store, data);
        }
        return data;
    }

    /** What the user (by account) may see: their own figures (get) and everyone's (list). */
    public static synchronized void setPrivileges(BackendStore store, String account, boolean get, boolean list) {
        JSONObject privileges = new JSONObject(true);
        privileges.put("SALES_PERFORMANCE_GET", get);
        privileges.put("SALES_PERFORMANCE_LIST", list);
        dataOf(store).privileges.put(account, privileges);
    }

    public static synchronized JSONObject addSalesDetail(BackendStore store, JSONObject detail) {
        dataOf(store).details.put(detail.getString("usercode") + "/" + detail.getString("year"), detail);
        return detail;
    }

    /** One salesperson's figures of one month, as listed on the enterprise tab. */
    public static synchronized JSONObject addSalesMonth(BackendStore store, JSONObject row) {
        dataOf(store).months.add(row);
        return row;
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    private static synchronized JSONObject userOf(BackendStub.Call call) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        if (user == null && call.param("ticket") != null) {
            user = dataOf(call.store).usersByTicket.get(call.param("ticket"));
        }
        return user;
    }

    /** A refusal in the gateway's envelope: {"stat":{code, codename}}, which the app's Stat callbacks read. */
    private static JSONObject stat(String code) {
        JSONObject stat = new JSONObject(true);
        stat.put("code", code);
        stat.put("codename", code);
        return new JSONObject(true).fluentPut("stat", stat);
    }

    static void register(BackendStub stub) {
        stub.register("api.crm.system.getTicket", call -> {
            JSONObject user = userOf(call);
            if (user == null) {
                return stat("INVALID_TOKEN");
            }
            String ticket = "crm-" + user.getString("id");
            synchronized (CrmPaths.class) {
                dataOf(call.store).usersByTicket.put(ticket, user);
            }
            JSONObject crmUser = new JSONObject(true);
            crmUser.put("id", user.get("id"));
            crmUser.put("username", user.getString("showName"));
            crmUser.put("usercode", user.getString("phone"));
            JSONObject answer = new JSONObject(true);
            answer.put("ticket", ticket);
            answer.put("user", crmUser);
            return BackendStub.ok(answer);
        });
        stub.register("api.crm.user.getUserPrivileges", call -> {
            JSONObject user = userOf(call);
            if (user == null) {
                return stat("INVALID_TOKEN");
            }
            synchronized (CrmPaths.class) {
                JSONObject privileges = dataOf(call.store).privileges.get(user.getString("phone"));
                return BackendStub.ok(privileges == null ? new JSONObject() : privileges);
            }
        });
        // Without a usercode the figures are the user's own.
        stub.register("api.crm.sales.getSalesDetail", call -> {
            JSONObject user = userOf(call);
            String usercode = call.param("usercode") != null ? call.param("usercode") : user == null ? null : user.getString("phone");
            synchronized (CrmPaths.class) {
                JSONObject detail = dataOf(call.store).details.get(usercode + "/" + call.param("year"));
                return detail == null ? stat("NO_DATA") : BackendStub.ok(detail);
            }
        });
        // The month's figures of the year (every month without one) in the area (every area without
        // one), best month_complete first and ranked so, a page at a time, with the totals of all.
        stub.register("api.crm.sales.getSalesList", call -> {
            List<JSONObject> rows = new ArrayList<>();
            synchronized (CrmPaths.class) {
                for (JSONObject row : dataOf(call.store).months) {
                    if (matches(call.param("year"), row.get("year")) && matches(call.param("month"), row.get("month"))
                            && matches(call.param("area"), row.get("area"))) {
                        rows.add(row.clone());
                    }
                }
            }
            rows.sort((a, b) -> Float.compare(b.getFloatValue("month_complete"), a.getFloatValue("month_complete")));
            JSONObject total = new JSONObject(true);
            for (String key : new String[]{"month_target", "year_target", "month_complete", "year_complete"}) {
                float sum = 0;
                for (JSONObject row : rows) {
                    sum += row.getFloatValue(key);
                }
                total.put("all_" + key, sum);
            }
            int pageSize = Integer.parseInt(call.param("pageSize"));
            int pageNumber = Integer.parseInt(call.param("pageNumber"));
            JSONArray list = new JSONArray();
            for (int i = (pageNumber - 1) * pageSize; i < rows.size() && i < pageNumber * pageSize; i++) {
                rows.get(i).put("month_ranking", i + 1);
                list.add(rows.get(i));
            }
            JSONObject page = new JSONObject(true);
            page.put("all", rows.size());
            page.put("total", (rows.size() + pageSize - 1) / pageSize);
            page.put("pageNumber", pageNumber);
            page.put("pageSize", pageSize);
            page.put("list", list);
            JSONObject answer = new JSONObject(true);
            answer.put("page", page);
            answer.put("total", total);
            return BackendStub.ok(answer);
        });
        stub.register("api.crm.area.getAreas", call -> {
            JSONArray areas = new JSONArray();
            synchronized (CrmPaths.class) {
                List<JSONObject> all = new ArrayList<>(dataOf(call.store).details.values());
                all.addAll(dataOf(call.store).months);
                for (JSONObject detail : all) {
                    if (detail.getString("area") != null && !areas.contains(detail.getString("area"))) {
                        areas.add(detail.getString("area"));
                    }
                }
            }
            return BackendStub.ok(areas);
        });
    }
}
