// 本文件是应用后端替身的一部分：现拍（发起人请某手机号的人给车拍照）。任务状态：completeStatus 1 未完成、2 已完成；
// 已完成的 handlerStatus 1 待确认、2 已确认。发起时推送给执行人，提交照片时推送给发起人（sendType "2"）。
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ApiError;
import static backend.Backend.FAIL;
import static backend.State.d;
import static backend.State.i;
import static backend.State.s;

class PhotoApi {

    /** 拍照位置离车辆定位超过这个距离（米）就算不一致 */
    private static final double SAME_PLACE = 500;

    static void register(Backend b) {
        State st = b.state();

        b.app("/mobile_judge", req -> {
            JsonObject user = st.find("users", "mobile", req.need("mobile"));
            return user == null ? null : State.pick(user, "nickName", "loginName");
        });

        b.app("/sponsor_now", req -> {
            JsonObject task = new JsonObject();
            task.addProperty("id", st.nextId());
            task.addProperty("initiatorUid", req.uid());
            task.addProperty("initiatorName", s(req.user, "nickName"));
            task.addProperty("principalMobile", req.need("mobile"));
            task.addProperty("principalName", req.has("name") ? req.str("name") : req.str("mobile"));
            for (String key : new String[]{"carNum", "sn", "address"}) {
                task.addProperty(key, req.str(key));
            }
            task.addProperty("deviceId", req.integer("deviceId", 0));
            task.addProperty("carId", req.integer("carId", 0));
            task.addProperty("lat", req.dbl("lat", 0));
            task.addProperty("lon", req.dbl("lon", 0));
            task.addProperty("infoFlag", req.integer("infoFlag", 1));
            task.addProperty("source", req.integer("source", 2) == 2 ? 1 : 2);
            task.addProperty("createTime", State.now());
            task.addProperty("completeStatus", 1);
            task.addProperty("handlerStatus", 0);
            st.table("photoTasks").add(task);
            JsonObject principal = st.find("users", "mobile", req.str("mobile"));
            if (principal != null) {
                notify(b, i(principal, "uid"), task, s(req.user, "nickName") + "请您为车辆" + req.str("carNum") + "拍照");
            }
            return null;
        });

        b.app("/photograph_num", req -> {
            int unComplete = 0, complete = 0, unHandler = 0, handler = 0;
            for (JsonObject t : st.where("photoTasks", "initiatorUid", req.uid())) {
                unComplete += i(t, "completeStatus") == 1 ? 1 : 0;
                complete += i(t, "completeStatus") == 2 ? 1 : 0;
                unHandler += i(t, "completeStatus") == 2 && i(t, "handlerStatus") == 1 ? 1 : 0;
                handler += i(t, "completeStatus") == 2 && i(t, "handlerStatus") == 2 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unComplete", unComplete);
            data.addProperty("complete", complete);
            data.addProperty("unHandler", unHandler);
            data.addProperty("handler", handler);
            return data;
        });

        b.app("/photograph_list", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.where("photoTasks", "initiatorUid", req.uid())) {
                if (i(t, "completeStatus") == req.integer("completeStatus", 1)
                        && (i(t, "completeStatus") == 1 || i(t, "handlerStatus") == req.integer("handlerStatus", 1))) {
                    rows.add(task(t));
                }
            }
            return list(rows, req);
        });

