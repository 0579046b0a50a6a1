package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.fragment.NoComplete;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E3: 李四做别人请他拍的照：任务列表、拍照上传、提交，以及“无车”的两种处理 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends AppTestBase {

    private final List<JsonObject> mTasks = new ArrayList<>();
    private final List<JsonObject> mDevices = new ArrayList<>();

    @Before
    public void setUp() {
        synchronized (backend.state()) {
            mTasks.addAll(backend.state().table("photoTasks"));
            backend.state().table("photoTasks").clear();
            for (JsonObject dev : backend.state().table("devices")) {
                mDevices.add(dev.deepCopy());
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5406);
        here.setLongitude(113.9521);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MediaStoreProvider.install();
        login("lisi", "abc12345");
    }

    @After
    public void restoreBackend() {
        MyApplication.mIsNeedToRefresh = false;
        synchronized (backend.state()) {
            backend.state().table("photoTasks").clear();
            backend.state().table("photoTasks").addAll(mTasks);
            backend.state().table("devices").clear();
            backend.state().table("devices").addAll(mDevices);
        }
    }

    private static TakePhoto open(int taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhoto.class)
                .putExtra("deviceId", "1001").putExtra("nowId", taskId + "");
        return start(TakePhoto.class, intent);
    }

    /**
     * 媒体库：targetSdk 28 的应用把 file:// 的相机输出交出去时，系统先让媒体库登记这个文件，
     * 这里原样交回文件地址
     */
    public static class MediaStoreProvider extends ContentProvider {
        static void install() {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 点网格最后的“+”，测试当相机：把一张图写到相机的输出文件，等上传完 */
    private static void takePhoto(TakePhoto screen) throws Exception {
        GridView grid = screen.findViewById(R.id.gv_takephoto);
        int photos = grid.getAdapter().getCount() - 1;
        waitFor(() -> grid.getChildCount() == photos + 1);
        grid.performItemClick(grid.getChildAt(photos), photos, photos);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> grid.getAdapter().getCount() == photos + 2);
    }

    /** 没有照片时提交被拦下；同时等到定位和地址都有了（没地址时提交弹出的是权限提示） */
    private static void refusedWithoutPhoto(TakePhoto screen) {
        waitFor(() -> {
            click(screen, R.id.bt_commit_take_photo);
            return ShadowToast.showedToast("请至少上传一张照片");
        });
    }

    private JsonObject task(int id) {
        return backend.state().find("photoTasks", "id", id);
    }

    private static String tab(Activity activity, int index) {
        return ((TabLayout) activity.findViewById(R.id.sliding_tabs_mission)).getTabAt(index).getText().toString();
    }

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
        PhotoTest.task(backend, 9101, false, 0, null);
        PhotoTest.task(backend, 9102, true, 1, PhotoTest.picture(backend, "pic/9102.jpg"));
        ActivityController<MyMission> controller = Robolectric.buildActivity(MyMission.class).setup();
        MyMission mission = controller.get();
        waitFor(() -> tab(mission, 0).equals("未完成（1）"));
        assertEquals("已完成（1）", tab(mission, 1));
        RecyclerView list = openTasks(mission);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("车牌号: 粤B12345", ((TextView) row.findViewById(R.id.tv_car_item)).getText().toString());
        row.findViewById(R.id.bt_mission_item_photograph).performClick();
        Intent open = waitForStart(TakePhoto.class);
        assertEquals("1001", open.getStringExtra("deviceId"));
        assertEquals("9101", open.getStringExtra("nowId"));
        controller.pause();

        TakePhoto screen = start(TakePhoto.class, open);
        refusedWithoutPhoto(screen);
        takePhoto(screen);
        click(screen, R.id.bt_commit_take_photo);
        waitFor(screen::isFinishing);
        assertEquals(2, State.i(task(9101), "completeStatus"));
        String image = State.s(task(9101), "images");
        assertTrue(backend.state().files.containsKey(image));
        assertEquals(1, State.i(task(9101), "imageNumber"));
        assertEquals(1, State.i(task(9101), "carExist"));
        assertFalse(State.s(task(9101), "photoAddress").isEmpty());

        // 回到任务页：计数和未完成列表重新加载
        controller.resume();
        waitFor(() -> tab(mission, 0).equals("未完成（0）"));
        assertEquals("已完成（2）", tab(mission, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noCarIsReportedAndTheDeviceIsWatchedOnlyWhenConfirmed() throws Exception {
        PhotoTest.task(backend, 9111, false, 0, null);
        PhotoTest.task(backend, 9112, false, 0, null);

        TakePhoto ignored = open(9111);
        refusedWithoutPhoto(ignored);
        takePhoto(ignored);
        click(ignored, R.id.cb_nocar_take_photo);
        click(ignored, R.id.bt_commit_take_photo);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ignore_movedevice).performClick();
        waitFor(ignored::isFinishing);
        assertEquals(2, State.i(task(9111), "carExist"));
        assertFalse(backend.state().device(1001).has("emphasis"));

        TakePhoto moved = open(9112);
        refusedWithoutPhoto(moved);
        takePhoto(moved);
        click(moved, R.id.cb_nocar_take_photo);
        click(moved, R.id.bt_commit_take_photo);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_confirm_movedevice).performClick();
        waitFor(moved::isFinishing);
        assertEquals(2, State.i(task(9112), "carExist"));
        assertEquals(1, State.i(backend.state().device(1001), "emphasis"));
    }
}
