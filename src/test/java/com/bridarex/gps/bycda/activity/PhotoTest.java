/*
 * Tests the screens that follow up on-site photo requests, using photoTasks rows seeded into the
 * backend. The @Before hook empties photoTasks and resets the app's prospect-refresh flag, so each
 * test sees only the rows it adds with task(). task builds one JSON row from a fixed template plus
 * the given id, status, handler value and image keys. picture stores image bytes under a key so
 * the app can fetch them. One test covers the pending list, its counts and cancelling. The other
 * covers the unprocessed and processed tabs, full-screen browsing, confirming and asking again.
 */
package com.bridarex.gps.bycda.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.fragment.ImageBrowseFragment;
import com.bridarex.gps.bycda.fragment.NoProcessed;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 跟进我发起的现拍：未完成列表、计数、取消；已完成的未处理/已处理、确认、重拍、看大图 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTestBase {

    @Before
    public void setUp() {
        // Uses the same lock that task() holds when adding rows.
        synchronized (backend.state()) {
            backend.state().table("photoTasks").clear();
        }
        // The flag is a static field, so without this reset the value set by the re-request test
        // would carry over.
        MyApplication.mIsProspectNeedToRefresh = false;
    }

    /** 管理员请李四给粤B12345拍照的任务；done 时已交照片（images 为空则不交），handler 1 待确认、2 已确认 */
    static JsonObject task(Backend b, int id, boolean done, int handler, String images) {
        JsonObject t = new JsonParser().parse("{initiatorUid:1,initiatorName:'管理员',principalMobile:'13900000000',"
                + "principalName:'李四',deviceId:1001,carId:88,carNum:'粤B12345',lat:22.5405,lon:113.952,"
                + "address:'广东省深圳市南山区科技园1号',source:1,infoFlag:1}").getAsJsonObject();
        t.addProperty("id", id);
        // The creation time is now minus id seconds, so a smaller id is newer: 9011 is created
        // 9011 s ago and 9012 one second earlier.
        t.addProperty("createTime", State.format(System.currentTimeMillis() - id * 1000L));
        // completeStatus is 2 when photos were handed in and 1 while the task is open.
        t.addProperty("completeStatus", done ? 2 : 1);
        t.addProperty("handlerStatus", handler);
        if (done) {
            t.addProperty("images", images);
            // The count comes from the comma-separated keys: "a.jpg,b.jpg" gives 2.
            t.addProperty("imageNumber", State.split(images).size());
            t.addProperty("completeTime", State.now());
            t.addProperty("carExist", 1);
            t.addProperty("photoLat", 22.5406);
            t.addProperty("photoLon", 113.9521);
            t.addProperty("photoAddress", "深圳湾科技生态园");
        }
        synchronized (b.state()) {
            b.state().table("photoTasks").add(t);
        }
        return t;
    }

    /** 后端存一张图片，返回它的 key */
    static String picture(Backend b, String key) {
        // jpeg() supplies the bytes, so the stored key is what task() records in images.
        b.state().files.put(key, jpeg());
        return key;
    }

    private static Fragment unprocessed(Photo photo) {
        for (Fragment f : photo.getSupportFragmentManager().getFragments()) {
            // Returns null until the fragment's view exists; callers wait on that.
            if (f instanceof NoProcessed && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void prospectListsOpenChecksWithCountsAndCancelsOne() {
        // One open task, one done and awaiting confirmation, and one already confirmed.
        task(backend, 9001, false, 0, null);
        task(backend, 9002, true, 1, picture(backend, "pic/9002.jpg"));
        task(backend, 9003, true, 2, picture(backend, "pic/9003.jpg"));
        login("admin", "abc12345");

        Prospect prospect = start(Prospect.class);
        ListView list = prospect.findViewById(R.id.lv_prospect);
        View row = row(list, 0);
        assertEquals("负责人: 李四", text(row, R.id.tv_name_item));
        assertEquals("车牌号: 粤B12345", text(row, R.id.tv_carnum_item));
        // The done counter is 2 (9002 and 9003) and the open counter is 1 (9001).
        waitFor(() -> text(prospect.getWindow().getDecorView(), R.id.tv_number_yes_prospect).equals("2"));
        assertEquals("1", text(prospect.getWindow().getDecorView(), R.id.tv_number_no_prospect));
        assertEquals(View.VISIBLE, prospect.findViewById(R.id.bageview).getVisibility());

        // The row's right-hand action cancels the open task. The list empties and the backend row
        // is deleted.
        row.findViewById(R.id.rl_right_item).performClick();
        waitFor(() -> prospect.findViewById(R.id.rl_prospect).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertNull(backend.state().find("photoTasks", "id", 9001));

        // The completed area leads to the Photo screen.
        click(prospect, R.id.ll_prospect_complete);
        waitForStart(Photo.class);
    }

    @Test
    public void finishedChecksAreConfirmedOrAskedAgainAndTheirPhotosOpenFullScreen() {
        // Two keys joined by a comma give 9011 two images.
        task(backend, 9011, true, 1, picture(backend, "pic/9011-a.jpg") + "," + picture(backend, "pic/9011-b.jpg"));
        task(backend, 9012, true, 1, picture(backend, "pic/9012.jpg"));
        task(backend, 9013, true, 2, picture(backend, "pic/9013.jpg"));
        login("admin", "abc12345");

        Photo photo = start(Photo.class);
        TabLayout tabs = photo.findViewById(R.id.sliding_tabs_photo);
        // Tab titles carry counts: the two tasks with handler 1 are unprocessed and the one with
        // handler 2 is processed.
        waitFor(() -> tab(tabs, 0).equals("未处理（2）"));
        assertEquals("已处理（1）", tab(tabs, 1));
        waitFor(() -> unprocessed(photo) != null);
        ListView list = unprocessed(photo).getView().findViewById(R.id.lv_noprocessed);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = row(list, 0);
        assertEquals("拍照位置: 深圳湾科技生态园", text(row, R.id.tv_address_processed_item));
        assertEquals("位置信息一致", text(row, R.id.tv_iscorrect_processed_item));

        // 第一条（最新的 9011）有两张照片：点第二张，全屏看大图，从第二张开始
        GridView grid = row.findViewById(R.id.gv_processed_item);
        // Both grid cells must exist and the second must be enabled before it can be clicked.
        waitFor(() -> grid.getChildCount() == 2 && grid.getChildAt(1).isEnabled());
        // Clicking position 1, the second image, opens the browser at "2/2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Fragment browse = photoPager(photo);
        assertTrue(browse instanceof ImageBrowseFragment);
        waitFor(() -> browse.getView() != null);
        assertEquals("2/2", text(browse.getView(), R.id.tv_image_browse_indicator));
        // Pops the browser fragment to return to the list.
        photo.getSupportFragmentManager().popBackStackImmediate();

        row(list, 0).findViewById(R.id.bt_confirm_processed_item).performClick();
        // Confirming 9011 moves it to the processed tab and sets its backend handlerStatus to 2.
        waitFor(() -> tab(tabs, 1).equals("已处理（2）"));
        assertEquals(2, State.i(backend.state().find("photoTasks", "id", 9011), "handlerStatus"));

        waitFor(() -> list.getAdapter().getCount() == 1);
        // Asking again reopens 9012: completeStatus goes back to 1, its images are removed, and
        // the static flag tells the prospect list to refresh.
        row(list, 0).findViewById(R.id.bt_rephotograph_processed_item).performClick();
        waitFor(() -> tab(tabs, 0).equals("未处理（0）"));
        JsonObject again = backend.state().find("photoTasks", "id", 9012);
        assertEquals(1, State.i(again, "completeStatus"));
        assertTrue(!again.has("images"));
        assertTrue(MyApplication.mIsProspectNeedToRefresh);
    }
}
