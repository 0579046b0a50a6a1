// 本文件是应用后端替身的一部分：发给设备的指令（上报模式、断油断电、光感报警、重启、驾驶报警）、
// 最后一条指令、设备开关设置，以及 WebView 里显示的 H5 设备设置页（/h5）。设备是替身：
// 每条指令记进 State.commands（设备、类型、内容、时间）并立即应答成功；断油断电先核对登录账号的密码。
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.i;
import static backend.State.s;

class CommandApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/device_cmd", req -> {
            String content = req.has("content") ? req.str("content")
                    : String.join("#", req.str("content1"), req.str("content2"), req.str("content3"));
            return send(st, req, "/device_cmd", req.has("type") ? req.str("type") : "1", content);
        });
        b.app("/stop_oil_electricity", req -> {
            if (!s(req.user, "password").equals(req.str("password"))) {
                throw new ApiError(FAIL, "二级账号密码错误");
            }
            return send(st, req, "/stop_oil_electricity", "3", req.need("content"));
        });
        b.app("/open_light_alarm", req -> send(st, req, "/open_light_alarm", "12", req.need("content")));
        b.app("/device_restart", req -> send(st, req, "/device_restart", "4", req.has("content") ? req.str("content") : "reset"));
        b.app("/open_drive_alarm", req -> send(st, req, "/open_drive_alarm", "drive", "1"));

        b.app("/last_command", req -> {
            JsonObject dev = DeviceApi.device(st, req);
            List<State.Command> all = st.commands();
            for (int k = all.size() - 1; k >= 0; k--) {
                State.Command c = all.get(k);
                if (c.deviceId == i(dev, "deviceId") && c.type.equals(req.str("type"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("content", c.content);
                    data.addProperty("mode", c.params.getOrDefault("mold", ""));
                    data.addProperty("status", "执行成功");
                    data.addProperty("nickName", s(st.user(c.uid), "nickName"));
                    data.addProperty("sendTime", c.time);
                    data.addProperty("updateTime", c.time);
                    return data;
                }
            }
            return null;
        });

        b.app("/devicesetting", req -> {
            JsonObject dev = DeviceApi.device(st, req);
            JsonObject data = dev.has("setting") ? dev.getAsJsonObject("setting").deepCopy() : new JsonObject();
            data.addProperty("deviceId", i(dev, "deviceId"));
            return data;
        });

        b.app("/devicesettingsave", req -> {
            JsonObject dev = DeviceApi.device(st, req);
            JsonObject setting = new JsonObject();
            for (String key : new String[]{"online", "driving", "stoping"}) {
                setting.addProperty(key, req.integer(key, 0));
            }
            dev.add("setting", setting);
            return null;
        });

        b.other("/h5", req -> Backend.Raw.text("text/html; charset=utf-8", page(st, req)));
    }

    /** 记下指令并应答成功 */
    private static Object send(State st, Backend.Req req, String endpoint, String type, String content) {
        JsonObject dev = DeviceApi.device(st, req);
        st.record(new State.Command(i(dev, "deviceId"), endpoint, type, content, new LinkedHashMap<>(req.params), req.uid(), State.now()));
        return null;
    }

    /** H5 设置页：显示设备和 token；表单提交（/h5/save）下发上报间隔指令 */
    private static String page(State st, Backend.Req req) {
        Integer uid = st.sessions.get(req.str("token"));
        JsonObject dev = st.device(req.integer("deviceId", 0));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>设备设置</title></head><body>");
        html.append("<h3>设备设置</h3><p>设备号: ").append(esc(req.str("deviceId"))).append(dev == null ? "" : " (" + s(dev, "sn") + ")")
                .append("</p><p>型号: ").append(esc(req.str("model"))).append("</p><p>token: ").append(esc(req.str("token"))).append("</p>");
        if (!req.has("deviceId")) {
            html.append("<p>车辆定位监控 APP：<a href=\"").append(st.server).append("/files/app.apk\">下载</a></p>");
        } else if (uid == null || dev == null || !st.canSee(st.user(uid), dev)
                && !ShareApi.sharedDeviceIds(st, st.user(uid)).contains(i(dev, "deviceId"))) {
            html.append("<p id=\"error\">登录已失效或无权设置该设备</p>");
        } else if (req.path.equals("/h5/save")) {
            st.record(new State.Command(i(dev, "deviceId"), "/h5/save", "1", req.str("interval"), new LinkedHashMap<>(req.params), uid, State.now()));
            html.append("<p id=\"result\">设置成功：上报间隔 ").append(esc(req.str("interval"))).append(" 秒</p>");
        } else {
            html.append("<form method=\"post\" action=\"/h5/save\"><input type=\"hidden\" name=\"token\" value=\"").append(esc(req.str("token")))
                    .append("\"><input type=\"hidden\" name=\"deviceId\" value=\"").append(esc(req.str("deviceId")))
                    .append("\"><input type=\"hidden\" name=\"model\" value=\"").append(esc(req.str("model")))
                    .append("\">上报间隔(秒): <input name=\"interval\" value=\"60\"><button type=\"submit\">保存</button></form>");
        }
        html.append("<button onclick=\"window.client.finish()\">返回</button></body></html>");
        return html.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
