package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory data of the backend stand-in: users (seeded with their passwords), the tokens handed
 * out at login, the codes sent by SMS and drawn in pictures, uploaded files, shops, the server map,
 * and every call received (path + params), for tests to check what the app sent.
 */
public class BackendStore {

    private final Map<String, JSONObject> usersByAccount = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, JSONObject> usersByToken = new LinkedHashMap<>();
    private final List<JSONObject> shops = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final JSONObject serverMap = new JSONObject(true);
    private final JSONObject enterpriseConfig = new JSONObject(true);
    private final List<Map<String, String>> calls = new ArrayList<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> pictureCodes = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<JSONObject> logins = new ArrayList<>();
    private String ownBaseUrl;
    private int nextId = 1;

    synchronized void setOwnBaseUrl(String baseUrl) {
        ownBaseUrl = baseUrl;
        if (!serverMap.containsKey("supportServerUrl")) {
            // under a folder, as the real support server is: the app also joins "/mobile/..." to
            // it, and a request path that starts with "//" is refused by the http server
            serverMap.put("supportServerUrl", baseUrl + BackendStub.SUPPORT_FOLDER);
        }
        if (!serverMap.containsKey("bossServerUrl")) {
            serverMap.put("bossServerUrl", baseUrl);
        }
    }

