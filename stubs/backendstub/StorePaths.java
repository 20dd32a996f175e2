package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Paths of the stores part: the user's shops (paged, searched by name, by id list), favourite
 * shops, the enterprise's shop tags and the user's tag subscription, the manager modules the
 * user shows (all the enterprise offers until the user saves a choice) and the home card's shortcuts. Shops are the store's (BackendStore.addShop); tags and the enterprise's modules are
 * seeded with addTag and setModules; favourites, subscriptions and the chosen modules are what the
 * app saved. Lists answer {"result":"ok","data":{"total":n,"data":[...]}}.
 */
public final class StorePaths {

    /** Per backend: tags, favourites and module choices. */
    private static final class State {
        final Map<Integer, JSONObject> tags = new LinkedHashMap<>();
        final Map<Integer, Set<Integer>> tagShops = new LinkedHashMap<>();
        final Map<Object, Set<Integer>> favourites = new LinkedHashMap<>();
        final Map<Object, List<Integer>> subscribedTags = new LinkedHashMap<>();
        final List<Integer> modules = new ArrayList<>();
        final Map<Object, List<Integer>> userModules = new LinkedHashMap<>();
        final Map<Object, List<Integer>> recentModules = new LinkedHashMap<>();
        int nextTagId = 1;
    }

    private static final Map<BackendStore, State> STATES = new WeakHashMap<>();

    private StorePaths() {
    }

    private static synchronized State stateOf(BackendStore store) {
        State state = STATES.get(store);
        if (state == null) {
            state = new State();
            STATES.put(store, state);
        }
        return state;
    }

    /** A shop tag of the enterprise holding the given shop ids. */
    public static synchronized JSONObject addTag(BackendStore store, String tagName, int... shopIds) {
        State state = stateOf(store);
        JSONObject tag = new JSONObject(true);
        int id = state.nextTagId++;
        tag.put("id", id);
        tag.put("tagName", tagName);
        tag.put("name", tagName);
        state.tags.put(id, tag);
        Set<Integer> shops = new LinkedHashSet<>();
        for (int shopId : shopIds) {
            shops.add(shopId);
        }
        state.tagShops.put(id, shops);
        return tag;
    }

