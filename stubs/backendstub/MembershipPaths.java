/*
 * Keeps an in-memory membership backend for each BackendStore, so that the app's member, coupon,
 * tag, attribute, reception and report requests get answers built from seeded or earlier-sent
 * data. The records live in a Data object that dataOf creates for a store the first time the store
 * is used. Data is held in a WeakHashMap, so a store's records go away once nothing else holds
 * that store. The add* methods seed members, types, tags, purchases, visits and shop figures.
 * register and its registerTags, registerAttributes, registerDetails and registerReports helpers
 * install the path handlers. Most handlers filter or change those lists while holding the class
 * lock, and the detail and report cards are counted from the kept tickets and visits.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * Paths of the members part (face VIP server "face/*", precision marketing "vip/PrecisionMarketing/*",
 * customer reception): members, member types and coupon types are seeded per store with addVip,
 * addVipType and addCouponType, in the fields of the app's VipBo / MemberShipMessageUserModel
 * (vipId, faceCustomerId, name, regType, vipType, gender, isBlackList, depId, faceUrl,
 * lastArriveDate ...). Coupons the app sends are kept and read back as the coupon history; members
 * the app deletes or receives are changed in place. Member tags (seeded with addVipTag or made by the
 * app) and the tags a member carries (tagList), the enterprise's member attributes (addVipAttribute)
 * and the values a member's archive gives them are kept the same way. A member's purchases
 * (addTicket) and visits (addVisit) answer the details' purchase and visit cards and the customer
 * report's cards; a shop's flow tags (addShopFlowTag) and its devices (DevicePaths) its filters; each
 * user's reminder switches are kept as the app sets them.
 */
public final class MembershipPaths {

    private static final class Data {
        final List<JSONObject> vips = new ArrayList<>();
        final JSONArray vipTypes = new JSONArray();
        final JSONArray couponTypes = new JSONArray();
        final List<JSONObject> coupons = new ArrayList<>();
        final List<JSONObject> activities = new ArrayList<>();
        final List<JSONObject> activityFigures = new ArrayList<>();
        final List<JSONObject> shopFlows = new ArrayList<>();
        final List<JSONObject> tags = new ArrayList<>();
        final List<JSONObject> attributes = new ArrayList<>();
        final List<JSONObject> tickets = new ArrayList<>();
        final List<JSONObject> visits = new ArrayList<>();
        final List<JSONObject> flowTagGroups = new ArrayList<>();
        final Map<String, JSONObject> pushConfigs = new LinkedHashMap<>();
        int nextId = 5000;
    }

    private static final Map<BackendStore, Data> DATA = new WeakHashMap<>();

    private MembershipPaths() {
    }

    public static synchronized JSONObject addVip(BackendStore store, JSONObject vip) {
        dataOf(store).vips.add(vip);
        return vip;
    }

    public static synchronized void addVipType(BackendStore store, int key, String name) {
        dataOf(store).vipTypes.add(keyValue(key, name));
    }

    public static synchronized void addCouponType(BackendStore store, int key, String name) {
        dataOf(store).couponTypes.add(keyValue(key, name));
    }

    /** A marketing event (activity) of the enterprise. */
    public static synchronized void addActivity(BackendStore store, int id, String name) {
        dataOf(store).activities.add(new JSONObject(true).fluentPut("id", id).fluentPut("name", name));
    }

    /** What an event brought in one shop on one day (yyyy-MM-dd): joins, members registered, coupons granted and used. */
    public static synchronized void addActivityFigures(BackendStore store, int activityId, int depId, String day,
                                                       int joinTimes, int registerNums, int grantNums, int useNums) {
        dataOf(store).activityFigures.add(new JSONObject(true).fluentPut("activityId", activityId).fluentPut("depId", depId)
                .fluentPut("day", day).fluentPut("joinTimes", joinTimes).fluentPut("registerNums", registerNums)
                .fluentPut("grantNums", grantNums).fluentPut("useNums", useNums));
    }

    /** A shop's day (yyyy-MM-dd) at its door: people passing by, people coming in, tickets (orders). */
    public static synchronized void addShopFlow(BackendStore store, int depId, String day, int passed, int entered, int tickets) {
        dataOf(store).shopFlows.add(new JSONObject(true).fluentPut("depId", depId).fluentPut("day", day)
                .fluentPut("passed", passed).fluentPut("entered", entered).fluentPut("tickets", tickets));
    }

    /** A member tag of the enterprise: id, name. */
    public static synchronized JSONObject addVipTag(BackendStore store, String name) {
        Data data = dataOf(store);
        JSONObject tag = new JSONObject(true).fluentPut("id", String.valueOf(data.nextId++)).fluentPut("name", name);
        data.tags.add(tag);
        return tag;
    }

    /** A member attribute of the enterprise, a text the archive asks for. */
    public static synchronized void addVipAttribute(BackendStore store, int attributeId, String name, boolean required) {
        dataOf(store).attributes.add(new JSONObject(true).fluentPut("attributeId", attributeId).fluentPut("attributeName", name)
                .fluentPut("isRequired", required ? 1 : 0).fluentPut("enableEdit", 1));
    }

