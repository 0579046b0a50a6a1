/*
 * Runs the removal flow for car 89 as admin with the plate and owner permissions turned off, so
 * the header masks both. The device list shows the car's single device with two photos; tapping
 * the first opens the full-screen browser, which is popped before the test goes on. Commit is
 * first tried without a reason and then without a ticked device to check both refusals, then with
 * a reason. The success page's button returns to the device list with MyApplication.mIsNeedToReset
 * set.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.fragment.ImageBrowseFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 拆除车上的设备（看安装照片、选原因）→ 拆机成功页 */
@RunWith(RobolectricTestRunner.class)
public class DemolishDeviceTest extends AppTestBase {

    @Before
    public void setUp() {
        login("admin", "abc12345");
    }

    @Test
    public void installedDeviceIsRemovedWithAReasonAndTheSuccessPageLeadsBackToTheList() {
        JsonObject dev = backend.state().device(1003);
        // Both image fields are set on device 1003 so that its row shows two photos.
        dev.addProperty("deviceImgUrl", PhotoTest.picture(backend, "pic/1003-device.jpg"));
        dev.addProperty("connectionIntallImgUrl", PhotoTest.picture(backend, "pic/1003-wire.jpg"));
        AppData.GetInstance().setCarNumPermission(0);
        AppData.GetInstance().setCarOwnerPermission(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemolishDevice.class).putExtra("carNum", "粤B67890")
                .putExtra("carOwner", "王五").putExtra("carId", "89").putExtra("from", "deviceList");
        DemolishDevice screen = start(DemolishDevice.class, intent);
        // With both permissions at 0, 粤B67890 and 王五 become "粤B****" and "王****".
        assertEquals("拆机车辆: 粤B**** 王****", text(screen.getWindow().getDecorView(), R.id.tv_demolishdevice_carnum));

        ListView list = screen.findViewById(R.id.lv_demolishdevice);
        // One child row means the car's single device has loaded.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("861234567890125", text(row, R.id.tv_demolishdevice_sn));
        assertEquals("(010 有线)", text(row, R.id.tv_demolishdevice_type));
        assertEquals("副驾", text(row, R.id.tv_demolishdevice_location));
        // 安装照片：点设备照全屏看
        GridView photos = row.findViewById(R.id.gv_demolishdevice);
        // Waits until both thumbnails exist and the first is enabled before tapping it.
        waitFor(() -> photos.getChildCount() == 2 && photos.getChildAt(0).isEnabled());
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertTrue(photoPager(screen) instanceof ImageBrowseFragment);
        // Popping the browser returns to the list so that later clicks reach the screen.
        screen.getSupportFragmentManager().popBackStackImmediate();

        // 设备默认勾选；没选原因、没勾设备都不能提交
        CheckBox tick = row.findViewById(R.id.cb_lv_demolishdevice);
        assertTrue(tick.isChecked());
        // With the device ticked but no reason chosen, commit is refused with the reason toast.
        click(screen, R.id.bt_demolishdevice_commit);
        waitForToast("请选择拆机原因");
        // Unticking while still no reason is chosen gives the device toast, so the device check
        // runs before the reason check.
        tick.performClick();
        click(screen, R.id.bt_demolishdevice_commit);
        waitForToast("请选择拆除的设备");
        tick.performClick();
        click(screen, R.id.rl_demolishdevice);
        ListView reasons = popup().findViewById(R.id.lv_popwindow_deviceselect);
        // Picks the first reason, which is saved as cause 1.
        reasons.performItemClick(null, 0, 0);
        click(screen, R.id.bt_demolishdevice_commit);

        Succeed succeed = next(Succeed.class);
        assertEquals("拆机成功", text(succeed.getWindow().getDecorView(), R.id.tv_succeed_title));
        // Removal unassigns the device (carId 0) and appends a removals row; the last row is the
        // one checked.
        assertEquals(0, State.i(backend.state().device(1003), "carId"));
        List<JsonObject> removals = backend.state().table("removals");
        assertEquals(1, State.i(removals.get(removals.size() - 1), "cause"));
        click(succeed, R.id.bt_succeed);
        waitForStart(DeviceListActivity.class);
        // The success button sets MyApplication.mIsNeedToReset before returning to the device
        // list.
        assertTrue(MyApplication.mIsNeedToReset);
    }
}
