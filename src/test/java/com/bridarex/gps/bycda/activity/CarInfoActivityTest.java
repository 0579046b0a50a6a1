/*
 * Follows the device detail screen into car info and car editing. detailsThenCar opens
 * DeviceActivity on its detail tab, waits for the serial label, taps the car row and returns the
 * CarInfoActivity intent it started, which the test then launches. Edits are checked on the
 * backend car record and on the car screen's contract label. Logging in as lisi covers plate and
 * owner masking, and device 1004, which has no car, covers the not-installed path.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.EditCarActivity;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bridarex.gps.bycda.activity.DeviceActivityTest.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 设备详情、车辆信息和编辑车辆。 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest extends AppTestBase {

    private static String row(ListView list, int position, int id) {
        // Builds a row view for position from the adapter and reads one text field from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** 详情页（设备 deviceId）加载完后点车辆一栏 */
    private static Intent detailsThenCar(String deviceId) {
        DeviceActivity detail = start(DeviceActivity.class, device(deviceId, "detail"));
        // Waits until the serial label holds a serial, which for these devices starts with 8.
        waitFor(() -> text(detail, R.id.devicedetail_tv_sn).startsWith("设备号 : 8"));
        detail.findViewById(R.id.rl_devicetail_carinfo).performClick();
        return waitForStart(CarInfoActivity.class);
    }

    @Test
    public void detailsOpenCarWithItsDevicesAndEditingSavesCarAndRefreshesIt() {
        login("admin", "abc12345");
        // The asserts after editing read car 88, whose plate is 粤B12345.
        JsonObject car = backend.state().car(88);
        Intent carIntent = detailsThenCar("1001");
        CarInfoActivity info = start(CarInfoActivity.class, carIntent);
        assertEquals("粤B12345", text(info, R.id.tv_carinfo_title));
        assertEquals("车主姓名 : 张三", text(info, R.id.tv_carowner_carinfo));
        ListView list = info.findViewById(R.id.lv_carInfo);
        // The car carries two devices, one wired and one wireless.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("关联设备 : 861234567890123", row(list, 0, R.id.tv_device_sn));
        assertEquals("GT06(有线)", row(list, 0, R.id.tv_device_type));
        assertEquals("W1(无线)", row(list, 1, R.id.tv_device_type));

        click(info, R.id.tv_edit);
        EditCarActivity edit = next(EditCarActivity.class);
        assertEquals("张三", text(edit, R.id.et_owner_create_car));
        // Only the contract number is changed; the plate must stay the same after saving.
        type(edit, R.id.et_input_contract, "HT001-B");
        click(edit, R.id.bt_save_create_car);
        waitForToast("编辑车辆成功");
        assertEquals("HT001-B", car.get("contractNo").getAsString());
        assertEquals("粤B12345", car.get("carNum").getAsString());
        // The info screen refreshes after the edit and shows the new contract number.
        assertEquals("合同编号 : HT001-B", text(info, R.id.tv_car_contractNo));
    }

    @Test
    public void withoutPlateAndOwnerPermissionDetailsAndCarAreMasked() {
        login("lisi", "abc12345");
        CarInfoActivity info = start(CarInfoActivity.class, detailsThenCar("1001"));
        // Without the plate and owner permissions, the plate keeps only "粤B" and the owner only
        // the first character, each followed by "****".
        assertEquals("粤B****", text(info, R.id.tv_carinfo_title));
        assertEquals("车主姓名 : 张****", text(info, R.id.tv_carowner_carinfo));
    }

    @Test
    public void deviceWithoutCarShowsNotInstalledAndOffersSelfHelpInstall() {
        login("admin", "abc12345");
        DeviceActivity detail = start(DeviceActivity.class, device("1004", "detail"));
        waitFor(() -> text(detail, R.id.tv_carnum_devicedetail).equals("设备尚未安装！！！"));
        // Device 1004 has no car, so its car row cannot be clicked, and the dismantle button opens
        // self-help install with the device's serial.
        assertFalse(detail.findViewById(R.id.rl_devicetail_carinfo).isClickable());
        click(detail, R.id.bt_dismantle_devicedetail);
        assertEquals("860000000000001", waitForStart(SelfHelpInstallActivity.class).getStringExtra("deviceSn"));
    }
}
