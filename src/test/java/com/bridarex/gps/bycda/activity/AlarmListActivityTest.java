/*
 * Drives the alarm list screen in Robolectric against an in-process backend. Each test logs in,
 * builds the activity through its controller and waits until the expandable list has groups or the
 * "没有相关报警信息" toast appears. Type, keyword, status and time filters are set through the same
 * controls a user taps. Each reload goes through reloaded, which clears the recorded toasts first.
 * Rows are read by building group views from the adapter, and processing is confirmed by reading
 * the alarm records back from backend state.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.AlarmListBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.AlarmApi;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm list, its filters, and processing several alarms at once. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the activity, which makes the list reload with the type
     * filter stored in MyApplication.
     */
    private ActivityController<AlarmListActivity> mController;
    private AlarmListActivity mList;

    @Before
    public void openList() {
        login("admin", "abc12345");
        mController = Robolectric.buildActivity(AlarmListActivity.class).setup();
        mList = mController.get();
        waitFor(() -> rows() > 0 || ShadowToast.showedToast("没有相关报警信息"));
    }

    private ExpandableListAdapter adapter() {
        return ((ExpandableListView) mList.findViewById(R.id.el_alarmlist)).getExpandableListAdapter();
    }

    private int rows() {
        // Returns 0 while no adapter is set, so the wait condition can be polled safely before the
        // first response arrives.
        return adapter() == null ? 0 : adapter().getGroupCount();
    }

    private View row(int position) {
        // Builds a new group view on each call (no convert view), so its text and check box show
        // the adapter's current data for that position.
        return adapter().getGroupView(position, false, null, (ViewGroup) mList.findViewById(R.id.el_alarmlist));
    }

    /** 动作清空列表并重新请求；等新的列表（或“没有相关报警信息”） */
    private void reloaded(Runnable action) {
        // Without this reset, a toast from an earlier load would end the wait at once, before the
        // new request returns.
        ShadowToast.reset();
        action.run();
        waitFor(() -> rows() > 0 || ShadowToast.showedToast("没有相关报警信息"));
    }

    private void search(String keyword) {
        touch(mList.findViewById(R.id.et_alarmlist_search));
        // Touching the search field starts a search screen for a result; the test answers that
        // request itself instead of running the search activity.
        Intent search = shadowOf(mList).getNextStartedActivityForResult().intent;
        assertEquals("AlarmListActivity", search.getStringExtra("use"));
        // Delivering RESULT_OK with a "search" extra hands the keyword to the list, and the list
        // reloads with it.
        reloaded(() -> shadowOf(mList).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("search", keyword)));
    }

    /** 时间选择器：把年份调到 yearsAgo 年前再确定 */
    private void pickTime(View field, int yearsAgo) {
        touch(field);
        // The year wheel is set to the current calendar year minus yearsAgo, e.g. yearsAgo 2
        // selects the year two before the current one.
        DeviceCommandTest.pick("年", Calendar.getInstance().get(Calendar.YEAR) - yearsAgo);
    }

    @Test
    public void typeAndKeywordFiltersThenTickedAlarmsAreProcessedTogether() {
        // Two speeding alarms (type 5) and one type 9 alarm on device 1006; only the type 5 pair
        // should pass the type filter.
        int first = State.i(AlarmApi.addAlarm(backend, 1006, 5, "超速1"), "alarmId");
        int second = State.i(AlarmApi.addAlarm(backend, 1006, 5, "超速2"), "alarmId");
        AlarmApi.addAlarm(backend, 1006, 9, "行驶");

        AlarmTypeActivity types = start(AlarmTypeActivity.class);
        // The "all" row is clicked before item 2 is picked, and confirming leaves
        // MyApplication.mAlarmType at "5".
        click(types, R.id.ll_alarmtype_all);
        ListView typeList = types.findViewById(R.id.lv_alarmtype);
        typeList.performItemClick(null, 2, 2);
        click(types, R.id.tv_alarmtype_confirm);
        assertEquals("5", MyApplication.mAlarmType);
        // Pausing and resuming makes the list reload with the new type filter.
        reloaded(() -> mController.pause().resume());
        // The keyword narrows the list to one device's serial, which leaves the two type 5 alarms.
        search("860000000000003");

        assertEquals(2, rows());
        assertEquals("未安装", text(row(0), R.id.tv_sn_alarminfo));
        assertEquals("超速报警", text(row(0), R.id.tv_alarmtype_alarminfo));
        assertEquals("待处理", text(row(0), R.id.tv_disposestatus_alarminfo));
        // Both alarms were just created, so the relative time reads "刚刚".
        assertEquals("刚刚", text(row(0), R.id.tv_alarmtime_alarminfo));
        ((ExpandableListView) mList.findViewById(R.id.el_alarmlist)).performItemClick(null, 1, 0);
        Intent detail = waitForStart(AlarmLocActivity.class);
        assertEquals(((AlarmListBean) adapter().getGroup(0)).getAlarmId() + "", detail.getStringExtra("alarmId"));

        // Ticking two rows opens a popup whose button counts the ticked alarms.
        row(0).findViewById(R.id.cb_el_alarminfo).performClick();
        row(1).findViewById(R.id.cb_el_alarminfo).performClick();
        assertEquals("批量处理(2)", text(popup(), R.id.bt_view_alarmlist));
        pickInPopup(R.id.bt_view_alarmlist);
        // The distort choice saves processingResult "2" and the remark on each ticked alarm, as
        // checked in the loop.
        AlarmLocActivityTest.process(R.id.rb_distort_alarm, "批量");
        for (int id : new int[]{first, second}) {
            assertEquals("2", State.s(backend.state().find("alarms", "alarmId", id), "processingResult"));
            assertEquals("批量", State.s(backend.state().find("alarms", "alarmId", id), "alarmRemark"));
        }
        // Once both alarms are processed, the filtered reload finds nothing and shows the empty
        // toast.
        waitForToast("没有相关报警信息");
    }

    @Test
    public void statusAndTimeFiltersAndResetAndHandledAlarmsCannotBeTicked() {
        // Searching this serial under the default filters returns no alarms.
        search("861234567890125");
        assertTrue(ShadowToast.showedToast("没有相关报警信息"));

        click(mList, R.id.ll_status_alarmlist);
        ListView status = popup().findViewById(R.id.lv_online_status);
        // Status item 2 reloads the list with handled alarms, so the first row is already
        // processed.
        reloaded(() -> status.performItemClick(null, 2, 2));
        assertEquals("粤B67890(王五)", text(row(0), R.id.tv_sn_alarminfo));
        assertEquals("已处理", text(row(0), R.id.tv_disposestatus_alarminfo));
        row(0).findViewById(R.id.cb_el_alarminfo).performClick();
        // A handled alarm's check box shows a toast and cannot be ticked.
        waitForToast("该条报警已经处理");

        click(mList, R.id.ll_time_alarmlist);
        View times = popup();
        // The window runs from two years ago to one year ago, and no alarm falls inside it, so the
        // list ends up empty.
        pickTime(times.findViewById(R.id.et_starttime_alarmlist), 2);
        pickTime(times.findViewById(R.id.et_endtime_alarmlist), 1);
        reloaded(() -> times.findViewById(R.id.ll_timewindow_confirm).performClick());
        assertTrue(ShadowToast.showedToast("没有相关报警信息"));

        // Reset clears the keyword and filters; the default list holds only pending alarms, as the
        // loop below confirms.
        reloaded(() -> click(mList, R.id.tv_alarmlist_reset));
        assertEquals("", ((TextView) mList.findViewById(R.id.et_alarmlist_search)).getText().toString());
        assertTrue(rows() > 0);
        // 最新的待处理报警是 20 分钟前报的
        assertEquals("20分钟前", text(row(0), R.id.tv_alarmtime_alarminfo));
        for (int k = 0; k < rows(); k++) {
            assertEquals("待处理", text(row(k), R.id.tv_disposestatus_alarminfo));
        }
    }

    @Test
    public void processingNeedsThePermission() {
        // The process permission is cleared after the list has loaded, so ticking still works but
        // the batch button refuses.
        AppData.GetInstance().setProcessAlarm(0);
        row(0).findViewById(R.id.cb_el_alarminfo).performClick();
        pickInPopup(R.id.bt_view_alarmlist);
        waitForToast("没有处理报警权限");
    }
}
