/*
 * Checks the home tab of the main screen: the device count line, the statistics list with its
 * percentages, the alarm badge and the photo badges. It also checks the tiles that open other
 * screens, with and without the module permission. Each test builds MainActivity through an
 * ActivityController kept in a field, so the @After method can pause, stop and destroy it.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.AlarmListActivity;
import com.bridarex.gps.bycda.activity.DeviceListActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.Prospect;
import com.bridarex.gps.bycda.share.activity.ReceiveShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页的设备统计和各功能入口 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestBase {

    /**
     * Set by main() in each test and read by closeMain; a test that never calls main() would leave
     * it null for the teardown.
     */
    private ActivityController<MainActivity> mMain;

    /** 登录后的主界面；测试结束时关掉它（停掉它的定时器和推送连接） */
    private MainActivity main(String user) {
        login(user, "abc12345");
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        return mMain.get();
    }

    @After
    public void closeMain() {
        mMain.pause().stop().destroy();
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Creates and binds a holder straight through the adapter, so any position can be read
        // without scrolling or layout; view type 0 is used for every row.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCountsStatisticsAndAlarmBadgeAndOpensDeviceListWithTheCounts() {
        MainActivity main = main("admin");
        TextView counts = (TextView) main.findViewById(R.id.tv_main_device);
        TextView badge = (TextView) main.findViewById(R.id.tv_homefragment_bageview);
        RecyclerView statistics = (RecyclerView) main.findViewById(R.id.rv_statistics_home);
        // 种子：6 台设备，1 台离线，2 台行驶，1001 和 1002 有未处理报警
        waitFor(() -> counts.getText().toString().equals("全部(6) | 在线(5) | 离线(1) | 报警(2)")
                && statistics.getAdapter().getItemCount() == 4 && "2".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Each percentage is a count over the 6 devices, rounded to two decimals: 1 of 6 gives
        // 16.67%, 2 of 6 gives 33.33%, and a zero count prints as 0.0%.
        assertEquals("16.67%", text(statistics, 0, R.id.tv_statistics_percent));
        assertEquals("33.33%", text(statistics, 1, R.id.tv_statistics_percent));
        assertEquals("0.0%", text(statistics, 2, R.id.tv_statistics_percent));
        // 再点首页：刷新现拍角标（有 1 个待确认的现拍，没有要做的任务）
        click(main, R.id.ll_index);
        waitFor(() -> main.findViewById(R.id.iv_bageview_nowtakecheck_homefragment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.iv_bageview_nowtaketask_homefragment).getVisibility());

        // The device list receives the four counts as string extras, matching the count line.
        click(main, R.id.ll_home_devicelist);
        Intent list = waitForStart(DeviceListActivity.class);
        assertEquals("6", list.getStringExtra("all"));
        assertEquals("5", list.getStringExtra("online"));
        assertEquals("1", list.getStringExtra("offline"));
        assertEquals("2", list.getStringExtra("alarm"));
    }

    @Test
    public void tilesOpenTheirJobsOnlyWithTheirPermission() {
        // lisi：有报警、现拍检查权限，没有预约办公和自助工单权限
        MainActivity main = main("lisi");
        // Each tile this user has permission for starts its own screen.
        click(main, R.id.ll_main_alarminfo);
        waitForStart(AlarmListActivity.class);
        click(main, R.id.ll_home_photo);
        waitForStart(Prospect.class);
        click(main, R.id.cl_re_share);
        waitForStart(ReceiveShareActivity.class);

        // Clears the toast record so the count covers only the two refused tiles.
        ShadowToast.reset();
        click(main, R.id.ll_home_subscribe);
        click(main, R.id.ll_home_more);
        assertEquals("你没有该模块的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither refused tile started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
