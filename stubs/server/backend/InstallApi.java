// 本文件是应用后端替身的一部分：装机与拆机记录（设备装到车上、列出车上设备、拆除设备）、
// 拆机预约单（下单、列表、取消/确认回收/提醒接单）和资金方列表。预约单状态 statu：1 待接单、2 已接单、3 已取消、4 已完成。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.i;
import static backend.State.s;

class InstallApi {

    static void register(Backend b) {
        State st = b.state();

        b.app("/device_install", req -> {
            JsonObject dev = DeviceApi.device(st, req);
            if (st.car(i(dev, "carId")) != null) {
                throw new ApiError(FAIL, "该设备已安装在车辆上");
            }
            JsonObject car = findCar(st, req.str("carVin"), req.str("carNum"));
            if (car == null) {
                car = new JsonObject();
                car.addProperty("carId", st.nextId());
                car.addProperty("groupId", i(dev, "groupId"));
                st.table("cars").add(car);
            }
            String[][] fields = {{"carNum", "carNum"}, {"carVin", "carVin"}, {"ownerName", "ownerName"}, {"brand", "carBrand"},
                    {"carType", "carType"}, {"color", "carColor"}, {"salesMan", "salesMan"}};
            for (String[] f : fields) {
                if (req.has(f[1])) {
                    car.addProperty(f[0], req.str(f[1]));
                }
            }
            dev.addProperty("carId", i(car, "carId"));
            dev.addProperty("installPosition", req.str("placelocalIds"));
            dev.addProperty("installTime", State.now());
            dev.addProperty("deviceImgUrl", req.str("deviceCarNumImg"));
            dev.addProperty("connectionIntallImgUrl", req.str("connectionIntallImg"));
            List<String> more = new ArrayList<>();
            for (String key : new String[]{"imgA", "imgB", "imgC", "imgD"}) {
                if (!req.str(key).isEmpty()) {
                    more.add(req.str(key));
                }
            }
            dev.addProperty("obligateUrl", String.join(",", more));
            dev.addProperty("remark", req.str("remark"));
            JsonObject record = State.pick(dev, "deviceId", "carId", "installPosition", "installTime");
            record.addProperty("uid", req.uid());
            record.addProperty("remark", req.str("remark"));
            record.addProperty("wires", String.join(",", req.str("accColor"), req.str("accPlace"), req.str("slurryColor"),
                    req.str("slurryPlace"), req.str("anodeColor"), req.str("anodePlace"), req.str("cathodeColor"), req.str("cathodePlace")));
            st.table("installs").add(record);
            return null;
        });

        b.app("/alldevice_for_car", req -> {
            JsonObject car = car(st, req, req.integer("carId", 0));
            JsonArray out = new JsonArray();
            for (JsonObject dev : st.devicesOfCar(i(car, "carId"))) {
                JsonObject row = State.pick(dev, "deviceId", "sn", "installPosition", "installTime", "remark", "obligateUrl");
                row.addProperty("deviceImgUrl", s(dev, "deviceImgUrl"));
                row.addProperty("connectionIntallImgUrl", s(dev, "connectionIntallImgUrl"));
                row.addProperty("model", s(st.type(dev), "model"));
                row.addProperty("wifi", i(st.type(dev), "wifi"));
                row.addProperty("carNum", s(car, "carNum"));
                row.addProperty("ownerName", s(car, "ownerName"));
                row.addProperty("groupName", st.groupName(i(dev, "groupId")));
                out.add(row);
            }
            return out;
        });

        b.app("/demolish_device_commit", req -> {
            List<JsonObject> devices = new ArrayList<>();
            for (String id : State.split(req.need("deviceId"))) {
                JsonObject dev = st.device(Integer.parseInt(id));
                if (dev == null || !st.canSee(req.user, dev) || st.car(i(dev, "carId")) == null) {
                    throw new ApiError(FAIL, "设备" + id + "未安装或不存在");
                }
                devices.add(dev);
            }
            for (JsonObject dev : devices) {
                remove(st, req, dev, req.integer("cause", 0));
            }
            return null;
        });

        b.app("/commit_indent", req -> {
            List<String> sns = new ArrayList<>();
            for (int k = 0; k < 50; k++) {
                if (req.has("orderDetails[" + k + "].sn")) {
                    sns.add(req.str("orderDetails[" + k + "].sn"));
                }
            }
            if (sns.isEmpty()) {
                throw new ApiError(FAIL, "请选择要拆除的设备");
            }
            JsonObject indent = new JsonObject();
            indent.addProperty("orderId", st.nextId());
            indent.addProperty("uid", req.uid());
            for (String key : new String[]{"carNum", "carVin", "ownerName", "keyKeeper", "keeperIphone", "carPlace"}) {
                indent.addProperty(key, req.str(key));
            }
            indent.addProperty("reason", req.integer("reason", 0));
            indent.addProperty("snMessageAssembly", String.join(",", sns));
            indent.addProperty("nickName", "");
            indent.addProperty("phone", "");
            indent.addProperty("statu", 1);
            indent.addProperty("recycleFlag", 0);
            indent.addProperty("createTime", State.now());
            st.table("indents").add(indent);
            return null;
        });

        b.app("/indent_list", req -> {
            List<String> statuses = State.split(req.str("status"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject indent : st.where("indents", "uid", req.uid())) {
                if (statuses.isEmpty() || statuses.contains(s(indent, "statu"))) {
                    rows.add(indent);
                }
            }
            rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
            return State.array(State.page(rows, req.integer("currentPage", 1), req.integer("showCount", 20)));
        });

        b.app("/change_order", req -> {
            JsonObject indent = st.find("indents", "orderId", req.need("orderId"));
            if (indent == null || i(indent, "uid") != req.uid()) {
                throw new ApiError(FAIL, "预约单不存在");
            }
            switch (req.integer("type", 0)) {
                case 1:
                    if (i(indent, "statu") > 2) {
                        throw new ApiError(FAIL, "该预约单不能取消");
                    }
                    indent.addProperty("statu", 3);
                    break;
                case 2:
                    if (i(indent, "statu") != 4) {
                        throw new ApiError(FAIL, "拆机未完成");
                    }
                    indent.addProperty("recycleFlag", 1);
                    break;
                case 3:
                    indent.addProperty("remindTime", State.now());
                    break;
                default:
                    throw new ApiError(FAIL, "未知操作");
            }
            return null;
        });

        b.app("/find_provide", req -> {
            JsonArray out = new JsonArray();
            int group = req.integer("groupId", i(req.user, "groupId"));
            for (JsonObject p : st.table("fundProviders")) {
                if (st.groupScope(i(p, "groupId")).contains(group)) {
                    JsonObject row = State.pick(p, "id", "providerName");
                    row.addProperty("select", 0);
                    out.add(row);
                }
            }
            return out;
        });
    }

    /** 按车架号（优先）或车牌找车 */
    static JsonObject findCar(State st, String carVin, String carNum) {
        if (!carVin.isEmpty()) {
            JsonObject car = st.find("cars", "carVin", carVin.toUpperCase());
            if (car != null) {
                return car;
            }
        }
        return carNum.isEmpty() ? null : st.find("cars", "carNum", carNum.toUpperCase());
    }

    /** 本人分组里的车 */
    static JsonObject car(State st, Backend.Req req, int carId) {
        JsonObject car = st.car(carId);
        if (car == null || !st.groupScope(i(req.user, "groupId")).contains(i(car, "groupId"))) {
            throw new ApiError(FAIL, "车辆不存在");
        }
        return car;
    }

    /** 从车上拆下设备，记一条拆机记录 */
    static void remove(State st, Backend.Req req, JsonObject dev, int cause) {
        JsonObject record = State.pick(dev, "deviceId", "carId", "installPosition");
        record.addProperty("cause", cause);
        record.addProperty("uid", req.uid());
        record.addProperty("time", State.now());
        st.table("removals").add(record);
        dev.addProperty("carId", 0);
        dev.remove("installPosition");
        dev.remove("devicePosition");
    }
}
