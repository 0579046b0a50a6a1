/*
 * Shared helpers for the work-order tests. They put cars, devices and orders straight into the
 * locked in-memory backend state and drive screens through shown views and RecyclerView rows.
 * newOrder builds on newCar and newDevice. myOrders builds on openHelperHome and rowOf, then waits
 * until an order shows in a list. The row helpers measure and lay out a list themselves, so its
 * view holders exist before a row or a child view is clicked.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import backend.State;

/** 工单助手各测试共用：从首页进入、点显示着的控件、点列表行、在后端放车、设备和工单 */
abstract class OrderTestBase extends AppTestBase {

    /** 以 admin 登录，点首页的派单磁贴进入工单助手 */
    static OrderHelperHome openHelperHome() {
        login("admin", "abc12345");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_home_subscribe);
        return next(OrderHelperHome.class);
    }

    /** 有几个同 id 的控件时（各步骤 Fragment 的"下一步"），点显示着的那个 */
    protected static void click(Activity activity, int id) {
        // Runs pending main-looper work with idle() before the view is looked up and clicked.
        idle();
        view(activity, id).performClick();
    }

    /** 有几个同 id 的控件时（各步骤 Fragment 的"下一步"），取显示着的那个 */
    static View view(Activity activity, int id) {
        // Searches the whole decor view for a shown view with this id. If none is shown, it falls
        // back to findViewById, which may return a hidden view.
        View shown = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        return shown != null ? shown : activity.findViewById(id);
    }

    /** 等列表有 count 行以上，再点第 position 行 */
    static void clickRow(RecyclerView rv, int count, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count);
        // Measures the list at exactly 480 by 4000 pixels and lays it out, which binds view
        // holders so that findViewHolderForAdapterPosition can return the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // A negative position only waits and lays the list out; clickChild and the review test use
        // it this way.
        if (position >= 0) {
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    static void clickRow(Activity activity, int id, int count, int position) {
        clickRow((RecyclerView) activity.findViewById(id), count, position);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** 后端里放一辆 admin 看得到、没有工单的新车，返回 carId */
    static int newCar(String carNum, String carVin) {
        // Locks the state while taking a new id and adding the car. groupId 12 matches the group
        // given to devices and orders here.
        State st = backend.state();
        synchronized (st) {
            JsonObject car = new JsonObject();
            int id = st.nextId();
            car.addProperty("carId", id);
            car.addProperty("carNum", carNum);
            car.addProperty("carVin", carVin);
            car.addProperty("ownerName", "孙八");
            car.addProperty("brand", "大众");
            car.addProperty("carType", "朗逸");
            car.addProperty("carModel", "");
            car.addProperty("groupId", 12);
            st.table("cars").add(car);
            return id;
        }
    }

    /** 车上放一台在线的有线设备，返回它的 SN */
    static String newDevice(int carId) {
        State st = backend.state();
        synchronized (st) {
            int id = st.nextId();
            // Builds a fixed online wired device with gpsTime and updateTime set to now. The SN is
            // 86999 followed by 1000000000 + id, so id 42 gives 869991000000042.
            JsonObject dev = new JsonParser().parse("{\"typeId\": 3, \"groupId\": 12, \"online\": 1, \"acc\": 1,"
                    + "\"lat\": 22.5405, \"lon\": 113.9520, \"gpsTime\": \"" + State.now() + "\", \"updateTime\": \"" + State.now()
                    + "\", \"devicePosition\": \"5\", \"track\": []}").getAsJsonObject();
            dev.addProperty("deviceId", id);
            dev.addProperty("sn", "86999" + (1000000000L + id));
            dev.addProperty("carId", carId);
            st.table("devices").add(dev);
            return dev.get("sn").getAsString();
        }
    }

    /**
     * admin 在华南区下的一张工单（新车；status 2 以上时车上一台已装好、有现场照片的设备），返回单号。
     * serviceType 1 安装、2 维修、3 拆机
     */
    static String newOrder(int serviceType, int status) {
        State st = backend.state();
        // One id numbers the order, the plate and the VIN: id 7 gives plate 粤B10007, VIN
        // LGBH52E05HY100007 and order T7. The car and the device take further ids of their own
        // from nextId.
        int id = st.nextId();
        int carId = newCar("粤B" + (10000 + id % 90000), "LGBH52E05HY" + (100000 + id % 900000));
        String sn = newDevice(carId);
        // newCar and newDevice lock on their own. This lock covers reading the car back and adding
        // the order.
        synchronized (st) {
            JsonObject car = st.find("cars", "carId", carId);
            JsonObject o = new JsonParser().parse("{\"source\": 0, \"groupId\": 12, \"createUid\": 1,"
                    + "\"createUserName\": \"管理员\", \"province\": \"广东省\", \"provinceId\": 1, \"city\": \"深圳市\","
                    + "\"cityId\": 2, \"area\": \"南山区\", \"areaId\": 3, \"serviceAddress\": \"科技园1号\","
                    + "\"serviceAddressLat\": \"22.5405\", \"serviceAddressLon\": \"113.9520\", \"contactPerson\": \"张三\","
                    + "\"contactTel\": \"13800000000\", \"publishType\": 0, \"technicianId\": 7, \"technicianName\": \"李师傅\","
                    + "\"installMode\": \"1\", \"needToAudit\": 1, \"orderRemark\": \"\", \"isComment\": 0,"
                    + "\"wirelineDeviceProvider\": \"示例设备/1\", \"wirelineDeviceCount\": 1}").getAsJsonObject();
            o.addProperty("id", id);
            o.addProperty("orderNo", "T" + id);
            o.addProperty("serviceType", serviceType);
            o.addProperty("status", status);
            // Removal orders get reason 1; every other service type gets 0.
            o.addProperty("uninstallReson", serviceType == 3 ? 1 : 0);
            o.addProperty("createTime", State.now());
            o.addProperty("carId", carId);
            // Copies the car number, VIN and owner name from the stored car so that the order
            // matches it.
            o.add("carNum", car.get("carNum"));
            o.add("carVin", car.get("carVin"));
            o.add("carOwnerName", car.get("ownerName"));
            JsonObject item = new JsonObject();
            item.addProperty("deviceSn", sn);
            item.addProperty("deviceType", 0);
            item.addProperty("deviceProvider", "示例设备");
            item.addProperty("devicePosition", "5");
            item.addProperty("count", 1);
            // Only repair orders get fault reason 1 and repair scheme 1.
            item.addProperty("serviceReson", serviceType == 2 ? 1 : 0);
            item.addProperty("repairScheme", serviceType == 2 ? 1 : 0);
            item.addProperty("sameAdd", 1);
            item.addProperty("images", "sample/" + id + "-a.jpg,sample/" + id + "-b.jpg");
            JsonArray gps = new JsonArray();
            // The device line is left out only for an install order below status 2. (1, 1) gives
            // an empty gps array, while (1, 2) or any repair or removal order gives one line.
            if (status >= 2 || serviceType != 1) {
                gps.add(item);
            }
            o.add("gps", gps);
            st.orders().add(o);
            return "T" + id;
        }
    }

    /** 点列表第 position 行里的 childId 控件 */
    static void clickChild(RecyclerView rv, int count, int position, int childId) {
        // Passes -1 so the rows are laid out without clicking one, then clicks the child view
        // inside the wanted row.
        clickRow(rv, count, -1);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    static JsonObject order(String key, Object value) {
        synchronized (backend.state()) {
            // Looks up the first order whose key matches, while holding the state lock.
            return backend.state().find("orders", key, value);
        }
    }

    /** 列表里单号为 orderNo 的行，没有时 -1 */
    @SuppressWarnings("unchecked")
    static int rowOf(RecyclerView list, String orderNo) {
        // A list with no adapter yet counts as not found, so the wait in myOrders keeps polling.
        if (list.getAdapter() == null) {
            return -1;
        }
        // Treats the adapter as a BaseQuickAdapter of MyOrderBean rows; the first matching order
        // number wins.
        List<MyOrderBean.DataBean.ListBean> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int n = 0; n < rows.size(); n++) {
            if (orderNo.equals(rows.get(n).getOrderNo())) {
                return n;
            }
        }
        return -1;
    }

    /** 以 admin 登录，点首页工单助手的磁贴 tile 进入我的工单，等页签 listId 的列表里有了工单 orderNo，返回这个列表 */
    static RecyclerView myOrders(int tile, int listId, String orderNo) {
        OrderHelperHome home = openHelperHome();
        click(home, tile);
        RecyclerView list = (RecyclerView) next(MyOrder.class).findViewById(listId);
        // Polls until the order appears in this tab's list instead of checking the list right
        // away.
        waitFor(() -> rowOf(list, orderNo) >= 0);
        return list;
    }

}
