/*
 * Robolectric tests cover the screens that build reporting-mode, payment-reminder, seize,
 * oil/power cut and light-alarm commands and send them to a fake backend. logIn sets every test up
 * as device 1001 of model 010. open starts a screen with a prefilled content string and content
 * type, and send clicks a button and returns the command the backend recorded. pick sets the
 * wheels of the latest AlertDialog by tag and confirms it, and backToMenu checks the toast and the
 * return to PbSettingActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting modes and oil/power cut and light alarm: the command each screen sends for its input. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest extends AppTestBase {

    @Before
    public void logIn() {
        // Tests that need another model set it in AppData before starting the screen.
        login("admin", "abc12345");
        AppData.GetInstance().setDeviceId("1001");
        AppData.GetInstance().setModel("010");
    }

    /**
     * content is the device's current setting string and contentType its mode number. Both go in
     * as intent extras, from which the screen prefills its fields.
     */
    static <T extends Activity> T open(Class<T> cls, String content, int contentType) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("content", content).putExtra("contentType", contentType));
    }

    /** 点一下发送，等后端记下这条指令 */
    static State.Command send(Activity screen, int button) {
        return send(screen.findViewById(button));
    }

    public static State.Command send(View button) {
        // The size is read before the click, so the command returned is the one this click added
        // even when earlier steps sent others.
        int before = backend.state().commands().size();
        button.performClick();
        waitFor(() -> backend.state().commands().size() > before);
        // get(before) takes the first new entry, so if one click adds several commands only the
        // first is checked.
        State.Command command = backend.state().commands().get(before);
        assertEquals(1001, command.deviceId);
        return command;
    }

    /** 回到上报模式菜单（带 isFinish，菜单随即关闭） */
    static void backToMenu(String toast) {
        // The toast is awaited first, and then the intent that starts the menu is checked.
        waitForToast(toast);
        Intent menu = waitForStart(PbSettingActivity.class);
        assertEquals("yes", menu.getStringExtra("isFinish"));
    }

    /** 时间选择器：按滚轮的单位（"年"、"时"、"分"……）设值后确定 */
    static void pick(Object... unitsAndValues) {
        // The dialog may appear after the click returns, so the latest dialog is polled until it
        // is an AlertDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Arguments are read in pairs of wheel tag and Integer value. For example, pick("时", 8,
        // "分", 30) sets the hour wheel to 8 and the minute wheel to 30.
        for (int k = 0; k < unitsAndValues.length; k += 2) {
            NumberPicker wheel = picker.getWindow().getDecorView().findViewWithTag(unitsAndValues[k]);
            wheel.setValue((Integer) unitsAndValues[k + 1]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close makes sure its confirm handler ran before the caller
        // sends.
        waitFor(() -> !picker.isShowing());
    }

    @Test
    public void generalSendsThePrefilledOrCustomIntervalInSeconds() {
        // Content "#3600##" with type 1 is labelled hourly, and the interval is sent unchanged in
        // seconds.
        General general = open(General.class, "#3600##", 1);
        assertEquals("一小时一次", text(general, R.id.tv_general_type));
        State.Command hourly = send(general, R.id.bt_general_send);
        assertEquals("3600", hourly.content);
        // mold repeats the content type, and model comes from AppData.
        assertEquals("1", hourly.params.get("mold"));
        assertEquals("010", hourly.params.get("model"));
        backToMenu("设置成功");

        click(general, R.id.rl_general_internaltime);
        View window = popup();
        window.findViewById(R.id.rb_other_interval).performClick();
        ((TextView) window.findViewById(R.id.et_diytime_interval)).setText("20");
        window.findViewById(R.id.ll_interval_confirm).performClick();
        // A value of 20 fails the 30-to-1440-minute check, and the popup stays open so a second
        // value can be entered.
        waitForToast("输入时间需大于30分钟小于1440分钟");
        ((TextView) window.findViewById(R.id.et_diytime_interval)).setText("45");
        window.findViewById(R.id.ll_interval_confirm).performClick();
        assertEquals("45分钟一次", text(general, R.id.tv_general_type));
        // The custom value is entered in minutes and sent in seconds: 45 × 60 = 2700.
        assertEquals("2700", send(general, R.id.bt_general_send).content);
    }

    @Test
    public void model036SendsThePrefilledIntervalUnchanged() {
        AppData.GetInstance().setModel("036");
        // Model 036 labels 86400 seconds as daily and sends it unchanged.
        General general = open(General.class, "#86400##", 1);
        assertEquals("一天一次", text(general, R.id.tv_general_type));
        assertEquals("86400", send(general, R.id.bt_general_send).content);
    }

    @Test
    public void prefilledModesAreSentAsShown() {
        HeartBeat heartBeat = open(HeartBeat.class, "##3C#", 4);
        // The heartbeat field of "##3C#" is hexadecimal, so 0x3C is shown and sent as 60, with
        // mold 4.
        assertEquals("60", text(heartBeat, R.id.et_heartbeat_heartbeattime));
        State.Command heart = send(heartBeat, R.id.bt_heartbeat_send);
        assertEquals("60", heart.content);
        assertEquals("4", heart.params.get("mold"));
        backToMenu("设置成功");

        LocationType location = open(LocationType.class, "#1#", 8);
        assertEquals("基站 + wifi", text(location, R.id.tv_location_type));
        // Content "#1#" is labelled base station plus wifi, and 1 is sent back.
        assertEquals("1", send(location, R.id.bt_locationtype_send).content);

        WeekModel week = open(WeekModel.class, "##135#08:30", 7);
        State.Command weekly = send(week, R.id.bt_weekmodel_send);
        // The day digits are kept and the colon is dropped from the time, so "##135#08:30" is sent
        // as "135#0830".
        assertEquals("135#0830", weekly.content);
        assertEquals("7", weekly.params.get("mold"));

        StartPb startPb = open(StartPb.class, "20#1", 0);
        // StartPb reads the first field of "20#1" as seconds and sends it with mold 0.
        assertEquals("20秒一次", text(startPb, R.id.tv_general_type));
        State.Command running = send(startPb, R.id.bt_general_send);
        assertEquals("20", running.content);
        assertEquals("0", running.params.get("mold"));

        IntervalSettingActivity interval = open(IntervalSettingActivity.class, "120#3600#F0", 0);
        // In "120#3600#F0", 3600 gives the hourly label and 120 seconds shows as 2 in the
        // tracking-time field. F0 is sent back as decimal 240.
        assertEquals("一小时一次", text(interval, R.id.tv_passbacksetting_type));
        assertEquals("2", text(interval, R.id.et_passbacksetting_trackingtime));
        State.Command passback = send(interval, R.id.bt_passbacksetting_send);
        assertEquals("120#3600#240", passback.content);
    }

    @Test
    public void pickedTimesAreSent() {
        MonthsPay pay = start(MonthsPay.class);
        // The pay day and the days-before value are typed in, and the time comes from the picker
        // wheels.
        type(pay, R.id.et_paydate_monthspay, "15");
        type(pay, R.id.et_beforedate_monthspay, "3");
        click(pay, R.id.tv_time_monthspay);
        pick("时", 8, "分", 30);
        State.Command monthly = send(pay, R.id.bt_confirm_monthspay);
        // The content joins pay day, days before, a 0 and the picked time as HH:mm, giving
        // 15#3#0#08:30 with mold 6.
        assertEquals("15#3#0#08:30", monthly.content);
        assertEquals("6", monthly.params.get("mold"));
        waitForToast("指令发送成功");

        PbPointActivity points = start(PbPointActivity.class);
        ListView list = points.findViewById(R.id.lv_pbpoint);
        // Each tap on add appends a row, and touching the row's time field opens the picker.
        click(points, R.id.iv_addpoint_pbpoint);
        // Row views are built fresh from the adapter, so they reflect the times picked so far.
        touch(list.getAdapter().getView(0, null, list).findViewById(R.id.et_pbpoint_item));
        pick("时", 8, "分", 0);
        click(points, R.id.iv_addpoint_pbpoint);
        touch(list.getAdapter().getView(1, null, list).findViewById(R.id.et_pbpoint_item));
        pick("时", 8, "分", 20);
        // 08:20 is only 20 minutes after 08:00, so it is refused, and the second row is then set
        // to 12:00.
        waitForToast("两个固定回传点必须相隔30分钟以上");
        touch(list.getAdapter().getView(1, null, list).findViewById(R.id.et_pbpoint_item));
        pick("时", 12, "分", 0);
        State.Command fixed = send(points, R.id.bt_pbpoint_send);
        // Fixed points are sent as HHmm values with no separator, so 08:00 and 12:00 give 08001200
        // with mold 3.
        assertEquals("08001200", fixed.content);
        assertEquals("3", fixed.params.get("mold"));
    }

    @Test
    public void outOfRangeValuesAreRefused() {
        HeartBeat heartBeat = start(HeartBeat.class);
        // A value of 29 is one below the 30–480 heartbeat range.
        type(heartBeat, R.id.et_heartbeat_heartbeattime, "29");
        click(heartBeat, R.id.bt_heartbeat_send);
        waitForToast("心跳间隔要在30-480之间");

        MonthsPay pay = start(MonthsPay.class);
        // Day 32 is one past the 1–31 range.
        type(pay, R.id.et_paydate_monthspay, "32");
        click(pay, R.id.bt_confirm_monthspay);
        waitForToast("还款日必须为1~31");

        Seize seize = start(Seize.class);
        // A value of 721 is one minute over the 720-minute limit.
        type(seize, R.id.et_seize_time, "721");
        click(seize, R.id.bt_seize_send);
        waitForToast("抓车模式追踪持续时间要在5~720分钟之间");

        StartPb startPb = start(StartPb.class);
        click(startPb, R.id.rl_general_internaltime);
        pickInPopup(R.id.rb_other_interval);
        ((TextView) popup().findViewById(R.id.et_diytime_interval)).setText("14401");
        // A value of 14401 is one second over the 14400-second limit.
        pickInPopup(R.id.ll_interval_confirm);
        waitForToast("请输入时间不能大于14400秒");
    }

    @Test
    public void seizeModeFollowsTheModel() {
        // Heartbeat is set to 1 in AppData before the menu opens, and the online-time row is then
        // expected to be hidden.
        AppData.GetInstance().setHeartBeat(1);
        PbSettingActivity menu = start(PbSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PbSettingActivity.class).putExtra("model", "010").putExtra("content", "#86400##").putExtra("contentType", 1));
        assertEquals(View.GONE, menu.findViewById(R.id.rl_onlinetime).getVisibility());
        click(menu, R.id.rl_seize_model);
        // For model 010, seize mode is a single confirm popup that sends 1 with mold 2, after
        // which the menu finishes.
        State.Command seize010 = send(popup().findViewById(R.id.ll_restart_confirm));
        assertEquals("1", seize010.content);
        assertEquals("2", seize010.params.get("mold"));
        waitForToast("抓车模式已开启");
        assertTrue(menu.isFinishing());

        // Model 026 uses preset intervals, and the 10-minute choice is sent as 600 seconds.
        AppData.GetInstance().setModel("026");
        Seize seize026 = start(Seize.class);
        click(seize026, R.id.rl_seize_internaltime);
        pickInPopup(R.id.rb_10_interval);
        pickInPopup(R.id.ll_seize_confirm);
        assertEquals("10分钟一次", text(seize026, R.id.tv_seize_type));
        assertEquals("600", send(seize026, R.id.bt_seize_send).content);
        backToMenu("设置成功");

        AppData.GetInstance().setModel("036");
        // A battery level of 45% is at or below 50%, so model 036 refuses 600 seconds and accepts
        // only 1200 to 1800. The value 1500 is then sent as 60#1500.
        AppData.GetInstance().setBatteryNotifier("45%");
        Seize seize036 = start(Seize.class);
        type(seize036, R.id.et_seize_intervaltime036, "600");
        click(seize036, R.id.bt_seize_send);
        waitForToast("036设备电量等于50%或以下时只支持1200秒~1800秒的指令");
        type(seize036, R.id.et_seize_intervaltime036, "1500");
        assertEquals("60#1500", send(seize036, R.id.bt_seize_send).content);

        // With model 026 and content type 8, the menu shows the location-type row and hides the
        // open row. Tapping that row passes content and contentType on to LocationType unchanged.
        PbSettingActivity menu026 = start(PbSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PbSettingActivity.class).putExtra("model", "026").putExtra("content", "#2#").putExtra("contentType", 8));
        assertEquals(View.VISIBLE, menu026.findViewById(R.id.rl_location_type).getVisibility());
        assertEquals(View.GONE, menu026.findViewById(R.id.rl_open).getVisibility());
        click(menu026, R.id.rl_location_type);
        Intent location = waitForStart(LocationType.class);
        assertEquals("#2#", location.getStringExtra("content"));
        assertEquals(8, location.getIntExtra("contentType", 0));
    }

    @Test
    public void oilAndPowerCutAndLightAlarm() {
        StopOilActivity stopOil = start(StopOilActivity.class);
        // Sending before a command is chosen is refused with a toast. After the stop row is
        // picked, a password popup guards the send.
        click(stopOil, R.id.bt_stopoil_send);
        waitForToast("请选择指令");
        click(stopOil, R.id.ll_stop_stopoil);
        int before = backend.state().commands().size();
        click(stopOil, R.id.bt_stopoil_send);
        ((TextView) popup().findViewById(R.id.et_pwd_stopoil)).setText("abc99999");
        popup().findViewById(R.id.ll_stopoil_confirm).performClick();
        waitForToast("二级账号密码错误");
        // A wrong second-level password adds no command to the backend.
        assertEquals(before, backend.state().commands().size());
        click(stopOil, R.id.bt_stopoil_send);
        ((TextView) popup().findViewById(R.id.et_pwd_stopoil)).setText("abc12345");
        State.Command cut = send(popup().findViewById(R.id.ll_stopoil_confirm));
        // The oil/power cut goes to its own endpoint with content 0 and type 3, unlike the
        // reporting commands, which are checked through params.
        assertEquals("/stop_oil_electricity", cut.endpoint);
        assertEquals("0", cut.content);
        assertEquals("3", cut.type);
        waitForToast("发送成功");
        assertTrue(stopOil.isFinishing());

        LightAlarm light = start(LightAlarm.class);
        State.Command on = send(light, R.id.bt_light_alarm);
        assertEquals("/open_light_alarm", on.endpoint);
        assertEquals("1", on.content);
        // Toggling the checkbox changes the content sent from 1 to 0.
        click(light, R.id.cb_light_alarm);
        assertEquals("0", send(light, R.id.bt_light_alarm).content);
    }
}
