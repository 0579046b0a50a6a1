// 本文件是应用后端替身的一部分：设备（分组树、型号、监控、追踪、历史轨迹、停车点、详情、最后位置、扫码查设备）、
// 车辆信息（按车牌/车架号查车上设备）、首页统计和高危区域。设备的在线、速度、位置都取自 State 里的设备记录。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.d;
import static backend.State.i;
import static backend.State.s;

class DeviceApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/tree", req -> tree(st, req));

        b.app("/devicetype", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.table("deviceTypes")) {
                JsonObject row = State.pick(t, "id", "model", "alias", "wifi");
                row.addProperty("isCheck", false);
                out.add(row);
            }
            return out;
        });

        b.app("/monitor", req -> monitor(st, req, st.devicesOf(req.user)));

        b.app("/tracking", req -> {
            JsonObject dev = device(st, req);
            JsonObject out = monitorItem(st, dev);
            int locateType = req.integer("locateType", 1);
            String src = locateType == 2 ? "lbs" : locateType == 3 ? "wifi" : "";
            if (!src.isEmpty() && dev.has(src + "Lat")) {
                out.addProperty("lat", d(dev, src + "Lat"));
                out.addProperty("lon", d(dev, src + "Lon"));
            }
            out.addProperty("locateType", locateType);
            out.addProperty("carBrand", s(out, "brand"));
            return out;
        });

        b.app("/histroypath", req -> {
            JsonObject dev = device(st, req);
            JsonArray out = new JsonArray();
            for (JsonObject p : track(dev, req)) {
                if (req.integer("gps", 1) == 0 && !"GPS".equals(s(p, "locate"))
                        || req.integer("speed", 0) == 1 && i(p, "speed") < 5
                        || req.integer("flameOut", 0) == 1 && i(p, "acc") == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("lat", d(p, "lat"));
                row.addProperty("lng", d(p, "lon"));
                row.addProperty("gpsTime", s(p, "time"));
                row.addProperty("updateTime", s(p, "time"));
                row.addProperty("speed", i(p, "speed"));
                row.addProperty("direction", i(p, "direction"));
                row.addProperty("status", i(p, "acc") == 1 ? "启动" : "熄火");
                row.addProperty("locate", s(p, "locate"));
                row.addProperty("address", LbsApi.address(st, d(p, "lat"), d(p, "lon")));
                out.add(row);
            }
            return out;
        });

        b.app("/parking_list", req -> parking(st, track(device(st, req), req)));

        b.app("/devicedetail", req -> detail(st, device(st, req)));

        b.app("/scan_sn_for_deviceid", req -> {
            JsonObject dev = st.deviceBySn(req.need("sn"));
            if (dev == null || !st.canSee(req.user, dev)) {
                throw new ApiError(FAIL, "设备不存在");
            }
            JsonObject out = carFields(st, dev, new JsonObject());
            out.addProperty("deviceId", i(dev, "deviceId"));
            out.addProperty("wifi", i(st.type(dev), "wifi"));
            out.addProperty("model", s(st.type(dev), "model"));
            out.addProperty("batteryNotifier", s(dev, "battery"));
            return out;
        });

        b.app("/carnum_toload_carinfo", req -> {
            String key = req.need("carNumOrCarVin").toUpperCase();
            JsonObject car = null;
            for (JsonObject c : st.table("cars")) {
                if (!key.isEmpty() && (key.equals(s(c, "carNum").toUpperCase()) || key.equals(s(c, "carVin").toUpperCase()))
                        && st.groupScope(i(req.user, "groupId")).contains(i(c, "groupId"))) {
                    car = c;
                }
            }
            return carDevices(st, car);
        });

        b.app("/query_last_gps", req -> {
            JsonObject dev = device(st, req);
            JsonObject data = carFields(st, dev, State.pick(dev, "deviceId", "sn", "lat", "lon", "gpsTime", "updateTime",
                    "speed", "direction", "iconId"));
            data.addProperty("model", s(st.type(dev), "model"));
            data.addProperty("wifi", i(st.type(dev), "wifi"));
            data.addProperty("groupId", i(dev, "groupId"));
            String msg = i(dev, "online") == 1 ? "" : "设备已离线，最后定位时间：" + s(dev, "gpsTime");
            return new Backend.Envelope(Backend.OK, msg, data);
        });

        b.app("/count", req -> {
            int all = 0, online = 0, alarm = 0, driving = 0, power = 0, fence = 0;
            for (JsonObject dev : st.devicesOf(req.user)) {
                all++;
                online += i(dev, "online");
                driving += i(dev, "online") == 1 && i(dev, "speed") > 0 ? 1 : 0;
                alarm += AlarmApi.pending(st, dev, 0) ? 1 : 0;
                power += AlarmApi.pending(st, dev, 3) ? 1 : 0;
                fence += AlarmApi.pending(st, dev, 7) ? 1 : 0;
            }
            JsonObject upward = new JsonObject();
            upward.addProperty("allDevice", all);
            upward.addProperty("online", online);
            upward.addProperty("offline", all - online);
            upward.addProperty("alarm", alarm);
            upward.addProperty("dring", driving);
            JsonObject graphics = new JsonObject();
            graphics.addProperty("allDevice", all);
            graphics.addProperty("offline", all - online);
            graphics.addProperty("driving", driving);
            graphics.addProperty("powerAlarm", power);
            graphics.addProperty("fenceAlarm", fence);
            JsonObject data = new JsonObject();
            data.add("upward", upward);
            data.add("graphics", graphics);
            return data;
        });

        b.app("/high_risk", req -> State.array(st.table("highRisks")));
    }

    /** 请求里的 deviceId 对应的设备；要在本人分组里或分享给本人 */
    static JsonObject device(State st, Backend.Req req) {
        JsonObject dev = st.device(req.integer("deviceId", 0));
        if (dev == null || !st.canSee(req.user, dev) && !ShareApi.sharedDeviceIds(st, req.user).contains(i(dev, "deviceId"))) {
            throw new ApiError(FAIL, "设备不存在或无权查看");
        }
        return dev;
    }

    static String onlineText(JsonObject dev) {
        return i(dev, "online") == 1 ? "在线" : "离线";
    }

    static String carStatus(JsonObject dev) {
        if (i(dev, "online") == 0) {
            return "离线";
        }
        return i(dev, "speed") > 0 ? "启动行驶" : i(dev, "acc") == 1 ? "启动静止" : "熄火";
    }

    /** 车辆字段（没装车时 carId 为 0） */
    static JsonObject carFields(State st, JsonObject dev, JsonObject out) {
        JsonObject car = st.car(i(dev, "carId"));
        out.addProperty("carId", car == null ? 0 : i(car, "carId"));
        out.addProperty("carNum", s(car, "carNum"));
        out.addProperty("carVin", s(car, "carVin"));
        out.addProperty("ownerName", s(car, "ownerName"));
        out.addProperty("ownerTel", s(car, "ownerTel"));
        out.addProperty("brand", s(car, "brand"));
        out.addProperty("carType", s(car, "carType"));
        out.addProperty("carModel", s(car, "carModel"));
        out.addProperty("carColor", s(car, "color"));
        return out;
    }

    /** 监控/追踪的一辆车（MonitorSocket.DataBean、TrackingBean.DataBean） */
    static JsonObject monitorItem(State st, JsonObject dev) {
        JsonObject out = carFields(st, dev, State.pick(dev, "deviceId", "sn", "lat", "lon", "gpsTime", "updateTime", "speed",
                "direction", "iconId", "gpsModel", "intervalTime"));
        JsonObject type = st.type(dev);
        out.addProperty("model", s(type, "model"));
        out.addProperty("alias", s(type, "alias"));
        out.addProperty("wifi", i(type, "wifi"));
        out.addProperty("online", onlineText(dev));
        out.addProperty("carStatus", carStatus(dev));
        out.addProperty("batteryNotifier", s(dev, "battery"));
        return out;
    }

    /** 监控数据：mark=1 为本人位置附近（按距离排），否则按 deviceIds 或 queryStr 选 */
    static JsonArray monitor(State st, Backend.Req req, List<JsonObject> devices) {
        List<JsonObject> chosen = new ArrayList<>();
        List<String> ids = State.split(req.str("deviceIds"));
        for (JsonObject dev : devices) {
            if (req.integer("mark", 1) == 1 || ids.contains(s(dev, "deviceId")) || req.has("queryStr") && matches(st, dev, req.str("queryStr"))) {
                chosen.add(dev);
            }
        }
        if (req.integer("mark", 1) == 1) {
            double lat = req.dbl("lat", 0), lon = req.dbl("lon", 0);
            chosen.sort(Comparator.comparingDouble(dev -> State.distance(lat, lon, d(dev, "lat"), d(dev, "lon"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject dev : chosen) {
            out.add(monitorItem(st, dev));
        }
        return out;
    }

    /** 关键字匹配车牌、车架号、车主、设备号 */
    static boolean matches(State st, JsonObject dev, String query) {
        String q = query.trim().toUpperCase();
        JsonObject car = st.car(i(dev, "carId"));
        return s(dev, "sn").contains(q) || s(car, "carNum").toUpperCase().contains(q)
                || s(car, "carVin").toUpperCase().contains(q) || !q.isEmpty() && s(car, "ownerName").contains(q);
    }

    private static JsonObject detail(State st, JsonObject dev) {
        JsonObject out = carFields(st, dev, State.pick(dev, "sn", "gpsTime", "updateTime", "beginDate", "endDate", "lat",
                "lon", "speed", "totalSend", "receiveCount"));
        JsonObject car = st.car(i(dev, "carId"));
        JsonObject type = st.type(dev);
        out.addProperty("online", onlineText(dev));
        out.addProperty("groupName", st.groupName(i(dev, "groupId")));
        out.addProperty("model", s(type, "model"));
        out.addProperty("alias", s(type, "alias"));
        out.addProperty("wifi", i(type, "wifi"));
        out.addProperty("carStatus", carStatus(dev));
        out.addProperty("carGroupId", i(car, "groupId"));
        out.addProperty("salesMan", s(car, "salesMan"));
        out.addProperty("contractNo", s(car, "contractNo"));
        out.addProperty("isCcid", false);
        out.addProperty("batteryNotifier", s(dev, "battery"));
        return out;
    }

    /** 车上的设备（CarnumToCarowner 的行） */
    static JsonArray carDevices(State st, JsonObject car) {
        JsonArray out = new JsonArray();
        for (JsonObject dev : st.devicesOfCar(i(car, "carId"))) {
            JsonObject row = carFields(st, dev, new JsonObject());
            row.addProperty("deviceId", i(dev, "deviceId"));
            row.addProperty("sn", s(dev, "sn"));
            row.addProperty("wifi", i(st.type(dev), "wifi"));
            row.addProperty("model", s(st.type(dev), "model"));
            row.addProperty("alias", s(st.type(dev), "alias"));
            out.add(row);
        }
        return out;
    }

    /** 设备在请求时间段（beginTime..endTime，缺省为当天）内的轨迹点 */
    private static List<JsonObject> track(JsonObject dev, Backend.Req req) {
        long begin = State.time(req.str("beginTime"), State.time(State.today(), 0, false), false);
        long end = State.time(req.str("endTime"), Long.MAX_VALUE, true);
        List<JsonObject> out = new ArrayList<>();
        if (dev.has("track")) {
            for (int k = 0; k < dev.getAsJsonArray("track").size(); k++) {
                JsonObject p = dev.getAsJsonArray("track").get(k).getAsJsonObject();
                long t = State.time(s(p, "time"), 0, false);
                if (t >= begin && t <= end) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** 停车点：连续速度为 0 的点，从第一个静止点到下一次开动（或最后一个点） */
    private static JsonArray parking(State st, List<JsonObject> points) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < points.size(); k++) {
            if (i(points.get(k), "speed") != 0) {
                continue;
            }
            int last = k;
            while (last + 1 < points.size() && i(points.get(last + 1), "speed") == 0) {
                last++;
            }
            JsonObject stop = points.get(k);
            String endTime = s(points.get(last + 1 < points.size() ? last + 1 : last), "time");
            long minutes = (State.time(endTime, 0, false) - State.time(s(stop, "time"), 0, false)) / 60000L;
            if (minutes > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("lat", d(stop, "lat"));
                row.addProperty("lng", d(stop, "lon"));
                row.addProperty("beginTimeStr", s(stop, "time"));
                row.addProperty("endTimeStr", endTime);
                row.addProperty("parkingTime", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
                row.addProperty("address", LbsApi.address(st, d(stop, "lat"), d(stop, "lon")));
                out.add(row);
            }
            k = last;
        }
        return out;
    }

    /** 分组树：不带 groupId 给顶层分组（本人分组，或名称含 groupName 的分组），带 groupId 给下级分组和其中的设备 */
    private static JsonArray tree(State st, Backend.Req req) throws UnsupportedEncodingException {
        String query = req.str("queryStr");
        if (query.contains("%")) {
            query = URLDecoder.decode(query, "UTF-8");
        }
        final String q = query;
        boolean filtered = req.has("online") || req.has("alarm") || req.has("deviceTypeIds") || !q.isEmpty();
        List<String> types = State.split(req.str("deviceTypeIds"));
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject dev : st.devicesOf(req.user)) {
            if ((!req.has("online") || req.integer("online", 0) == i(dev, "online"))
                    && (!req.has("alarm") || AlarmApi.pending(st, dev, 0))
                    && (types.isEmpty() || types.contains(s(dev, "typeId")))
                    && (q.isEmpty() || matches(st, dev, q))) {
                devices.add(dev);
            }
        }
        Set<Integer> scope = st.groupScope(i(req.user, "groupId"));
        JsonArray out = new JsonArray();
        if (!req.has("groupId")) {
            for (JsonObject g : st.table("groups")) {
                boolean root = req.has("groupName") ? s(g, "name").contains(req.str("groupName")) && scope.contains(i(g, "id"))
                        : i(g, "id") == i(req.user, "groupId");
                if (root) {
                    out.add(groupNode(st, g, devices));
                }
            }
            return out;
        }
        int groupId = req.integer("groupId", 0);
        if (!scope.contains(groupId)) {
            throw new ApiError(FAIL, "无权查看该分组");
        }
        for (JsonObject g : st.where("groups", "parentId", groupId)) {
            JsonObject node = groupNode(st, g, devices);
            if (!filtered || i(node, "number") > 0) {
                out.add(node);
            }
        }
        for (JsonObject dev : devices) {
            if (i(dev, "groupId") == groupId) {
                out.add(deviceNode(st, dev));
            }
        }
        return out;
    }

    private static JsonObject groupNode(State st, JsonObject g, List<JsonObject> devices) {
        JsonObject node = new JsonObject();
        int id = i(g, "id");
        Set<Integer> sub = st.groupScope(id);
        int number = 0;
        for (JsonObject dev : devices) {
            number += sub.contains(i(dev, "groupId")) ? 1 : 0;
        }
        node.addProperty("id", id);
        node.addProperty("parentId", i(g, "parentId"));
        node.addProperty("nodeName", s(g, "name"));
        node.addProperty("number", number);
        node.addProperty("group", true);
        node.addProperty("isCheck", false);
        JsonArray childs = new JsonArray();
        for (JsonObject child : st.where("groups", "parentId", id)) {
            childs.add(groupNode(st, child, devices));
        }
        node.add("childs", childs);
        return node;
    }

    private static JsonObject deviceNode(State st, JsonObject dev) {
        JsonObject node = carFields(st, dev, new JsonObject());
        JsonObject type = st.type(dev);
        node.addProperty("id", i(dev, "deviceId"));
        node.addProperty("parentId", i(dev, "groupId"));
        node.addProperty("nodeName", s(node, "carNum").isEmpty() ? s(dev, "sn") : s(node, "carNum"));
        node.addProperty("deviceId", i(dev, "deviceId"));
        node.addProperty("sn", s(dev, "sn"));
        node.addProperty("model", s(type, "model"));
        node.addProperty("alias", s(type, "alias"));
        node.addProperty("wifi", String.valueOf(i(type, "wifi")));
        node.addProperty("online", i(dev, "online"));
        node.addProperty("iconId", i(dev, "iconId"));
        node.addProperty("batteryNotifier", s(dev, "battery"));
        node.addProperty("expired", s(dev, "endDate").length() > 0 && s(dev, "endDate").compareTo(State.today()) < 0);
        node.addProperty("group", false);
        node.addProperty("isCheck", false);
        node.addProperty("number", 0);
        node.add("childs", new JsonArray());
        return node;
    }
}
