package backendstub;

import com.alibaba.fastjson.JSONObject;

/**
 * Paths of the app's start and login (UserApi, BaseApplication, SplashActivity): login by password,
 * own user, server map, login/logout report, registration by phone with a validation code, password recovery and change.
 */
final class UserPaths {

    private UserPaths() {
    }

    static void register(BackendStub stub) {
        stub.register("service/mobileLogin.action", call -> {
            String account = call.anyParam("phone", "userName", "account", "email");
            String password = call.anyParam("password", "passWord", "pwd");
            if (account == null) {
                return BackendStub.fail("EMAIL_NOT_NULL");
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
            call.store.addUser(phone, call.param("password"), call.param("username"));
            return BackendStub.okEntity(call.store.login(phone, call.param("password")));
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
}