    /**
     * A member's purchase in a shop at a time (yyyy-MM-dd HH:mm:ss): goods (goodsName, unitPrice,
     * quantity) priced at their sum, which the member's ticket count and total take in.
     */
    public static synchronized JSONObject addTicket(BackendStore store, JSONObject vip, String shopName, String time, JSONObject... goods) {
        BigDecimal price = BigDecimal.ZERO;
        for (JSONObject good : goods) {
            price = price.add(good.getBigDecimal("unitPrice").multiply(good.getBigDecimal("quantity")));
        }
        JSONObject ticket = new JSONObject(true).fluentPut("vipId", vip.getString("vipId")).fluentPut("shopName", shopName)
                .fluentPut("ticketDate", time.substring(0, 10)).fluentPut("ticketTime", time.substring(11))
                .fluentPut("price", price.toPlainString()).fluentPut("goodsList", new JSONArray(Arrays.<Object>asList(goods)));
        dataOf(store).tickets.add(ticket);
        vip.put("ticketNum", vip.getIntValue("ticketNum") + 1);
        vip.put("totalPrice", price.doubleValue() + vip.getDoubleValue("totalPrice"));
        return ticket;
    }

    /** A member's visit to a shop (addShop) at a time (yyyy-MM-dd HH:mm:ss) in a weather, seen with the member's face. */
    public static synchronized void addVisit(BackendStore store, JSONObject vip, int depId, String time, String weather) {
        dataOf(store).visits.add(new JSONObject(true).fluentPut("vipId", vip.getString("vipId")).fluentPut("depId", depId)
                .fluentPut("createTime", time).fluentPut("weather", weather).fluentPut("faceUrl", vip.getString("faceUrl")));
    }

    /** The visits kept (addVisit): vipId, depId, createTime. */
    static synchronized List<JSONObject> visitsOf(BackendStore store) {
        return new ArrayList<>(dataOf(store).visits);
    }

    /** A flow tag of the shop depId (its door's traffic tags, what the reception and report filter by), in its group. */
    public static synchronized JSONObject addShopFlowTag(BackendStore store, int depId, String group, String name) {
        Data data = dataOf(store);
        JSONObject parent = null;
        for (JSONObject known : data.flowTagGroups) {
            if (known.getIntValue("depId") == depId && known.getString("name").equals(group)) {
                parent = known;
            }
        }
        if (parent == null) {
            parent = new JSONObject(true).fluentPut("depId", depId).fluentPut("id", data.nextId++).fluentPut("name", group)
                    .fluentPut("childs", new JSONArray());
            data.flowTagGroups.add(parent);
        }
        JSONObject tag = new JSONObject(true).fluentPut("id", data.nextId++).fluentPut("name", name);
        parent.getJSONArray("childs").add(tag);
        return tag;
    }

