// 本文件是应用后端替身的一部分：报警（列表的筛选与分页、单条报警及定位分离、批量处理、报警数、推送设置）。
// 报警状态：1 未处理、2 已处理、3 已恢复。addAlarm / recoverAlarm 供测试模拟设备报警，并推送给能看到该设备的用户。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.d;
import static backend.State.i;
import static backend.State.s;

public class AlarmApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/alarmlist", req -> {
            long begin = State.time(req.str("startTime"), 0, false);
            long end = State.time(req.str("endTime"), Long.MAX_VALUE, true);
            List<String> types = State.split(req.str("alarmTypeIds"));
            List<String> groups = State.split(req.str("groupIds"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.alarms()) {
                JsonObject dev = st.device(i(a, "deviceId"));
                long t = State.time(s(a, "createTime"), 0, false);
                if (st.canSee(req.user, dev) && t >= begin && t <= end
                        && (!req.has("status") || req.str("status").equals(s(a, "status")))
                        && (types.isEmpty() || types.contains(s(a, "alarmType")))
                        && (groups.isEmpty() || inGroups(st, dev, groups))
                        && (!req.has("deviceId") || req.str("deviceId").equals(s(a, "deviceId")))
                        && (!req.has("queryStr") || DeviceApi.matches(st, dev, req.str("queryStr")))) {
                    rows.add(a);
                }
            }
            rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
            JsonArray out = new JsonArray();
            for (JsonObject a : State.page(rows, req.integer("currentPage", 1), req.integer("showCount", 20))) {
                out.add(view(st, a));
            }
            return out;
        });

        b.app("/alarmloc", req -> {
            JsonObject a = st.find("alarms", "alarmId", req.need("alarmId"));
            if (a == null || !st.canSee(req.user, st.device(i(a, "deviceId")))) {
                throw new ApiError(FAIL, "报警不存在");
            }
            JsonObject other = st.device(i(a, "separationDeviceId"));
            if (other == null) {
                return view(st, a);
            }
            JsonObject alarm = view(st, a);
            JsonObject copy = a.deepCopy();
            copy.addProperty("deviceId", i(other, "deviceId"));
            copy.addProperty("lat", d(other, "lat"));
            copy.addProperty("lon", d(other, "lon"));
            JsonObject separation = view(st, copy);
            JsonObject data = new JsonObject();
            data.add("alarm", alarm);
            data.add("separation", separation);
            data.addProperty("distance", (int) State.distance(d(a, "lat"), d(a, "lon"), d(other, "lat"), d(other, "lon")));
            return data;
        });

        b.app("/processalarm", req -> {
            List<String> ids = State.split(req.str("alarmIds"));
            if (ids.isEmpty()) {
                throw new ApiError(FAIL, "没有需要处理的报警");
            }
            for (String id : ids) {
                JsonObject a = st.find("alarms", "alarmId", id);
                if (a == null || !st.canSee(req.user, st.device(i(a, "deviceId")))) {
                    throw new ApiError(FAIL, "报警" + id + "不存在");
                }
            }
            for (String id : ids) {
                JsonObject a = st.find("alarms", "alarmId", id);
                a.addProperty("status", 2);
                a.addProperty("nickName", s(req.user, "nickName"));
                a.addProperty("processingTime", State.now());
                a.addProperty("processingResult", req.str("processingResult"));
                a.addProperty("alarmRemark", req.str("alarmRemark"));
            }
            return null;
        });

        b.app("/alarmnum", req -> {
            int n = 0;
            for (JsonObject a : st.alarms()) {
                n += i(a, "status") == 1 && st.canSee(req.user, st.device(i(a, "deviceId"))) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("alarmNum", n);
            return data;
        });

        b.app("/alarmsettingget", req -> setting(st, req.uid()));

        b.app("/alarmsettingpost", req -> {
            JsonObject setting = setting(st, req.uid());
            for (String key : req.params.keySet()) {
                if (key.matches("type\\d+")) {
                    setting.addProperty(key, req.integer(key, 2));
                }
            }
            setting.addProperty("updateTime", State.now());
            return null;
        });
    }

    /** 设备有未处理的报警（type 为 0 时不论类型） */
    static boolean pending(State st, JsonObject dev, int type) {
        for (JsonObject a : st.alarms()) {
            if (i(a, "deviceId") == i(dev, "deviceId") && i(a, "status") == 1 && (type == 0 || i(a, "alarmType") == type)) {
                return true;
            }
        }
        return false;
    }

    static String typeName(State st, int code) {
        JsonObject t = st.find("alarmTypes", "code", code);
        return t == null ? "报警" : s(t, "name");
    }

    private static boolean inGroups(State st, JsonObject dev, List<String> groups) {
        for (String g : groups) {
            if (st.groupScope(Integer.parseInt(g)).contains(i(dev, "groupId"))) {
                return true;
            }
        }
        return false;
    }

    /** 一条报警的列表/详情字段（AlarmListBean；单条报警页的 AlarmLocBean、AlarmInfoBean 读同一形状） */
    static JsonObject view(State st, JsonObject a) {
        JsonObject dev = st.device(i(a, "deviceId"));
        JsonObject out = DeviceApi.carFields(st, dev, State.pick(a, "alarmId", "deviceId", "alarmType", "alarmContent", "createTime",
                "lat", "lon", "speed", "nickName", "processingTime", "processingResult", "alarmRemark", "reviceTime"));
        out.addProperty("alarmName", typeName(st, i(a, "alarmType")));
        out.addProperty("alarmStatus", i(a, "status") == 2 ? "已处理" : i(a, "status") == 3 ? "已恢复" : "未处理");
        out.addProperty("status", s(a, "status"));
        out.addProperty("sn", s(dev, "sn"));
        out.addProperty("model", s(st.type(dev), "model"));
        out.addProperty("wifi", i(st.type(dev), "wifi"));
        out.addProperty("groupName", st.groupName(i(dev, "groupId")));
        out.addProperty("gpsTime", s(dev, "gpsTime"));
        out.addProperty("updateTime", s(dev, "updateTime"));
        out.addProperty("isGps", i(st.type(dev), "wifi") == 1 ? 0 : 1);
        out.addProperty("expired", s(dev, "endDate").length() > 0 && s(dev, "endDate").compareTo(State.today()) < 0);
        return out;
    }

    /** 用户的报警推送设置：每类 2 为推送，1 为不推送 */
    static JsonObject setting(State st, int uid) {
        JsonObject setting = st.find("alarmSettings", "userId", uid);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("id", st.nextId());
            setting.addProperty("userId", uid);
            setting.addProperty("open", 1);
            for (JsonObject t : st.table("alarmTypes")) {
                setting.addProperty("type" + i(t, "code"), 2);
            }
            for (int k : new int[]{1, 4, 21}) {
                setting.addProperty("type" + k, 2);
            }
            setting.addProperty("createTime", State.now());
            setting.addProperty("updateTime", State.now());
            st.table("alarmSettings").add(setting);
        }
        return setting;
    }

    /** 测试用：设备产生一条新报警，推送给能看到该设备、且开着这类推送的用户；返回报警记录 */
    public static JsonObject addAlarm(Backend b, int deviceId, int alarmType, String content) {
        State st = b.state();
        JsonObject alarm;
        List<Integer> receivers = new ArrayList<>();
        synchronized (st) {
            JsonObject dev = st.device(deviceId);
            alarm = new JsonObject();
            alarm.addProperty("alarmId", st.nextId());
            alarm.addProperty("deviceId", deviceId);
            alarm.addProperty("alarmType", alarmType);
            alarm.addProperty("alarmContent", content);
            alarm.addProperty("createTime", State.now());
            alarm.addProperty("status", 1);
            alarm.addProperty("lat", d(dev, "lat"));
            alarm.addProperty("lon", d(dev, "lon"));
            alarm.addProperty("speed", i(dev, "speed"));
            st.alarms().add(alarm);
            for (JsonObject u : st.table("users")) {
                if (st.canSee(u, dev) && i(setting(st, i(u, "uid")), "type" + alarmType) != 1) {
                    receivers.add(i(u, "uid"));
                }
            }
        }
        JsonObject car = st.car(i(st.device(deviceId), "carId"));
        JsonObject body = new JsonObject();
        body.addProperty("alarmId", i(alarm, "alarmId"));
        body.addProperty("carNum", s(car, "carNum"));
        body.addProperty("ownerName", s(car, "ownerName"));
        body.addProperty("alarmTypeStr", typeName(st, alarmType));
        body.addProperty("alarmTime", s(alarm, "createTime"));
        body.addProperty("content", content);
        for (int uid : receivers) {
            b.push().send(uid, PushServer.message("1", typeName(st, alarmType), body));
        }
        return alarm;
    }

    /** 测试用：报警恢复（如驶回围栏），推送 sendType "30" */
    public static void recoverAlarm(Backend b, int alarmId) {
        State st = b.state();
        JsonObject body = new JsonObject();
        List<Integer> receivers = new ArrayList<>();
        synchronized (st) {
            JsonObject a = st.find("alarms", "alarmId", alarmId);
            a.addProperty("status", 3);
            a.addProperty("reviceTime", State.now());
            JsonObject dev = st.device(i(a, "deviceId"));
            JsonObject car = st.car(i(dev, "carId"));
            body.addProperty("alarmId", alarmId);
            body.addProperty("carNum", s(car, "carNum"));
            body.addProperty("ownerName", s(car, "ownerName"));
            body.addProperty("reviceTime", s(a, "reviceTime"));
            for (JsonObject u : st.table("users")) {
                if (st.canSee(u, dev)) {
                    receivers.add(i(u, "uid"));
                }
            }
        }
        for (int uid : receivers) {
            b.push().send(uid, PushServer.message("30", "报警已恢复", body));
        }
    }
}
