/*
 * Covers self-service installation. A device is entered by scan, by typing, or through an intent
 * extra, and is then carried through the three install steps. The first test follows the happy
 * path, then checks the car, device position and photo stored in the backend and the install
 * records list. The second shows which typed SNs are refused, and how an offline device from
 * another group joins an open install screen. The third checks the install form's error toasts one
 * by one. fillCar and rows are helpers the tests share.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.ColorSelect;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpHomeAct;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpTestBase;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.qr.ScanActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.State;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 扫码或手输设备号，自助安装（三步），安装成功与我的安装记录。 */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpInstallTest extends SelfHelpTestBase {

    @Test
    public void scannedDeviceIsInstalledOnNewCarAndListedInMyInstalls() throws Exception {
        SelfHelpHomeAct home = start(SelfHelpHomeAct.class);
        click(home, R.id.rl_install_helper_home);
        ScanActivity scan = next(ScanActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onFrameDecoded("869999999999999");
        waitForToast("设备不存在");
        ((ZXingView) scan.findViewById(R.id.zxingview)).onFrameDecoded("860000000000001");
        SelfHelpInstallActivity install = next(SelfHelpInstallActivity.class);
        assertTrue(scan.isFinishing());
        waitFor(() -> rows(install, R.id.rv_self_help).size() == 1);

        click(install, R.id.btn_next);
        // Fills step two with the color 其他, which needs no custom color text.
        fillCar(install, "LSVAB4183E2999999", "A88888", R.id.bt_color_other, "其他");
        click(install, R.id.btn_next);
        waitFor(() -> recyclerRow(install, R.id.rv_device, 0) != null);
        ((EditText) recyclerRow(install, R.id.rv_device, 0).findViewById(R.id.et_serial_install)).setText("5");
        recyclerRow(install, R.id.rv_device, 0).findViewById(R.id.iv_install_2_layout).performClick();
        takePhoto(install);
        waitFor(() -> SelfHelpInstallTest.<DeviceCheckingBean.DataBean>rows(install, R.id.rv_device).get(0).getInstallImgServer() != null);
        RecyclerView rv = install.findViewById(R.id.rv_device);
        // Scrolls to the last item so that the VIN photo view is bound and can be clicked.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> install.findViewById(R.id.iv_vin_device_layout) != null);
        install.findViewById(R.id.iv_vin_device_layout).performClick();
        takePhoto(install);
        // The VIN photo view becomes visible once the picture is set.
        waitFor(() -> install.findViewById(R.id.iv_vin_device).getVisibility() == View.VISIBLE);

        // The last next saves the install, opens the success screen and closes the install screen.
        click(install, R.id.btn_next);
        SelfInstallSuccActivity succ = next(SelfInstallSuccActivity.class);
        assertTrue(install.isFinishing());
        State st = backend.state();
        // Finds the car through the device's carId. The plate joins the 粤B prefix to A88888, and
        // the device keeps position 5 and an image path found in the backend files.
        JsonObject car = st.car(State.i(st.deviceBySn("860000000000001"), "carId"));
        assertEquals("粤BA88888", State.s(car, "carNum"));
        assertEquals("LSVAB4183E2999999", State.s(car, "carVin"));
        assertEquals("其他", State.s(car, "color"));
        assertEquals("5", State.s(st.deviceBySn("860000000000001"), "devicePosition"));
        assertTrue(st.files.containsKey(State.s(st.deviceBySn("860000000000001"), "deviceImgUrl")));

        // The installed button leads to the install records, which must list one entry.
        click(succ, R.id.btn_installed);
        SelfInstallOrderActivity orders = next(SelfInstallOrderActivity.class);
        waitFor(() -> rows(orders, R.id.rv_self_order).size() == 1);
    }

    @Test
    public void typedDeviceJoinsOpenInstallAndUnknownOrInstalledDevicesAreRefused() {
        InputDeviceSnAct input = start(InputDeviceSnAct.class);
        // For typed SNs, an unknown one is refused, one already on a car names that car's plate,
        // and a free one opens the install screen.
        type(input, R.id.device_id, "869999999999999");
        click(input, R.id.history_btn);
        waitForToast("设备不存在");
        type(input, R.id.device_id, "861234567890123");
        click(input, R.id.history_btn);
        waitForToast("设备已安装在车辆粤B12345上");
        type(input, R.id.device_id, "860000000000001");
        click(input, R.id.history_btn);
        SelfHelpInstallActivity install = next(SelfHelpInstallActivity.class);
        assertTrue(input.isFinishing());
        waitFor(() -> rows(install, R.id.rv_self_help).size() == 1);

        // 安装界面已开着：离线设备确认后加到第一步的列表里；与第一台不同组时不能下一步
        backend.state().deviceBySn("860000000000003").addProperty("groupId", 13);
        backend.state().deviceBySn("860000000000003").addProperty("online", 0);
        InputDeviceSnAct again = start(InputDeviceSnAct.class);
        type(again, R.id.device_id, "860000000000003");
        click(again, R.id.history_btn);
        // The offline device asks for confirmation. Accepting adds it as the second row, and the
        // group mismatch disables next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton("确定");
        waitFor(() -> rows(install, R.id.rv_self_help).size() == 2);
        assertFalse(install.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void carAndInstallFormsRefuseMistakes() throws Exception {
        // Starts the install screen with the SN as an intent extra, skipping scan and typing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpInstallActivity.class);
        intent.putExtra("deviceSn", "860000000000001");
        SelfHelpInstallActivity install = start(SelfHelpInstallActivity.class, intent);
        waitFor(() -> rows(install, R.id.rv_self_help).size() == 1);
        click(install, R.id.btn_next);
        // tv_import_1 becoming visible marks step two.
        waitFor(() -> install.findViewById(R.id.tv_import_1).getVisibility() == View.VISIBLE);
        // Checks the step-two toasts in order: empty VIN, an 11-character VIN, a valid VIN with no
        // color, then a plate the backend refuses.
        click(install, R.id.btn_next);
        waitForToast("车架号不能为空");
        type(install, R.id.et_vin_create_car, "LSVAB4183E2");
        click(install, R.id.btn_next);
        waitForToast("车架号格式错误");
        type(install, R.id.et_vin_create_car, "LSVAB4183E2999999");
        click(install, R.id.btn_next);
        waitForToast("车辆颜色不能为空");
        // 粤B12345 是别的车的车牌：后端校验不通过
        type(install, R.id.et_carnum_create_car, "12345");
        click(install, R.id.btn_next);
        waitForToast("车牌校验未通过，请重新填写");

        fillCar(install, "LSVAB4183E2999999", "A88888", R.id.bt_color_white, "白色");
        click(install, R.id.btn_next);
        waitFor(() -> recyclerRow(install, R.id.rv_device, 0) != null);
        ((EditText) recyclerRow(install, R.id.rv_device, 0).findViewById(R.id.et_serial_install)).setText("20");
        click(install, R.id.btn_next);
        waitForToast("第1个设备，请输入1～16的安装位置");
        ((EditText) recyclerRow(install, R.id.rv_device, 0).findViewById(R.id.et_serial_install)).setText("16");
        click(install, R.id.btn_next);
        waitForToast("请上传安装位置照片");
        recyclerRow(install, R.id.rv_device, 0).findViewById(R.id.iv_install_2_layout).performClick();
        takePhoto(install);
        waitFor(() -> SelfHelpInstallTest.<DeviceCheckingBean.DataBean>rows(install, R.id.rv_device).get(0).getInstallImgServer() != null);
        // With the install photo uploaded, only the VIN photo is still missing.
        click(install, R.id.btn_next);
        waitForToast("请上传VIN和设备合照");
    }

    /** 第二步：车架号、车牌、颜色（经颜色选择页；选“其他”时不填自定义颜色） */
    private static void fillCar(SelfHelpInstallActivity install, String vin, String plate, int colorButton, String color) {
        // Waits for step two, sets the plate prefix text directly instead of using its picker, and
        // types the VIN and plate. It then picks a color on ColorSelect and waits until the form
        // shows that color.
        waitFor(() -> install.findViewById(R.id.tv_import_1) != null
                && install.findViewById(R.id.tv_import_1).getVisibility() == View.VISIBLE);
        ((TextView) install.findViewById(R.id.tv_carnum_create_car)).setText("粤B");
        type(install, R.id.et_vin_create_car, vin);
        type(install, R.id.et_carnum_create_car, plate);
        click(install, R.id.tv_color_create_car);
        ColorSelect colorPage = next(ColorSelect.class);
        click(colorPage, colorButton);
        waitFor(() -> color.equals(text(install, R.id.tv_color_create_car)));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(Activity a, int recycler) {
        // Returns the adapter's data list as whatever element type the caller names, as in the
        // explicit DeviceCheckingBean.DataBean calls; the cast is unchecked.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) a.findViewById(recycler)).getAdapter()).getData();
    }
}
