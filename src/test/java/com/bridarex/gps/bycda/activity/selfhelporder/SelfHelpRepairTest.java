/*
 * Covers self-service repair, where a device on a car is swapped for a free device of the same
 * group. The swap records the mount position, two photos and a reason, and the submitted order and
 * device bindings are checked in the backend. The second test walks the repair form's validation
 * toasts in the order the screen checks them. It also covers the refusal to swap when the car's
 * group differs from the user's, and the empty submit on the car page.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

import static org.junit.Assert.assertEquals;

/** 查到车辆，把一台设备换成同组的另一台（位置、照片、原因），提交自助检修单。 */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpRepairTest extends SelfHelpTestBase {

    @Test
    public void carDeviceIsReplacedByAFreeDeviceOfItsGroup() throws Exception {
        State st = backend.state();
        // Puts the replacement device into group 121, the car's group, so the group check allows
        // the swap.
        st.deviceBySn("860000000000003").addProperty("groupId", 121);
        SelfHelpRepairInfoAct info = carFromHome(R.id.ll_repair_helper_home, "粤B67890", SelfHelpRepairInfoAct.class);
        listRow(info, R.id.device_list, 0).findViewById(R.id.button_sub).performClick();
        SelfHelpRepairAct repair = next(SelfHelpRepairAct.class);

        click(repair, R.id.device_replace_btn);
        // 换装要等后端确认分组一致（新设备一栏本就显示着）
        waitFor(() -> text(repair, R.id.repair_type_picture).startsWith("VIN与设备合照")
                && repair.findViewById(R.id.device_new_input).getVisibility() == View.VISIBLE);
        click(repair, R.id.device_new_input);
        SelfHelpSearchDeviceAct pick = next(SelfHelpSearchDeviceAct.class);
        // A serial prefix. The first result row is picked, and the order check later expects it to
        // be 860000000000003.
        search(pick, R.id.et_search_car, "86000000000");
        waitFor(() -> recyclerRow(pick, R.id.rv_receive, 0) != null);
        recyclerRow(pick, R.id.rv_receive, 0).findViewById(R.id.btn_install_pt).performClick();
        // Picking a device finishes the search screen; giveBack then passes its result to the
        // repair screen.
        waitFor(pick::isFinishing);
        giveBack(repair, pick);
        // Position 8 lies in the 1 to 16 range the form allows for the wired device being
        // replaced.
        type(repair, R.id.tv_devicePostion, "8");
        click(repair, R.id.position_img);
        takePhoto(repair);
        // The delete button on the position photo is shown only once a photo is set, which marks
        // the camera result as applied.
        waitFor(() -> repair.findViewById(R.id.ib_delete_install_item).getVisibility() == View.VISIBLE);
        listRow(repair, R.id.gv_device_img, 0).findViewById(R.id.install_img).performClick();
        takePhoto(repair);
        waitFor(() -> ((AdapterView<?>) repair.findViewById(R.id.gv_device_img)).getAdapter().getCount() == 2);
        click(repair, R.id.select_remove_reason);
        // tv_device_online is the reason stored as serviceReson 1.
        pickInPopup(R.id.tv_device_online);
        click(repair, R.id.sure_btn);
        giveBack(info, repair);
        assertEquals("提交(共检修1台设备)", text(info, R.id.sure_btn));

        click(info, R.id.sure_btn);
        clickDialogButton("确定");
        SelfHelpSuccAct succ = next(SelfHelpSuccAct.class);
        assertEquals("检修成功", text(succ, R.id.type_text));
        // The swap unbinds the old device (carId 0) and binds the new one to car 89 with the typed
        // position.
        assertEquals(0, State.i(st.deviceBySn("861234567890125"), "carId"));
        assertEquals(89, State.i(st.deviceBySn("860000000000003"), "carId"));
        assertEquals("8", State.s(st.deviceBySn("860000000000003"), "devicePosition"));
        JsonObject order = st.orders().get(st.orders().size() - 1);
        // A repair order carries serviceType 2, and its gps item names the new serial.
        assertEquals(2, State.i(order, "serviceType"));
        JsonObject item = order.getAsJsonArray("gps").get(0).getAsJsonObject();
        assertEquals("860000000000003", State.s(item, "newSn"));
        assertEquals(1, State.i(item, "serviceReson"));
    }

    @Test
    public void repairFormRefusesMistakes() throws Exception {
        // Car group 121 matches the user's group, so only the form checks stand in the way.
        SelfHelpRepairAct repair = start(SelfHelpRepairAct.class, repairIntent(121));
        click(repair, R.id.sure_btn);
        waitForToast("请确认安装位置");
        type(repair, R.id.tv_devicePostion, "20");
        click(repair, R.id.sure_btn);
        // 20 is above the wired limit, while 16 passes next, so the upper bound 16 is inclusive.
        waitForToast("有线设备安装位置范围1~16");
        type(repair, R.id.tv_devicePostion, "16");
        click(repair, R.id.sure_btn);
        waitForToast("位置图片不能为空");
        click(repair, R.id.position_img);
        takePhoto(repair);
        waitFor(() -> repair.findViewById(R.id.ib_delete_install_item).getVisibility() == View.VISIBLE);
        click(repair, R.id.sure_btn);
        waitForToast("选择检修原因");
        // With the replace option on, a submit without a chosen new device is refused.
        click(repair, R.id.device_replace_btn);
        // 换装要等后端确认分组一致（新设备一栏本就显示着）
        waitFor(() -> text(repair, R.id.repair_type_picture).startsWith("VIN与设备合照")
                && repair.findViewById(R.id.device_new_input).getVisibility() == View.VISIBLE);
        click(repair, R.id.sure_btn);
        waitForToast("请先选择新设备");

        // 车辆不在本人的分组里：不能换装
        SelfHelpRepairAct other = start(SelfHelpRepairAct.class, repairIntent(99));
        click(other, R.id.device_replace_btn);
        waitForToast("你所在分组和车辆分组不一致");

        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpRepairInfoAct.class);
        infoIntent.putExtra("CarId", 89);
        // Car 89 with no finished device cannot be submitted from the car page.
        SelfHelpRepairInfoAct info = start(SelfHelpRepairInfoAct.class, infoIntent);
        waitFor(() -> ((AdapterView<?>) info.findViewById(R.id.device_list)).getAdapter().getCount() == 1);
        click(info, R.id.sure_btn);
        waitForToast("至少要完成一个设备检修");
    }

    /**
     * Extras for device 861234567890125, with DeviceType 0 (wired, as the 1~16 range check shows)
     * and the car group under test.
     */
    private static Intent repairIntent(int carGroup) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpRepairAct.class);
        intent.putExtra("DeviceSn", "861234567890125");
        intent.putExtra("DeviceType", 0);
        intent.putExtra("CarGroup", carGroup);
        return intent;
    }
}