    /**
     * A user who can log in with account (phone) and password; more fields of the app's User can be
     * put into the returned object.
     */
    public synchronized JSONObject addUser(String account, String password, String userName) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextId++);
        user.put("phone", account);
        user.put("userName", userName);
        user.put("showName", userName);
        user.put("groupId", "1"); // the enterprise (group) the stand-in's users and shops belong to
        usersByAccount.put(account, user);
        passwords.put(account, password);
        return user;
    }

    /**
     * A user already logged in (e.g. a token restored by the app at start).
     */
    public synchronized JSONObject addUserWithToken(String account, String password, String userName, String token) {
        JSONObject user = addUser(account, password, userName);
        user.put("token", token);
        usersByToken.put(token, user);
        return user;
    }

    /**
     * A server (work) message for the user with that userName, unread (status 0): messageType is
     * the app's message kind (e.g. 29 console notices), objectType the notice type.
     */
    public synchronized JSONObject addMessage(String userName, int messageType, String objectType, String title, String content) {
        JSONObject message = new JSONObject(true);
        message.put("id", String.valueOf(nextId++));
        message.put("userName", userName);
        message.put("messageType", messageType);
        message.put("objectType", objectType);
        message.put("title", title);
        message.put("content", content);
        message.put("status", 0);
        message.put("isDeal", 0);
        message.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        messages.add(message);
        return message;
    }

    /** The user's messages, oldest first. */
    public synchronized List<JSONObject> messagesOf(String userName) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages) {
            if (userName != null && userName.equals(message.getString("userName"))) {
                list.add(message);
            }
        }
        return list;
    }

    synchronized void removeMessage(String id) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getString("id").equals(id)) {
                messages.remove(i);
            }
        }
    }

    public synchronized JSONObject addShop(String name) {
        JSONObject shop = new JSONObject(true);
        shop.put("id", nextId++);
        shop.put("name", name);
        shops.add(shop);
        return shop;
    }

    public synchronized List<JSONObject> getShops() {
        return new ArrayList<>(shops);
    }

    public synchronized void putServer(String key, Object value) {
        serverMap.put(key, value);
    }

    /** The enterprise's settings in EnterpriseConfigResult's fields (photoSign, isConfigScore...), for tests to fill. */
    public JSONObject enterpriseConfig() {
        return enterpriseConfig;
    }

    synchronized JSONObject getServerMap() {
        return serverMap.clone();
    }

    synchronized boolean hasAccount(String account) {
        return usersByAccount.containsKey(account);
    }

    /**
     * Logs in: a new token on the user, or null when account/password don't match.
     */
    synchronized JSONObject login(String account, String password) {
        JSONObject user = usersByAccount.get(account);
        if (user == null || !password.equals(passwords.get(account))) {
            return null;
        }
        return newSession(user);
    }

    /** Logs in by the code sent to the phone by SMS, or null when the code was not sent to it. */
    synchronized JSONObject loginByCode(String phone, String code) {
        JSONObject user = usersByAccount.get(phone);
        return user == null || !phone.equals(phoneOfCode(code)) ? null : newSession(user);
    }

    private JSONObject newSession(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        usersByToken.put(token, user);
        logins.add(new JSONObject(true).fluentPut("userId", user.get("id")).fluentPut("time", System.currentTimeMillis()));
        return user;
    }

    /** Each login the stand-in saw (userId, time in ms), oldest first. */
    synchronized List<JSONObject> logins() {
        return new ArrayList<>(logins);
    }

    public synchronized JSONObject userOfToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /** Ends a session on the server (e.g. logged out on another device): the token is refused. */
    public synchronized void logout(String token) {
        usersByToken.remove(token);
    }

    synchronized void record(String path, Map<String, String> params) {
        Map<String, String> call = new LinkedHashMap<>(params);
        call.put("_path", path);
        calls.add(call);
    }

    /**
     * Params of every call to path, oldest first.
     */
    public synchronized List<Map<String, String>> callsTo(String path) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> call : calls) {
            if (path.equals(call.get("_path"))) {
                result.add(Collections.unmodifiableMap(call));
            }
        }
        return result;
    }

    /** Every user, in the order they were added. */
    public synchronized List<JSONObject> users() {
        return new ArrayList<>(usersByAccount.values());
    }

    synchronized void sendCode(String phone) {
        if (phone != null) {
            codes.put(String.valueOf(100000 + new java.util.Random().nextInt(900000)), phone);
        }
    }

    synchronized String phoneOfCode(String code) {
        return code == null ? null : codes.get(code);
    }

    /** The latest validation code sent to phone (what the user reads in the SMS), or null. */
    public synchronized String codeSentTo(String phone) {
        String latest = null;
        for (Map.Entry<String, String> code : codes.entrySet()) {
            if (code.getValue().equals(phone)) {
                latest = code.getKey();
            }
        }
        return latest;
    }

    /** The picture code drawn for a page (made when the page first asks for its picture). */
    synchronized String pictureCode(String pageCode) {
        String code = pictureCodes.get(pageCode);
        if (code == null) {
            code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
            pictureCodes.put(pageCode, code);
        }
        return code;
    }

    /** The picture code of the page that last asked for its picture (what the user reads in it), or null. */
    public synchronized String latestPictureCode() {
        String latest = null;
        for (String code : pictureCodes.values()) {
            latest = code;
        }
        return latest;
    }

    /** Keeps an uploaded file; returns the url the stand-in serves it at. */
    synchronized String keepUpload(byte[] content) {
        uploads.add(content);
        return ownBaseUrl + "upload?id=" + (uploads.size() - 1);
    }

    synchronized byte[] upload(String id) {
        try {
            return uploads.get(Integer.parseInt(id));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user with that account (phone) or user name, or null. */
    synchronized JSONObject userOfAccountOrName(String accountOrName) {
        for (Map.Entry<String, JSONObject> user : usersByAccount.entrySet()) {
            if (user.getKey().equals(accountOrName) || (accountOrName != null && accountOrName.equals(user.getValue().getString("userName")))) {
                return user.getValue();
            }
        }
        return null;
    }

    synchronized void setPassword(String account, String password) {
        if (usersByAccount.containsKey(account)) {
            passwords.put(account, password);
        }
    }

    synchronized boolean changePassword(String account, String oldPassword, String newPassword) {
        if (account == null || oldPassword == null || newPassword == null || !oldPassword.equals(passwords.get(account))) {
            return false;
        }
        passwords.put(account, newPassword);
        return true;
    }
}