    /** The manager modules (ManagerItem2 ids) the enterprise offers. */
    public static synchronized void setModules(BackendStore store, int... moduleIds) {
        State state = stateOf(store);
        state.modules.clear();
        for (int id : moduleIds) {
            state.modules.add(id);
        }
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Integer> idList(String value) {
        List<Integer> ids = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                int id = intParam(part, -1);
                if (id >= 0 && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static JSONObject page(List<JSONObject> all, String index, String num) {
        int from = Math.max(0, intParam(index, 0));
        int count = intParam(num, all.size());
        JSONArray rows = new JSONArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            rows.add(all.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("total", all.size());
        data.put("data", rows);
        return BackendStub.ok(data);
    }

    /** The store's shops as the user sees them: with their favourite flag. */
    private static List<JSONObject> shopsOf(BackendStub.Call call, Object userId) {
        Set<Integer> favourites = stateOf(call.store).favourites.get(userId);
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject shop : call.store.getShops()) {
            JSONObject row = new JSONObject(true);
            row.putAll(shop);
            // the server's pinyin initial of the name, which the app sorts the shops by
            String name = shop.getString("name");
            if (!row.containsKey("pyName") && name != null && !name.isEmpty()) {
                row.put("pyName", name.substring(0, 1).toUpperCase());
            }
            // the store's device cells are the devices kept for it, left out when the app asks
            // without them (containDevice 0)
            List<JSONObject> devices = DevicePaths.devicesOfStore(call.store, shop.getString("id"));
            row.put("deviceCount", devices.size());
            if (!"0".equals(call.param("containDevice"))) {
                row.put("devices", new JSONArray(new ArrayList<Object>(devices)));
            }
            boolean favoured = favourites != null && favourites.contains(shop.getInteger("id"));
            row.put("isFavored", favoured);
            row.put("favorStatus", favoured ? "1" : "0");
            row.put("pyName", initial(shop.getString("name")));
            shops.add(row);
        }
        return shops;
    }

    /** The upper-case initial of the name's pinyin (its own letter for a latin name), as the server sorts shops. */
    private static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char first = pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.charAt(0);
        return String.valueOf(Character.toUpperCase(first));
    }

    private static JSONObject tagWithShops(BackendStub.Call call, Object userId, JSONObject tag) {
        JSONObject row = new JSONObject(true);
        row.putAll(tag);
        Set<Integer> ids = stateOf(call.store).tagShops.get(tag.getInteger("id"));
        JSONArray shops = new JSONArray();
        for (JSONObject shop : shopsOf(call, userId)) {
            if (ids != null && ids.contains(shop.getInteger("id"))) {
                shops.add(shop);
            }
        }
        row.put("shops", shops);
        row.put("shopCount", shops.size());
        return row;
    }

    private interface UserHandler {
        JSONObject handle(BackendStub.Call call, Object userId, State state);
    }

    /** Registers a path that needs a logged-in user (token). */
    private static void registerForUser(BackendStub stub, String path, final UserHandler handler) {
        stub.register(path, call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            State state = stateOf(call.store);
            synchronized (StorePaths.class) {
                return handler.handle(call, user.get("id"), state);
            }
        });
    }

    static void register(BackendStub stub) {
        registerForUser(stub, "service/getUserShopList.action", (call, userId, state) -> {
            List<JSONObject> shops = shopsOf(call, userId);
            Integer tagId = call.param("tag") == null ? null : intParam(call.param("tag"), -1);
            if (tagId != null && state.tagShops.containsKey(tagId)) {
                Set<Integer> ids = state.tagShops.get(tagId);
                shops.removeIf(shop -> !ids.contains(shop.getInteger("id")));
            }
            return page(shops, call.param("index"), call.param("num"));
        });
        registerForUser(stub, "service/getShopList.action", (call, userId, state) -> {
            List<Integer> ids = idList(call.anyParam("depId", "shopIds"));
            List<JSONObject> shops = shopsOf(call, userId);
            if (!ids.isEmpty()) {
                shops.removeIf(shop -> !ids.contains(shop.getInteger("id")));
            }
            return page(shops, call.param("index"), call.param("num"));
        });
        // searchType 0 by shop name, 1 by device name (the shops with such devices, only those
        // devices), 2 by scene name (the shops with such a scene)
        registerForUser(stub, "service/searchShopList.action", (call, userId, state) -> {
            String name = call.param("name");
            String searchType = call.param("searchType");
            List<JSONObject> shops = shopsOf(call, userId);
            if (name != null && !name.isEmpty() && "1".equals(searchType)) {
                for (JSONObject shop : shops) {
                    JSONArray devices = shop.getJSONArray("devices");
                    if (devices != null) {
                        devices.removeIf(device -> !String.valueOf(((JSONObject) device).getString("name")).contains(name));
                    }
                }
                shops.removeIf(shop -> shop.getJSONArray("devices") == null || shop.getJSONArray("devices").isEmpty());
            } else if (name != null && !name.isEmpty() && "2".equals(searchType)) {
                shops.removeIf(shop -> DevicePaths.scenesOf(call.store, shop.getString("id")).stream()
                        .noneMatch(scene -> String.valueOf(((JSONObject) scene).getString("sceneName")).contains(name)));
            } else if (name != null && !name.isEmpty()) {
                shops.removeIf(shop -> shop.getString("name") == null || !shop.getString("name").contains(name));
            }
            return page(shops, call.param("index"), call.param("num"));
        });
        registerForUser(stub, "service/getFavorShopList.action", (call, userId, state) -> {
            List<JSONObject> shops = shopsOf(call, userId);
            shops.removeIf(shop -> !shop.getBooleanValue("isFavored"));
            return page(shops, call.param("index"), call.param("num"));
        });
        registerForUser(stub, "service/addFavorShop.action", (call, userId, state) -> {
            int shopId = intParam(call.param("id"), -1);
            if (!shopExists(call, shopId)) {
                return BackendStub.fail("NO_DATA");
            }
            Set<Integer> favourites = state.favourites.get(userId);
            if (favourites == null) {
                favourites = new LinkedHashSet<>();
                state.favourites.put(userId, favourites);
            }
            favourites.add(shopId);
            return operated(shopId);
        });
        registerForUser(stub, "service/deleteFavorShop.action", (call, userId, state) -> {
            int shopId = intParam(call.param("id"), -1);
            Set<Integer> favourites = state.favourites.get(userId);
            if (favourites == null || !favourites.remove(shopId)) {
                return BackendStub.fail("NO_DATA");
            }
            return operated(shopId);
        });
        // the enterprise's tags (getEnterpriseTags: as ShopCategory rows, the new form as
        // SubscribeEntity / UserShopTagModel rows with their shops and shopCount)
        registerForUser(stub, "service/getEnterpriseTags.action", (call, userId, state) ->
                page(new ArrayList<>(state.tags.values()), null, null));
        registerForUser(stub, "service/getNewEnterpriseTags.action", (call, userId, state) -> {
            List<JSONObject> tags = new ArrayList<>();
            for (JSONObject tag : state.tags.values()) {
                tags.add(tagWithShops(call, userId, tag));
            }
            return page(tags, null, null);
        });
        registerForUser(stub, "service/getUserShopTags.action", (call, userId, state) -> {
            List<JSONObject> tags = new ArrayList<>();
            List<Integer> subscribed = state.subscribedTags.get(userId);
            if (subscribed != null) {
                for (Integer id : subscribed) {
                    JSONObject tag = state.tags.get(id);
                    if (tag != null) {
                        tags.add(tagWithShops(call, userId, tag));
                    }
                }
            }
            return page(tags, null, null);
        });
        registerForUser(stub, "service/saveUserShopTags.action", (call, userId, state) -> {
            List<Integer> ids = idList(call.param("tagIds"));
            for (Integer id : ids) {
                if (!state.tags.containsKey(id)) {
                    return BackendStub.fail("NO_DATA");
                }
            }
            state.subscribedTags.put(userId, ids);
            // the tags now saved, as a page (the home page's presenter reads a page answer)
            List<JSONObject> saved = new ArrayList<>();
            for (Integer id : ids) {
                saved.add(state.tags.get(id));
            }
            return page(saved, null, null);
        });
        registerForUser(stub, "service/getTagShops.action", (call, userId, state) -> {
            JSONObject tag = state.tags.get(intParam(call.param("tagId"), -1));
            if (tag == null) {
                return BackendStub.fail("NO_DATA");
            }
            List<JSONObject> shops = new ArrayList<>();
            for (Object shop : tagWithShops(call, userId, tag).getJSONArray("shops")) {
                shops.add((JSONObject) shop);
            }
            return page(shops, call.param("index"), call.param("num"));
        });
        // modules: config = the user's saved choice (all offered ones until the user saves one),
        // unconfig = the rest the enterprise offers
        registerForUser(stub, "service/getModules.action", (call, userId, state) -> {
            List<Integer> chosen = state.userModules.get(userId);
            List<Integer> recent = state.recentModules.getOrDefault(userId, new ArrayList<Integer>());
            JSONArray config = new JSONArray();
            JSONArray unconfig = new JSONArray();
            for (Integer id : state.modules) {
                JSONObject item = new JSONObject(true);
                item.put("id", id);
                // the home card's shortcuts the user saved (saveRecentModules)
                item.put("isRecent", recent.contains(id) ? 1 : 0);
                if (chosen == null || chosen.contains(id)) {
                    config.add(item);
                } else {
                    unconfig.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("config", config);
            data.put("unconfig", unconfig);
            return BackendStub.ok(data);
        });
        // the home card's shortcuts: the modules the user saved as such, none until a save
        registerForUser(stub, "service/getRecentModules.action", (call, userId, state) -> {
            JSONArray recent = new JSONArray();
            for (Integer id : state.recentModules.getOrDefault(userId, new ArrayList<Integer>())) {
                JSONObject item = new JSONObject(true);
                item.put("id", id);
                recent.add(item);
            }
            JSONObject page = new JSONObject(true);
            page.put("total", recent.size());
            page.put("data", recent);
            return BackendStub.ok(page);
        });
        registerForUser(stub, "service/saveUserModules.action", (call, userId, state) -> {
            List<Integer> ids = idList(call.param("moduleIds"));
            for (Integer id : ids) {
                if (!state.modules.contains(id)) {
                    return BackendStub.fail("NO_DATA");
                }
            }
            state.userModules.put(userId, ids);
            return BackendStub.ok(null);
        });
        registerForUser(stub, "service/saveRecentModules.action", (call, userId, state) -> {
            List<Integer> ids = idList(call.param("moduleIds"));
            if (!state.modules.containsAll(ids)) {
                return BackendStub.fail("NO_DATA");
            }
            state.recentModules.put(userId, ids);
            return BackendStub.ok(null);
        });
        registerShopManagement(stub);
        registerRegionsAndLabels(stub);
    }

    /** The region table the app carries (assets/city_list_server.json): provinces, their cities, their districts. */
    private static JSONArray regions;

    private static synchronized JSONArray regions() {
        if (regions == null) {
            try {
                regions = JSON.parseArray(new String(java.nio.file.Files.readAllBytes(
                        java.nio.file.Paths.get("src/main/assets/city_list_server.json")), java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return regions;
    }

    /**
     * The provinces and cities holding the user's shops, found in the region table by each shop's
     * location (a district or city code), as FullXzqhObj {id, indexId, provinceName, cities:
     * [CityFrom {id, provinceId, name}]}; the enterprise's store labels added (tagName) and deleted
     * (id) with the tags kept.
     */
    private static void registerRegionsAndLabels(BackendStub stub) {
        registerForUser(stub, "service/getFullXzqhDataByUser.action", (call, userId, state) -> {
            Set<String> codes = new LinkedHashSet<>();
            for (JSONObject shop : call.store.getShops()) {
                codes.add(String.valueOf(shop.getString("location")));
            }
            List<JSONObject> provinces = new ArrayList<>();
            for (Object region : regions()) {
                JSONObject province = (JSONObject) region;
                JSONArray cities = new JSONArray();
                for (Object child : province.getJSONArray("children")) {
                    JSONObject city = (JSONObject) child;
                    boolean held = codes.contains(city.getString("id"));
                    for (Object district : city.getJSONArray("children")) {
                        held |= codes.contains(((JSONObject) district).getString("id"));
                    }
                    if (held) {
                        cities.add(new JSONObject(true).fluentPut("id", city.getIntValue("id"))
                                .fluentPut("provinceId", province.getIntValue("id")).fluentPut("name", city.getString("text")));
                    }
                }
                if (!cities.isEmpty()) {
                    provinces.add(new JSONObject(true).fluentPut("id", province.getIntValue("id")).fluentPut("indexId", provinces.size() + 1)
                            .fluentPut("provinceName", province.getString("text")).fluentPut("cities", cities));
                }
            }
            return page(provinces, null, null);
        });
        registerForUser(stub, "service/saveEnterpriseTag.action", (call, userId, state) -> {
            String name = call.param("tagName");
            if (name == null || name.trim().isEmpty()) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            addTag(call.store, name.trim());
            return BackendStub.ok(null);
        });
        registerForUser(stub, "service/deleteEnterpriseTag.action", (call, userId, state) -> {
            Integer id = intParam(call.param("id"), -1);
            if (state.tags.remove(id) == null) {
                return BackendStub.fail("NO_DATA");
            }
            state.tagShops.remove(id);
            for (List<Integer> subscribed : state.subscribedTags.values()) {
                subscribed.remove(id);
            }
            return BackendStub.ok(null);
        });
    }

    /** The shop with that id, or null. */
    static JSONObject shopOf(BackendStub.Call call, int shopId) {
        for (JSONObject shop : call.store.getShops()) {
            if (shop.getIntValue("id") == shopId) {
                return shop;
            }
        }
        return null;
    }

    /**
     * Shop management: the shops as the app's Department (kept fields, the devices counted from
     * DevicePaths, the enterprise group of the user as group and organisation until one is saved),
     * filtered by name a page at a time (pageNum from 1), as {"rows":{"total":n,"data":[...]}}; a shop's fields saved (shop.*,
     * userids the manager) or a new shop; its position configured (configShop); its status (getShopStatus: the
     * shop's fields as ShopStatus, depName its name, its devices from DevicePaths).
     */
    private static void registerShopManagement(BackendStub stub) {
        registerForUser(stub, "service/getDepartments.action", (call, userId, state) -> {
            String group = call.store.userOfToken(call.param("token")).getString("groupId");
            String name = call.param("deptName");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : call.store.getShops()) {
                if (name == null || shop.getString("name").contains(name)) {
                    JSONObject row = new JSONObject(true);
                    int devices = DevicePaths.devicesOfStore(call.store, shop.getString("id")).size();
                    row.put("group_id", group);
                    row.put("organizeId", group);
                    row.put("ipcCountLimit", devices);
                    row.put("latitude", 0); // no position yet (the app sends it back as a number)
                    row.put("longitude", 0);
                    row.putAll(shop);
                    row.put("devCount", String.valueOf(devices));
                    rows.add(row);
                }
            }
            int size = intParam(call.param("pageSize"), rows.size());
            int from = (Math.max(1, intParam(call.param("pageNum"), 1)) - 1) * size;
            JSONObject page = new JSONObject(true);
            page.put("total", rows.size());
            page.put("data", new JSONArray(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())))));
            JSONObject answer = BackendStub.ok(null);
            answer.put("rows", page);
            return answer;
        });
        registerForUser(stub, "service/saveDepartmentInfo.action", (call, userId, state) -> {
            String name = call.param("shop.name");
            if (name == null || name.trim().isEmpty()) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            JSONObject shop = call.param("shop.id") == null ? call.store.addShop(name) : shopOf(call, intParam(call.param("shop.id"), -1));
            if (shop == null) {
                return BackendStub.fail("NO_DATA");
            }
            for (java.util.Map.Entry<String, String> field : call.params.entrySet()) {
                if (field.getKey().startsWith("shop.") && !"shop.id".equals(field.getKey())) {
                    shop.put(field.getKey().substring(5), field.getValue());
                }
            }
            shop.put("contactor", call.param("userids"));
            return BackendStub.okEntity(shop);
        });
        registerForUser(stub, "service/configShop.action", (call, userId, state) -> {
            JSONObject shop = shopOf(call, intParam(call.param("id"), -1));
            if (shop == null) {
                return BackendStub.fail("NO_DATA");
            }
            for (String field : new String[]{"address", "location", "latitude", "longitude"}) {
                shop.put(field, call.param(field));
            }
            return operated(shop.getIntValue("id"));
        });
        registerForUser(stub, "service/getShopStatus.action", (call, userId, state) -> {
            JSONObject shop = shopOf(call, intParam(call.param("id"), -1));
            if (shop == null) {
                return BackendStub.fail("NO_DATA");
            }
            JSONObject status = new JSONObject(true);
            status.put("location", ""); // no district yet (the app reads it as a code)
            status.putAll(shop);
            status.put("depName", shop.getString("name"));
            status.put("devices", new JSONArray(new ArrayList<Object>(DevicePaths.devicesOfStore(call.store, shop.getString("id")))));
            return BackendStub.okEntity(status);
        });
    }

    private static boolean shopExists(BackendStub.Call call, int shopId) {
        for (JSONObject shop : call.store.getShops()) {
            if (shop.getIntValue("id") == shopId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject operated(int shopId) {
        JSONObject entity = new JSONObject(true);
        entity.put("id", String.valueOf(shopId));
        return BackendStub.ok(entity);
    }

    /** The tags (cards) the user shows on the home page, as the app saves them with saveUserShopTags. */
    public static synchronized void subscribe(BackendStore store, Object userId, Integer... tagIds) {
        stateOf(store).subscribedTags.put(userId, new ArrayList<>(java.util.Arrays.asList(tagIds)));
    }
}
