/*
 * Robolectric tests walk through recording an installation: vehicle details, then wiring and
 * photos, then a device check and commit, ending on the success screen. After that they read what
 * the backend state stored. chooseDevice sets the selected device in AppData, pickColor and
 * addPhoto drive sub-screens and dialogs that hand results back, and commitOnThirdStep confirms
 * the final popup. Further tests cover a wireless device, an offline wired device, refused input,
 * and the funder picker, whose choice arrives on EventBus and is caught by Funder.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 记录一次安装（三步 → 成功页），车牌前缀、颜色、资方选择；有线与无线 */
@RunWith(RobolectricTestRunner.class)
public class InstallFirstTest extends AppTestBase {

    @Before
    public void setUp() {
        // Camera and storage permissions are granted and MediaStoreProvider is installed before
        // any screen starts, so the photo steps proceed without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
        login("admin", "abc12345");
    }

    /** 设备页选中的设备（未装车） */
    private static void chooseDevice(int deviceId, int wifi) {
        AppData data = AppData.GetInstance();
        data.setDeviceId(deviceId + "");
        data.setWifi(wifi);
        // The model follows the wifi flag: 0 gets 010, and any other value gets 026. A test may
        // override it afterwards, as the offline case does.
        data.setModel(wifi == 0 ? "010" : "026");
    }

    /** 点开颜色页，点一个颜色，结果交回 */
    private static void pickColor(Activity host, int row, int button) {
        // The same helper sets car colour and each wire colour; giveBack returns the colour
        // screen's result to the host.
        click(host, row);
        ColorSelect color = next(ColorSelect.class);
        click(color, button);
        giveBack(host, color);
    }