        b.app("/nowtake_count", req -> {
            int unCheck = 0, unTask = 0;
            for (JsonObject t : st.table("photoTasks")) {
                unCheck += i(t, "initiatorUid") == req.uid() && i(t, "completeStatus") == 2 && i(t, "handlerStatus") == 1 ? 1 : 0;
                unTask += mine(req, t) && i(t, "completeStatus") == 1 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unCheck", unCheck);
            data.addProperty("unTask", unTask);
            return data;
        });

        b.app("/task_cancel", req -> {
            JsonObject t = sponsored(st, req);
            if (i(t, "completeStatus") != 1) {
                throw new ApiError(FAIL, "任务已完成，不能取消");
            }
            st.table("photoTasks").remove(t);
            return null;
        });

        b.app("/rephotograph", req -> {
            JsonObject t = sponsored(st, req);
            for (String key : new String[]{"images", "imageNumber", "completeTime", "carExist", "photoLat", "photoLon", "photoAddress"}) {
                t.remove(key);
            }
            t.addProperty("completeStatus", 1);
            t.addProperty("handlerStatus", 0);
            JsonObject principal = st.find("users", "mobile", s(t, "principalMobile"));
            if (principal != null) {
                notify(b, i(principal, "uid"), t, "车辆" + s(t, "carNum") + "需要重新拍照");
            }
            return null;
        });

        b.app("/confirm", req -> {
            JsonObject t = sponsored(st, req);
            if (i(t, "completeStatus") != 2) {
                throw new ApiError(FAIL, "任务未完成");
            }
            t.addProperty("handlerStatus", 2);
            return null;
        });

        b.app("/mytask_number", req -> {
            int unComplete = 0, complete = 0;
            for (JsonObject t : st.table("photoTasks")) {
                unComplete += mine(req, t) && i(t, "completeStatus") == 1 ? 1 : 0;
                complete += mine(req, t) && i(t, "completeStatus") == 2 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unComplete", unComplete);
            data.addProperty("complete", complete);
            return data;
        });

        b.app("/my_task", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.table("photoTasks")) {
                if (mine(req, t) && i(t, "completeStatus") == req.integer("completeStatus", 1)) {
                    rows.add(task(t));
                }
            }
            return list(rows, req);
        });

        b.app("/commit_pic", req -> {
            JsonObject t = st.find("photoTasks", "id", req.need("Id"));
            if (t == null || !mine(req, t)) {
                throw new ApiError(FAIL, "任务不存在");
            }
            if (i(t, "completeStatus") == 2) {
                throw new ApiError(FAIL, "任务已完成");
            }
            t.addProperty("completeStatus", 2);
            t.addProperty("handlerStatus", 1);
            t.addProperty("completeTime", State.now());
            t.addProperty("images", req.str("images"));
            t.addProperty("imageNumber", req.integer("imageNumber", State.split(req.str("images")).size()));
            t.addProperty("carExist", req.integer("carExist", 1));
            t.addProperty("photoLat", req.dbl("lat", 0));
            t.addProperty("photoLon", req.dbl("lon", 0));
            t.addProperty("photoAddress", req.str("address"));
            notify(b, i(t, "initiatorUid"), t, "车辆" + s(t, "carNum") + "的拍照任务已完成");
            return null;
        });

        b.app("/move_to_emphasis", req -> {
            JsonObject dev = DeviceApi.device(st, req);
            dev.addProperty("emphasis", 1);
            dev.addProperty("emphasisTime", State.now());
            return null;
        });
    }

    private static boolean mine(Backend.Req req, JsonObject task) {
        return !s(req.user, "mobile").isEmpty() && s(req.user, "mobile").equals(s(task, "principalMobile"));
    }

    private static JsonObject sponsored(State st, Backend.Req req) {
        JsonObject t = st.find("photoTasks", "id", req.need("id"));
        if (t == null || i(t, "initiatorUid") != req.uid()) {
            throw new ApiError(FAIL, "任务不存在");
        }
        return t;
    }

    /** 任务行（NoPhotographBean、PhotographBean、MyTaskBean 的 ListBean） */
    private static JsonObject task(JsonObject t) {
        JsonObject row = State.pick(t, "id", "principalName", "principalMobile", "initiatorName", "createTime", "completeTime",
                "carNum", "address", "lat", "lon", "deviceId", "completeStatus", "images", "imageNumber", "source");
        boolean near = State.distance(d(t, "lat"), d(t, "lon"), d(t, "photoLat"), d(t, "photoLon")) <= SAME_PLACE;
        row.addProperty("noticeType", i(t, "carExist") == 1 && near ? 1 : 2);
        if (t.has("photoAddress")) {
            // 完成的任务：地址是拍照的位置
            row.addProperty("address", s(t, "photoAddress"));
        }
        return row;
    }

    private static JsonObject list(List<JsonObject> rows, Backend.Req req) {
        rows.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        JsonObject data = new JsonObject();
        data.add("list", State.array(State.page(rows, req.integer("currentPage", 1), req.integer("showCount", 10))));
        return data;
    }

    private static void notify(Backend b, int uid, JsonObject task, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("alarmId", i(task, "id"));
        body.addProperty("carNum", s(task, "carNum"));
        body.addProperty("message", message);
        b.push().send(uid, PushServer.message("2", message, body));
    }
}
