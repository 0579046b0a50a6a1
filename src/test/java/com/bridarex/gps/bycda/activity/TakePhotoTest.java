/*
 * Drives the photo-task flow for user lisi on Robolectric against the in-memory backend state. The
 * MyMission task list opens TakePhoto with the device and task ids, and the test plays the camera
 * by feeding it an image. It then submits and reads the stored task row back. setUp runs before
 * each test and resets the shared state: the static refresh flag, the photoTasks table,
 * permissions, location and login. Commit is refused until a photo exists and location is ready,
 * so the helpers must run in this order: open, refusedWithoutPhoto, takePhoto, then commit.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.CompleteAdapter;
import com.bridarex.gps.bycda.fragment.NoComplete;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 李四做别人请他拍的照：任务列表、拍照上传、提交，以及“无车”的两种处理 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends AppTestBase {

    @Before
    public void setUp() {
        // The flag is a static field, so it is set explicitly here rather than left to whatever an
        // earlier test wrote.
        MyApplication.mIsNeedToRefresh = false;
        // Same lock the tests take whenever they touch backend state, so the clear cannot
        // interleave with a request being served.
        synchronized (backend.state()) {
            backend.state().table("photoTasks").clear();
        }
        // Granting these up front lets the screen's permission checks pass, so the "+" cell goes
        // straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fixed position gives the screen a location and address to resolve, which
        // refusedWithoutPhoto waits for.
        locateAt(22.5406, 113.9521);
        MediaStoreProvider.install();
        login("lisi", "abc12345");
    }

    /**
     * Builds the same extras the task list sends (checked in the first test), with the id turned
     * into a string, e.g. 9111 becomes "9111".
     */
    private static TakePhoto open(int taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhoto.class)
                .putExtra("deviceId", "1001").putExtra("nowId", taskId + "");
        return start(TakePhoto.class, intent);
    }

    /** 点网格最后的“+”，测试当相机：把一张图写到相机的输出文件，等上传完 */
    private static void takePhoto(TakePhoto screen) throws Exception {
        GridView grid = screen.findViewById(R.id.gv_takephoto);
        // The last grid cell is the "+" button, so photos is the count minus one: an empty grid
        // has count 1, photos 0, and position 0 is clicked.
        int photos = grid.getAdapter().getCount() - 1;
        // Waits until every cell is laid out, otherwise getChildAt(photos) could return null.
        waitFor(() -> grid.getChildCount() == photos + 1);
        grid.performItemClick(grid.getChildAt(photos), photos, photos);
        answerCamera(screen);
        // The adapter count grows by one only once the upload has finished, e.g. from 1 to 2 for
        // the first photo.
        waitFor(() -> grid.getAdapter().getCount() == photos + 2);
    }

    /** 没有照片时提交被拦下；同时等到定位和地址都有了（没地址时提交弹出的是权限提示） */
    private static void refusedWithoutPhoto(TakePhoto screen) {
        // Clicks again on each retry and stops at the first click that shows the photo toast, so
        // once this returns, location and address are ready.
        waitFor(() -> {
            click(screen, R.id.bt_commit_take_photo);
            return ShadowToast.showedToast("请至少上传一张照片");
        });
    }

    /**
     * Looks up the task row in the photoTasks table by its numeric id.
     */
    private JsonObject task(int id) {
        return backend.state().find("photoTasks", "id", id);
    }

    /**
     * Waits until the NoComplete fragment has a view, then returns its list; the null return is
     * reached only if no such fragment remains.
     */
    private static RecyclerView openTasks(MyMission mission) {
        waitFor(() -> {
            for (Fragment f : mission.getSupportFragmentManager().getFragments()) {
                if (f instanceof NoComplete && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : mission.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoComplete) {
                return f.getView().findViewById(R.id.rv_complete);
            }
        }
        return null;
    }

    @Test
    public void myTaskIsPhotographedUploadedAndSubmitted() throws Exception {
        // 9101 is open and 9102 is done with one picture, so both tabs should first read 1.
        PhotoTest.task(backend, 9101, false, 0, null);
        PhotoTest.task(backend, 9102, true, 1, PhotoTest.picture(backend, "pic/9102.jpg"));
        ActivityController<MyMission> controller = Robolectric.buildActivity(MyMission.class).setup();
        MyMission mission = controller.get();
        TabLayout tabs = mission.findViewById(R.id.sliding_tabs_mission);
        waitFor(() -> tab(tabs, 0).equals("未完成（1）"));
        assertEquals("已完成（1）", tab(tabs, 1));
        RecyclerView list = openTasks(mission);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("车牌号: 粤B12345", ((TextView) row.findViewById(R.id.tv_car_item)).getText().toString());
        row.findViewById(R.id.bt_mission_item_photograph).performClick();
        // The row click only requests the start; the captured intent is checked and then started
        // by hand.
        Intent open = waitForStart(TakePhoto.class);
        assertEquals("1001", open.getStringExtra("deviceId"));
        assertEquals("9101", open.getStringExtra("nowId"));
        // Pausing MyMission here makes the later resume the event that reloads counts and list.
        controller.pause();

        TakePhoto screen = start(TakePhoto.class, open);
        refusedWithoutPhoto(screen);
        takePhoto(screen);
        click(screen, R.id.bt_commit_take_photo);
        waitFor(screen::isFinishing);
        // After submit the task is completed (2), and carExist is 1 because the no-car box was
        // left unchecked.
        assertEquals(2, State.i(task(9101), "completeStatus"));
        String image = State.s(task(9101), "images");
        // The images field holds the key of the uploaded file in the backend's file store.
        assertTrue(backend.state().files.containsKey(image));
        assertEquals(1, State.i(task(9101), "imageNumber"));
        assertEquals(1, State.i(task(9101), "carExist"));
        assertFalse(State.s(task(9101), "photoAddress").isEmpty());

        // 回到任务页：计数和未完成列表重新加载
        controller.resume();
        waitFor(() -> tab(tabs, 0).equals("未完成（0）"));
        assertEquals("已完成（2）", tab(tabs, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // 关掉任务页：列表为导航开的定位随之停下
        Object adapter = list.getAdapter();
        controller.pause().stop().destroy();
        // The location client is a private field, so it is read by reflection to check it was
        // stopped.
        Field client = CompleteAdapter.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        assertFalse(((LocationClient) client.get(adapter)).isStarted());
    }

    /** 拍好照、勾“无车”提交，在弹窗里点 choice */
    private static void submitWithoutCar(int taskId, int choice) throws Exception {
        // Helper order matters: commit is refused until the photo upload finishes, and the popup
        // appears only when the no-car box is checked.
        TakePhoto screen = open(taskId);
        refusedWithoutPhoto(screen);
        takePhoto(screen);
        click(screen, R.id.cb_nocar_take_photo);
        click(screen, R.id.bt_commit_take_photo);
        pickInPopup(choice);
        waitFor(screen::isFinishing);
    }

    @Test
    public void noCarIsReportedAndTheDeviceIsWatchedOnlyWhenConfirmed() throws Exception {
        PhotoTest.task(backend, 9111, false, 0, null);
        PhotoTest.task(backend, 9112, false, 0, null);

        // Ignoring still records the task as having no car (2), but leaves the device without an
        // emphasis flag.
        submitWithoutCar(9111, R.id.tv_ignore_movedevice);
        assertEquals(2, State.i(task(9111), "carExist"));
        assertFalse(backend.state().device(1001).has("emphasis"));

        // Confirming records no car as well, and sets emphasis to 1 on device 1001.
        submitWithoutCar(9112, R.id.tv_confirm_movedevice);
        assertEquals(2, State.i(task(9112), "carExist"));
        assertEquals(1, State.i(backend.state().device(1001), "emphasis"));
    }
}
