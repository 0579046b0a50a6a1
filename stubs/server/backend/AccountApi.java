// 本文件是应用后端替身的一部分：账号（登录、微信绑定与登录判断、注册、短信验证码、找回/修改密码、
// 绑定/解绑手机、退出）、配置接口（/config）、版本检查（/app/update，更新模块的 /ums/update 与 /ums/client）、
// 微信开放平台的 token 与用户信息（/sns/...）。
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.i;
import static backend.State.s;

public class AccountApi {

    /** 登录错误：账号停用 / 密码错误 / 账号不存在（MainActivity.loginError 按这三个码回登录页） */
    static final int ACCOUNT_DISABLED = 12000006;
    static final int WRONG_PASSWORD = 12000007;
    static final int NO_ACCOUNT = 12000008;
    /** 版本过低（http 层转成 onNeedToUpdate） */
    static final int NEED_UPDATE = 10000012;

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        State st = b.state();

        b.other("/config", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("env", req.str("env"));
            data.addProperty("baseUrl", st.server + "/app");
            data.addProperty("h5Url", st.server + "/h5");
            data.addProperty("umsUrl", st.server + "/ums");
            data.addProperty("pushAddress", st.pushAddress);
            return data;
        });

        b.appOpen("/login", req -> login(st, req));

        b.appOpen("/wxid_judge", req -> {
            JsonObject user = st.find("users", "weixin", req.need("weixin"));
            return user == null ? null : State.pick(user, "loginName", "nickName");
        });

        b.appOpen("/bind_weixin", req -> {
            JsonObject user = checkPassword(st, req.need("loginName"), req.need("password"));
            for (JsonObject u : st.table("users")) {
                if (s(u, "weixin").equals(req.need("weixin"))) {
                    u.remove("weixin");
                }
            }
            user.addProperty("weixin", req.str("weixin"));
            return null;
        });

        b.appOpen("/send_code_num", req -> String.valueOf(st.smsCount.getOrDefault(req.need("mobile"), 0)));

        b.appOpen("/send_code", req -> {
            String mobile = req.str("mobile");
            boolean reset = Boolean.parseBoolean(req.str("isReset"));
            if (!mobile.matches("1[3-9]\\d{9}")) {
                throw new ApiError(10000002, "手机号格式不正确");
            }
            JsonObject owner = st.find("users", "mobile", mobile);
            if (!reset && owner != null) {
                throw new ApiError(10000018, "手机号已注册");
            }
            if (reset && owner == null) {
                throw new ApiError(10000021, "手机号未注册");
            }
            int sent = st.smsCount.getOrDefault(mobile, 0);
            if (sent >= 10) {
                throw new ApiError(10000023, "手机号今日已达到接收上限10次");
            }
            st.smsCount.put(mobile, sent + 1);
            st.smsCodes.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });

        b.appOpen("/register_users", req -> {
            JsonObject user = new JsonObject();
            if (req.integer("type", 1) == 5) {
                String sn = req.need("loginName");
                if (st.deviceBySn(sn) == null) {
                    throw new ApiError(FAIL, "设备号不存在");
                }
                if (st.find("users", "loginName", sn) != null) {
                    throw new ApiError(FAIL, "该设备已注册");
                }
                user.addProperty("loginName", sn);
                user.addProperty("mobile", "");
                user.addProperty("groupId", i(st.deviceBySn(sn), "groupId"));
            } else {
                String mobile = req.need("mobile");
                if (st.find("users", "mobile", mobile) != null) {
                    throw new ApiError(10000018, "手机号已注册");
                }
                checkCode(st, mobile, req.str("code"));
                user.addProperty("loginName", mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("groupId", 99);
            }
            user.addProperty("uid", st.nextId());
            user.addProperty("password", req.need("password"));
            user.addProperty("nickName", req.has("nickName") ? req.str("nickName") : s(user, "loginName"));
            user.addProperty("isValid", s(user, "mobile").isEmpty() ? 0 : 1);
            user.addProperty("enable", 1);
            user.addProperty("type", req.integer("type", 1));
            user.add("premission", new JsonObject());
            st.table("users").add(user);
            return null;
        });

        b.appOpen("/reset_psd", req -> {
            JsonObject user = st.find("users", "mobile", req.need("mobile"));
            if (user == null) {
                throw new ApiError(10000021, "手机号未注册");
            }
            checkCode(st, req.str("mobile"), req.str("code"));
            user.addProperty("password", req.need("password"));
            return null;
        });

        b.app("/changepwd", req -> {
            if (!s(req.user, "password").equals(req.str("password"))) {
                throw new ApiError(FAIL, "原密码错误");
            }
            if (weak(req.need("newpassword"))) {
                throw new ApiError(FAIL, "必须数字+字母组合，不能纯数字、纯字母");
            }
            req.user.addProperty("password", req.str("newpassword"));
            return null;
        });

        b.app("/bind_phone", req -> {
            String mobile = req.need("mobile");
            JsonObject owner = st.find("users", "mobile", mobile);
            if (owner != null && owner != req.user) {
                throw new ApiError(10000018, "手机号已注册");
            }
            checkCode(st, mobile, req.str("code"));
            req.user.addProperty("mobile", mobile);
            req.user.addProperty("isValid", 1);
            return null;
        });

        b.app("/unbind_phone", req -> {
            req.user.addProperty("mobile", "");
            req.user.addProperty("isValid", 0);
            return null;
        });

        b.app("/logout", req -> {
            st.sessions.remove(req.token);
            return null;
        });

        b.app("/update", req -> State.pick(st.app, "versions", "versionsLog", "goal"));

        // 更新模块（com.bridarex.ums）问最新版本；它拿 versionCode 和本机版本比较
        b.other("/ums/update", req -> {
            JsonObject data = State.pick(st.app, "versions", "versionCode", "versionsLog");
            data.addProperty("apkUrl", st.server + "/files/app.apk");
            data.addProperty("isFore", "0");
            data.addProperty("fileCrc", "");
            return data;
        });

        // 更新模块上报的设备和版本信息
        b.other("/ums/client", req -> {
            st.table("clients").add(new com.google.gson.Gson().toJsonTree(req.params).getAsJsonObject());
            return null;
        });

        b.other("/sns/oauth2/access_token", req -> {
            JsonObject wx = st.app.getAsJsonObject("wechat");
            JsonObject out = new JsonObject();
            String code = req.str("code");
            if (!s(wx, "appid").equals(req.str("appid")) || !s(wx, "secret").equals(req.str("secret"))) {
                out.addProperty("errcode", 40125);
                out.addProperty("errmsg", "invalid appsecret");
            } else if (!code.startsWith("wxcode-") || !"authorization_code".equals(req.str("grant_type"))) {
                out.addProperty("errcode", 40029);
                out.addProperty("errmsg", "invalid code");
            } else {
                // The openid is the rest of the code, and the access, refresh and union tokens are
                // built from it, so a test picks the WeChat identity by choosing the code:
                // wxcode-abc gives openid abc and access token wxat-abc. Real WeChat returns
                // opaque values instead.
                String openid = code.substring("wxcode-".length());
                out.addProperty("access_token", "wxat-" + openid);
                // The 7200 seconds are only reported: nothing here records when a token was
                // issued, so it never expires, unlike WeChat's.
                out.addProperty("expires_in", 7200);
                out.addProperty("refresh_token", "wxrt-" + openid);
                out.addProperty("openid", openid);
                out.addProperty("scope", "snsapi_userinfo");
                out.addProperty("unionid", "union-" + openid);
            }
            return Backend.Raw.text("application/json; charset=utf-8", out.toString());
        });

        b.other("/sns/userinfo", req -> {
            JsonObject out = new JsonObject();
            String openid = req.str("openid");
            // A token is accepted only if it equals wxat- followed by the requested openid, which
            // is exactly what the access_token route above hands out.
            if (!req.str("access_token").equals("wxat-" + openid)) {
                out.addProperty("errcode", 40001);
                out.addProperty("errmsg", "invalid access_token");
            } else {
                JsonObject user = st.find("users", "weixin", openid);
                out.addProperty("openid", openid);
                // Unlike WeChat, which returns the person's own WeChat profile, the nickname comes
                // from the app account bound to this openid, or is 微信用户 plus the openid when none
                // is bound. Sex, province, city and country are fixed values, and the avatar URL
                // points at this server.
                out.addProperty("nickname", user == null ? "微信用户" + openid : s(user, "nickName"));
                out.addProperty("sex", 0);
                out.addProperty("province", "");
                out.addProperty("city", "");
                out.addProperty("country", "CN");
                out.addProperty("headimgurl", st.server + "/files/wx/" + openid + ".png");
                out.addProperty("unionid", "union-" + openid);
            }
            return Backend.Raw.text("application/json; charset=utf-8", out.toString());
        });
    }

    /** 测试用：用户的 token 都作废，被挤下线（之后请求得 10000008，app 回登录页） */
    public static void kick(Backend b, String loginName) {
        endSessions(b.state(), loginName, true);
    }

    /** 测试用：用户的 token 都过期（之后请求得 10000004，app 自动重新登录） */
    public static void expire(Backend b, String loginName) {
        endSessions(b.state(), loginName, false);
    }

    private static void endSessions(State st, String loginName, boolean kicked) {
        synchronized (st) {
            int uid = i(st.find("users", "loginName", loginName), "uid");
            for (java.util.Iterator<Map.Entry<String, Integer>> it = st.sessions.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Integer> e = it.next();
                if (e.getValue() == uid) {
                    if (kicked) {
                        st.kicked.add(e.getKey());
                    }
                    it.remove();
                }
            }
        }
    }

    private static Object login(State st, Backend.Req req) {
        JsonObject user;
        if (req.has("loginName")) {
            user = checkPassword(st, req.str("loginName"), req.str("password"));
        } else {
            user = st.find("users", "weixin", req.str("weixin"));
            if (!req.has("weixin") || user == null) {
                throw new ApiError(NO_ACCOUNT, "该微信未绑定账号");
            }
            checkEnabled(user);
        }
        if (req.has("version") && older(req.str("version"), s(st.app, "minVersion"))) {
            throw new ApiError(NEED_UPDATE, "当前版本过低，请更新后登录");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, i(user, "uid"));
        JsonObject data = State.pick(user, "uid", "loginName", "nickName", "mobile", "isValid", "groupId", "type",
                "isRiskManager", "needToAudit", "sameAdd", "isSpare", "premission");
        boolean weak = weak(s(user, "password"));
        data.addProperty("isWeekPwd", weak);
        data.addProperty("weekPwd", weak);
        data.addProperty("token", token);
        data.addProperty("groupName", st.groupName(i(user, "groupId")));
        JsonObject group = st.group(i(user, "groupId"));
        data.addProperty("visitorGroup", group != null && group.has("visitorGroup") && group.get("visitorGroup").getAsBoolean());
        data.addProperty("pushAddress", st.pushAddress);
        data.addProperty("baseImageUrl", st.server + "/files");
        data.addProperty("ossDomainUrl", st.server + "/files");
        data.addProperty("bucket", "bycda");
        return data;
    }

    /** 按登录名核对密码，返回用户；不存在、停用、密码错各给登录错误码 */
    static JsonObject checkPassword(State st, String loginName, String password) {
        JsonObject user = st.find("users", "loginName", loginName);
        if (user == null) {
            throw new ApiError(NO_ACCOUNT, "账号不存在");
        }
        checkEnabled(user);
        if (!s(user, "password").equals(password)) {
            throw new ApiError(WRONG_PASSWORD, "密码错误");
        }
        return user;
    }

    private static void checkEnabled(JsonObject user) {
        if (user.has("enable") && i(user, "enable") == 0) {
            throw new ApiError(ACCOUNT_DISABLED, "账号已停用");
        }
    }

    private static void checkCode(State st, String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(10000019, "验证码错误或已失效");
        }
        st.smsCodes.remove(mobile);
    }

    /** 版本号 a 比 b 旧（按点分的数字逐段比） */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** 弱密码：少于 8 位，或不是数字加字母 */
    static boolean weak(String password) {
        return password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*");
    }

    static boolean permitted(JsonObject user, String key) {
        JsonElement p = user.getAsJsonObject("premission").get(key);
        return p != null && p.getAsInt() == 1;
    }
}
