/*
 * Backend stand-in (stubs/server): the paths the app calls, grouped by the app's Task classes.
 */
package com.mitanix.g3.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Routes {

    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    private Routes() {
    }

    static void register(BackendServer s) {
        common(s);
        user(s);
        account(s);
        PeopleRoutes.register(s);
        CareRoutes.register(s);
    }

    /** CommTask: version check and the tables the splash stores. */
    private static void common(BackendServer s) {
        s.on("POST", "v2/software/version/check", (c, db) -> {
            return db.value("version").getAsJsonObject().deepCopy();
        });
        s.on("POST", "v1/dict/query", (c, db) -> db.table("dict"));
        s.on("POST", "v1/region/query", (c, db) -> db.table("region"));
        s.on("POST", "v1/treatment/recipe/query", (c, db) -> {
            String servId = c.param("servId");
            if (servId == null) {
                return db.table("recipe");
            }
            return Store.array(db.where("recipe", o -> o.has("servId") && servId.equals(o.get("servId").getAsString())));
        });
    }

    /** LoginTask: the user's own data. */
    private static void user(BackendServer s) {
        s.on("GET", "v1/user/infoQuery", (c, db) -> {
            JsonObject user = db.first("user", "uid", c.param("uid"));
            if (user == null) {
                throw new BackendServer.ApiError("500", "用户不存在");
            }
            return publicUser(user);
        });
    }

    /** LoginTask / CommTask.sendMsg: codes, log in, register, reset the password. */
    private static void account(BackendServer s) {
        s.on("GET", "v2/system/common/sendMsg", (c, db) -> {
            String phone = c.param("phonenum");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendServer.ApiError("500", "手机号码格式不正确");
            }
            JsonObject row = db.first("smsCode", "phonenum", phone);
            if (row == null) {
                row = db.insert("smsCode", null, new JsonObject());
                row.addProperty("phonenum", phone);
            }
            row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.on("POST", "v1/user/login", (c, db) -> {
            String phone = c.param("phonenum");
            JsonObject user = db.first("user", "phonenum", phone);
            String password = c.param("password");
            if (password != null) {
                if (user == null) {
                    throw new BackendServer.ApiError("500", "用户不存在");
                }
                if (!password.equalsIgnoreCase(user.get("password").getAsString())) {
                    throw new BackendServer.ApiError("500", "密码错误");
                }
            } else {
                checkCode(db, phone, c.param("smsCode"));
                if (user == null) {
                    throw new BackendServer.ApiError("500", "用户不存在");
                }
            }
            user.addProperty("token", "token-" + db.newId());
            return publicUser(user);
        });
        s.on("POST", "v1/user/register", (c, db) -> {
            String phone = c.param("phonenum");
            if (db.first("user", "phonenum", phone) != null) {
                throw new BackendServer.ApiError("500", "该手机号已注册");
            }
            checkCode(db, phone, c.param("smsCode"));
            JsonObject user = new JsonObject();
            user.addProperty("phonenum", phone);
            user.addProperty("password", c.param("password"));
            user.addProperty("name", phone);
            user.addProperty("nickname", c.param("nickname") != null ? c.param("nickname") : phone);
            user.addProperty("avatarUrl", c.param("avatar_url") != null ? c.param("avatar_url") : "");
            user.addProperty("openid", c.param("openid"));
            user.addProperty("unionid", c.param("unionid"));
            user.addProperty("userType", "3");
            user.addProperty("orgId", "1");
            user.addProperty("certifyStatus", "0");
            db.insert("user", "uid", user);
            user.addProperty("token", "token-" + db.newId());
            return publicUser(user);
        });
        s.on("POST", "v1/user/forgetpsw", (c, db) -> {
            String phone = c.param("phonenum");
            JsonObject user = db.first("user", "phonenum", phone);
            if (user == null) {
                throw new BackendServer.ApiError("500", "用户不存在");
            }
            checkCode(db, phone, c.param("smsCode"));
            user.addProperty("password", c.param("password"));
            return null;
        });
        s.on("POST", "v1/user/changepsw", (c, db) -> {
            JsonObject user = db.first("user", "uid", c.uid());
            if (user == null) {
                throw new BackendServer.ApiError("500", "用户不存在");
            }
            String old = c.param("oldPassword");
            if (old == null || !old.equalsIgnoreCase(user.get("password").getAsString())) {
                throw new BackendServer.ApiError("500", "原密码错误");
            }
            String password = c.param("password");
            if (password == null || password.isEmpty()) {
                throw new BackendServer.ApiError("500", "请输入新密码");
            }
            user.addProperty("password", password);
            return null;
        });
    }

    /** A code is good once: the last one sent to that phone. */
    private static void checkCode(Store db, String phone, String code) {
        JsonObject sent = db.first("smsCode", "phonenum", phone);
        if (code == null || sent == null || !code.equals(sent.get("code").getAsString())) {
            throw new BackendServer.ApiError("500", "验证码错误");
        }
        db.table("smsCode").remove(sent);
    }

    /** A user as the app sees it: everything but the stored password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    static JsonArray list(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }
}
