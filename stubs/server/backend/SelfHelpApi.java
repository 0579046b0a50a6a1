// 本文件是应用后端替身的一部分：自助工单（用户自己装、拆、修设备）。设备检测、查车与查设备、派单与拆机检查、
// 自助安装（QUICK_INSTALL：设备装到车上并生成一张自助安装单）、自助拆除与维修（生成自助工单并改设备与车的关系）、
// 自助安装单列表、车辆唯一属性与车牌校验、安装图片与示意图。自助工单 source 为 1；
// 需要审核的用户（needToAudit 为 1）的自助单进入待审核（2），否则直接审核通过（4）。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.d;
import static backend.State.i;
import static backend.State.s;

class SelfHelpApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/device_checking_fast", req -> {
            String sn = req.need("deviceSn");
            JsonObject dev = st.deviceBySn(sn);
            JsonObject data = new JsonObject();
            data.addProperty("deviceSn", sn);
            if (dev == null) {
                data.addProperty("deviceStatus", 2);
                data.addProperty("exceptionMsg", "设备不存在");
                return data;
            }
            JsonObject type = st.type(dev);
            data.addProperty("deviceType", i(type, "wifi"));
            data.addProperty("deviceModel", s(type, "model"));
            data.addProperty("alias", s(type, "alias"));
            data.addProperty("groupId", String.valueOf(i(dev, "groupId")));
            data.addProperty("group", st.groupName(i(dev, "groupId")));
            data.addProperty("online", i(dev, "online"));
            data.addProperty("deviceStatusLabel", DeviceApi.onlineText(dev));
            data.addProperty("lastLocationTime", s(dev, "gpsTime"));
            data.addProperty("lastUploadTime", s(dev, "updateTime"));
            data.addProperty("checkTime", State.now());
            data.addProperty("deviceLocation", LbsApi.address(st, d(dev, "lat"), d(dev, "lon")));
            if (!st.canSee(req.user, dev)) {
                data.addProperty("deviceStatus", 2);
                data.addProperty("exceptionMsg", "设备不属于您的分组");
            } else if (st.car(i(dev, "carId")) != null) {
                data.addProperty("deviceStatus", 2);
                data.addProperty("exceptionMsg", "设备已安装在车辆" + s(st.car(i(dev, "carId")), "carNum") + "上");
            } else if (i(dev, "online") == 0) {
                data.addProperty("deviceStatus", 3);
                data.addProperty("exceptionMsg", "设备离线，确定继续安装吗？");
            } else {
                data.addProperty("deviceStatus", 1);
            }
            return data;
        });

        b.app("/get_deiveces_by_carid", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject dev : st.devicesOfCar(i(InstallApi.car(st, req, req.integer("carId", 0)), "carId"))) {
                JsonObject row = deviceRow(st, dev);
                row.addProperty("id", i(dev, "deviceId"));
                row.addProperty("deviceId", i(dev, "deviceId"));
                row.addProperty("editStatus", 0);
                row.addProperty("groupId", i(dev, "groupId"));
                row.addProperty("deviceGroup", st.groupName(i(dev, "groupId")));
                row.addProperty("deviceSupplier", "示例GPS设备");
                row.addProperty("devicePosition", s(dev, "devicePosition"));
                row.addProperty("installConfirm", OrderApi.url(st, s(dev, "deviceImgUrl")));
                out.add(row);
            }
            return out;
        });

        b.app("/search_device_by_car", req -> {
            String q = req.need("carQ").toUpperCase();
            int type = req.integer("type", 1);
            Set<Integer> scope = st.groupScope(i(req.user, "groupId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject car : st.table("cars")) {
                List<JsonObject> devices = st.devicesOfCar(i(car, "carId"));
                if (!scope.contains(i(car, "groupId")) || devices.isEmpty()) {
                    continue;
                }
                JsonObject row = State.pick(car, "carId", "carNum", "carModel", "carType", "carVin");
                row.addProperty("carBrand", s(car, "brand"));
                row.addProperty("carColor", s(car, "color"));
                row.addProperty("carOwner", s(car, "ownerName"));
                row.addProperty("carGroupId", i(car, "groupId"));
                row.addProperty("groupIds", String.valueOf(i(car, "groupId")));
                if (type == 3) {
                    for (JsonObject dev : devices) {
                        if (s(dev, "sn").contains(q)) {
                            JsonObject r = row.deepCopy();
                            r.addProperty("itemType", 1);
                            r.addProperty("deviceSn", s(dev, "sn"));
                            r.addProperty("deviceType", i(st.type(dev), "wifi"));
                            r.addProperty("alias", s(st.type(dev), "alias"));
                            rows.add(r);
                        }
                    }
                } else if ((type == 2 ? s(car, "carVin") : s(car, "carNum")).toUpperCase().contains(q)) {
                    row.addProperty("itemType", 0);
                    rows.add(row);
                }
            }
            return paged(rows, req);
        });

        b.app("/self_help_dispacth", req -> status(OrderApi.openOrder(st, req.integer("carId", 0)) != null));

        b.app("/self_help_checkisremove", req -> {
            JsonObject car = st.car(req.integer("carId", 0));
            return status(car == null || !st.groupScope(i(req.user, "groupId")).contains(i(car, "groupId"))
                    || st.devicesOfCar(i(car, "carId")).isEmpty());
        });

        b.app("/self_help_can_repair", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("control", st.groupScope(i(req.user, "groupId")).contains(req.integer("groupId", 0)) ? 0 : 1);
            return data;
        });

        b.app("/self_help_search_device", req -> {
            Set<Integer> scope = st.groupScope(req.integer("carGroupId", i(req.user, "groupId")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dev : st.devicesOf(req.user)) {
                if (scope.contains(i(dev, "groupId")) && i(dev, "carId") == 0 && s(dev, "sn").contains(req.str("sn"))) {
                    rows.add(deviceRow(st, dev));
                }
            }
            return paged(rows, req);
        });

        b.app("/self_help_showimgageurl", req -> {
            JsonObject dev = st.deviceBySn(req.need("deviceSn"));
            return dev == null || !st.canSee(req.user, dev) ? "" : OrderApi.url(st, s(dev, "deviceImgUrl"));
        });

        b.app("/self_help_installimgageurl", req -> OrderApi.url(st, s(st.app.getAsJsonObject("diagrams"), req.need("code"))));

        b.app("/quick_install", req -> {
            JsonObject body = req.body();
            JsonArray devices = body.has("deviceList") ? body.getAsJsonArray("deviceList") : new JsonArray();
            if (devices.size() == 0) {
                throw new ApiError(FAIL, "请添加要安装的设备");
            }
            for (JsonElement e : devices) {
                JsonObject dev = st.deviceBySn(s(e.getAsJsonObject(), "deviceSn"));
                if (dev == null || !st.canSee(req.user, dev) || st.car(i(dev, "carId")) != null) {
                    throw new ApiError(FAIL, "设备" + s(e.getAsJsonObject(), "deviceSn") + "不存在或已安装");
                }
            }
            JsonObject car = st.car(req.integer("carId", 0));
            if (car == null) {
                car = InstallApi.findCar(st, req.str("carVin"), req.str("carNum"));
            }
            if (car == null) {
                car = new JsonObject();
                car.addProperty("carId", st.nextId());
                st.table("cars").add(car);
            }
            if (OrderApi.openOrder(st, i(car, "carId")) != null) {
                throw new ApiError(FAIL, "该车已在安装中，不能同时安装");
            }
            String[][] fields = {{"carNum", "carNum"}, {"carVin", "carVin"}, {"ownerName", "carOwnerName"}, {"ownerTel", "carOwnerTel"},
                    {"brand", "carBrand"}, {"carType", "carType"}, {"carModel", "carModel"}, {"color", "carColor"}, {"contractNo", "contractNo"}};
            for (String[] f : fields) {
                if (req.has(f[1])) {
                    car.addProperty(f[0], req.str(f[1]));
                }
            }
            car.addProperty("groupId", req.integer("groupId", i(req.user, "groupId")));
            car.addProperty("fundProviderId", req.integer("fundProviderId", i(car, "fundProviderId")));
            JsonArray gps = new JsonArray();
            int wired = 0;
            for (JsonElement e : devices) {
                JsonObject item = e.getAsJsonObject();
                JsonObject dev = st.deviceBySn(s(item, "deviceSn"));
                dev.addProperty("carId", i(car, "carId"));
                dev.addProperty("devicePosition", s(item, "devicePosition"));
                dev.addProperty("deviceImgUrl", s(item, "imgUrl"));
                dev.addProperty("installTime", State.now());
                wired += i(st.type(dev), "wifi") == 0 ? 1 : 0;
                gps.add(gpsItem(st, dev, item, devices.size()));
            }
            JsonObject order = selfOrder(st, req, car, 1, gps);
            order.addProperty("wirelineDeviceCount", wired);
            order.addProperty("wirelessDeviceCount", devices.size() - wired);
            order.addProperty("otherDeviceCount", 0);
            order.addProperty("serviceAddress", req.str("serviceAddress"));
            return new Backend.Envelope(Backend.OK, "安装成功", State.pick(order, "orderNo"));
        });

        b.app("/quick_order_list", req -> {
            long begin = State.time(req.str("startTime"), 0, false);
            long end = State.time(req.str("endTime"), Long.MAX_VALUE, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.orders()) {
                long t = State.time(s(o, "createTime"), 0, false);
                if (i(o, "source") == 1 && i(o, "serviceType") == 1 && i(o, "createUid") == req.uid() && t >= begin && t <= end
                        && (s(o, "orderNo") + s(o, "carNum") + s(o, "carVin")).toUpperCase().contains(req.str("content").toUpperCase())) {
                    JsonObject row = o.deepCopy();
                    row.remove("gps");
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
            JsonObject data = new JsonObject();
            data.add("list", State.array(State.page(rows, req.integer("pageNum", 1), req.integer("showCount", 10))));
            return data;
        });

        b.app("/quick_get_car", req -> {
            JsonObject car = InstallApi.findCar(st, req.str("carVin"), req.str("carNum"));
            JsonArray out = new JsonArray();
            if (car != null) {
                if (!st.groupScope(i(req.user, "groupId")).contains(i(car, "groupId"))) {
                    return new Backend.Envelope(FAIL, "该车辆属于其他分组，不能安装", out);
                }
                JsonObject row = State.pick(car, "carVin", "carNum", "ownerName", "ownerTel", "brand", "carType", "carModel", "color", "fundProviderId");
                row.addProperty("id", i(car, "carId"));
                out.add(row);
            }
            return out;
        });

        b.app("/get_check_car_unique_property", req -> {
            JsonObject g = st.group(req.integer("groupId", i(req.user, "groupId")));
            while (g != null && !g.has("uniqueProperty")) {
                g = st.group(i(g, "parentId"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("uniqueProperty", g == null ? 1 : i(g, "uniqueProperty"));
            return data;
        });

        b.app("/check_is_send_order", req -> {
            JsonObject car = InstallApi.findCar(st, req.str("carVin"), req.str("carNum"));
            return status(car != null && OrderApi.openOrder(st, i(car, "carId")) != null);
        });

        b.app("/check_car_num", req -> {
            String num = req.need("carNum").toUpperCase();
            JsonObject other = st.find("cars", "carNum", num);
            boolean bad = !num.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")
                    || other != null && !s(other, "carId").equals(req.str("carId"));
            JsonObject data = new JsonObject();
            data.addProperty("checkCarNum", bad ? 1 : 0);
            return data;
        });

        b.app("/self_help_remove", req -> {
            JsonArray devices = req.body().has("deviceList") ? req.body().getAsJsonArray("deviceList") : new JsonArray();
            if (req.integer("uninstallReson", 0) == 0) {
                throw new ApiError(FAIL, "请选择拆机原因");
            }
            JsonObject car = InstallApi.car(st, req, req.integer("carId", 0));
            JsonArray gps = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject item = e.getAsJsonObject();
                JsonObject dev = st.deviceBySn(s(item, "deviceSn"));
                if (i(item, "isRemoved") > 0 && dev != null && i(dev, "carId") == i(car, "carId")) {
                    gps.add(gpsItem(st, dev, item, 0));
                    // 拆机结果 1 已拆除并解除关联、3 未拆除但强制解除关联；2 未拆除，仍关联
                    if (i(item, "isRemoved") != 2) {
                        InstallApi.remove(st, req, dev, req.integer("uninstallReson", 0));
                    }
                }
            }
            if (gps.size() == 0) {
                throw new ApiError(FAIL, "至少要完成一个设备拆机");
            }
            JsonObject order = selfOrder(st, req, car, 3, gps);
            order.addProperty("uninstallReson", req.integer("uninstallReson", 0));
            return null;
        });

        b.app("/self_help_repair", req -> {
            JsonArray devices = req.body().has("deviceList") ? req.body().getAsJsonArray("deviceList") : new JsonArray();
            if (devices.size() == 0) {
                throw new ApiError(FAIL, "至少要完成一个设备检修");
            }
            JsonObject car = InstallApi.car(st, req, req.integer("carId", 0));
            JsonArray gps = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject item = e.getAsJsonObject();
                JsonObject old = st.deviceBySn(s(item, "oldDeviceSn"));
                JsonObject fresh = st.deviceBySn(s(item, "deviceSn"));
                if (old == null || i(old, "carId") != i(car, "carId")) {
                    throw new ApiError(FAIL, "设备" + s(item, "oldDeviceSn") + "不在该车上");
                }
                int scheme = i(item, "repairScheme");
                if (scheme != 1) {
                    if (fresh == null || fresh == old || i(fresh, "carId") != 0) {
                        throw new ApiError(FAIL, "新设备" + s(item, "deviceSn") + "不存在或已安装");
                    }
                    InstallApi.remove(st, req, old, 0);
                    fresh.addProperty("carId", i(car, "carId"));
                    fresh.addProperty("installTime", State.now());
                    old = fresh;
                }
                old.addProperty("devicePosition", s(item, "devicePosition"));
                old.addProperty("deviceImgUrl", s(item, "imgUrl"));
                JsonObject g = gpsItem(st, old, item, devices.size());
                g.addProperty("deviceSn", s(item, "oldDeviceSn"));
                g.addProperty("newSn", scheme == 1 ? "" : s(item, "deviceSn"));
                gps.add(g);
            }
            selfOrder(st, req, car, 2, gps);
            return null;
        });
    }

    private static JsonObject status(boolean busy) {
        JsonObject data = new JsonObject();
        data.addProperty("status", busy ? 1 : 0);
        return data;
    }

    /** 自助接口的设备行（SearchDeviceBean、SelfHelpDeviceBean） */
    private static JsonObject deviceRow(State st, JsonObject dev) {
        JsonObject row = new JsonObject();
        JsonObject type = st.type(dev);
        row.addProperty("deviceSn", s(dev, "sn"));
        row.addProperty("deviceModel", s(type, "model"));
        row.addProperty("deviceType", i(type, "wifi"));
        row.addProperty("alias", s(type, "alias"));
        row.addProperty("deviceStatus", DeviceApi.onlineText(dev));
        row.addProperty("gpsTime", s(dev, "gpsTime"));
        row.addProperty("gpsAddress", LbsApi.address(st, d(dev, "lat"), d(dev, "lon")));
        return row;
    }

    /** 分页结果 {list, lastPage, nextPage}（pageNo/pageSize） */
    private static JsonObject paged(List<JsonObject> rows, Backend.Req req) {
        int page = req.integer("pageNo", 1), size = req.integer("pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("list", State.array(State.page(rows, page, size)));
        boolean last = page * size >= rows.size();
        data.addProperty("lastPage", last);
        data.addProperty("nextPage", last ? page : page + 1);
        return data;
    }

    private static JsonObject gpsItem(State st, JsonObject dev, JsonObject item, int count) {
        JsonObject g = State.pick(item, "devicePosition", "repairScheme", "serviceReson", "isRemoved");
        g.addProperty("deviceSn", s(dev, "sn"));
        g.addProperty("deviceId", i(dev, "deviceId"));
        g.addProperty("deviceType", i(st.type(dev), "wifi"));
        g.addProperty("deviceProvider", "示例设备");
        g.addProperty("installConfirm", s(item, "imgUrl"));
        g.addProperty("images", s(item, item.has("vinDeviceImg") ? "vinDeviceImg" : "deviceVinImg"));
        g.addProperty("count", count);
        return g;
    }

    /** 生成一张自助工单（source 1），车辆字段取自车辆记录 */
    private static JsonObject selfOrder(State st, Backend.Req req, JsonObject car, int serviceType, JsonArray gps) {
        JsonObject o = new JsonObject();
        int id = st.nextId();
        o.addProperty("id", id);
        o.addProperty("orderNo", "ZZ" + id);
        o.addProperty("serviceType", serviceType);
        o.addProperty("status", i(req.user, "needToAudit") == 1 ? 2 : 4);
        o.addProperty("source", 1);
        o.addProperty("groupId", i(car, "groupId"));
        o.addProperty("createUid", req.uid());
        o.addProperty("createUserName", s(req.user, "nickName"));
        o.addProperty("createTime", State.now());
        o.addProperty("technicianId", req.integer("technicianId", 0));
        o.addProperty("technicianName", req.has("technicianName") ? req.str("technicianName") : s(req.user, "nickName"));
        o.addProperty("orderRemark", req.str("orderRemark"));
        o.addProperty("carId", i(car, "carId"));
        o.addProperty("carNum", s(car, "carNum"));
        o.addProperty("carVin", s(car, "carVin"));
        o.addProperty("carOwnerName", s(car, "ownerName"));
        o.addProperty("carBrand", s(car, "brand"));
        o.addProperty("carType", s(car, "carType"));
        o.addProperty("carModel", s(car, "carModel"));
        o.addProperty("technicianFinishTime", State.now());
        o.addProperty("isComment", 0);
        o.add("gps", gps);
        st.orders().add(o);
        return o;
    }
}