    /** 第二步网格的“+”：拍照（which 0）或从图库选（which 1），测试当相机和图库 */
    private static void addPhoto(InstallSecond second, int which) throws Exception {
        android.widget.GridView grid = second.findViewById(R.id.gv_install_second);
        // The add cell is the last grid item, so its index is count minus one. The toast count is
        // recorded first, so the final wait accepts only a new upload-success toast, not one left
        // over from an earlier photo.
        int add = grid.getAdapter().getCount() - 1;
        int toasts = ShadowToast.shownToastCount();
        // The click waits until the grid has laid out the add cell as a child view.
        waitFor(() -> grid.getChildCount() > add);
        grid.performItemClick(grid.getChildAt(add), add, add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 in the chooser is the camera and item 1 the gallery; the matching answer helper
        // returns a picture, which the screen then uploads.
        dialog.getListView().performItemClick(null, which, which);
        if (which == 0) {
            answerCamera(second);
        } else {
            answerAlbum(second);
        }
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static InstallThird commitOnThirdStep(InstallThird third) {
        // The serial fills in only after the device lookup returns, so commit is clicked after it
        // appears.
        waitFor(() -> text(third, R.id.tv_installthird_sn).length() > 0);
        click(third, R.id.bt_installthird_commit);
        pickInPopup(R.id.ll_popview_installthird_confirm);
        return third;
    }

    @Test
    public void wiredInstallIsRecordedThroughTheThreeStepsAndSucceeds() throws Exception {
        chooseDevice(1004, 0);
        // buildActivity keeps the controller, so the screen can be paused and resumed after the
        // prefix picker finishes itself; the label is checked after the resume.
        ActivityController<InstallFirst> first = Robolectric.buildActivity(InstallFirst.class,
                new Intent(RuntimeEnvironment.getApplication(), InstallFirst.class).putExtra("from", "deviceList")).setup();
        InstallFirst screen = first.get();
        click(screen, R.id.rl_installfirst_carnum);
        CarNumSelect prefix = next(CarNumSelect.class);
        ListView provinces = prefix.findViewById(R.id.lv_carnumselect_province);
        // Province position 16 and letter position 0 give the prefix checked below.
        provinces.performItemClick(null, 16, 16);
        ListView letters = prefix.findViewById(R.id.lv_carnumselect_letter);
        letters.performItemClick(null, 0, 0);
        assertTrue(prefix.isFinishing());
        first.pause().resume();
        assertEquals("京A", text(screen, R.id.tv_installfirst_carnum));

        type(screen, R.id.et_install_first_carnum, "54321");
        type(screen, R.id.et_install_first_carowner, "赵四");
        type(screen, R.id.et_install_first_brand, "大众");
        type(screen, R.id.et_install_first_model, "朗逸");
        type(screen, R.id.et_install_first_salesman, "王五");
        pickColor(screen, R.id.ll_install_first_carcolor, R.id.bt_color_white);
        click(screen, R.id.bt_intallfirst_next);
        InstallSecond second = next(InstallSecond.class);

        // With wifi 0, the wiring section is shown and each wire needs a colour and a place.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_install_second_line).getVisibility());
        pickColor(second, R.id.rl_install_second_acccolor, R.id.bt_color_red);
        type(second, R.id.et_installsecond_acclocation, "保险盒");
        pickColor(second, R.id.rl_install_second_anodecolor, R.id.bt_color_yellow);
        type(second, R.id.et_installsecond_anodelocation, "点烟器");
        pickColor(second, R.id.rl_install_second_cathodecolor, R.id.bt_color_black);
        type(second, R.id.et_installsecond_cathodelocation, "搭铁");
        type(second, R.id.et_installsecond_installlocation, "仪表台");
        // One camera photo and one gallery photo meet the two-photo minimum enforced in the
        // wireless test.
        addPhoto(second, 0);
        addPhoto(second, 1);
        click(second, R.id.bt_install_second_next);
        InstallThird third = next(InstallThird.class);
        assertEquals("京A54321", text(third, R.id.tv_installthird_carnum));
        assertEquals("红色", text(third, R.id.tv_installthird_acccolor));
        // The status on the third step comes from the backend, and the test waits for online
        // before committing.
        waitFor(() -> text(third, R.id.tv_installthird_devicestatus).equals("在线"));
        assertEquals("860000000000001", text(third, R.id.tv_installthird_sn));

        commitOnThirdStep(third);
        Succeed succeed = next(Succeed.class);
        assertEquals("安装成功", text(succeed, R.id.tv_succeed_title));
        // The device row's carId links it to the car created on commit.
        JsonObject dev = backend.state().device(1004);
        JsonObject car = backend.state().car(State.i(dev, "carId"));
        assertEquals("京A54321", State.s(car, "carNum"));
        assertEquals("赵四", State.s(car, "ownerName"));
        assertEquals("白色", State.s(car, "color"));
        assertEquals("仪表台", State.s(dev, "installPosition"));
        // Both stored image URLs must be keys in the backend's uploaded-files map.
        assertTrue(backend.state().files.containsKey(State.s(dev, "deviceImgUrl")));
        assertTrue(backend.state().files.containsKey(State.s(dev, "connectionIntallImgUrl")));
        JsonObject record = backend.state().find("installs", "deviceId", 1004);
        // The wires string keeps its slots in a fixed order; the pair between ACC and anode is not
        // filled by this form and stays as two empty fields.
        assertEquals("红色,保险盒,,,黄色,点烟器,黑色,搭铁", State.s(record, "wires"));

        // Because from is "deviceList", the success button returns to the device list and sets the
        // application's reset flag.
        click(succeed, R.id.bt_succeed);
        waitForStart(DeviceListActivity.class);
        assertTrue(MyApplication.mIsNeedToReset);
    }

    /** 第一步的数据（InstallFirst 交给第二步的 install1） */
    private static Bundle firstStep(String from) {
        // Builds the bundle the first step passes on as install1, so later steps can be started
        // directly; "from" decides where success leads, and "main" leads to MainActivity in the
        // wireless test.
        Bundle b = new Bundle();
        b.putString("carnum", "京A54322");
        b.putString("chejia", "");
        b.putString("carowner", "赵四");
        b.putString("brand", "大众");
        b.putString("model", "朗逸");
        b.putString("carcolor", "白色");
        b.putString("salesman", "");
        b.putString("from", from);
        return b;
    }

    @Test
    public void wirelessInstallNeedsNoWiresAndAnOfflineWiredDeviceIsHeldBack() throws Exception {
        backend.state().device(1006).addProperty("typeId", 7);
        // With wifi 1, the second step hides the wiring section, so only the place and photos are
        // needed.
        chooseDevice(1006, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallSecond.class).putExtra("install1", firstStep("main"));
        InstallSecond second = start(InstallSecond.class, intent);
        assertEquals(View.GONE, second.findViewById(R.id.ll_install_second_line).getVisibility());
        type(second, R.id.et_installsecond_installlocation, "后备箱");
        addPhoto(second, 0);
        click(second, R.id.bt_install_second_next);
        // One photo is refused with a toast, and a second one lets Next pass.
        waitForToast("请至少上传2张照片");
        addPhoto(second, 0);
        click(second, R.id.bt_install_second_next);
        InstallThird third = next(InstallThird.class);
        assertEquals(View.GONE, third.findViewById(R.id.ll_installthird_installinfo).getVisibility());
        commitOnThirdStep(third);
        Succeed succeed = next(Succeed.class);
        click(succeed, R.id.bt_succeed);
        waitForStart(MainActivity.class);
        assertEquals("后备箱", State.s(backend.state().device(1006), "installPosition"));

        // 有线设备没上线：不提交，提示检查；013C 型号的设备不显示实时状态
        backend.state().device(1004).addProperty("online", 0);
        chooseDevice(1004, 0);
        // Runs after chooseDevice has set 010, so the third step sees model 013C.
        AppData.GetInstance().setModel("013C");
        Bundle all = firstStep("main");
        // The third step is started directly with install2 holding the first-step data plus empty
        // photo path lists.
        all.putStringArrayList("path", new ArrayList<>());
        all.putStringArrayList("upload_path", new ArrayList<>());
        InstallThird offline = start(InstallThird.class,
                new Intent(RuntimeEnvironment.getApplication(), InstallThird.class).putExtra("install2", all));
        commitOnThirdStep(offline);
        // The status field stays empty for this model, yet commit still shows the offline notice
        // in the popup, and carId stays 0, so no car was linked.
        assertEquals("", text(offline, R.id.tv_installthird_devicestatus));
        assertEquals("有线设备未上线,请检查安装是否有误,再刷新页面重试", text(popup(), R.id.tv_popview_installthird_notify));
        assertEquals(0, State.i(backend.state().device(1004), "carId"));
    }

    @Test
    public void wrongFirstAndSecondStepInputIsRefused() {
        chooseDevice(1004, 0);
        InstallFirst screen = start(InstallFirst.class);
        click(screen, R.id.bt_intallfirst_next);
        waitForToast("车牌号和车架号至少填写一项");
        // Empty plate and frame are refused first; a four-character plate is then too short, while
        // five characters later pass.
        type(screen, R.id.et_install_first_carnum, "5432");
        click(screen, R.id.bt_intallfirst_next);
        waitForToast("车牌号码过短");
        // 新车未上牌：同一输入框填的是车架号
        click(screen, R.id.tv_install_first_help);
        type(screen, R.id.et_install_first_carnum, "LSVAB4183E2999999");
        click(screen, R.id.bt_intallfirst_next);
        waitForToast("请输入车主姓名");
        click(screen, R.id.tv_install_first_help);
        type(screen, R.id.et_install_first_carnum, "54321");
        // A filled frame field must be exactly 17 characters; clearing it drops that check.
        type(screen, R.id.et_install_first_chejia, "LSVAB4183E2");
        click(screen, R.id.bt_intallfirst_next);
        waitForToast("车架号长度必须为17位");
        type(screen, R.id.et_install_first_chejia, "");
        click(screen, R.id.bt_intallfirst_next);
        waitForToast("请输入车主姓名");
        type(screen, R.id.et_install_first_carowner, "赵四");
        type(screen, R.id.et_install_first_brand, "大众");
        type(screen, R.id.et_install_first_model, "朗逸");
        click(screen, R.id.bt_intallfirst_next);
        // With owner, brand and model filled but no colour chosen, the colour check fails.
        waitForToast("请选择车辆颜色");

        InstallSecond second = start(InstallSecond.class,
                new Intent(RuntimeEnvironment.getApplication(), InstallSecond.class).putExtra("install1", firstStep("main")));
        // On a wired device's second step, a filled install place is not enough: the ACC colour is
        // checked.
        type(second, R.id.et_installsecond_installlocation, "仪表台");
        click(second, R.id.bt_install_second_next);
        waitForToast("请选择ACC线颜色");
    }

    /** 资方选择的结果（事件 36） */
    public static class Funder {
        Bundle chosen;

        @Subscribe
        public void on(MessageEvent<Bundle> event) {
            // Only events with code 36 are kept; chosen stays null until one arrives, and other
            // codes are ignored.
            if (event.getCode() == 36) {
                chosen = event.getData();
            }
        }
    }

    @Test
    public void capitalSideOffersTheGroupsFundersAndSendsTheChoice() {
        Funder funder = new Funder();
        // Registering before the picker starts means the event sent on confirm is caught.
        EventBus.getDefault().register(funder);
        Bundle group = new Bundle();
        group.putString("groupid", "12");
        CapitalSideActivity picker = start(CapitalSideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapitalSideActivity.class).putExtras(group));
        RecyclerView list = picker.findViewById(R.id.rv_city_select);
        // Group 12 has two funders, and the wait also needs row 1 bound before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(picker, R.id.tv_group_confirm);
        assertTrue(picker.isFinishing());
        // The event bundle carries the tapped row's name and id.
        assertEquals("资方B", funder.chosen.getString("provideName"));
        assertEquals(6, funder.chosen.getInt("id"));

        // Group 99 yields no funders, so confirming with nothing chosen toasts.
        group.putString("groupid", "99");
        CapitalSideActivity none = start(CapitalSideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapitalSideActivity.class).putExtras(group));
        click(none, R.id.tv_group_confirm);
        waitForToast("请选择资方");
    }
}
