/*
 * Opens one alarm's detail screen for either map engine by passing an alarmId extra. It waits
 * until the alarm type label is filled from the backend, then checks labels, map overlays,
 * permissions and processing. The static helpers open and process are shared: the alarm list test
 * reuses process for batch processing. processOnScreen ties the popup flow to the screen's button
 * text and to the record the backend stored, so each processing test checks both the UI and the
 * saved state.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.AlarmApi;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** One alarm on the Baidu (AlarmLocActivity) or AMap (GaodeAlarmLoc) screen, and processing it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmLocActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        // Every test starts as admin; the permission checks lower rights afterwards through
        // AppData.
        login("admin", "abc12345");
    }

    static <T extends Activity> T open(Class<T> cls, Object alarmId) {
        // The alarmId extra is always a string, made by concatenation whatever type the caller
        // passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("alarmId", alarmId + "");
        T activity = start(cls, intent);
        // The view can be missing before the layout is set, and its text is filled only after the
        // alarm response, so both are checked.
        waitFor(() -> activity.findViewById(R.id.tv_alarmType_alarmloc) != null
                && text(activity, R.id.tv_alarmType_alarmloc).length() > 0);
        return activity;
    }

    /** 报警处理窗口：选结果、写备注、确定 */
    static void process(int result, String remark) {
        // The process popup must already be showing; result is a radio button id such as
        // R.id.rb_distort_alarm.
        View edit = popup();
        edit.findViewById(result).performClick();
        ((TextView) edit.findViewById(R.id.et_remark_alarmlist)).setText(remark);
        edit.findViewById(R.id.ll_alarm_confirm).performClick();
        // Waiting for "处理完毕" ensures the backend call has finished before callers read state.
        waitForToast("处理完毕");
    }

    private static void processOnScreen(Activity screen, int alarmId, int result, String label) {
        click(screen, R.id.bt_process_alarmloc);
        process(result, "现场核实");
        // Once the screen refreshes, the button text becomes "已处理(" + label + ")", e.g. label "误报"
        // gives "已处理(误报)".
        waitFor(() -> text(screen, R.id.bt_process_alarmloc).equals("已处理(" + label + ")"));
        JsonObject alarm = backend.state().find("alarms", "alarmId", alarmId);
        // The record's status becomes 2 and the typed remark is saved on it.
        assertEquals(2, State.i(alarm, "status"));
        assertEquals("现场核实", State.s(alarm, "alarmRemark"));
    }

    @Test
    public void baiduScreenShowsTheAlarmWithItsAddressAndProcessesIt() {
        // Device 1001 with type 5 gives the plate 粤B12345 and "超速报警" checked below.
        int alarmId = State.i(AlarmApi.addAlarm(backend, 1001, 5, "速度80km/h"), "alarmId");
        AlarmLocActivity screen = open(AlarmLocActivity.class, alarmId);

        assertEquals("粤B12345", text(screen, R.id.tv_alarmloc_title));
        assertEquals("超速报警", text(screen, R.id.tv_alarmType_alarmloc));
        assertEquals("关联车辆 : 粤B12345(张三)", text(screen, R.id.tv_carnum_alarmloc));
        assertEquals("报警内容：速度80km/h", text(screen, R.id.tv_alarmContent));
        waitFor(() -> text(screen, R.id.tv_location_alarmloc).length() > 0);
        // The address is filled asynchronously; a text starting with "无法获取" would mean the lookup
        // failed.
        assertFalse(text(screen, R.id.tv_location_alarmloc).startsWith("无法获取"));

        processOnScreen(screen, alarmId, R.id.rb_accident_alarm, "安装事故");
        // The accident choice saves processingResult "3", whereas the distort choice saves "2".
        assertEquals("3", State.s(backend.state().find("alarms", "alarmId", alarmId), "processingResult"));
        click(screen, R.id.iv_skip_alarmloc);
        // The jump icon opens DeviceActivity with the alarm's device id.
        assertEquals("1001", waitForStart(DeviceActivity.class).getStringExtra("DeviceId"));
    }

    @Test
    public void separationAlarmShowsBothDevicesJoinedWithTheirDistance() {
        AlarmLocActivity screen = open(AlarmLocActivity.class, 5003);

        int markers = 0;
        int lines = 0;
        // Overlays are counted by type: each device position is a marker, and one polyline joins
        // them.
        for (Object o : ((MapView) screen.findViewById(R.id.bdmap_alarmloc)).getMap().getOverlays()) {
            markers += o instanceof Marker ? 1 : 0;
            lines += o instanceof Polyline ? 1 : 0;
        }
        assertEquals(2, markers);
        assertEquals(1, lines);
        // The expected distance comes from the backend helper on the two positions, truncated to
        // whole metres by the int cast.
        int distance = (int) State.distance(22.5412, 113.9531, 22.5405, 113.952);
        assertEquals("与其他定位模式距离超过" + distance + "米", text(screen, R.id.tv_text_explain));
        assertEquals("定位分离报警", text(screen, R.id.tv_alarmType_alarmloc));
    }

    @Test
    public void handledAlarmsShowTheirOutcomeAndNoPermissionHidesProcessing() {
        // Alarms 5002 and 5004 are already handled, one as a false report and one as recovered,
        // and the button shows that outcome.
        AlarmLocActivity processed = open(AlarmLocActivity.class, 5002);
        assertEquals("已处理(误报)", text(processed, R.id.bt_process_alarmloc));
        AlarmLocActivity recovered = open(AlarmLocActivity.class, 5004);
        assertEquals("已恢复", text(recovered, R.id.bt_process_alarmloc));
        // A recovered alarm's button cannot be clicked.
        assertFalse(recovered.findViewById(R.id.bt_process_alarmloc).isClickable());

        // Without the process permission the button is hidden (GONE), not just disabled.
        AppData.GetInstance().setProcessAlarm(0);
        AlarmLocActivity denied = open(AlarmLocActivity.class, 5001);
        assertEquals(View.GONE, denied.findViewById(R.id.bt_process_alarmloc).getVisibility());
    }

    @Test
    public void highRiskFencesInViewAreCounted() throws InterruptedException {
        AlarmLocActivity screen = open(AlarmLocActivity.class, 5001);
        click(screen, R.id.iv_alarmloc_high_risk);
        TextView label = screen.findViewById(R.id.tv_loading_riskhigh);
        assertEquals(View.VISIBLE, label.getVisibility());
        // 用户把地图缩小到 16 级（约 600 米半径）再点“查询该区域”
        ((MapView) screen.findViewById(R.id.bdmap_alarmloc)).getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // The label becomes enabled and visible again after the map status changes.
        waitFor(() -> label.isEnabled() && label.getVisibility() == View.VISIBLE);
        label.performClick();
        // 高危点在后台线程筛选，再按 500/800 毫秒的延时分页加到地图上
        for (int k = 0; k < 200 && !label.getText().toString().startsWith("该区域"); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("该区域共查到1个高危围栏!", label.getText().toString());
    }

    @Test
    public void amapScreenReadsTheSameAnswerAndProcessesIt() {
        // Map type 1 selects the AMap screen, GaodeAlarmLoc.
        AppData.GetInstance().setMapType(1);
        int alarmId = State.i(AlarmApi.addAlarm(backend, 1001, 7, "驶出围栏"), "alarmId");
        GaodeAlarmLoc screen = open(GaodeAlarmLoc.class, alarmId);
        assertEquals("粤B12345", text(screen, R.id.tv_alarmloc_title));
        assertEquals("围栏报警", text(screen, R.id.tv_alarmType_alarmloc));
        // The time line shows createTime exactly as the backend stored it.
        assertEquals("报警时间 : " + State.s(backend.state().find("alarms", "alarmId", alarmId), "createTime"),
                text(screen, R.id.tv_alarmtime_alarmloc));
        processOnScreen(screen, alarmId, R.id.rb_distort_alarm, "误报");
        click(screen, R.id.iv_skip_alarmloc);
        assertEquals("1001", waitForStart(DeviceActivity.class).getStringExtra("DeviceId"));
        click(screen, R.id.iv_alarmloc_high_risk);
        AMap map = ((com.amap.api.maps.MapView) screen.findViewById(R.id.bdmap_alarmloc)).getMap();
        // High-risk points are drawn as AMap markers titled "highRisk".
        waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof com.amap.api.maps.model.Marker
                && "highRisk".equals(((com.amap.api.maps.model.Marker) o).getTitle())));

        // The same separation alarm 5003 shows the same type and car labels on AMap.
        GaodeAlarmLoc separation = open(GaodeAlarmLoc.class, 5003);
        assertEquals("定位分离报警", text(separation, R.id.tv_alarmType_alarmloc));
        assertEquals("关联车辆 : 粤B12345(张三)", text(separation, R.id.tv_carnum_alarmloc));
    }
}
