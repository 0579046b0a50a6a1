// 本文件是应用后端替身的一部分：装机派工（工单助手）。安装/维修/拆除工单（serviceType 1/2/3）的下单、编辑、列表与计数、
// 撤销、详情、审核、评价，以及下单用到的省市区、技师、车辆查询/新增/编辑、品牌车系车型、热门联系人、推送设置。
// 工单状态：0 待安装、1 已接单、2 待审核、3 审核不通过、4 审核通过、5 撤销、6 异常。技师在另一端，
// 测试用 setOrderStatus 模拟技师接单/完工，并推送 9804（状态变化）或 9803（待审核）。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.d;
import static backend.State.i;
import static backend.State.s;

public class OrderApi {

    /** 接单前超过这么多分钟算超时 */
    private static final long OVERTIME_MINUTES = 24 * 60;

    static void register(Backend b) {
        State st = b.state();

        b.app("/province_list", req -> State.array(st.table("provinces")));
        b.app("/city_list", req -> State.array(st.where("cities", "pid", req.need("pId"))));
        b.app("/area_list", req -> State.array(st.where("areas", "cid", req.need("cid"))));

        b.app("/technician_list", req -> {
            JsonArray out = new JsonArray();
            Set<Integer> up = ancestors(st, i(req.user, "groupId"));
            for (JsonObject t : st.where("technicians", "areaId", req.need("areaId"))) {
                if (up.contains(i(t, "groupId")) && s(t, "nickName").contains(req.str("content"))) {
                    JsonObject row = State.pick(t, "id", "nickName", "isUse");
                    row.addProperty("compositeScore", scores(st, i(t, "id"))[2]);
                    row.addProperty("select", false);
                    out.add(row);
                }
            }
            return out;
        });

        b.app("/query_car_list", req -> searchCars(st, req));
        b.app("/query_search_car_list", req -> searchCars(st, req));

        b.app("/car_is_dispatch", req -> {
            JsonObject open = openOrder(st, req.integer("carId", 0));
            JsonObject data = new JsonObject();
            data.addProperty("status", open == null ? 0 : 1);
            data.addProperty("orderNo", s(open, "orderNo"));
            data.addProperty("serviceType", i(open, "serviceType"));
            return data;
        });

        b.app("/add_car", req -> {
            String vin = req.str("carVin").toUpperCase();
            if (!vin.isEmpty() && st.find("cars", "carVin", vin) != null) {
                throw new ApiError(FAIL, "该车架号已存在");
            }
            if (req.has("carNum") && st.find("cars", "carNum", req.str("carNum").toUpperCase()) != null) {
                throw new ApiError(FAIL, "该车牌号已存在");
            }
            JsonObject car = new JsonObject();
            car.addProperty("carId", st.nextId());
            fillCar(req, car);
            car.addProperty("fundProviderId", req.integer("fundProviderId", 0));
            st.table("cars").add(car);
            JsonObject data = new JsonObject();
            data.addProperty("carId", i(car, "carId"));
            return data;
        });

        b.app("/edit_car", req -> {
            JsonObject car = InstallApi.car(st, req, req.integer("id", 0));
            for (JsonObject other : st.table("cars")) {
                if (other != car && (!req.str("carVin").isEmpty() && req.str("carVin").equalsIgnoreCase(s(other, "carVin"))
                        || !req.str("carNum").isEmpty() && req.str("carNum").equalsIgnoreCase(s(other, "carNum")))) {
                    throw new ApiError(FAIL, "车牌号或车架号已被其他车辆使用");
                }
            }
            fillCar(req, car);
            return null;
        });

        b.app("/car_brand", req -> State.array(st.table("carBrands")));
        b.app("/car_series", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : st.where("carSeries", "brandId", req.need("brandid"))) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("select", false);
                out.add(copy);
            }
            return out;
        });
        b.app("/car_model", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : st.where("carModels", "seriesId", req.need("typeId"))) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("selected", false);
                out.add(copy);
            }
            return out;
        });

        b.app("/hot_person", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Set<Integer> scope = st.groupScope(req.integer("groupId", i(req.user, "groupId")));
            for (JsonObject o : st.orders()) {
                if (scope.contains(i(o, "groupId")) && !s(o, "contactPerson").isEmpty()) {
                    counts.merge(s(o, "contactPerson") + "," + s(o, "contactTel"), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((x, y) -> y.getValue() - x.getValue());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : ranked) {
                JsonObject row = new JsonObject();
                row.addProperty("personName", e.getKey().split(",")[0]);
                row.addProperty("telNo", e.getKey().split(",", -1)[1]);
                out.add(row);
            }
            return out;
        });

        b.app("/order_install_submit", req -> create(b, req, 1));
        b.app("/order_repair_submit", req -> create(b, req, 2));
        b.app("/remove_device_carid", req -> create(b, req, 3));
        b.app("/install_edit", req -> edit(st, req, 1));
        b.app("/service_edit", req -> edit(st, req, 2));
        b.app("/demolish_edit", req -> edit(st, req, 3));

        b.app("/install_order_detail", req -> detail(st, req, 1));
        b.app("/service_order_detail", req -> detail(st, req, 2));
        b.app("/demolish_order_detail", req -> detail(st, req, 3));

        b.app("/my_order_list", req -> list(st, req, true));
        b.app("/all_order_list", req -> list(st, req, false));
        b.app("/order_count", req -> count(st, req));

        b.app("/revoke_order", req -> {
            JsonObject o = order(st, req, 0);
            if (i(o, "status") != 0 && i(o, "status") != 1) {
                throw new ApiError(FAIL, "当前状态不能撤销");
            }
            changeStatus(b, o, 5, req.uid());
            return null;
        });

        b.app("/order_device_status", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : items(order(st, req, 0))) {
                JsonObject item = e.getAsJsonObject();
                JsonObject dev = st.deviceBySn(s(item, "deviceSn"));
                JsonObject row = State.pick(item, "deviceSn", "deviceType", "deviceProvider");
                row.addProperty("deviceId", dev == null ? null : i(dev, "deviceId"));
                row.addProperty("status", dev == null || i(dev, "carId") == 0 ? 6 : i(dev, "online") == 0 ? 1
                        : AlarmApi.pending(st, dev, 0) ? 5 : s(dev, "gpsTime").isEmpty() ? 2 : i(dev, "acc") == 1 ? 3 : 4);
                out.add(row);
            }
            return out;
        });

        b.app("/order_checking", req -> {
            JsonObject o = order(st, req, 0);
            if (i(o, "status") != 2) {
                throw new ApiError(FAIL, "该工单不在待审核状态");
            }
            int pass = req.integer("status", -1);
            if (pass == 0 && !req.has("approveReason")) {
                throw new ApiError(FAIL, "请输入审核不通过原因");
            }
            o.addProperty("approveReason", req.str("approveReason"));
            o.addProperty("approveTime", State.now());
            changeStatus(b, o, pass == 1 ? 4 : 3, req.uid());
            return null;
        });

        b.app("/commit_evaluate", req -> {
            JsonObject o = order(st, req, 0);
            if (i(o, "status") != 4 || i(o, "isComment") == 1) {
                throw new ApiError(FAIL, "该工单不能评价");
            }
            JsonObject e = new JsonObject();
            e.addProperty("orderNo", s(o, "orderNo"));
            e.addProperty("technicianId", req.integer("technicianId", i(o, "technicianId")));
            e.addProperty("serviceScore", req.integer("serviceScore", 5));
            e.addProperty("efficiencyScore", req.integer("efficiencyScore", 5));
            e.addProperty("commentContent", req.str("commentContent"));
            e.addProperty("isAnonymous", req.integer("isAnonymous", 0));
            e.addProperty("commentImg", req.str("commentImg"));
            e.addProperty("commentUserName", s(req.user, "nickName"));
            e.addProperty("commentTime", State.now());
            st.table("evaluations").add(e);
            o.addProperty("isComment", 1);
            return null;
        });

        b.app("/evaluate_list", req -> {
            int tech = req.integer("technicianId", 0);
            int status = req.integer("status", 1);
            List<JsonObject> rows = new ArrayList<>();
            int[] stat = {0, 0, 0};
            for (JsonObject e : st.where("evaluations", "technicianId", tech)) {
                JsonObject row = State.pick(e, "commentImg", "isAnonymous", "commentUserName", "commentTime", "commentContent");
                int composite = Math.round((i(e, "serviceScore") + i(e, "efficiencyScore")) / 2f);
                row.addProperty("compositeScore", composite);
                int kind = composite >= 4 ? 5 : composite == 3 ? 4 : 3;
                stat[5 - kind]++;
                if (status == 1 || status == kind) {
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> s(y, "commentTime").compareTo(s(x, "commentTime")));
            int[] avg = scores(st, tech);
            JsonObject statObj = new JsonObject();
            statObj.addProperty("serviceScore", avg[0]);
            statObj.addProperty("efficiencyScore", avg[1]);
            statObj.addProperty("all", stat[0] + stat[1] + stat[2]);
            statObj.addProperty("praise", stat[0]);
            statObj.addProperty("middle", stat[1]);
            statObj.addProperty("bad", stat[2]);
            JsonObject data = new JsonObject();
            data.add("list", State.array(State.page(rows, req.integer("pageNum", 1), 10)));
            data.add("stat", statObj);
            return data;
        });

        b.app("/getdevice_by_carid", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject dev : st.devicesOfCar(i(InstallApi.car(st, req, req.integer("carId", 0)), "carId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("deviceId", i(dev, "deviceId"));
                row.addProperty("deviceSn", s(dev, "sn"));
                row.addProperty("deviceType", i(st.type(dev), "wifi"));
                row.addProperty("deviceProvider", "示例设备");
                row.addProperty("devicePosition", s(dev, "devicePosition"));
                long offline = i(dev, "online") == 1 ? 0 : System.currentTimeMillis() - State.time(s(dev, "updateTime"), 0, false);
                row.addProperty("days", (int) (offline / 86400000L));
                row.addProperty("select", false);
                row.addProperty("serviceReson", 0);
                row.addProperty("resonDetail", "");
                out.add(row);
            }
            return out;
        });

        b.app("/query_order_push_setting", req -> pushSetting(st, req.uid()));
        b.app("/setting_order_push", req -> {
            JsonObject setting = pushSetting(st, req.uid());
            for (String key : new String[]{"type30", "type31", "type36"}) {
                setting.addProperty(key, req.integer(key, i(setting, key)));
            }
            return null;
        });

        b.app("/check_install_image", req -> image(st, req, "images"));

        b.app("/szsame_add", req -> {
            JsonObject o = order(st, req, 0);
            JsonObject dev = st.deviceBySn(req.need("deviceSn"));
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", s(o, "orderNo"));
            data.addProperty("deviceSn", req.str("deviceSn"));
            data.addProperty("orderAdd", s(o, "serviceAddress"));
            data.addProperty("orderAddLat", s(o, "serviceAddressLat"));
            data.addProperty("orderAddLon", s(o, "serviceAddressLon"));
            data.addProperty("orderTime", s(o, "createTime"));
            data.addProperty("installAdd", s(o, "serviceAddress"));
            data.addProperty("installAddLat", s(o, "serviceAddressLat"));
            data.addProperty("installAddLon", s(o, "serviceAddressLon"));
            data.addProperty("installTime", s(o, "technicianFinishTime"));
            if (dev != null) {
                data.addProperty("deviceAdd", LbsApi.address(st, d(dev, "lat"), d(dev, "lon")));
                data.addProperty("deviceAddLat", s(dev, "lat"));
                data.addProperty("deviceAddLon", s(dev, "lon"));
                data.addProperty("locationType", i(st.type(dev), "wifi") == 1 ? "基站" : "GPS");
                data.addProperty("locationTime", s(dev, "gpsTime"));
            }
            return data;
        });
    }

    /** 测试用（技师端的替身）：改工单状态并推送 */
    public static void setOrderStatus(Backend b, String orderNo, int status) {
        JsonObject o;
        synchronized (b.state()) {
            o = b.state().find("orders", "orderNo", orderNo);
            if (status == 1) {
                o.addProperty("technicianTakeTime", State.now());
            } else if (status == 2) {
                o.addProperty("technicianFinishTime", State.now());
            }
        }
        changeStatus(b, o, status, 0);
    }

    /** 改状态；通知下单人（9804，除非是他自己改的）；待审核时通知能审核的人（9803） */
    static void changeStatus(Backend b, JsonObject o, int status, int actorUid) {
        State st = b.state();
        List<Integer> owners = new ArrayList<>();
        List<Integer> auditors = new ArrayList<>();
        synchronized (st) {
            o.addProperty("status", status);
            o.addProperty("updateTime", State.now());
            if (i(o, "createUid") != actorUid && i(pushSetting(st, i(o, "createUid")), "type30") != 1) {
                owners.add(i(o, "createUid"));
            }
            for (JsonObject u : st.table("users")) {
                if (status == 2 && AccountApi.permitted(u, "orderExamine") && st.groupScope(i(u, "groupId")).contains(i(o, "groupId"))
                        && i(pushSetting(st, i(u, "uid")), "type31") != 1) {
                    auditors.add(i(u, "uid"));
                }
            }
        }
        String[] names = {"待安装", "已接单", "待审核", "审核不通过", "审核通过", "已撤销", "异常"};
        String text = "工单" + s(o, "orderNo") + names[status];
        JsonObject msg = PushServer.message("9804", text, null);
        msg.addProperty("id", s(o, "id"));
        msg.addProperty("serviceType", s(o, "serviceType"));
        for (int uid : owners) {
            b.push().send(uid, msg);
        }
        JsonObject audit = PushServer.message("9803", "工单" + s(o, "orderNo") + "待审核", null);
        audit.addProperty("id", s(o, "id"));
        audit.addProperty("serviceType", s(o, "serviceType"));
        for (int uid : auditors) {
            b.push().send(uid, audit);
        }
    }

    private static JsonObject pushSetting(State st, int uid) {
        JsonObject setting = st.find("orderPushSettings", "uid", uid);
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("uid", uid);
            setting.addProperty("type30", 2);
            setting.addProperty("type31", 2);
            setting.addProperty("type36", 2);
            st.table("orderPushSettings").add(setting);
        }
        return setting;
    }

    /** 分组自身及其各级上级 */
    static Set<Integer> ancestors(State st, int groupId) {
        Set<Integer> up = new java.util.HashSet<>();
        JsonObject g = st.group(groupId);
        while (g != null && up.add(i(g, "id"))) {
            g = st.group(i(g, "parentId"));
        }
        return up;
    }

    /** 技师的平均服务分、效率分、综合分 */
    private static int[] scores(State st, int technicianId) {
        int n = 0, service = 0, efficiency = 0;
        for (JsonObject e : st.where("evaluations", "technicianId", technicianId)) {
            n++;
            service += i(e, "serviceScore");
            efficiency += i(e, "efficiencyScore");
        }
        if (n == 0) {
            return new int[]{0, 0, 0};
        }
        int sAvg = Math.round((float) service / n), eAvg = Math.round((float) efficiency / n);
        return new int[]{sAvg, eAvg, Math.round((sAvg + eAvg) / 2f)};
    }

    /** 车辆字段：请求里有的才改（新车没有的字段记为空） */
    private static void fillCar(Backend.Req req, JsonObject car) {
        String[] keys = {"carVin", "carNum", "groupId", "ownerName", "brand", "carType", "carModel", "color", "ownerTel", "contractNo"};
        for (String k : keys) {
            if (req.params.containsKey(k) || !car.has(k)) {
                car.addProperty(k, k.equals("carVin") || k.equals("carNum") ? req.str(k).toUpperCase() : req.str(k));
            }
        }
    }

    /** 查车：type 1 车牌、2 车架号、3 设备号；结果行带车上设备 */
    private static JsonArray searchCars(State st, Backend.Req req) {
        String q = req.need("carQ").toUpperCase();
        int type = req.integer("type", 1);
        Set<Integer> scope = st.groupScope(i(req.user, "groupId"));
        JsonArray out = new JsonArray();
        for (JsonObject car : st.table("cars")) {
            boolean hit = type == 1 && s(car, "carNum").toUpperCase().contains(q) || type == 2 && s(car, "carVin").toUpperCase().contains(q);
            JsonArray devices = new JsonArray();
            for (JsonObject dev : st.devicesOfCar(i(car, "carId"))) {
                hit |= type == 3 && s(dev, "sn").contains(q);
                JsonObject d = new JsonObject();
                d.addProperty("deviceSn", s(dev, "sn"));
                d.addProperty("deviceType", i(st.type(dev), "wifi"));
                devices.add(d);
            }
            if (hit && scope.contains(i(car, "groupId")) && (req.integer("serviceType", 1) == 1 || devices.size() > 0)) {
                JsonObject row = State.pick(car, "carNum", "carVin", "ownerName", "brand", "carType", "carModel");
                row.addProperty("id", i(car, "carId"));
                row.addProperty("select", false);
                row.add("list", devices);
                out.add(row);
            }
        }
        return out;
    }

    /** 车上未结束（待安装、已接单、待审核）的工单 */
    static JsonObject openOrder(State st, int carId) {
        for (JsonObject o : st.orders()) {
            if (i(o, "carId") == carId && i(o, "status") <= 2) {
                return o;
            }
        }
        return null;
    }

    /** 请求里 orderNo 对应的工单（本人分组里的）；serviceType 不为 0 时还要类型相同 */
    private static JsonObject order(State st, Backend.Req req, int serviceType) {
        JsonObject o = st.find("orders", "orderNo", req.need("orderNo"));
        if (o == null || !st.groupScope(i(req.user, "groupId")).contains(i(o, "groupId"))
                || serviceType != 0 && i(o, "serviceType") != serviceType) {
            throw new ApiError(FAIL, "工单不存在");
        }
        return o;
    }

    private static JsonArray items(JsonObject o) {
        return o.has("gps") ? o.getAsJsonArray("gps") : new JsonArray();
    }

    /** 新建工单：表单或 JSON（OrderInstallBean），派单前检查车辆和技师 */
    private static Object create(Backend b, Backend.Req req, int serviceType) {
        State st = b.state();
        JsonObject car = InstallApi.car(st, req, req.integer("carId", 0));
        if (openOrder(st, i(car, "carId")) != null) {
            throw new ApiError(FAIL, "该车已经在派单，不能同时派单");
        }
        JsonObject o = new JsonObject();
        int id = st.nextId();
        o.addProperty("id", id);
        o.addProperty("orderNo", "ORD" + id);
        o.addProperty("serviceType", serviceType);
        o.addProperty("status", 0);
        o.addProperty("source", 0);
        o.addProperty("groupId", req.integer("groupId", i(car, "groupId")));
        o.addProperty("createUid", req.uid());
        o.addProperty("createUserName", s(req.user, "nickName"));
        o.addProperty("createTime", State.now());
        o.addProperty("isComment", 0);
        o.add("gps", new JsonArray());
        String[][] carKeys = {{"carId", "carId"}, {"carNum", "carNum"}, {"carVin", "carVin"}, {"carOwnerName", "ownerName"},
                {"carBrand", "brand"}, {"carType", "carType"}, {"carModel", "carModel"}};
        for (String[] k : carKeys) {
            o.add(k[0], car.get(k[1]));
        }
        fill(st, req, o, serviceType);
        st.orders().add(o);
        return null;
    }

    private static Object edit(State st, Backend.Req req, int serviceType) {
        JsonObject o = order(st, req, serviceType);
        if (i(o, "status") != 0) {
            throw new ApiError(FAIL, "技师已接单，不能编辑");
        }
        fill(st, req, o, serviceType);
        o.addProperty("updateTime", State.now());
        return null;
    }

    /** 把 OrderInstallBean 的字段写进工单；appointServiceItemVo 成为工单的设备项 */
    private static void fill(State st, Backend.Req req, JsonObject o, int serviceType) {
        if (req.integer("publishType", 0) == 0 && req.integer("technicianId", 0) == 0) {
            throw new ApiError(FAIL, "请选择服务技师");
        }
        if (serviceType == 3 && req.integer("uninstallReson", 0) == 0) {
            throw new ApiError(FAIL, "请选择拆机类型");
        }
        JsonArray devices = req.body().has("appointServiceItemVo") ? req.body().getAsJsonArray("appointServiceItemVo") : null;
        if (serviceType != 1 && (devices == null || devices.size() == 0)) {
            throw new ApiError(FAIL, serviceType == 2 ? "请选择维修设备" : "请选择拆除设备");
        }
        String[] keys = {"groupCompany", "province", "provinceId", "city", "cityId", "area", "areaId", "serviceAddress",
                "serviceAddressLat", "serviceAddressLon", "contactPerson", "contactTel", "publishType", "technicianId",
                "technicianName", "needToAudit", "orderRemark", "installMode", "uninstallReson", "carId", "carVin", "carNum",
                "carOwnerName", "carModel", "carBrand", "carType", "wirelineDeviceProvider", "wirelineDeviceCount",
                "wirelessDeviceProvider", "wirelessDeviceCount", "otherDeviceProvider", "otherDeviceCount"};
        for (String k : keys) {
            if (req.params.containsKey(k)) {
                if (k.endsWith("Id") || k.endsWith("Count") || k.equals("publishType") || k.equals("needToAudit") || k.equals("uninstallReson")) {
                    o.addProperty(k, req.integer(k, 0));
                } else {
                    o.addProperty(k, req.params.get(k));
                }
            }
        }
        if (devices != null) {
            JsonArray gps = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject dev = st.deviceBySn(s(item, "deviceSn"));
                if (dev != null) {
                    item.addProperty("deviceId", i(dev, "deviceId"));
                }
                item.addProperty("count", 1);
                gps.add(item);
            }
            o.add("gps", gps);
        }
    }

    private static JsonObject detail(State st, Backend.Req req, int serviceType) {
        JsonObject o = order(st, req, serviceType).deepCopy();
        o.addProperty("orderStatus", i(o, "status"));
        o.addProperty("groupCompany", st.groupName(i(o, "groupId")));
        JsonArray gps = new JsonArray();
        if (serviceType == 1 && items(o).size() == 0) {
            // 技师还没装的安装单：设备项是计划安装的设备，每个"供应商/台数"一项
            String[] kinds = {"wirelineDeviceProvider", "wirelessDeviceProvider", "otherDeviceProvider"};
            int[] types = {0, 1, 3};
            JsonArray planned = new JsonArray();
            for (int k = 0; k < kinds.length; k++) {
                for (String part : State.split(s(o, kinds[k]))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("deviceType", types[k]);
                    item.addProperty("deviceProvider", part.substring(0, part.lastIndexOf('/')));
                    item.addProperty("count", Integer.parseInt(part.substring(part.lastIndexOf('/') + 1)));
                    planned.add(item);
                }
            }
            o.add("gps", planned);
        }
        for (JsonElement e : items(o)) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("installConfirm", url(st, s(item, "installConfirm")));
            item.addProperty("removed", st.deviceBySn(s(item, "deviceSn")) != null
                    && i(st.deviceBySn(s(item, "deviceSn")), "carId") == 0 ? 1 : 0);
            gps.add(item);
        }
        o.add("gps", gps);
        return o;
    }

    /** 工单列表：mine 为 true 时是本人下的单，否则是本人分组里的全部单；按状态、类型、时间、超时、关键字筛选，每页 10 条 */
    private static JsonObject list(State st, Backend.Req req, boolean mine) {
        Set<Integer> scope = st.groupScope(req.integer("groupId", i(req.user, "groupId")));
        Set<Integer> own = st.groupScope(i(req.user, "groupId"));
        long begin = State.time(req.str("startTime"), 0, false);
        long end = State.time(req.str("endTime"), Long.MAX_VALUE, true);
        String q = req.str("content").toUpperCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.orders()) {
            long t = State.time(s(o, "createTime"), 0, false);
            boolean overtime = overtime(o);
            if ((mine ? i(o, "createUid") == req.uid() : own.contains(i(o, "groupId"))) && scope.contains(i(o, "groupId"))
                    && (!req.has("status") || req.integer("status", -1) == i(o, "status"))
                    && (req.integer("serviceType", 0) == 0 || req.integer("serviceType", 0) == i(o, "serviceType"))
                    && t >= begin && t <= end
                    && (req.integer("isOvertimes", 0) == 0 || (req.integer("isOvertimes", 0) == 1) == overtime)
                    && (q.isEmpty() || (s(o, "orderNo") + s(o, "carNum") + s(o, "carVin") + s(o, "contactPerson")).toUpperCase().contains(q))) {
                JsonObject row = o.deepCopy();
                row.remove("gps");
                row.addProperty("name", st.groupName(i(o, "groupId")));
                row.addProperty("isOvertimes", overtime ? 1 : 2);
                rows.add(row);
            }
        }
        rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        JsonObject data = new JsonObject();
        data.add("list", State.array(State.page(rows, req.integer("pageNum", 1), 10)));
        return data;
    }

    private static JsonObject count(State st, Backend.Req req) {
        Set<Integer> scope = st.groupScope(req.integer("groupId", i(req.user, "groupId")));
        int all = 0, un = 0, overtime = 0, audit = 0;
        for (JsonObject o : st.orders()) {
            if (!scope.contains(i(o, "groupId"))) {
                continue;
            }
            audit += i(o, "status") == 2 ? 1 : 0;
            if (i(o, "createUid") == req.uid()) {
                all++;
                un += i(o, "status") == 0 ? 1 : 0;
                overtime += overtime(o) ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("all", all);
        data.addProperty("un", un);
        data.addProperty("overtime", overtime);
        data.addProperty("isNotuditing", audit);
        return data;
    }

    private static boolean overtime(JsonObject o) {
        return i(o, "status") <= 1 && System.currentTimeMillis() - State.time(s(o, "createTime"), 0, false) > OVERTIME_MINUTES * 60000L;
    }

    /** 工单里某台设备的图片（逗号分隔的文件名，app 前面加 OSS 地址） */
    private static JsonObject image(State st, Backend.Req req, String field) {
        String urls = "";
        for (JsonElement e : items(order(st, req, 0))) {
            if (s(e.getAsJsonObject(), "deviceSn").equals(req.str("sn"))) {
                urls = String.join(",", State.split(s(e.getAsJsonObject(), field)));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", urls);
        return data;
    }

    /** 存的相对路径加上文件服务地址 */
    static String url(State st, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : st.server + "/files/" + path;
    }
}
