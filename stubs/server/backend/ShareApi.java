// 本文件是应用后端替身的一部分：设备分享。分享给内部人员（shareLine）或外部手机号（shareMobile），
// 发出的/收到的列表与计数、编辑、结束；被分享人看分享车辆的位置。分享到期（shareTime 早于今天）或被结束即 isEnd 为 "Y"。
// 分享车辆设备列表与分组树按 app 的要求用 1000 作成功码。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.i;
import static backend.State.s;

class ShareApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/share_devices", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject dev : st.devicesOfCar(i(InstallApi.car(st, req, req.integer("carId", 0)), "carId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("deviceId", i(dev, "deviceId"));
                row.addProperty("deviceSn", s(dev, "sn"));
                row.addProperty("deviceType", i(st.type(dev), "wifi"));
                row.addProperty("alias", s(st.type(dev), "alias"));
                row.addProperty("check", false);
                out.add(row);
            }
            return new Backend.Envelope(1000, "成功", out);
        });

        b.app("/group_tree", req -> {
            JsonArray out = new JsonArray();
            out.add(groupTree(st, st.group(i(req.user, "groupId"))));
            return new Backend.Envelope(1000, "成功", out);
        });

        b.app("/find_user_by_group_id", req -> {
            int group = req.integer("groupId", 0);
            if (!st.groupScope(i(req.user, "groupId")).contains(group)) {
                throw new ApiError(FAIL, "无权查看该分组");
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : st.where("users", "groupId", group)) {
                JsonObject row = State.pick(u, "nickName", "loginName");
                row.addProperty("id", i(u, "uid"));
                out.add(row);
            }
            return out;
        });

        b.app("/search_user_by_group", req -> {
            Set<Integer> scope = st.groupScope(i(req.user, "groupId"));
            JsonArray out = new JsonArray();
            String q = req.need("userName");
            for (JsonObject u : st.table("users")) {
                if (scope.contains(i(u, "groupId")) && (s(u, "nickName").contains(q) || s(u, "loginName").contains(q))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", i(u, "uid"));
                    row.addProperty("userName", s(u, "nickName"));
                    row.addProperty("loginName", s(u, "loginName"));
                    row.addProperty("groupName", st.groupName(i(u, "groupId")));
                    out.add(row);
                }
            }
            return out;
        });

        b.app("/save_share", req -> {
            if (!req.has("shareLine") && !req.has("shareMobile")) {
                throw new ApiError(FAIL, "至少添加一位接收人");
            }
            JsonArray devices = parse(req.str("deviceShare"));
            for (JsonElement e : devices) {
                JsonObject dev = st.device(i(e.getAsJsonObject(), "deviceId"));
                if (!st.canSee(req.user, dev)) {
                    throw new ApiError(FAIL, "不能分享不属于您的设备");
                }
            }
            JsonObject share = new JsonObject();
            share.addProperty("id", st.nextId());
            share.addProperty("uid", req.uid());
            share.addProperty("shareUserName", s(req.user, "nickName"));
            JsonObject car = st.car(req.integer("carId", 0));
            share.addProperty("carId", i(car, "carId"));
            share.addProperty("carBrand", s(car, "brand"));
            share.addProperty("carType", s(car, "carType"));
            String[][] carKeys = {{"carNum", "carNum"}, {"carVin", "carVin"}, {"carOwnerName", "ownerName"}, {"carColor", "color"}};
            for (String[] k : carKeys) {
                share.addProperty(k[0], req.has(k[0]) ? req.str(k[0]) : s(car, k[1]));
            }
            String[] keys = {"shareTime", "sendCommand", "checkAlarm", "remark", "address", "shareLine", "shareMobile", "deviceShare"};
            for (String k : keys) {
                share.addProperty(k, req.str(k));
            }
            share.addProperty("isEnd", "N");
            share.addProperty("createTime", State.now());
            share.add("readBy", new JsonArray());
            st.shares().add(share);
            JsonObject data = new JsonObject();
            data.addProperty("shareUrl", st.server + "/h5/share?id=" + i(share, "id"));
            return data;
        });

        b.app("/edit_share", req -> {
            JsonObject share = mine(st, req, "id");
            for (String k : new String[]{"shareTime", "shareLine", "shareMobile", "sendCommand", "checkAlarm"}) {
                share.addProperty(k, req.str(k));
            }
            JsonObject data = new JsonObject();
            data.addProperty("shareUrl", st.server + "/h5/share?id=" + i(share, "id"));
            return data;
        });

        b.app("/end_share", req -> {
            mine(st, req, "shareId").addProperty("isEnd", "Y");
            return null;
        });

        b.app("/send_share_list", req -> list(st, req, st.where("shares", "uid", req.uid()), false));
        b.app("/receive_share_list", req -> list(st, req, received(st, req.user), true));

        b.app("/send_share_count", req -> {
            int unread = 0;
            List<JsonObject> sent = st.where("shares", "uid", req.uid());
            for (JsonObject sh : sent) {
                unread += sh.getAsJsonArray("readBy").size() == 0 ? 1 : 0;
            }
            return count(sent.size(), unread);
        });

        b.app("/receive_share_count", req -> {
            int unread = 0;
            List<JsonObject> got = received(st, req.user);
            for (JsonObject sh : got) {
                unread += read(sh, req.uid()) ? 0 : 1;
            }
            return count(got.size(), unread);
        });

        b.app("/share_find_car_devices", req -> {
            String code = req.need("code").toUpperCase();
            List<JsonObject> devices = new ArrayList<>();
            if (req.integer("type", 1) == 3) {
                JsonObject dev = st.deviceBySn(code);
                if (st.canSee(req.user, dev)) {
                    devices.add(dev);
                }
            } else {
                JsonObject car = st.find("cars", req.integer("type", 1) == 2 ? "carVin" : "carNum", code);
                if (car != null && st.groupScope(i(req.user, "groupId")).contains(i(car, "groupId"))) {
                    devices.addAll(st.devicesOfCar(i(car, "carId")));
                }
            }
            if (devices.isEmpty()) {
                throw new ApiError(FAIL, "未找到可分享的设备");
            }
            JsonArray out = new JsonArray();
            for (JsonObject dev : devices) {
                out.add(DeviceApi.monitorItem(st, dev));
            }
            return out;
        });

        b.app("/devicestatus_share", req -> {
            List<JsonObject> devices = new ArrayList<>();
            for (int id : sharedDeviceIds(st, req.user)) {
                devices.add(st.device(id));
            }
            return DeviceApi.monitor(st, req, devices);
        });

        b.app("/carid_toload_carinfo_for_share", req -> {
            for (JsonObject sh : received(st, req.user)) {
                if (!isEnd(sh) && i(sh, "carId") == req.integer("carId", 0)) {
                    return DeviceApi.carDevices(st, st.car(i(sh, "carId")));
                }
            }
            throw new ApiError(FAIL, "分享已结束或不存在");
        });

        b.other("/h5/share", req -> {
            JsonObject sh = st.find("shares", "id", req.str("id"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>车辆分享</title></head><body>");
            if (sh == null || isEnd(sh)) {
                html.append("<p>分享已结束</p>");
            } else {
                html.append("<h3>").append(s(sh, "shareUserName")).append("分享的车辆 ").append(s(sh, "carNum")).append("</h3>");
                for (JsonElement e : parse(s(sh, "deviceShare"))) {
                    JsonObject dev = st.device(i(e.getAsJsonObject(), "deviceId"));
                    html.append("<p>").append(s(dev, "sn")).append(" ").append(DeviceApi.onlineText(dev)).append(" ")
                            .append(LbsApi.address(st, State.d(dev, "lat"), State.d(dev, "lon"))).append("</p>");
                }
                html.append("<p>有效期至 ").append(s(sh, "shareTime")).append("</p>");
            }
            return Backend.Raw.text("text/html; charset=utf-8", html.append("</body></html>").toString());
        });
    }

    /** 用户收到的有效分享里的设备 */
    static Set<Integer> sharedDeviceIds(State st, JsonObject user) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject sh : received(st, user)) {
            if (!isEnd(sh)) {
                for (JsonElement e : parse(s(sh, "deviceShare"))) {
                    ids.add(i(e.getAsJsonObject(), "deviceId"));
                }
            }
        }
        return ids;
    }

    /** 分给该用户（按用户 id 或手机号）的分享 */
    private static List<JsonObject> received(State st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sh : st.shares()) {
            boolean hit = false;
            for (JsonElement e : parse(s(sh, "shareLine"))) {
                hit |= i(e.getAsJsonObject(), "receiveShareUserId") == i(user, "uid");
            }
            for (JsonElement e : parse(s(sh, "shareMobile"))) {
                hit |= !s(user, "mobile").isEmpty() && s(e.getAsJsonObject(), "mobile").equals(s(user, "mobile"));
            }
            if (hit) {
                out.add(sh);
            }
        }
        return out;
    }

    private static boolean isEnd(JsonObject sh) {
        return "Y".equals(s(sh, "isEnd")) || s(sh, "shareTime").compareTo(State.today()) < 0;
    }

    private static boolean read(JsonObject sh, int uid) {
        for (JsonElement e : sh.getAsJsonArray("readBy")) {
            if (e.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    /** 分享列表：isEnd（N 进行中 / Y 已结束）、车牌、车架号、设备号筛选，currentPage/showCount 分页；收到的列表顺便记为已读 */
    private static JsonObject list(State st, Backend.Req req, List<JsonObject> shares, boolean receiving) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sh : shares) {
            String end = isEnd(sh) ? "Y" : "N";
            if ((!req.has("isEnd") || req.str("isEnd").equals(end))
                    && s(sh, "carNum").toUpperCase().contains(req.str("carNum").toUpperCase())
                    && s(sh, "carVin").toUpperCase().contains(req.str("carVin").toUpperCase())
                    && s(sh, "deviceShare").contains(req.str("deviceSn"))) {
                JsonObject row = sh.deepCopy();
                row.remove("readBy");
                row.addProperty("isEnd", end);
                rows.add(row);
                if (receiving && !read(sh, req.uid())) {
                    sh.getAsJsonArray("readBy").add(req.uid());
                }
            }
        }
        rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        int size = req.integer("showCount", 10);
        int current = req.integer("currentPage", 1);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("totalPage", Math.max(1, (rows.size() + size - 1) / size));
        page.addProperty("totalResult", rows.size());
        JsonObject data = new JsonObject();
        data.add("page", page);
        data.add("list", State.array(State.page(rows, current, size)));
        return data;
    }

    private static JsonObject mine(State st, Backend.Req req, String idParam) {
        JsonObject sh = st.find("shares", "id", req.need(idParam));
        if (sh == null || i(sh, "uid") != req.uid()) {
            throw new ApiError(FAIL, "分享不存在");
        }
        return sh;
    }

    private static JsonObject count(int count, int unread) {
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.addProperty("isNotReadCount", unread);
        return data;
    }

    private static JsonObject groupTree(State st, JsonObject g) {
        JsonObject node = State.pick(g, "id", "parentId", "name");
        JsonArray children = new JsonArray();
        for (JsonObject child : st.where("groups", "parentId", i(g, "id"))) {
            children.add(groupTree(st, child));
        }
        node.add("children", children);
        return node;
    }

    private static JsonArray parse(String json) {
        return json.trim().startsWith("[") ? new JsonParser().parse(json).getAsJsonArray() : new JsonArray();
    }
}
