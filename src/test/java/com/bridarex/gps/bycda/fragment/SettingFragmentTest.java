/*
 * Logs in as admin, puts device 1001 into AppData and hosts SettingFragment in a bare
 * FragmentActivity, then drives its controls. The online box must turn checked once the backend
 * answers, the stop-oil row must be visible, and clicking the stop box must change the backend's
 * stored setting. The restart button's popup must send a reset command whose status the fragment
 * then shows, and two more buttons must start StartPb and StopOilActivity.
 */
package com.bridarex.gps.bycda.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceCommandTest;
import com.bridarex.gps.bycda.activity.StartPb;
import com.bridarex.gps.bycda.activity.StopOilActivity;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

import static org.junit.Assert.assertEquals;

/** The device settings fragment (no screen hosts it now) in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest extends AppTestBase {

    @Test
    public void switchesRestartAndCommandScreens() {
        login("admin", "abc12345");
        // The fragment reads the device from AppData, so these values must be set after login and
        // before the fragment is added; with model 021D and wifi 0 the test expects the stop-oil
        // row to be visible.
        AppData.GetInstance().setDeviceId("1001");
        AppData.GetInstance().setModel("021D");
        AppData.GetInstance().setWifi(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null;
        // a plain commit would stay pending until the main looper runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        CheckBox online = root.findViewById(R.id.cb_online_setting);
        CheckBox stop = root.findViewById(R.id.cb_stop_setting);
        // The boxes are filled from the backend's answer, which OkHttp delivers on its own threads
        // and the app posts to the main looper, so the test polls instead of asserting at once.
        waitFor(online::isChecked);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_stopoil_item).getVisibility());

        stop.performClick();
        waitForToast("设置成功");
        // The backend's state is checked instead of the box: device 1001's setting object must now
        // hold stoping = 1.
        assertEquals(1, State.i(backend.state().device(1001).getAsJsonObject("setting"), "stoping"));

        root.findViewById(R.id.bt_settingfragment_restart).performClick();
        State.Command restart = DeviceCommandTest.send(popup().findViewById(R.id.ll_restart_confirm));
        assertEquals("/device_restart", restart.endpoint);
        assertEquals("reset", restart.content);
        TextView last = root.findViewById(R.id.tv_restart_restart);
        // The last-command text has the content line, then the status line after a newline;
        // startsWith leaves room for whatever follows the status.
        waitFor(() -> last.getText().toString().startsWith("指令内容 : reset\n指令状态 : 执行成功"));

        root.findViewById(R.id.bt_settingfragment_passback).performClick();
        // Only the started intent is checked; the screens themselves are not built here.
        waitForStart(StartPb.class);
        root.findViewById(R.id.bt_settingfragment_stopoil).performClick();
        waitForStart(StopOilActivity.class);
    }
}
