/*
 * Drives the repair and removal order screens through three steps: order info, car search, and
 * choosing devices. Each test then reads the stored order back from the backend. Both forms share
 * the orderInfo and pickCar steps. pause keeps repeated presses of one button more than 500 ms
 * apart. The removal test also moves a device off its car and back in the backend while the screen
 * is open, to show that the device step reloads.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 维修工单、拆机工单 */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderActTest extends OrderTestBase {

    /** 第一步：服务地区、手填地址、由系统派技师 */
    private static void orderInfo(Activity order) {
        // Fills the first step: area from the install test's picker, a typed address, the
        // grab-service option, then next.
        click(order, R.id.rl_city_order_info);
        InstallOrderTest.pickArea();
        type(order, R.id.et_address_install_order, "科技园2号");
        click(order, R.id.rbt_grab_service);
        click(order, R.id.bt_next_order_info);
    }

    /** 第二步：按车牌查到车并选中 */
    private static void pickCar(Activity order, String carNum) {
        // Waits for the car step's search entry, which may not be built yet right after next.
        waitFor(() -> order.findViewById(R.id.search_layout) != null);
        click(order, R.id.search_layout);
        SearchCar search = next(SearchCar.class);
        search(search, R.id.et_search_car, carNum);
        // Waits for at least one search result, clicks the first, and waits for the search page to
        // finish.
        clickRow(search, R.id.rv_search_car, 1, 0);
        waitFor(search::isFinishing);
        click(order, R.id.bt_next_carinfo);
    }

    /** 同一按钮 500 毫秒内再点算太频繁 */
    private static void pause() {
        try {
            // Sleeps 600 ms, just over the 500 ms limit, so a repeated click on the same button is
            // not refused as too frequent.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void repairOrderNeedsAFaultForEachChosenDeviceAndIsStored() {
        // This id only makes a unique plate; the car and the device take their own ids.
        int id = backend.state().nextId();
        String carNum = "粤C" + (10000 + id % 90000);
        int carId = newCar(carNum, "");
        String sn = newDevice(carId);
        OrderHelperHome home = openHelperHome();
        click(home, R.id.rl_service_helper_home);
        RepairOrderAct order = next(RepairOrderAct.class);
        orderInfo(order);
        pickCar(order, carNum);

        waitFor(() -> order.findViewById(R.id.rv_devices) != null);
        RecyclerView devices = (RecyclerView) view(order, R.id.rv_devices);
        // Clicking the row head selects the only device, and the count text then shows one device.
        clickChild(devices, 1, 0, R.id.ll_head);
        assertEquals("选择检修设备（共检修1台设备）", text(order, R.id.tv_count_repair));
        // Commit with a device chosen but no fault picked is refused.
        click(order, R.id.btn_commit);
        waitForToast("请选择故障描述");
        clickChild(devices, 1, 0, R.id.tv_reason_unlocate);
        // Waits before the second commit so that the press is not refused as too frequent.
        pause();
        click(order, R.id.btn_commit);
        // check_order_btn appearing shows that the commit went through.
        waitFor(() -> order.findViewById(R.id.check_order_btn) != null);

        JsonObject saved = order("carId", carId);
        assertNotNull(saved);
        assertEquals(2, i(saved, "serviceType"));
        // publishType 1 follows from choosing grab service in orderInfo, and serviceReson 2 from
        // the fault picked in the row.
        assertEquals(1, i(saved, "publishType"));
        JsonObject item = saved.getAsJsonArray("gps").get(0).getAsJsonObject();
        assertEquals(sn, s(item, "deviceSn"));
        assertEquals(2, i(item, "serviceReson"));
    }

    /** 退回选车这一步，把设备 sn 放到车 carId 上（0 为不在车上），再进下一步 */
    private static void carOfDevice(Activity order, String sn, int carId) {
        // Goes back from the device step, moves the device in the backend, then presses next again
        // after the pause and idle so the device list reloads from the new state.
        click(order, R.id.bt_back_install_order);
        synchronized (backend.state()) {
            backend.state().deviceBySn(sn).addProperty("carId", carId);
        }
        pause();
        idle();
        view(order, R.id.bt_next_carinfo).performClick();
    }

    @Test
    public void removalOrderNeedsAReasonAndADeviceAndIsStored() {
        int id = backend.state().nextId();
        String carNum = "粤D" + (10000 + id % 90000);
        int carId = newCar(carNum, "");
        String sn = newDevice(carId);
        OrderHelperHome home = openHelperHome();
        click(home, R.id.rl_demolish_helper_home);
        RemoveOrderAct order = next(RemoveOrderAct.class);
        orderInfo(order);
        // With no removal type chosen, next in the first step is refused with this toast.
        waitForToast("请选择拆机类型");
        click(order, R.id.remove_device_layout);
        clickText(popup(), "清贷拆机");
        // The chosen reason shows in the form and is stored as uninstallReson 1.
        assertEquals("清贷拆机", text(order, R.id.select_remove_reason));
        click(order, R.id.bt_next_order_info);
        pickCar(order, carNum);

        waitFor(() -> order.findViewById(R.id.rv_deviceinfo) != null);
        RecyclerView devices = (RecyclerView) view(order, R.id.rv_deviceinfo);
        // Waits for exactly one device row, the device on the car.
        waitFor(() -> devices.getChildCount() == 1);
        // 退回上一步时设备已从车上拆走：再进这一步，列表跟着空了；装回去后又列出来
        carOfDevice(order, sn, 0);
        waitFor(() -> devices.getChildCount() == 0);
        carOfDevice(order, sn, carId);
        waitFor(() -> devices.getChildCount() == 1);
        click(order, R.id.bt_next_carinfo);
        // Next with no device ticked is refused.
        waitForToast("请选择拆除设备");
        clickChild((RecyclerView) view(order, R.id.rv_deviceinfo), 1, 0, R.id.root);
        assertEquals("共拆除1台设备", text(order, R.id.tv_count_deviceinfo));
        pause();
        click(order, R.id.bt_next_carinfo);
        waitFor(() -> order.findViewById(R.id.check_order_btn) != null);

        JsonObject saved = order("carId", carId);
        assertEquals(3, i(saved, "serviceType"));
        assertEquals(1, i(saved, "uninstallReson"));
        assertEquals(sn, s(saved.getAsJsonArray("gps").get(0).getAsJsonObject(), "deviceSn"));
    }
}