    /** The member's tickets or visits, newest first, of the last days and of the shop depId when given. */
    private static List<JSONObject> recordsOf(List<JSONObject> kept, String vipId, String days, String depId) {
        int range = intParam(days, -1);
        String since = range < 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - range * 86400000L));
        List<JSONObject> records = new ArrayList<>();
        synchronized (MembershipPaths.class) {
            for (JSONObject record : kept) {
                if (record.getString("vipId").equals(vipId) && timeOf(record).compareTo(since) >= 0
                        && (depId == null || depId.equals(record.getString("depId")))) {
                    records.add(record);
                }
            }
        }
        records.sort((a, b) -> timeOf(b).compareTo(timeOf(a)));
        return records;
    }

    private static String timeOf(JSONObject record) {
        return record.containsKey("createTime") ? record.getString("createTime") : record.getString("ticketDate") + " " + record.getString("ticketTime");
    }

    /** Rows {keyName: name, valueName: count}, the most counted first. */
    private static JSONArray tally(Map<String, BigDecimal> counts, String keyName, String valueName) {
        List<Map.Entry<String, BigDecimal>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, BigDecimal> entry : entries) {
            rows.add(new JSONObject(true).fluentPut(keyName, entry.getKey()).fluentPut(valueName, entry.getValue().stripTrailingZeros().toPlainString()));
        }
        return rows;
    }

    private static JSONObject vipOf(Data data, String vipId) {
        for (JSONObject vip : data.vips) {
            if (vip.getString("vipId").equals(vipId)) {
                return vip;
            }
        }
        return null;
    }

    /** The tags sent as jsonStr (VipTags: id, name), none when it is left out. */
    private static JSONArray sentTags(BackendStub.Call call) {
        return call.param("jsonStr") == null ? new JSONArray() : JSON.parseArray(call.param("jsonStr"));
    }

    /** The enterprise's attributes, each with the value the member gave it (none for a new one). */
    private static JSONArray attributesOf(Data data, JSONObject vip) {
        JSONArray list = new JSONArray();
        for (JSONObject attribute : data.attributes) {
            JSONObject shown = attribute.clone();
            if (vip != null && vip.getJSONObject("attributes") != null) {
                shown.put("attributeValue", vip.getJSONObject("attributes").getString(attribute.getString("attributeId")));
            }
            list.add(shown);
        }
        return list;
    }

    /** Keeps the values of vipAttributeValueVoListJson (attributeId, attributeValue) on the member. */
    private static void keepAttributes(JSONObject vip, BackendStub.Call call) {
        JSONObject values = vip.getJSONObject("attributes") == null ? new JSONObject(true) : vip.getJSONObject("attributes");
        JSONArray sent = JSON.parseArray(call.param("vipAttributeValueVoListJson"));
        for (int i = 0; sent != null && i < sent.size(); i++) {
            values.put(sent.getJSONObject(i).getString("attributeId"), sent.getJSONObject(i).getString("attributeValue"));
        }
        vip.put("attributes", values);
    }

    private static JSONObject keyValue(int key, String name) {
        JSONObject entry = new JSONObject(true);
        entry.put("key", String.valueOf(key));
        entry.put("value", name);
        return entry;
    }

    private static synchronized Data dataOf(BackendStore store) {
        Data data = DATA.get(store);
        if (data == null) {
            data = new Data();
            DATA.put(store, data);
        }
        return data;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Set<String> idSet(String ids) {
        Set<String> set = new HashSet<>();
        if (ids != null && !ids.isEmpty()) {
            set.addAll(Arrays.asList(ids.split(",")));
        }
        return set;
    }

    private static String nameOf(JSONArray keyValues, String key) {
        for (int i = 0; i < keyValues.size(); i++) {
            if (keyValues.getJSONObject(i).getString("key").equals(key)) {
                return keyValues.getJSONObject(i).getString("value");
            }
        }
        return null;
    }

    /** Members of the type, ordered by vipId, after the startId cursor. */
    private static JSONArray membersOfType(Data data, String vipType, int startId) {
        JSONArray list = new JSONArray();
        for (JSONObject vip : data.vips) {
            if (vipType.equals(vip.getString("vipType")) && vip.getIntValue("vipId") > startId) {
                list.add(vip);
            }
        }
        return list;
    }

    static void register(BackendStub stub) {
        // The member list of the message screen: by registration type, keyword and the search
        // screen's gender / black-list filters; startId is the last vipId already shown.
        stub.register("face/faceVip/getAddressList", call -> {
            Data data = dataOf(call.store);
            String keyword = call.param("keyword");
            int startId = intParam(call.param("startId"), -1);
            JSONArray list = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : data.vips) {
                    if (call.param("showRegTypes") != null && !call.param("showRegTypes").equals(vip.getString("regType"))) {
                        continue;
                    }
                    if (keyword != null && (vip.getString("name") == null || !vip.getString("name").contains(keyword))) {
                        continue;
                    }
                    if (call.param("gender") != null && !call.param("gender").equals(vip.getString("gender"))) {
                        continue;
                    }
                    if (call.param("isBlackList") != null && !call.param("isBlackList").equals(vip.getString("isBlackList"))) {
                        continue;
                    }
                    if (startId != -1 && vip.getIntValue("vipId") <= startId) {
                        continue;
                    }
                    list.add(vip);
                }
            }
            return BackendStub.okEntity(list);
        });
        // The merge screen's candidates: the members other than srcVipId, by keyword, after the
        // startId cursor; a merge (mergeVipid) or a face correction (mergeFace) is only answered.
        stub.register("face/faceVip/getMergeList", call -> {
            String keyword = call.param("keyword");
            int startId = intParam(call.param("startId"), -1);
            JSONArray list = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : dataOf(call.store).vips) {
                    if (!vip.getString("vipId").equals(call.param("srcVipId")) && vip.getIntValue("vipId") > startId
                            && (keyword == null || (vip.getString("name") != null && vip.getString("name").contains(keyword)))) {
                        list.add(vip);
                    }
                }
            }
            return BackendStub.okEntity(list);
        });
        stub.register("face/faceVip/mergeFace", call -> BackendStub.ok(new JSONObject()));
        stub.register("face/faceWorkerApp/mergeVipid", call -> BackendStub.ok(new JSONObject()));
        BackendStub.Handler delete = call -> {
            String vipId = call.param("vipId");
            synchronized (MembershipPaths.class) {
                List<JSONObject> vips = dataOf(call.store).vips;
                for (int i = 0; i < vips.size(); i++) {
                    if (vips.get(i).getString("vipId").equals(vipId)) {
                        vips.remove(i);
                        return BackendStub.ok(new JSONObject());
                    }
                }
            }
            return BackendStub.fail("NO_DATA");
        };
        // VipApi names the path with a trailing blank, which the request keeps.
        stub.register("face/faceVip/deleteFaceAllRecord ", delete);
        stub.register("face/faceVip/deleteFaceAllRecord", delete);
        // Loss prevention: black-listed members recognised in the shops (all without depIds) between
        // the two days (yyyy-MM-dd), as push type 0.
        stub.register("face/faceVip/getPreventionList", call -> {
            Set<String> shops = idSet(call.param("depIds"));
            JSONArray list = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : dataOf(call.store).vips) {
                    String arrive = vip.getString("lastArriveDate");
                    if (arrive == null || !"1".equals(vip.getString("isBlackList"))
                            || (!shops.isEmpty() && !shops.contains(vip.getString("depId")))
                            || arrive.substring(0, 10).compareTo(call.param("startTime")) < 0
                            || arrive.substring(0, 10).compareTo(call.param("endTime")) > 0) {
                        continue;
                    }
                    JSONObject result = new JSONObject(true);
                    result.put("faceUrl", vip.getString("faceUrl"));
                    result.put("pushType", 0);
                    result.put("arriveDate", arrive);
                    list.add(result);
                }
            }
            return BackendStub.okEntity(list);
        });
        // Marketing events by name, a page at a time (the first page is 0).
        stub.register("api.marketing.base.getActivitiesByPage", call -> {
            String name = call.param("activity_name");
            int pageSize = intParam(call.param("pageSize"), 20);
            int page = intParam(call.param("pageNumber"), 0);
            JSONArray list = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject activity : dataOf(call.store).activities) {
                    if (name == null || name.isEmpty() || activity.getString("name").contains(name)) {
                        list.add(activity);
                    }
                }
            }
            JSONArray content = new JSONArray();
            for (int i = page * pageSize; i >= 0 && i < list.size() && i < (page + 1) * pageSize; i++) {
                content.add(list.get(i));
            }
            return BackendStub.ok(new JSONObject(true).fluentPut("list", content));
        });
        // An event's figures summed over the shops (all without dep_ids) and the days stime..etime.
        stub.register("api.marketing.report.getMarketingReportData", call -> {
            Set<String> shops = idSet(call.param("dep_ids"));
            Set<String> events = idSet(call.param("activity_ids"));
            int join = 0;
            int register = 0;
            int grant = 0;
            int use = 0;
            synchronized (MembershipPaths.class) {
                for (JSONObject figures : dataOf(call.store).activityFigures) {
                    String day = figures.getString("day");
                    if (events.contains(figures.getString("activityId")) && (shops.isEmpty() || shops.contains(figures.getString("depId")))
                            && day.compareTo(call.param("stime")) >= 0 && day.compareTo(call.param("etime")) <= 0) {
                        join += figures.getIntValue("joinTimes");
                        register += figures.getIntValue("registerNums");
                        grant += figures.getIntValue("grantNums");
                        use += figures.getIntValue("useNums");
                    }
                }
            }
            JSONObject coupon = new JSONObject(true).fluentPut("grantNums", grant).fluentPut("useNums", use)
                    .fluentPut("consumeRate", grant == 0 ? 0 : use * 100 / grant);
            return BackendStub.ok(new JSONObject(true).fluentPut("joinTimes", join).fluentPut("registerNums", register)
                    .fluentPut("coupon", coupon));
        });
        // Customer report, conversion: the shop's door figures summed over startDate..endDate, with
        // the share of passers-by who came in and of visitors who bought.
        stub.register("face/faceVipReport/getDepConversion", call -> {
            int passed = 0;
            int entered = 0;
            int tickets = 0;
            synchronized (MembershipPaths.class) {
                for (JSONObject flow : dataOf(call.store).shopFlows) {
                    String day = flow.getString("day");
                    if (flow.getString("depId").equals(call.param("depId"))
                            && day.compareTo(call.param("startDate").substring(0, 10)) >= 0
                            && day.compareTo(call.param("endDate").substring(0, 10)) <= 0) {
                        passed += flow.getIntValue("passed");
                        entered += flow.getIntValue("entered");
                        tickets += flow.getIntValue("tickets");
                    }
                }
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("out", String.valueOf(passed))
                    .fluentPut("in", String.valueOf(entered)).fluentPut("ticketNum", String.valueOf(tickets))
                    .fluentPut("inRate", passed == 0 ? 0 : entered * 100 / passed)
                    .fluentPut("successRate", entered == 0 ? 0 : tickets * 100 / entered));
        });
        // Shop picker: the shops with face devices, by name.
        stub.register("face/faceCommon/getDepWithDevice", call -> {
            String name = call.param("name");
            JSONArray list = new JSONArray();
            for (JSONObject shop : call.store.getShops()) {
                if (name == null || name.isEmpty() || shop.getString("name").contains(name)) {
                    list.add(shop);
                }
            }
            return BackendStub.okEntity(list);
        });
        // the devices (DevicePaths) of the shops of depId, by mac and name: the filters' device option
        stub.register("face/faceCommon/getDeviceList", call -> {
            JSONArray content = new JSONArray();
            for (String depId : String.valueOf(call.param("depId")).split(",")) {
                for (JSONObject device : DevicePaths.devicesOfStore(call.store, depId)) {
                    content.add(new JSONObject(true).fluentPut("deviceMac", device.getString("mac"))
                            .fluentPut("deviceName", device.getString("name")));
                }
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("content", content));
        });
        // Precision marketing: one row per member type with its member count.
        stub.register("vip/PrecisionMarketing/getVipMarketingInfo", call -> {
            Data data = dataOf(call.store);
            JSONArray rows = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (int i = 0; i < data.vipTypes.size(); i++) {
                    JSONObject type = data.vipTypes.getJSONObject(i);
                    JSONObject row = new JSONObject(true);
                    row.put("title", type.getString("value"));
                    row.put("desp", type.getString("value"));
                    row.put("vipType", type.getIntValue("key"));
                    row.put("customerNum", membersOfType(data, type.getString("key"), -1).size());
                    rows.add(row);
                }
            }
            return BackendStub.okEntity(rows);
        });
        stub.register("vip/PrecisionMarketing/getVipType", call -> BackendStub.okEntity(dataOf(call.store).vipTypes));
        stub.register("vip/PrecisionMarketing/getCouponType", call -> BackendStub.okEntity(dataOf(call.store).couponTypes));
        stub.register("vip/PrecisionMarketing/getVipsByVipType", call -> {
            synchronized (MembershipPaths.class) {
                return BackendStub.okEntity(membersOfType(dataOf(call.store), String.valueOf(call.param("vipType")),
                        intParam(call.param("startId"), -1)));
            }
        });
        // Sends a coupon to the members of a type, less those left out; it is kept for the history.
        stub.register("vip/PrecisionMarketing/sendCoupon", call -> {
            Data data = dataOf(call.store);
            String vipType = call.param("vipType");
            String couponType = call.param("couponType");
            if (vipType == null || couponType == null || nameOf(data.couponTypes, couponType) == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            Set<String> out = idSet(call.param("outVipIds"));
            int sent = 0;
            synchronized (MembershipPaths.class) {
                for (Object vip : membersOfType(data, vipType, -1)) {
                    if (!out.contains(((JSONObject) vip).getString("vipId"))) {
                        sent++;
                    }
                }
                JSONObject coupon = new JSONObject(true);
                coupon.put("vipType", vipType);
                coupon.put("couponType", couponType);
                coupon.put("vipTypeName", nameOf(data.vipTypes, vipType));
                coupon.put("couponTypeName", nameOf(data.couponTypes, couponType));
                coupon.put("discountScale", intParam(call.param("discountScale"), 0));
                if (call.param("discountLimit") != null) {
                    coupon.put("discountLimit", Double.valueOf(call.param("discountLimit")));
                }
                if (call.param("overdueDay") != null) {
                    coupon.put("overdueDay", intParam(call.param("overdueDay"), -1));
                }
                coupon.put("sendNum", sent);
                coupon.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                data.coupons.add(0, coupon);
            }
            JSONObject result = new JSONObject(true);
            result.put("sendNum", sent);
            return BackendStub.ok(result);
        });
        // Coupons sent, newest first, by member type and coupon type, pageSize a page.
        stub.register("vip/PrecisionMarketing/getCouponHistory", call -> {
            String vipType = call.param("vipType");
            String couponType = call.param("couponType");
            int pageSize = intParam(call.param("pageSize"), 20);
            int page = intParam(call.param("pageNumber"), 1);
            JSONArray matching = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject coupon : dataOf(call.store).coupons) {
                    if ((vipType == null || vipType.equals(coupon.getString("vipType")))
                            && (couponType == null || couponType.equals(coupon.getString("couponType")))) {
                        matching.add(coupon);
                    }
                }
            }
            JSONArray content = new JSONArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < matching.size() && i < page * pageSize; i++) {
                content.add(matching.get(i));
            }
            JSONObject model = new JSONObject(true);
            model.put("content", content);
            return BackendStub.okEntity(model);
        });
        // Reception: the customers recognised today in the shop the app names (depId), not received
        // yet; id is the faceCustomerId of the last row already shown.
        stub.register("service/getReceptionCustomerByPage.action", call -> {
            JSONArray content = new JSONArray();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int after = intParam(call.param("id"), -1);
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : dataOf(call.store).vips) {
                    String arrive = vip.getString("lastArriveDate");
                    if (arrive != null && arrive.startsWith(today) && !vip.getBooleanValue("received")
                            && (after == -1 || vip.getIntValue("faceCustomerId") < after)
                            && (vip.getString("depId") == null || vip.getString("depId").equals(call.param("depId")))) {
                        content.add(vip);
                    }
                }
            }
            JSONObject model = new JSONObject(true);
            model.put("content", content);
            model.put("totalCount", content.size());
            return BackendStub.okEntity(model);
        });
        stub.register("service/receptionCustomer.action", call -> {
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : dataOf(call.store).vips) {
                    if (vip.getString("faceCustomerId") != null && vip.getString("faceCustomerId").equals(call.param("id"))) {
                        if (vip.getBooleanValue("received")) {
                            return BackendStub.fail("ALREADY_RECEPTION");
                        }
                        vip.put("received", true);
                        return BackendStub.okEntity(vip);
                    }
                }
            }
            return BackendStub.fail("NO_DATA");
        });
        // the shop's (deptId) flow tags in their groups
        stub.register("service/getShopFlowTags.action", call -> {
            JSONArray groups = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject group : dataOf(call.store).flowTagGroups) {
                    if (group.getString("depId").equals(call.param("deptId"))) {
                        groups.add(group);
                    }
                }
            }
            return BackendStub.okEntity(groups);
        });
        // the user's reminder switches as last set; none before (the reception then asks for them)
        stub.register("face/faceSetting/getUserPushConfig", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            synchronized (MembershipPaths.class) {
                return user == null ? BackendStub.fail("INVALID_TOKEN") : BackendStub.okEntity(dataOf(call.store).pushConfigs.get(user.getString("id")));
            }
        });
        stub.register("face/faceSetting/setUserPushConfig", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            synchronized (MembershipPaths.class) {
                Data data = dataOf(call.store);
                JSONObject config = data.pushConfigs.computeIfAbsent(user.getString("id"),
                        id -> new JSONObject(true).fluentPut("id", data.nextId++).fluentPut("userId", user.getIntValue("id")));
                for (String field : new String[]{"isOpen", "openVoice", "openVibrate", "openPopupWindow"}) {
                    if (call.param(field) != null) {
                        config.put(field, intParam(call.param(field), 0));
                    }
                }
                return BackendStub.okEntity(config);
            }
        });
        registerTags(stub);
        registerAttributes(stub);
        registerDetails(stub);
        registerReports(stub);
    }

    /** The kinds of customer a member's regType makes, in the names of the app's values/ strings (member_from_customer_*). */
    private static final String[][] KINDS = {{"0", "新客"}, {"3", "老客"}, {"1", "会员"}};

    /**
     * The customer report's cards over the visits (addVisit) to the shop depId on the days
     * startDate..endDate: the visitors by kind, gender and age (PercentVo), and by hour and shop
     * (XY4StatisticalChartVo: all, new, returning, members).
     */
    private static void registerReports(BackendStub stub) {
        stub.register("face/faceVipReport/getCustomerTypeReport", call -> BackendStub.okEntity(percents(reportVisits(call),
                vip -> kindOf(vip) < 0 ? null : KINDS[kindOf(vip)][1])));
        stub.register("face/faceVipReport/getCustomerGenderReport", call -> BackendStub.okEntity(percents(reportVisits(call),
                vip -> "1".equals(vip.getString("gender")) ? "男" : "2".equals(vip.getString("gender")) ? "女" : null)));
        stub.register("face/faceVipReport/getCustomerAgeDistributeReport", call -> BackendStub.okEntity(percents(reportVisits(call), vip -> {
            String birthday = vip.getString("birthday");
            if (birthday == null || birthday.length() < 10) {
                return null;
            }
            int band = java.time.Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears() / 10 * 10;
            return band + "-" + (band + 9);
        })));
        stub.register("face/faceVipReport/getCustomerTimeReport", call -> BackendStub.okEntity(chart(reportVisits(call),
                visit -> visit.getString("createTime").substring(11, 13) + ":00")));
        stub.register("face/faceVipReport/getDepVipNumReport", call -> BackendStub.okEntity(chart(reportVisits(call), visit -> {
            JSONObject shop = StorePaths.shopOf(call, visit.getIntValue("depId"));
            return shop == null ? visit.getString("depId") : shop.getString("name");
        })));
    }

    /** The report's visits, each with its member: {visit, vip}. */
    private static List<JSONObject[]> reportVisits(BackendStub.Call call) {
        String from = call.param("startDate").substring(0, 10);
        String to = call.param("endDate").substring(0, 10);
        List<JSONObject[]> found = new ArrayList<>();
        synchronized (MembershipPaths.class) {
            Data data = dataOf(call.store);
            for (JSONObject visit : data.visits) {
                String day = visit.getString("createTime").substring(0, 10);
                JSONObject vip = vipOf(data, visit.getString("vipId"));
                if (vip != null && day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (call.param("depId") == null || call.param("depId").equals(visit.getString("depId")))) {
                    found.add(new JSONObject[]{visit, vip});
                }
            }
        }
        return found;
    }

    /** The member's kind: an index of KINDS, or -1. */
    private static int kindOf(JSONObject vip) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i][0].equals(vip.getString("regType"))) {
                return i;
            }
        }
        return -1;
    }

    /** Rows {name, count, percent} of the distinct visitors by the name nameOf gives each; one given none is left out. */
    private static JSONArray percents(List<JSONObject[]> visits, Function<JSONObject, String> nameOf) {
        Map<String, Set<String>> people = new LinkedHashMap<>();
        Set<String> all = new HashSet<>();
        for (JSONObject[] visit : visits) {
            String name = nameOf.apply(visit[1]);
            if (name != null) {
                people.computeIfAbsent(name, key -> new HashSet<>()).add(visit[1].getString("vipId"));
                all.add(visit[1].getString("vipId"));
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Set<String>> entry : people.entrySet()) {
            rows.add(new JSONObject(true).fluentPut("name", entry.getKey()).fluentPut("count", entry.getValue().size())
                    .fluentPut("percent", entry.getValue().size() * 100 / all.size()));
        }
        return rows;
    }

    /** Rows {x, y: all, y2: new, y3: returning, y4: members} of the distinct visitors at each x (xOf of the visit), in order. */
    private static JSONObject chart(List<JSONObject[]> visits, Function<JSONObject, String> xOf) {
        Map<String, List<Set<String>>> columns = new TreeMap<>();
        for (JSONObject[] visit : visits) {
            List<Set<String>> people = columns.computeIfAbsent(xOf.apply(visit[0]),
                    key -> Arrays.<Set<String>>asList(new HashSet<String>(), new HashSet<String>(), new HashSet<String>(), new HashSet<String>()));
            people.get(0).add(visit[1].getString("vipId"));
            if (kindOf(visit[1]) >= 0) {
                people.get(kindOf(visit[1]) + 1).add(visit[1].getString("vipId"));
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, List<Set<String>>> column : columns.entrySet()) {
            rows.add(new JSONObject(true).fluentPut("x", column.getKey()).fluentPut("y", column.getValue().get(0).size())
                    .fluentPut("y2", column.getValue().get(1).size()).fluentPut("y3", column.getValue().get(2).size())
                    .fluentPut("y4", column.getValue().get(3).size()));
        }
        return new JSONObject(true).fluentPut("xY4Statistical", rows);
    }

    /** The member details' purchase and visit cards, from the tickets and visits kept; ranges are in days. */
    private static void registerDetails(BackendStub stub) {
        stub.register("face/faceVip/getFaceTicketByPage", call -> {
            List<JSONObject> tickets = recordsOf(dataOf(call.store).tickets, call.param("vipId"), null, null);
            int size = Math.max(1, intParam(call.param("pageSize"), 20));
            int from = Math.min(tickets.size(), (Math.max(1, intParam(call.param("pageNumber"), 1)) - 1) * size);
            return BackendStub.okEntity(new JSONObject(true).fluentPut("content",
                    new JSONArray(new ArrayList<Object>(tickets.subList(from, Math.min(tickets.size(), from + size))))));
        });
        // the goods bought most often, by the times bought or (Num=1) by the pieces
        stub.register("face/faceVip/getCostStatisticsByVipId", call -> {
            Map<String, BigDecimal> counts = new LinkedHashMap<>();
            for (JSONObject ticket : recordsOf(dataOf(call.store).tickets, call.param("vipId"), null, null)) {
                for (int i = 0; i < ticket.getJSONArray("goodsList").size(); i++) {
                    JSONObject good = ticket.getJSONArray("goodsList").getJSONObject(i);
                    counts.merge(good.getString("goodsName"), call.param("Num") == null ? BigDecimal.ONE : good.getBigDecimal("quantity"), BigDecimal::add);
                }
            }
            return BackendStub.okEntity(new JSONArray(Arrays.<Object>asList(new JSONObject(true)
                    .fluentPut("costStatisticsList", tally(counts, "goodsName", "num")))));
        });
        // visits in all shops, in the shop depId, and the mean days between two visits
        stub.register("face/faceVip/getDepIdinformation", call -> {
            List<JSONObject> visits = recordsOf(dataOf(call.store).visits, call.param("vipId"), null, null);
            JSONObject record = new JSONObject(true).fluentPut("allDepCount", visits.size()).fluentPut("depMean", visits.size() < 2 ? 0
                    : (day(visits.get(0)) - day(visits.get(visits.size() - 1))) / (visits.size() - 1));
            if (call.param("depId") != null) {
                record.put("nowDepCount", recordsOf(dataOf(call.store).visits, call.param("vipId"), null, call.param("depId")).size());
            }
            return BackendStub.okEntity(record);
        });
        stub.register("face/faceVip/getDepIdByVipId", call -> {
            Map<String, BigDecimal> counts = new LinkedHashMap<>();
            for (JSONObject visit : recordsOf(dataOf(call.store).visits, call.param("vipId"), call.param("RecentTime"), null)) {
                JSONObject shop = StorePaths.shopOf(call, visit.getIntValue("depId"));
                if (shop != null) {
                    counts.merge(shop.getString("name"), BigDecimal.ONE, BigDecimal::add);
                }
            }
            return BackendStub.okEntity(tally(counts, "depName", "depCount"));
        });
        // the visits by the hour they began in, earliest hour first
        stub.register("service/getFaceCustomerHalfYearChart2.action", call -> {
            Map<String, BigDecimal> counts = new TreeMap<>();
            for (JSONObject visit : recordsOf(dataOf(call.store).visits, call.param("vipId"), call.param("RecentTime"), null)) {
                counts.merge(visit.getString("createTime").substring(11, 13) + ":00", BigDecimal.ONE, BigDecimal::add);
            }
            JSONArray bars = new JSONArray();
            for (Map.Entry<String, BigDecimal> hour : counts.entrySet()) {
                bars.add(new JSONObject(true).fluentPut("x", hour.getKey()).fluentPut("y", hour.getValue().toPlainString()));
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("xYStatistical", bars));
        });
        stub.register("service/getFaceCustomerByVipId2.action", call -> {
            List<JSONObject> visits = recordsOf(dataOf(call.store).visits, call.param("vipId"), null, null);
            return BackendStub.okEntity(new JSONObject(true).fluentPut("content", new JSONArray(new ArrayList<Object>(visits)))
                    .fluentPut("totalCount", visits.size()));
        });
        // visits by weather, in the shop id (all without it)
        stub.register("service/getWeatherDep.action", call -> {
            Map<String, BigDecimal> counts = new LinkedHashMap<>();
            for (JSONObject visit : recordsOf(dataOf(call.store).visits, call.param("vipId"), call.param("recentTime"), call.param("id"))) {
                counts.merge(visit.getString("weather"), BigDecimal.ONE, BigDecimal::add);
            }
            return BackendStub.okEntity(tally(counts, "key", "value"));
        });
    }

    private static long day(JSONObject visit) {
        return LocalDate.parse(visit.getString("createTime").substring(0, 10)).toEpochDay();
    }

    /** The enterprise's tags, a member's tags and the tags made, renamed or removed. */
    private static void registerTags(BackendStub stub) {
        stub.register("service/getVipTagsByPage.action", call -> {
            int size = Math.max(1, intParam(call.param("pageSize"), 20));
            List<JSONObject> tags = dataOf(call.store).tags;
            int from = Math.min(tags.size(), (Math.max(1, intParam(call.param("pageNumber"), 1)) - 1) * size);
            JSONObject model = new JSONObject(true);
            model.put("content", new JSONArray(new ArrayList<Object>(tags.subList(from, Math.min(tags.size(), from + size)))));
            return BackendStub.okEntity(model);
        });
        // a member's tags are the ones sent (vipEnterpriseId is the member's id)
        stub.register("face/faceSetting/settingVipTags", call -> {
            synchronized (MembershipPaths.class) {
                JSONObject vip = vipOf(dataOf(call.store), call.param("vipEnterpriseId"));
                if (vip == null) {
                    return BackendStub.fail("NO_DATA");
                }
                vip.put("tagList", sentTags(call));
                return BackendStub.okEntity(vip.getJSONArray("tagList"));
            }
        });
        stub.register("face/faceSetting/addVipTags", call -> {
            JSONArray added = new JSONArray();
            for (int i = 0; i < sentTags(call).size(); i++) {
                added.add(addVipTag(call.store, sentTags(call).getJSONObject(i).getString("name")));
            }
            return BackendStub.okEntity(added);
        });
        stub.register("face/faceSetting/deleteVipTags", call -> {
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < sentTags(call).size(); i++) {
                ids.add(sentTags(call).getJSONObject(i).getString("id"));
            }
            synchronized (MembershipPaths.class) {
                dataOf(call.store).tags.removeIf(tag -> ids.contains(tag.getString("id")));
            }
            return BackendStub.okEntity(new JSONArray(new ArrayList<Object>(ids)));
        });
        // a tag made (or renamed: vipTagId) with the members who carry it (userIds: vipIds)
        stub.register("service/saveVipTags.action", call -> {
            synchronized (MembershipPaths.class) {
                Data data = dataOf(call.store);
                JSONObject tag = null;
                for (JSONObject known : data.tags) {
                    if (known.getString("id").equals(call.param("vipTagId"))) {
                        tag = known.fluentPut("name", call.param("tagName"));
                    }
                }
                if (tag == null) {
                    tag = addVipTag(call.store, call.param("tagName"));
                }
                for (String vipId : idSet(call.param("userIds"))) {
                    JSONObject vip = vipOf(data, vipId);
                    if (vip != null) {
                        JSONArray carried = vip.getJSONArray("tagList") == null ? new JSONArray() : vip.getJSONArray("tagList");
                        carried.add(tag);
                        vip.put("tagList", carried);
                    }
                }
                return BackendStub.okEntity(tag);
            }
        });
        stub.register("service/getVipByDepId.action", call -> {
            JSONArray content = new JSONArray();
            synchronized (MembershipPaths.class) {
                for (JSONObject vip : dataOf(call.store).vips) {
                    if (String.valueOf(call.param("depId")).equals(vip.getString("depId"))) {
                        content.add(vip);
                    }
                }
            }
            return BackendStub.okEntity(new JSONObject(true).fluentPut("content", content).fluentPut("totalCount", content.size()));
        });
    }

    /** The archive: the enterprise's attributes, a new member registered with values, a member's values changed. */
    private static void registerAttributes(BackendStub stub) {
        stub.register("face/vipAttribute/getAttributeInRegister", call -> BackendStub.okEntity(attributesOf(dataOf(call.store), null)));
        stub.register("face/vipAttribute/getAttributeInUpdate", call -> {
            JSONObject vip = vipOf(dataOf(call.store), call.param("vipId"));
            return vip == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(attributesOf(dataOf(call.store), vip));
        });
        // registers the recognised customer faceCustomerId as a member (a new one without it)
        stub.register("face/vipAttribute/registerVip", call -> {
            synchronized (MembershipPaths.class) {
                Data data = dataOf(call.store);
                JSONObject vip = null;
                for (JSONObject known : data.vips) {
                    if (known.getString("faceCustomerId") != null && known.getString("faceCustomerId").equals(call.param("faceCustomerId"))) {
                        vip = known;
                    }
                }
                if (vip == null) {
                    vip = new JSONObject(true).fluentPut("vipId", data.nextId++).fluentPut("faceCustomerId", call.param("faceCustomerId"));
                    data.vips.add(vip);
                }
                vip.put("regType", 1);
                keepAttributes(vip, call);
                return BackendStub.ok(new JSONObject(true).fluentPut("result", vip.getString("vipId")).fluentPut("isError", false));
            }
        });
        stub.register("face/vipAttribute/updateAttribute", call -> {
            synchronized (MembershipPaths.class) {
                JSONObject vip = vipOf(dataOf(call.store), call.param("vipId"));
                if (vip == null) {
                    return BackendStub.fail("NO_DATA");
                }
                keepAttributes(vip, call);
                return BackendStub.ok(new JSONObject(true).fluentPut("result", vip.getString("vipId")).fluentPut("isError", false));
            }
        });
    }
}
