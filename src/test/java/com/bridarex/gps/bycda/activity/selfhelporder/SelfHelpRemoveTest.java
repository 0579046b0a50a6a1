/*
 * Covers self-service device removal end to end. A car is found by plate, VIN or device serial,
 * and a removal result with a photo is recorded for each device. A reason is then chosen and the
 * order is submitted. The validation messages on the search and removal screens are checked, and
 * so is the routing from the device details screen to install, removal or repair. Every test runs
 * on the admin session and fake camera that the base class sets up, and reads the in-memory
 * backend state to verify what the app sent.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 查到车辆，逐台记录拆机结果（可拍照），选拆机原因提交自助拆机单；设备详情页进入自助安装、拆机、检修。 */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpRemoveTest extends SelfHelpTestBase {

    @Test
    public void carFoundByPlateHasItsDeviceRemoved() throws Exception {
        // The plate belongs to the car that carries device 861234567890125; carFromHome returns
        // once the car page lists its one device.
        SelfHelpRemoveInfoAct info = carFromHome(R.id.rl_remove_helper_home, "粤B67890", SelfHelpRemoveInfoAct.class);
        // listRow builds the row through the adapter, so its button can be clicked without any
        // layout pass.
        listRow(info, R.id.device_list, 0).findViewById(R.id.button_sub).performClick();
        SelfHelpRemoveAct remove = next(SelfHelpRemoveAct.class);
        click(remove, R.id.remove_result_type);
        // In the result popup the tv_take entry is the result that the backend later stores as
        // isRemoved 1.
        pickInPopup(R.id.tv_take);
        listRow(remove, R.id.gv_device_img, 0).findViewById(R.id.install_img).performClick();
        takePhoto(remove);
        // The photo grid holds only the add cell before the photo and two cells after it.
        waitFor(() -> ((AdapterView<?>) remove.findViewById(R.id.gv_device_img)).getAdapter().getCount() == 2);
        click(remove, R.id.sure_btn);
        // Hands the removal screen's result back to the car page, which then counts one finished
        // device in its submit button text.
        giveBack(info, remove);
        assertEquals("提交(共拆机1台设备)", text(info, R.id.sure_btn));

        click(info, R.id.select_remove_reason);
        // The tv_take entry of the reason popup is the reason stored as uninstallReson 1.
        pickInPopup(R.id.tv_take);
        click(info, R.id.sure_btn);
        clickDialogButton("确定");
        SelfHelpSuccAct succ = next(SelfHelpSuccAct.class);
        assertEquals("拆机成功", text(succ, R.id.type_text));
        State st = backend.state();
        // carId 0 means the device is no longer bound to any car.
        assertEquals(0, State.i(st.deviceBySn("861234567890125"), "carId"));
        // The order just submitted is the last one in the backend's order list.
        JsonObject order = st.orders().get(st.orders().size() - 1);
        // A removal order carries serviceType 3, while the repair test expects 2.
        assertEquals(3, State.i(order, "serviceType"));
        assertEquals(1, State.i(order, "uninstallReson"));
        JsonObject item = order.getAsJsonArray("gps").get(0).getAsJsonObject();
        assertEquals(1, State.i(item, "isRemoved"));
        // images holds the key of the stored photo file, so the photo taken must have been
        // uploaded.
        assertTrue(st.files.containsKey(State.s(item, "images")));
    }

    @Test
    public void searchRefusesBadPlatesAndShortVinsAndCarsBeingDispatched() {
        // Starts search directly with SelfHelpType 1. Each bad input is followed by the toast its
        // check shows: a plate must start with a Chinese character and have at least 3 characters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpSearchAct.class);
        intent.putExtra("SelfHelpType", 1);
        SelfHelpSearchAct search = start(SelfHelpSearchAct.class, intent);
        search(search, R.id.et_search_car, "AB12345");
        waitForToast("车牌号首字位汉字");
        search(search, R.id.et_search_car, "粤1");
        waitForToast("车牌号不能少于3个字");
        click(search, R.id.search_type);
        // Switching the search mode to VIN raises the minimum length to 6 characters, so the
        // 5-character input is refused.
        pickInPopup(R.id.tv_carvin);
        search(search, R.id.et_search_car, "LSVAB");
        waitForToast("车架号不能少于6个字");
        // 粤B12345 有在审核中的工单
        search(search, R.id.et_search_car, "LSVAB4183E2123456");
        // The full VIN finds that car; its row exists only after the reply is bound, so the test
        // polls for the view holder.
        waitFor(() -> recyclerRow(search, R.id.rv_receive, 0) != null);
        recyclerRow(search, R.id.rv_receive, 0).performClick();
        waitForToast("正在派单中...");
    }

    @Test
    public void carFoundByDeviceSnShowsCarVinAndDeviceAndGoesOn() {
        // Unlike the other tests, this one enters search through the removal tile on the home
        // screen.
        click(start(SelfHelpHomeAct.class), R.id.rl_remove_helper_home);
        SelfHelpSearchAct search = next(SelfHelpSearchAct.class);
        click(search, R.id.search_type);
        // tv_other is the search mode that accepts a device serial.
        pickInPopup(R.id.tv_other);
        search(search, R.id.et_search_car, "861234567890125");
        waitFor(() -> recyclerRow(search, R.id.rv_receive, 0) != null);
        View row = recyclerRow(search, R.id.rv_receive, 0);
        // Only the prefix is checked: the plate and the brand, joined by a bar.
        assertTrue(text(row, R.id.car_info).startsWith("粤B67890|丰田"));
        assertEquals("车架号:LSVCD4183E2654321", text(row, R.id.car_vin));
        assertEquals("861234567890125(GT06有线)", text(row, R.id.device_info));
        row.performClick();
        // Tapping the row starts the removal car page with the car's id 89 as CarId.
        assertEquals(89, waitForStart(SelfHelpRemoveInfoAct.class).getIntExtra("CarId", 0));
    }

    @Test
    public void removalNeedsAResultPerDeviceAndAReasonAndOneDoneDevice() {
        // The checks run in a fixed order: reason first, then at least one finished device, and on
        // the device screen a chosen result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpRemoveInfoAct.class);
        intent.putExtra("CarId", 89);
        intent.putExtra("CarNum", "粤B67890");
        SelfHelpRemoveInfoAct info = start(SelfHelpRemoveInfoAct.class, intent);
        waitFor(() -> ((AdapterView<?>) info.findViewById(R.id.device_list)).getAdapter().getCount() == 1);
        click(info, R.id.sure_btn);
        waitForToast("请选择拆机原因");
        click(info, R.id.select_remove_reason);
        // tv_select picks a reason, so the next refusal is about the devices.
        pickInPopup(R.id.tv_select);
        click(info, R.id.sure_btn);
        waitForToast("至少要完成一个设备拆机");

        listRow(info, R.id.device_list, 0).findViewById(R.id.button_sub).performClick();
        SelfHelpRemoveAct remove = next(SelfHelpRemoveAct.class);
        click(remove, R.id.sure_btn);
        waitForToast("请选择拆机结果");
    }

    @Test
    public void deviceDetailsOpenInstallForFreeDeviceAndRemoveOrRepairForInstalledOne() {
        DeviceActivity free = start(DeviceActivity.class, details("1004"));
        // The button text is set from the device state loaded from the backend. Free device 1004
        // shows 安装设备 and opens self-install with its serial.
        waitFor(() -> "安装设备".equals(text(free, R.id.bt_dismantle_devicedetail)));
        click(free, R.id.bt_dismantle_devicedetail);
        assertEquals("860000000000001", waitForStart(SelfHelpInstallActivity.class).getStringExtra("deviceSn"));

        DeviceActivity installed = start(DeviceActivity.class, details("1003"));
        waitFor(() -> "检修设备".equals(text(installed, R.id.bt_dismantle_devicedetail)));
        // On installed device 1003, bt_repair_devicedetail opens the removal car page for car 89.
        // bt_dismantle_devicedetail opens the repair car page with car group 121.
        click(installed, R.id.bt_repair_devicedetail);
        assertEquals(89, waitForStart(SelfHelpRemoveInfoAct.class).getIntExtra("CarId", 0));
        click(installed, R.id.bt_dismantle_devicedetail);
        assertEquals(121, waitForStart(SelfHelpRepairInfoAct.class).getIntExtra("CarGroup", 0));
    }

    /**
     * Builds the extras the details screen reads: the device id, target detail and origin
     * deviceList.
     */
    private static Intent details(String deviceId) {
        return new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
                .putExtra("DeviceId", deviceId).putExtra("target", "detail").putExtra("from", "deviceList");
    }
}
