package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Paths of the app's start and login (UserApi, BaseApplication, SplashActivity): login by password
 * or by a code sent by SMS (asked for with the code of a picture), own user, server map, the enterprise's settings,
 * login/logout report, registration by phone with a validation code, password recovery and change,
 * the signed-up users waiting for audit and the shops and modules given to a user; the Mine tab's
 * profile changes (email, bound phone, description, avatar), feedback and the invitation code.
 */
final class UserPaths {

    private UserPaths() {
    }

    private static JSONObject userById(BackendStore store, String id) {
        for (JSONObject user : store.users()) {
            if (user.getString("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Copies of the items (and their children) with isCheck 1 for the ids in the comma list. */
    private static JSONArray checked(JSONArray items, String ids) {
        java.util.List<String> kept = java.util.Arrays.asList(String.valueOf(ids).split(","));
        JSONArray answer = new JSONArray();
        for (Object one : items == null ? new JSONArray() : items) {
            JSONObject item = ((JSONObject) one).clone();
            item.put("isCheck", kept.contains(item.getString("id")) ? 1 : 0);
            if (item.containsKey("privilegeName")) {
                item.put("children", checked(item.getJSONArray("children"), ids));
            }
            answer.add(item);
        }
        return answer;
    }

    static void register(BackendStub stub) {
        stub.register("service/mobileLogin.action", call -> {
            String account = call.anyParam("phone", "userName", "account", "email");
            String password = call.anyParam("password", "passWord", "pwd");
            if (account == null) {
                return BackendStub.fail("EMAIL_NOT_NULL");
            }
            if (password == null && call.param("valCode") != null) {
                JSONObject user = call.store.loginByCode(account, call.param("valCode"));
                return user == null ? BackendStub.fail("INPUT_FAILED") : BackendStub.okEntity(user);
            }
            if (password == null) {
                return BackendStub.fail("PASSWORD_NOT_NULL");
            }
            JSONObject user = call.store.login(account, password);
            return user == null ? BackendStub.fail("LOGIN_FAILED") : BackendStub.okEntity(user);
        });
        stub.register("service/getMyInfo.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            return user == null ? BackendStub.fail("INVALID_TOKEN") : BackendStub.okEntity(user);
        });
        stub.register("service/getServerMap.action", call ->
                call.store.userOfToken(call.param("token")) == null && call.param("token") != null
                        ? BackendStub.fail("INVALID_TOKEN") : BackendStub.okEntity(call.store.getServerMap()));
        stub.register("service/getEnterpriseConfigg.action", call -> call.store.userOfToken(call.param("token")) == null
                ? BackendStub.fail("INVALID_TOKEN") : BackendStub.okEntity(call.store.enterpriseConfig()));
        // registration by phone: the code "sent by SMS" is kept in the store for that phone
        stub.register("service/sendValidateCode.action", call -> {
            call.store.sendCode(call.param("phone"));
            JSONObject sent = new JSONObject(true);
            sent.put("phone", call.param("phone"));
            return BackendStub.okEntity(sent);
        });
        stub.register("service/phoneRegister.action", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.equals(call.store.phoneOfCode(call.param("valCode")))) {
                return BackendStub.fail("INPUT_FAILED");
            }
            if (call.store.hasAccount(phone)) {
                return BackendStub.fail("PHONE_REGISTERED");
            }
            call.store.addUser(phone, call.param("password"), call.param("username")).put("signUnchecked", true);
            return BackendStub.okEntity(call.store.login(phone, call.param("password")));
        });
        // SMS login: the picture of a page's code, then the SMS code asked for with it
        stub.registerFile("ValidateCode", call -> picture(call.store.pictureCode(call.param("pageCode"))));
        stub.register("service/sendValCode.action", call -> {
            String pageCode = call.param("pageCode");
            if (pageCode == null || !call.store.pictureCode(pageCode).equals(call.param("valCode"))) {
                return BackendStub.fail("CODE_ERROR");
            }
            call.store.sendCode(call.param("phone"));
            return BackendStub.ok(new JSONObject());
        });
        // password recovery: the account's phone, then a new password with the code sent to it
        stub.register("service/getUserPhone.action", call -> {
            JSONObject user = call.store.userOfAccountOrName(call.anyParam("phone", "userName"));
            if (user == null) {
                return BackendStub.fail("NO_DATA");
            }
            if (user.getString("phone") == null) {
                return BackendStub.fail("NO_PHONE");
            }
            JSONObject phone = new JSONObject(true);
            phone.put("phone", user.getString("phone"));
            return BackendStub.ok(phone);
        });
        // the contact and phone of the enterprise of that name (enterprise settings orgName,
        // contact, phone); another name is answered with no enterprise
        stub.register("service/getOrgByOrgName.action", call -> {
            JSONObject enterprise = call.store.enterpriseConfig();
            if (call.param("orgName") == null || !call.param("orgName").equals(enterprise.getString("orgName"))) {
                return BackendStub.ok(new JSONObject());
            }
            JSONObject org = new JSONObject(true);
            org.put("contact", enterprise.getString("contact"));
            org.put("phone", enterprise.getString("phone"));
            return BackendStub.okEntity(org);
        });
        stub.register("service/updatePswd.action", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.equals(call.store.phoneOfCode(call.param("valCode"))) || call.param("newPwd") == null) {
                return BackendStub.fail("INPUT_FAILED");
            }
            call.store.setPassword(phone, call.param("newPwd"));
            return BackendStub.okEntity("ok");
        });
        stub.register("service/setPasswd.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            return call.store.changePassword(user.getString("phone"), call.param("passwd"), call.param("newPasswd"))
                    ? BackendStub.ok(null) : BackendStub.fail("PASSWD_ERROR");
        });
        // users who signed up and wait for an administrator's audit (privilege management)
        stub.register("service/getUncheckedSignUsers.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            java.util.List<JSONObject> unchecked = new java.util.ArrayList<>();
            for (JSONObject user : call.store.users()) {
                if (user.getBooleanValue("signUnchecked")) {
                    unchecked.add(user);
                }
            }
            // the page the app asks for: num rows from row index
            int from = Math.min(Integer.parseInt(call.param("index")), unchecked.size());
            JSONObject page = new JSONObject(true);
            page.put("total", unchecked.size());
            page.put("data", unchecked.subList(from, Math.min(from + Integer.parseInt(call.param("num")), unchecked.size())));
            return BackendStub.ok(page);
        });
        // the administrator lets a signed-up user in (isPass 1) or turns them down (0)
        stub.register("service/checkSignUsers.action", call -> {
            if (call.store.userOfToken(call.param("token")) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            for (JSONObject user : call.store.users()) {
                if (user.getBooleanValue("signUnchecked") && user.getString("phone").equals(call.param("phone"))) {
                    user.put("signUnchecked", false);
                    user.put("signPassed", "1".equals(call.param("isPass")));
                    return BackendStub.ok(null);
                }
            }
            return BackendStub.fail("NO_DATA");
        });
        // a user's modules: the enterprise's roles and privileges (seeded as enterpriseConfig()
        // "roles" and "privileges"), each checked as the roleIds/privileIds saved for the user say
        stub.register("service/getUserconfigs.action", call -> {
            JSONObject user = userById(call.store, call.param("userId"));
            if (call.store.userOfToken(call.param("token")) == null || user == null) {
                return BackendStub.fail(user == null ? "NO_DATA" : "INVALID_TOKEN");
            }
            JSONObject configs = new JSONObject(true);
            configs.put("roles", checked(call.store.enterpriseConfig().getJSONArray("roles"), user.getString("roleIds")));
            configs.put("privileges", checked(call.store.enterpriseConfig().getJSONArray("privileges"), user.getString("privileIds")));
            return BackendStub.ok(configs);
        });
        // the shops (deptIds) and modules (roleIds, privileIds) an administrator gives a user
        stub.register("service/saveUserConfigs.action", call -> {
            JSONObject user = userById(call.store, call.param("userId"));
            if (call.store.userOfToken(call.param("token")) == null || user == null) {
                return BackendStub.fail(user == null ? "NO_DATA" : "INVALID_TOKEN");
            }
            for (String key : new String[]{"deptIds", "roleIds", "privileIds"}) {
                user.put(key, call.param(key));
            }
            return BackendStub.ok(null);
        });
        stub.register("service/setUserInfo.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            String email = call.param("email");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendStub.fail("INVALID_EMAIL_FORMAT");
            }
            String tel = call.param("tel");
            if (tel != null && !tel.equals(call.store.phoneOfCode(call.param("valCode")))) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            for (String field : new String[]{"email", "tel", "description"}) {
                if (call.param(field) != null) {
                    user.put(field, call.param(field));
                }
            }
            return BackendStub.ok(null);
        });
        stub.register("service/setUserThumbnail.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if (call.param("temp") == null) {
                return BackendStub.fail("INVALID_FILE_FORMAT");
            }
            user.put("thumbUrl", call.param("temp"));
            user.put("hasThumb", 1);
            return BackendStub.ok(null);
        });
        stub.registerFile("upload", call -> call.store.upload(call.param("id")));
        stub.register("service/submitFeedBack.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if (call.param("content") == null || call.param("content").trim().isEmpty()) {
                return BackendStub.fail("INVALID_PARAMETER");
            }
            // kept with the user who sent it
            ((com.alibaba.fastjson.JSONArray) user.computeIfAbsent("feedback", k -> new com.alibaba.fastjson.JSONArray())).add(call.param("content"));
            return BackendStub.ok(null);
        });
        // the code a colleague joins the user's enterprise with, made once per user
        stub.register("service/getInvitationCode.action", call -> {
            JSONObject user = call.store.userOfToken(call.param("token"));
            if (user == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if (user.getString("invitationCode") == null) {
                user.put("invitationCode", Integer.toString(user.getIntValue("id") * 7919 + 100000, 36).toUpperCase());
            }
            JSONObject code = new JSONObject(true);
            code.put("invitationCode", user.getString("invitationCode"));
            return BackendStub.ok(code);
        });
        stub.register("service/logInOrOut.action", call -> {
            String token = call.param("token");
            if (call.store.userOfToken(token) == null) {
                return BackendStub.fail("INVALID_TOKEN");
            }
            if ("logout".equals(call.param("inOutMark"))) {
                call.store.logout(token);
            }
            return BackendStub.ok(null);
        });
    }

    /**
     * The code drawn as seven-segment digits on a PNG: dark bars on white, as a captcha the user
     * reads.
     */
    static byte[] picture(String code) {
        // segments a (top), b, c, d (bottom), e, f, g (middle) lit for the digits 0..9
        int[] lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{0, 0, 14, 3}, {11, 0, 3, 16}, {11, 14, 3, 16}, {0, 27, 14, 3}, {0, 14, 3, 16}, {0, 0, 3, 16}, {0, 13, 14, 3}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24 * code.length() + 8, 42,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            for (int segment = 0; segment < bars.length; segment++) {
                if ((lit[code.charAt(i) - '0'] & (1 << segment)) == 0) {
                    continue;
                }
                int[] bar = bars[segment];
                for (int x = 0; x < bar[2]; x++) {
                    for (int y = 0; y < bar[3]; y++) {
                        image.setRGB(8 + 24 * i + bar[0] + x, 6 + bar[1] + y, 0x303060);
                    }
                }
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
