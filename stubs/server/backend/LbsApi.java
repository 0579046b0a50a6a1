// 本文件是应用后端替身的一部分：地图位置服务，数据是种子里的已知地点（places）。
// 逆地理编码（/lbs/regeo，以及 app 的 /app/baidu_address）取最近的已知地点（2 公里内），否则由坐标拼出地址；
// 周边检索（/lbs/poi，带 lat、lng 时按距离排、只留 radius 米内，每页 size 条、缺省 10，page 从 0 起）按关键字和城市匹配。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.State.d;
import static backend.State.s;

class LbsApi {

    /** 离已知地点超过这个距离（米）就不用它的地址 */
    private static final double NEAR = 2000;

    static void register(Backend b) {
        State st = b.state();

        b.other("/lbs/regeo", req -> json(regeo(st, req.dbl("lat", 0), req.dbl("lng", 0))));

        b.other("/lbs/poi", req -> {
            List<JsonObject> hits = search(st, req.str("keyword"), req.str("city"));
            if (req.has("lat") && req.has("lng")) {
                double lat = req.dbl("lat", 0), lng = req.dbl("lng", 0);
                if (req.has("radius")) {
                    hits.removeIf(p -> State.distance(lat, lng, d(p, "lat"), d(p, "lng")) > req.dbl("radius", 0));
                }
                hits.sort((x, y) -> Double.compare(State.distance(lat, lng, d(x, "lat"), d(x, "lng")),
                        State.distance(lat, lng, d(y, "lat"), d(y, "lng"))));
            }
            return json(results(State.page(hits, req.integer("page", 0) + 1, req.integer("size", 10))));
        });

        b.app("/baidu_address", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("address", address(st, req.dbl("lat", 0), req.dbl("lon", 0)));
            return data;
        });
    }

    /** 坐标的文字地址 */
    static String address(State st, double lat, double lng) {
        return s(regeo(st, lat, lng), "address");
    }

    static JsonObject regeo(State st, double lat, double lng) {
        JsonObject best = null;
        double bestDistance = NEAR;
        for (JsonObject p : st.table("places")) {
            double dist = State.distance(lat, lng, d(p, "lat"), d(p, "lng"));
            if (dist <= bestDistance) {
                best = p;
                bestDistance = dist;
            }
        }
        if (best != null) {
            return State.pick(best, "address", "province", "city", "district", "street");
        }
        JsonObject out = new JsonObject();
        out.addProperty("address", String.format("北纬%.5f,东经%.5f附近", lat, lng));
        out.addProperty("province", "");
        out.addProperty("city", "");
        out.addProperty("district", "");
        out.addProperty("street", "");
        return out;
    }

    private static List<JsonObject> search(State st, String keyword, String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.table("places")) {
            if (!keyword.isEmpty() && (s(p, "name").contains(keyword) || s(p, "address").contains(keyword))
                    && (city.isEmpty() || s(p, "city").contains(city.replace("市", "")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject results(List<JsonObject> places) {
        JsonArray list = new JsonArray();
        for (JsonObject p : places) {
            list.add(State.pick(p, "uid", "name", "address", "province", "city", "district", "lat", "lng"));
        }
        JsonObject out = new JsonObject();
        out.add("results", list);
        return out;
    }

    private static Backend.Raw json(JsonObject o) {
        return Backend.Raw.text("application/json; charset=utf-8", o.toString());
    }
}
