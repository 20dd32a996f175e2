/*
 * Answers office request paths of an in-memory backend by registering one handler per path on a
 * BackendStub. Each handler reads the call's parameters, usually resolves the caller through the
 * store's token lookup, reads or changes the OfficeData kept for that stub, and returns an ok,
 * okEntity or fail reply. The data for each stub lives in a weak map and is created on the first
 * call to data(stub), so a test can seed the lists before or after register wires the handlers,
 * and both sides see the same object. Handlers lock that OfficeData while they touch its lists.
 * Ids come from its single counter, so signs, categories and applications share one numbering.
 * Most list replies cut a page from the filtered list with offsets clamped to the list size, so a
 * page past the end gives empty content rather than an error.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of the office: POS receipts and their goods categories, the ticket list's
 * work orders and register receipts (one with its goods and payments) and its video window (the enterprise's settings), attendance
 * signs with the counts, the camera pictures linked to them afterwards, month details and statistics made from them, the shops' sign cameras, attendance
 * applications and their approval, the customer service's messages and the brand Q&A. Everything is answered from what the app sent or a test
 * seeded through {@link #data(BackendStub)}.
 */
public final class OfficePaths {

    /** The office data of one stand-in server. */
    public static final class OfficeData {
        /** POS receipts: depId, type, price, goodsList, ticketDate, ticketTime, shopName. */
        public final List<JSONObject> posTickets = new ArrayList<>();
        /** POS goods categories: id, categoryName. */
        public final List<JSONObject> categories = new ArrayList<>();
        /**
         * Applications: sourceId, sourceType (66..71), creater (user id), showName, startWork,
         * afterWork, createTime, more, state (0 applying, 1 passed, 2 refused).
         */
        public final List<JSONObject> applications = new ArrayList<>();
        /** The application types (66..71) each group (groupId) allows; a group not in it allows all. */
        public final Map<String, List<Integer>> groupApplyTypes = new java.util.HashMap<>();
        /**
         * Messages of the customer service (im/queryMessagesList): id, targetUserId (user id),
         * title, content, objectIds (the service's IM account), status (0 unread, 1 read),
         * createtime.
         */
        public final List<JSONObject> serviceMessages = new ArrayList<>();
        /**
         * Work orders of the ticket list (service/getListNumber.action): id, listNum, depId,
         * depName, userName, createTime, endTime, videoId, goods.
         */
        public final List<JSONObject> workOrders = new ArrayList<>();
        /**
         * Receipts of the cash registers (service/getIposList.action): id, ticketId, shopName, cashierName, ticketTimeStr, price,
         * goods [{goodsName, quantity, price...}] and payments [{paymentName, price}].
         */
        public final List<JSONObject> iposTickets = new ArrayList<>();
        /**
         * Attendance signs (service/signIn.action): id, userId, address, longitude, latitude,
         * depId, depName, describet, picsIds, url (an album photo's), signTime ("yyyy-MM-ddTHH:mm:ss"), signState 0.
         */
        public final List<JSONObject> signs = new ArrayList<>();
        /** Brands of the Q&A: id, brandName. */
        public final List<JSONObject> brands = new ArrayList<>();
        /** Q&A problems: id, brandId, descriptions. */
        public final List<JSONObject> brandProblems = new ArrayList<>();
        /** Pictures answering a problem: problemId, url. */
        public final List<JSONObject> problemPictures = new ArrayList<>();
        private int nextId = 1;

        synchronized int newId() {
            return nextId++;
        }
    }

    /** The application type of each save path of the application form. */
    private static final String[][] SAVE_PATHS = {
            {"service/saveApplyleave.action", "66"},
            {"service/saveApplyRetroactive.action", "67"},
            {"service/saveApplyOvotime.action", "68"},
            {"service/saveApplyOff.action", "69"},
            {"service/saveApplyGoout.action", "70"},
            {"service/saveApplyOutwork.action", "71"},
    };

    private static final Map<BackendStub, OfficeData> DATA = new WeakHashMap<>();

    private OfficePaths() {
    }

    public static synchronized OfficeData data(BackendStub stub) {
        OfficeData data = DATA.get(stub);
        if (data == null) {
            data = new OfficeData();
            DATA.put(stub, data);
        }
        return data;
    }

