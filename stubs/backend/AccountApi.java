package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Api.fail;
import static backend.Api.map;
import static backend.Api.on;

/**
 * Stand-in backend routes of the account screens (SMS check, register, code login, lost password,
 * third-party sign-in, account security, reviews, cities), and the WeChat sign-in service stand-in
 * (sns/...: code exchange and user info, from table wxAccounts).
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register() {
        // a new account; isTaste puts it in the trial hospital 999
        on("user/addUserV2", false, r -> {
            String mobile = r.str("userName").replace(" ", "");
            if (r.store.first("users", "mobile", mobile) != null) {
                throw fail("1", "该手机号已注册");
            }
            String pwd = password(r, "userPwd");
            useCode(r, mobile, r.str("code"));
            Map<String, Object> u = newUser(r, mobile, pwd);
            r.top.put("token", Api.openSession(r.store, u.get("id")));
            r.msg = "注册成功";
            return Api.userView(r.store, u);
        });
        // lost password and change password: the code sent to the account's mobile
        on("user/updateUserPasswordV2", false, r -> {
            String mobile = r.str("userName").replace(" ", "");
            Map<String, Object> u = r.store.first("users", "mobile", mobile);
            if (u == null) {
                throw fail("1", "该账号未注册");
            }
            String pwd = password(r, "userPwd");
            useCode(r, mobile, r.str("code"));
            u.put("password", pwd);
            r.msg = "密码修改成功，请重新登录";
            return null;
        });
        // change the account's mobile to a new number that received the code
        on("user/changeMobile", true, r -> {
            String mobile = r.str("newMobile").replace(" ", "");
            if (r.store.first("users", "mobile", mobile) != null) {
                throw fail("1", "该手机号已被其他账号使用");
            }
            useCode(r, mobile, r.str("code"));
            r.user.put("mobile", mobile);
            r.msg = "换绑成功";
            return null;
        });
        // account security: WeChat and QQ, bound or not
        on("user/getUserBindAccount", true, r -> {
            List<Object> out = new ArrayList<>();
            for (String[] app : new String[][]{{"WeChat", "微信"}, {"QQ", "QQ"}}) {
                Map<String, Object> b = bound(r.store, app[0], "userId", r.user.get("id"));
                out.add(map("appType", app[0], "appTitle", app[1], "nickName", b == null ? "" : b.get("nickName"),
                        "isBind", b == null ? 0 : 1));
            }
            return out;
        });
        // bind the signed-in user to a third-party account; with no openid, unbind appType
        on("account/bindThirdAccount", true, r -> {
            String app = r.str("appType");
            if (!r.has("openid")) {
                Map<String, Object> b = bound(r.store, app, "userId", r.user.get("id"));
                r.store.table("thirdAccounts").remove(b);
                r.msg = "解除绑定成功";
                return null;
            }
            String openId = checkedOpenId(r, r.str("openid"));
            Map<String, Object> b = bound(r.store, app, "openId", openId);
            if (b != null && !Store.eq(b.get("userId"), r.user.get("id"))) {
                throw fail("1", "该微信已绑定其它账号");
            }
            r.store.table("thirdAccounts").remove(bound(r.store, app, "userId", r.user.get("id")));
            r.store.table("thirdAccounts").remove(b);
            r.store.insert("thirdAccounts", map("userId", r.user.get("id"), "appType", app, "openId", openId, "nickName", r.str("nickName")));
            r.msg = "绑定成功";
            return null;
        });
        // sign in with a third-party account; data null when no user is bound to it yet
        on("account/thirdLogin", false, r -> {
            String openId = checkedOpenId(r, r.str("openid"));
            Map<String, Object> b = bound(r.store, r.str("appType"), "openId", openId);
            Map<String, Object> u = b == null ? null : r.store.byId("users", b.get("userId"));
            if (u == null) {
                r.msg = "请绑定手机账号";
                return null;
            }
            return signIn(r, u);
        });
        // bind a phone account to a new third-party sign-in: a registered account by SMS code
        // or its password, a new one with password and code
        on("account/bindAccount", false, r -> {
            String mobile = r.str("userName").replace(" ", "");
            String openId = checkedOpenId(r, r.str("openId"));
            Map<String, Object> u = r.store.first("users", "mobile", mobile);
            String pwd = r.has("passWord") ? Api.decrypt(r.str("passWord")) : null;
            if (u != null && pwd != null && !pwd.isEmpty() && Store.eq(u.get("password"), pwd)) {
                r.store.table("validCodes").removeIf(c -> Store.eq(c.get("mobile"), mobile));
            } else {
                useCode(r, mobile, r.str("verifycode"));
            }
            if (u == null) {
                if (pwd == null || pwd.length() < 6) {
                    throw fail("1", "请设置密码");
                }
                u = newUser(r, mobile, pwd);
            }
            if (bound(r.store, r.str("appType"), "userId", u.get("id")) != null) {
                throw fail("1", "该手机号已绑定其它微信，绑定失败");
            }
            r.store.insert("thirdAccounts", map("userId", u.get("id"), "appType", r.str("appType"), "openId", openId,
                    "nickName", r.str("nickName")));
            return signIn(r, u);
        });
        // WeChat sign-in service stand-in: the code that the WeChat app gave, for a token and the openid
        on("sns/oauth2/access_token", false, r -> {
            Map<String, Object> wx = r.store.first("wxAccounts", "code", r.str("code"));
            if (wx == null) {
                throw fail(r.store.first("wxAccounts", "usedCode", r.str("code")) == null ? "40029" : "40163",
                        r.store.first("wxAccounts", "usedCode", r.str("code")) == null ? "invalid code" : "code been used");
            }
            wx.put("usedCode", wx.remove("code")); // a code signs in once
            wx.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            r.top.put("access_token", wx.get("accessToken"));
            r.top.put("expires_in", 7200);
            r.top.put("openid", wx.get("openid"));
            r.top.put("scope", "snsapi_userinfo");
            return null;
        });
        on("sns/userinfo", false, r -> {
            Map<String, Object> wx = r.store.first("wxAccounts", "openid", r.str("openid"));
            if (wx == null || !Store.eq(wx.get("accessToken"), r.str("access_token"))) {
                throw fail("40001", "invalid access_token");
            }
            for (String k : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"}) {
                r.top.put(k, wx.get(k));
            }
            return null;
        });
        // join requests: users of hospital comId in one of the states isAuth ("2,6"), newest request first
        on("user/getUserByAuthorState", true, r -> byAuthState(r, r.str("isAuth")));
        // an admin of the user's hospital approves (1) or refuses (3) the request
        on("user/authUser", true, r -> {
            Map<String, Object> u = r.store.byId("users", r.str("userId"));
            if (u == null) {
                throw fail("1", "用户不存在");
            }
            if (!Store.eq(r.user.get("comId"), u.get("comId"))
                    || !(Store.eq(r.user.get("isAdmin"), 1) || Store.eq(r.user.get("postId"), 1))) {
                throw fail("1", "您没有审核权限");
            }
            boolean ok = "1".equals(r.str("authStatus"));
            if (!ok && !"3".equals(r.str("authStatus"))) {
                throw fail("1", "审核状态错误");
            }
            u.put("isAuth", ok ? 1 : 3);
            u.put("reason", ok ? "" : r.str("reason"));
            MessageApi.send(r.store, u.get("id"), "0", ok ? "AUTH_002" : "AUTH_003", ok ? "您的认证申请已通过" : "您的认证申请未通过",
                    ok ? "请重新登录" : r.str("reason"), "", map("objId", u.get("id")));
            r.msg = ok ? "已通过" : "已拒绝";
            return null;
        });
        // the hot cities of the city picker
        on("common/getHotCity", false, r -> r.store.table("hotCities"));
        // the older review screens (AuthorerActivity): the profile under review, and the hospital's pending (2) users
        on("user/authUserInfo", true, r -> {
            Map<String, Object> u = r.store.byId("users", r.str("id"));
            if (u == null) {
                throw fail("1", "用户不存在");
            }
            Map<String, Object> v = Api.userView(r.store, u);
            v.put("postType", u.get("positionName"));
            v.put("area", v.containsKey("wardName") ? v.get("wardName") : "");
            return v;
        });
        on("user/getNotAuthUserList", true, r -> {
            Map<String, Object> out = byAuthState(r, r.str("isAuth"));
            for (Object row : (List<?>) out.get("rows")) {
                ((Map<String, Object>) row).put("authPhoto", ((Map<?, ?>) row).get("avatar"));
            }
            return out;
        });
    }

    /** Join requests: users of hospital comId in one of the states ("2,6"), of the postId and positionId when sent, newest request first, one page. */
    private static Map<String, Object> byAuthState(Api.Req r, String isAuth) {
        List<String> states = Arrays.asList(isAuth.split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : r.store.find("users", "comId", r.str("comId"))) {
            if (states.contains(String.valueOf(u.get("isAuth"))) && (!r.has("postId") || Store.eq(u.get("postId"), r.str("postId")))
                    && (!r.has("positionId") || Store.eq(u.get("positionId"), r.str("positionId")))) {
                rows.add(map("id", u.get("id"), "avatar", u.get("avatar"), "cnName", u.get("cnName"),
                        "isAuth", String.valueOf(u.get("isAuth")), "modTime", u.containsKey("modTime") ? u.get("modTime") : ""));
            }
        }
        rows.sort((a, b) -> String.valueOf(b.get("modTime")).compareTo(String.valueOf(a.get("modTime"))));
        return map("total", rows.size(), "rows", Api.page(r, rows));
    }

    /**
     * A password login from a device the server has not seen (the user row's "newDevice") is
     * answered 403 with data.userName: the SMS login (loginType 1) that follows clears the mark.
     */
    static boolean newDevice(Api.Req r, Map<String, Object> user) {
        if ("1".equals(r.str("loginType"))) {
            user.remove("newDevice");
            return false;
        }
        if (!Store.eq(user.get("newDevice"), 1)) {
            return false;
        }
        r.top.put("code", "403");
        r.msg = "您在新设备上登录，请进行短信验证";
        return true;
    }

    /** Uses up the SMS code last sent to the mobile; fails when it is not that code. */
    private static void useCode(Api.Req r, String mobile, String code) {
        Map<String, Object> c = r.store.first("validCodes", "mobile", mobile);
        if (c == null || code.isEmpty() || !Store.eq(c.get("code"), code)) {
            throw fail("1", "验证码错误");
        }
        r.store.table("validCodes").remove(c);
    }

    private static String password(Api.Req r, String key) {
        String pwd = Api.decrypt(r.str(key));
        if (pwd == null || pwd.length() < 6) {
            throw fail("1", "密码长度6-16位");
        }
        return pwd;
    }

    private static Map<String, Object> newUser(Api.Req r, String mobile, String pwd) {
        return r.store.insert("users", map("mobile", mobile, "password", pwd, "cnName", "", "nickName", r.str("nickName"),
                "sex", "", "email", "", "comId", "1".equals(r.str("isTaste")) ? 999 : null, "postName", "", "positionName", "",
                "isAuth", 0, "isAdmin", 0, "integral", 0, "avatar", ""));
    }

    private static Map<String, Object> bound(Store store, String appType, String key, Object value) {
        for (Map<String, Object> b : store.find("thirdAccounts", key, value)) {
            if (Store.eq(b.get("appType"), appType)) {
                return b;
            }
        }
        return null;
    }

    /** The openid, when the access token is the one the sign-in service gave for it. */
    private static String checkedOpenId(Api.Req r, String openId) {
        Map<String, Object> wx = r.store.first("wxAccounts", "openid", openId);
        if (wx == null || !Store.eq(wx.get("accessToken"), r.str("accessToken"))) {
            throw fail("1", "授权已失效，请重新授权");
        }
        return openId;
    }

    private static Object signIn(Api.Req r, Map<String, Object> u) {
        r.top.put("token", Api.openSession(r.store, u.get("id")));
        r.top.put("comId", u.get("comId"));
        r.msg = "登录成功";
        return Api.userView(r.store, u);
    }
}