    static void register(final BackendStub stub) {
        final OfficeData data = data(stub);
        registerPos(stub, data);
        registerApplications(stub, data);
        registerCustomerService(stub, data);
        registerTickets(stub, data);
        registerAttendance(stub, data);
    }

    private static void registerAttendance(final BackendStub stub, final OfficeData data) {
        stub.register("service/signIn.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject sign = new JSONObject(true);
            sign.put("id", data.newId());
            sign.put("userId", user.getIntValue("id"));
            sign.put("address", call.param("address"));
            sign.put("longitude", call.param("longitude"));
            sign.put("latitude", call.param("latitude"));
            JSONObject shop = byId(call.store.getShops(), "id", call.param("depId"));
            if (shop != null) {
                sign.put("depId", shop.getIntValue("id"));
                sign.put("depName", shop.getString("name"));
            }
            sign.put("describet", call.param("describe"));
            sign.put("picsIds", call.param("picsIds"));
            sign.put("url", call.param("uploads")); // a photo from the album comes as the file "uploads"
            sign.put("signTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            sign.put("signState", 0);
            synchronized (data) {
                data.signs.add(sign);
            }
            JSONObject id = new JSONObject(true);
            id.put("id", sign.getString("id"));
            return BackendStub.ok(id);
        });
        // the sign's (id) pictures taken after it was made (picsIds), kept with it
        stub.register("service/updateSignInfo.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            JSONObject sign;
            synchronized (data) {
                sign = byId(data.signs, "id", call.param("id"));
                if (user == null || sign == null || sign.getIntValue("userId") != user.getIntValue("id") || call.param("picsIds") == null) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                sign.put("picsIds", call.param("picsIds"));
            }
            return BackendStub.ok(new JSONObject(true).fluentPut("id", sign.getString("id")));
        });
        // the shop's (id) camera and scene that take the sign's picture, as the shop keeps them
        // (checkinDevice, checkinScene: SignDeviceSence's device and scene); none: the user adds one
        stub.register("service/getCheckinConfig.action", call -> {
            JSONObject shop = byId(call.store.getShops(), "id", call.param("id"));
            JSONObject config = new JSONObject(true);
            if (shop != null) {
                config.put("device", shop.get("checkinDevice"));
                config.put("scene", shop.get("checkinScene"));
            }
            return BackendStub.ok(config);
        });
        stub.register("service/getSignNum.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            JSONObject times = new JSONObject(true);
            times.put("signNum", String.valueOf(signsOn(data, user, today()).size()));
            return BackendStub.ok(times);
        });
        // the user's month from startTime to afterTime ("yyyy-MM-dd HH:mm:ss"), a day at a time:
        // status 1 signed, 2 a past day without a sign, 0 today or later without one
        stub.register("service/getShiftSignShow.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            Long from = TaskPaths.millis(call.param("startTime"));
            Long to = TaskPaths.millis(call.param("afterTime"));
            if (user == null || from == null || to == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONArray days = new JSONArray();
            int signed = 0;
            int due = 0;
            for (String day : days(from, to)) {
                List<JSONObject> signs = signsOn(data, user, day);
                JSONObject bean = new JSONObject(true);
                bean.put("date", day + "T00:00:00");
                bean.put("signs", withPictures(call.store, signs));
                bean.put("status", !signs.isEmpty() ? 1 : day.compareTo(today()) < 0 ? 2 : 0);
                days.add(bean);
                signed += signs.isEmpty() ? 0 : 1;
                due += day.compareTo(today()) <= 0 ? 1 : 0;
            }
            JSONObject details = new JSONObject(true);
            details.put("showUserName", user.getString("showName"));
            details.put("shiftSignShowUserBeans", days);
            details.put("attendanceTime", due);
            details.put("signDate", signed);
            details.put("noSignDate", due - signed);
            return BackendStub.okEntity(details);
        });
        // per user of the organisations asked for ("D_<groupId>", all users when none) from
        // startDate to stopDate: signs and days without one; the page the app asks for comes
        // under "pageSize", each page holding every row
        stub.register("service/getUserAttendances.action", call -> {
            if (TaskPaths.millis(call.param("startDate")) == null || TaskPaths.millis(call.param("stopDate")) == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject user : attendees(call)) {
                JSONObject row = new JSONObject(true);
                row.put("userId", user.getString("id"));
                row.put("userName", user.getString("showName"));
                row.put("signs", String.valueOf(signsOf(data, user, call).size()));
                row.put("noSigninNum", daysWithoutSign(data, user, call));
                rows.add(row);
            }
            JSONObject page = new JSONObject(true);
            page.put("total", rows.size());
            page.put("data", intParam(call, "pageSize", 1) > 1 ? new JSONArray() : rows);
            return BackendStub.ok(page);
        });
        stub.register("service/getTotalUserAttendancesStatus.action", call -> {
            if (TaskPaths.millis(call.param("startDate")) == null || TaskPaths.millis(call.param("stopDate")) == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            int users = 0;
            int normal = 0;
            for (JSONObject user : attendees(call)) {
                users++;
                normal += daysWithoutSign(data, user, call) == 0 ? 1 : 0;
            }
            JSONObject head = new JSONObject(true);
            head.put("userNumber", users);
            head.put("normal", normal);
            head.put("noSign", users - normal);
            return BackendStub.ok(head);
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The days ("yyyy-MM-dd") from one moment to another. */
    private static List<String> days(long from, long to) {
        List<String> days = new ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(from);
        while (day.getTimeInMillis() <= to) {
            days.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static List<JSONObject> signsOn(OfficeData data, JSONObject user, String day) {
        List<JSONObject> signs = new ArrayList<>();
        synchronized (data) {
            for (JSONObject sign : data.signs) {
                if (sign.getString("userId").equals(user.getString("id")) && sign.getString("signTime").startsWith(day)) {
                    signs.add(sign);
                }
            }
        }
        return signs;
    }

    /** Copies of the signs with their pictures (picsIds) as the month's records read them: attachmentIds and the first one's url (else the album photo's). */
    private static List<JSONObject> withPictures(BackendStore store, List<JSONObject> signs) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject sign : signs) {
            JSONObject copy = sign.clone();
            JSONObject picture = DevicePaths.pictureOf(store, String.valueOf(sign.get("picsIds")).split(",")[0]);
            copy.put("attachmentIds", sign.get("picsIds"));
            copy.put("url", picture == null ? sign.get("url") : picture.getString("url"));
            shown.add(copy);
        }
        return shown;
    }

    private static List<JSONObject> signsOf(OfficeData data, JSONObject user, BackendStub.Call call) {
        List<JSONObject> signs = new ArrayList<>();
        for (String day : days(TaskPaths.millis(call.param("startDate")), TaskPaths.millis(call.param("stopDate")))) {
            signs.addAll(signsOn(data, user, day));
        }
        return signs;
    }

    /** The days up to today from startDate to stopDate on which the user did not sign. */
    private static int daysWithoutSign(OfficeData data, JSONObject user, BackendStub.Call call) {
        int days = 0;
        for (String day : days(TaskPaths.millis(call.param("startDate")), TaskPaths.millis(call.param("stopDate")))) {
            days += day.compareTo(today()) <= 0 && signsOn(data, user, day).isEmpty() ? 1 : 0;
        }
        return days;
    }

    /** The users of the organisations in "organizeIds" (D_ and the groupId), or all of them. */
    private static List<JSONObject> attendees(BackendStub.Call call) {
        String ids = call.param("organizeIds");
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : call.store.users()) {
            if (ids == null || ids.trim().isEmpty() || java.util.Arrays.asList(ids.split(",")).contains("D_" + user.getString("groupId"))) {
                users.add(user);
            }
        }
        return users;
    }

    private static void registerTickets(final BackendStub stub, final OfficeData data) {
        // the seconds a ticket's video starts before and ends after it, as the enterprise's
        // settings keep them (traceStartPreTime, traceEndPostTime; the app's own without them)
        stub.register("service/getTraceConfigs.action", call -> {
            JSONObject config = new JSONObject(true);
            config.put("traceStartPreTime", call.store.enterpriseConfig().get("traceStartPreTime"));
            config.put("traceEndPostTime", call.store.enterpriseConfig().get("traceEndPostTime"));
            return BackendStub.ok(config);
        });
        stub.register("service/getListNumber.action", call -> {
            // the orders of the number, shop ("S_" and its id, sent as id) and day ("yyyy-MM-dd", sent as time) the app sends
            String number = call.param("listNum");
            String shop = call.param("id");
            String day = call.param("time");
            List<JSONObject> orders = new ArrayList<>();
            synchronized (data) {
                for (JSONObject order : data.workOrders) {
                    if ((number == null || order.getString("listNum").contains(number))
                            && (shop == null || shop.equals("S_" + order.getString("depId")))
                            && (day == null || String.valueOf(order.getString("createTime")).startsWith(day))) {
                        orders.add(order);
                    }
                }
            }
            int size = Math.max(1, intParam(call, "pageSize", 20));
            int from = Math.min(orders.size(), (Math.max(1, intParam(call, "pageNumber", 1)) - 1) * size);
            JSONObject model = new JSONObject(true);
            model.put("content", new JSONArray(new ArrayList<Object>(orders.subList(from, Math.min(orders.size(), from + size)))));
            return BackendStub.okEntity(model);
        });
        stub.register("service/getListNumberGoods.action", call -> {
            JSONObject order;
            synchronized (data) {
                order = byId(data.workOrders, "id", call.param("id"));
            }
            return order == null ? BackendStub.fail("NO_DATA") : BackendStub.okEntity(order);
        });
        stub.register("service/getIposList.action", call -> {
            // the receipts of the keyword, shop ("S_" and its id), camera and day the app sends
            String keyword = call.param("keyword");
            String shop = call.param("organizeId");
            String videoId = call.param("videoId");
            String after = call.param("startTime");
            String before = call.param("endTime");
            // one of the two alone names a day (a ticket detail's date pick sends endTime "yyyy-MM-dd"): that whole day
            String day = after == null ? before : before == null ? after : null;
            if (day != null) {
                after = day.substring(0, Math.min(10, day.length()));
                before = after + " 23:59:59";
            }
            List<JSONObject> tickets = new ArrayList<>();
            synchronized (data) {
                for (JSONObject ticket : data.iposTickets) {
                    String time = String.valueOf(ticket.getString("ticketTimeStr"));
                    if ((keyword == null || ticket.getString("ticketId").contains(keyword))
                            && (shop == null || shop.equals("S_" + ticket.getString("depId")))
                            && (videoId == null || videoId.equals(ticket.getString("videoId")))
                            && (after == null || before == null || time.compareTo(after) >= 0 && time.compareTo(before) <= 0)) {
                        tickets.add(ticket);
                    }
                }
            }
            int size = Math.max(1, intParam(call, "num", 20));
            int from = Math.min(tickets.size(), Math.max(0, intParam(call, "index", 0)) * size);
            return BackendStub.okEntity(new JSONArray(new ArrayList<Object>(tickets.subList(from, Math.min(tickets.size(), from + size)))));
        });
        // one receipt (listId) with its goods and payments, under "info" as the receipt dialog reads it
        stub.register("service/getSingleInfo.action", call -> {
            JSONObject ticket;
            synchronized (data) {
                ticket = byId(data.iposTickets, "id", call.param("listId"));
            }
            JSONObject info = new JSONObject(true);
            info.put("data", ticket);
            return ticket == null ? BackendStub.fail("NO_DATA") : BackendStub.ok(null).fluentPut("info", info);
        });
    }

    private static void registerPos(final BackendStub stub, final OfficeData data) {
        stub.register("service/queryAllIposCategory.action", call -> {
            synchronized (data) {
                return PatrolPaths.okList(data.categories);
            }
        });
        stub.register("service/saveIposCategory.action", call -> {
            String name = call.param("categoryName");
            synchronized (data) {
                if (name == null || name.trim().isEmpty() || categoryNamed(data, name) != null) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                JSONObject category = new JSONObject(true);
                category.put("id", data.newId());
                category.put("categoryName", name.trim());
                data.categories.add(category);
            }
            return BackendStub.ok(null);
        });
        stub.register("service/updateIposCategory.action", call -> {
            String name = call.param("categoryName");
            synchronized (data) {
                JSONObject category = byId(data.categories, "id", call.param("id"));
                JSONObject same = name == null ? null : categoryNamed(data, name);
                if (category == null || name == null || name.trim().isEmpty() || (same != null && same != category)) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                category.put("categoryName", name.trim());
            }
            return BackendStub.ok(null);
        });
        stub.register("service/saveIposTicket.action", call -> {
            JSONObject shop = byId(call.store.getShops(), "id", call.param("depId"));
            JSONArray goods = goodsOf(data, call.param("goodsList"));
            if (shop == null || goods == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            Date now = new Date();
            JSONObject ticket = new JSONObject(true);
            ticket.put("depId", shop.getString("id"));
            ticket.put("shopName", shop.getString("name"));
            ticket.put("type", call.param("type"));
            ticket.put("price", call.param("price"));
            ticket.put("goodsList", goods);
            ticket.put("ticketDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
            ticket.put("ticketTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
            synchronized (data) {
                data.posTickets.add(0, ticket);
            }
            return BackendStub.ok(null);
        });
        stub.register("service/updateIposTicket.action", call -> {
            JSONArray goods = goodsOf(data, call.param("goodsList"));
            synchronized (data) {
                for (JSONObject ticket : data.posTickets) {
                    if (ticket.getString("ticketDate").equals(call.param("ticketDate"))
                            && ticket.getString("ticketTime").equals(call.param("ticketTime")) && goods != null) {
                        ticket.put("goodsList", goods);
                        ticket.put("price", call.param("price"));
                        return BackendStub.ok(null);
                    }
                }
            }
            return BackendStub.fail("INVALID_PARAMETER");
        });
        stub.register("service/getTicketByPage.action", call -> {
            List<JSONObject> ofShop = ticketsOf(data, call.param("depId"), null);
            int size = intParam(call, "page.pageSize", 20);
            int number = Math.max(1, intParam(call, "page.pageNumber", 1));
            int from = Math.min(ofShop.size(), (number - 1) * size);
            JSONObject item = new JSONObject(true);
            item.put("content", new JSONArray(new ArrayList<Object>(ofShop.subList(from, Math.min(ofShop.size(), from + size)))));
            return BackendStub.okEntity(item);
        });
        stub.register("service/getIposShopVo.action", call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            double total = 0;
            List<JSONObject> todays = ticketsOf(data, call.param("depId"), today);
            for (JSONObject ticket : todays) {
                total += ticket.getDoubleValue("price");
            }
            JSONObject shop = new JSONObject(true);
            shop.put("ticketNum", todays.size());
            shop.put("totalPrice", total);
            return BackendStub.okEntity(shop);
        });
    }

    private static void registerApplications(final BackendStub stub, final OfficeData data) {
        for (final String[] save : SAVE_PATHS) {
            stub.register(save[0], call -> {
                JSONObject user = call.store.userOfToken(call.param("token"));
                JSONObject form = call.param("json") == null ? null : JSON.parseObject(call.param("json"));
                if (user == null || form == null) {
                    return BackendStub.fail("INVALID_PARAMETER");
                }
                JSONObject apply = new JSONObject(true);
                apply.put("id", data.newId());
                apply.put("sourceId", String.valueOf(apply.getIntValue("id")));
                apply.put("sourceType", Integer.parseInt(save[1]));
                apply.put("creater", user.getString("id"));
                apply.put("showName", user.getString("showName"));
                String start = form.getString("starttime") != null ? form.getString("starttime") : form.getString("retroactiveTime");
                apply.put("startWork", isoTime(start));
                apply.put("afterWork", isoTime(form.getString("aftertime") != null ? form.getString("aftertime") : start));
                apply.put("createTime", isoTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
                apply.put("more", form.getString("more"));
                apply.put("state", 0);
                synchronized (data) {
                    data.applications.add(0, apply);
                }
                return BackendStub.ok(null);
            });
        }
        BackendStub.Handler mine = call -> applyPage(call, data, false);
        stub.register("service/showUserApply.action", mine);
        stub.register("service/showUserApplyTypeByType.action", mine);
        BackendStub.Handler toApprove = call -> applyPage(call, data, true);
        stub.register("service/needAngreeApply.action", toApprove);
        stub.register("service/needAngreeApplyType.action", toApprove);
        stub.register("service/showMoreApply.action", call -> {
            JSONObject apply;
            synchronized (data) {
                apply = byId(data.applications, "sourceId", call.param("applyId"));
            }
            if (apply == null) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("username", apply.getString("showName"));
            detail.put("starttime", apply.getString("startWork"));
            detail.put("aftertime", apply.getString("afterWork"));
            detail.put("createtime", apply.getString("createTime"));
            detail.put("more", apply.getString("more"));
            detail.put("applystate", apply.getIntValue("state") == 0 ? 0 : (apply.getIntValue("state") == 1 ? -1 : -2));
            return BackendStub.okEntity(detail);
        });
        stub.register("service/agreeApply.action", call -> decide(call, data, 1));
        stub.register("service/noAgreeApply.action", call -> decide(call, data, 2));
        stub.register("service/groupIsApply.action", call -> {
            for (String[] save : SAVE_PATHS) {
                if (save[1].equals(call.param("applyType"))) {
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.fail("INVALID_PARAMETER");
        });
        // every application type, open (applyStart 1) when the user's group allows it
        stub.register("service/groupIsApplys.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<Integer> allowed;
            synchronized (data) {
                allowed = data.groupApplyTypes.get(user.getString("groupId"));
            }
            JSONArray applys = new JSONArray();
            for (String[] save : SAVE_PATHS) {
                JSONObject apply = new JSONObject(true);
                apply.put("applyType", Integer.parseInt(save[1]));
                apply.put("applyStart", allowed == null || allowed.contains(Integer.parseInt(save[1])) ? 1 : 0);
                applys.add(apply);
            }
            JSONObject list = new JSONObject(true);
            list.put("total", applys.size());
            list.put("data", applys);
            return BackendStub.ok(list);
        });
    }

    private static void registerCustomerService(final BackendStub stub, final OfficeData data) {
        stub.register("im/queryMessagesList", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            List<JSONObject> mine = new ArrayList<>();
            synchronized (data) {
                for (JSONObject message : data.serviceMessages) {
                    if (user.getString("id").equals(message.getString("targetUserId"))) {
                        mine.add(message);
                    }
                }
            }
            int size = Math.max(1, intParam(call, "pageSize", 20));
            int number = Math.max(1, intParam(call, "pageNumber", 1));
            int from = Math.min(mine.size(), (number - 1) * size);
            JSONObject page = new JSONObject(true);
            page.put("content", new JSONArray(new ArrayList<Object>(mine.subList(from, Math.min(mine.size(), from + size)))));
            page.put("pageNumber", number);
            page.put("pageSize", size);
            page.put("totalCount", mine.size());
            page.put("pageCount", (mine.size() + size - 1) / size);
            return BackendStub.okEntity(page);
        });
        stub.register("service/updateMessageBatch.action", call -> {
            String ids = call.param("ids");
            synchronized (data) {
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JSONObject message = byId(data.serviceMessages, "id", id.trim());
                    if (message != null) {
                        message.put("status", 1);
                    }
                }
            }
            return BackendStub.ok(null);
        });
        stub.register("brand/queryBrandsByPage", call -> contentPage(call, data, data.brands));
        stub.register("brand/queryBrandProblemByPage", call -> {
            List<JSONObject> problems = new ArrayList<>();
            synchronized (data) {
                for (JSONObject problem : data.brandProblems) {
                    if (problem.getString("brandId").equals(call.param("brandId"))) {
                        problems.add(problem);
                    }
                }
            }
            return contentPage(call, data, problems);
        });
        stub.register("brand/queryBrandProblemsPicByPage", call -> {
            List<JSONObject> pictures = new ArrayList<>();
            synchronized (data) {
                for (JSONObject picture : data.problemPictures) {
                    if (picture.getString("problemId").equals(call.param("problemId"))) {
                        pictures.add(picture);
                    }
                }
            }
            return contentPage(call, data, pictures);
        });
    }

    /** {"content":[the page asked for by pageNumber (1-based) and pageSize],"totalCount":n}. */
    private static JSONObject contentPage(BackendStub.Call call, OfficeData data, List<JSONObject> items) {
        List<JSONObject> all;
        synchronized (data) {
            all = new ArrayList<>(items);
        }
        int size = Math.max(1, intParam(call, "pageSize", 20));
        int number = Math.max(1, intParam(call, "pageNumber", 1));
        int from = Math.min(all.size(), (number - 1) * size);
        JSONObject page = new JSONObject(true);
        page.put("content", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        page.put("totalCount", all.size());
        return BackendStub.okEntity(page);
    }

    /**
     * The user's own applications in the state asked for ("state": 0 applying, -1 passed, -2
     * refused), or (toApprove) the others' applications; "orderType" 1 (the current tab) lists
     * those still waiting, 2 (the history tab) the decided ones, so a decided application is in
     * one tab only; optionally of one "applyType"; as the page asked for by pageNumber (1-based)
     * and pageSize.
     */
    private static JSONObject applyPage(BackendStub.Call call, OfficeData data, boolean toApprove) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        if (user == null) {
            return BackendStub.fail("INVALID_TOKEN");
        }
        int state = intParam(call, "state", 0);
        int wanted = state == -1 ? 1 : (state == -2 ? 2 : 0);
        String type = call.param("applyType");
        boolean history = intParam(call, "orderType", 1) == 2;
        List<JSONObject> matching = new ArrayList<>();
        synchronized (data) {
            for (JSONObject apply : data.applications) {
                boolean own = user.getString("id").equals(apply.getString("creater"));
                boolean typeOk = type == null || type.equals("-1") || type.equals(apply.getString("sourceType"));
                int applyState = apply.getIntValue("state");
                boolean stateOk = history ? applyState != 0 && (toApprove || wanted == 0 || applyState == wanted)
                        : applyState == 0 && (toApprove || wanted == 0);
                if (typeOk && stateOk && own != toApprove) {
                    matching.add(apply);
                }
            }
        }
        int size = Math.max(1, intParam(call, "pageSize", 20));
        int number = Math.max(1, intParam(call, "pageNumber", 1));
        int from = Math.min(matching.size(), (number - 1) * size);
        JSONObject list = new JSONObject(true);
        list.put("content", new JSONArray(new ArrayList<Object>(matching.subList(from, Math.min(matching.size(), from + size)))));
        list.put("pageNumber", number);
        list.put("pageSize", size);
        list.put("totalCount", matching.size());
        list.put("pageCount", (matching.size() + size - 1) / size);
        return BackendStub.okEntity(list);
    }

    /** Passes (1) or refuses (2) a waiting application of another user. */
    private static JSONObject decide(BackendStub.Call call, OfficeData data, int state) {
        JSONObject user = call.store.userOfToken(call.param("token"));
        synchronized (data) {
            JSONObject apply = byId(data.applications, "sourceId", call.param("applyId"));
            if (user == null || apply == null || apply.getIntValue("state") != 0
                    || user.getString("id").equals(apply.getString("creater"))) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            apply.put("state", state);
            apply.put("approveMore", call.param("more"));
        }
        return BackendStub.ok(null);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" as the ISO form the app's lists cut ("yyyy-MM-ddTHH:mm:ss"). */
    private static String isoTime(String time) {
        if (time == null) {
            return null;
        }
        String iso = time.trim().replace(' ', 'T');
        return iso.length() == 16 ? iso + ":00" : iso;
    }

    /** The goods of a receipt with their category names, or null when none or not JSON. */
    private static JSONArray goodsOf(OfficeData data, String json) {
        JSONArray goods;
        try {
            goods = JSON.parseArray(json);
        } catch (Exception e) {
            return null;
        }
        if (goods == null || goods.isEmpty()) {
            return null;
        }
        synchronized (data) {
            for (int i = 0; i < goods.size(); i++) {
                JSONObject good = goods.getJSONObject(i);
                JSONObject category = byId(data.categories, "id", good.getString("iposCategoryId"));
                if (category != null) {
                    good.put("categoryName", category.getString("categoryName"));
                }
            }
        }
        return goods;
    }

    private static List<JSONObject> ticketsOf(OfficeData data, String depId, String date) {
        List<JSONObject> result = new ArrayList<>();
        synchronized (data) {
            for (JSONObject ticket : data.posTickets) {
                if (ticket.getString("depId").equals(depId) && (date == null || date.equals(ticket.getString("ticketDate")))) {
                    result.add(ticket);
                }
            }
        }
        return result;
    }

    private static JSONObject categoryNamed(OfficeData data, String name) {
        for (JSONObject category : data.categories) {
            if (name.trim().equals(category.getString("categoryName"))) {
                return category;
            }
        }
        return null;
    }

    private static JSONObject byId(List<JSONObject> items, String key, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject item : items) {
            if (id.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }
}
