package com.bridarex.gps.bycda.activity.selfhelporder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.TakePhotoTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 自助工单（H1-H3）测试共用：以 admin 登录、测试当相机、点弹窗和对话框。 */
public abstract class SelfHelpTestBase extends AppTestBase {

    @Before
    public void setUpSelfHelp() throws Exception {
        // 相机的输出文件要登记到媒体库（targetSdk 28 把 file:// 换成媒体库的地址）
        Robolectric.setupContentProvider(TakePhotoTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // 扫码页的提示音
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("admin", "abc12345");
    }

    /** 点最近弹出的 PopupWindow 里的一项 */
    protected static void pickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** 照片弹窗选“拍照”，测试当相机：把一张图写到相机的输出文件，再把结果交回 host */
    protected static void takePhoto(Activity host) throws Exception {
        pickInPopup(R.id.tv_take);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** 点最近的对话框里文字为 text 的按钮 */
    protected static void clickDialogButton(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, text).performClick();
    }

    /** 列表（ListView/GridView）第 position 行的视图，由它的 adapter 造出 */
    protected static View listRow(Activity a, int listId, int position) {
        AdapterView<?> list = a.findViewById(listId);
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** 把 from 设的结果交回启动它的 to */
    protected static void returnResult(Activity to, Activity from) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(to).getNextStartedActivityForResult();
        } while (started.intent.getComponent() == null || !from.getClass().getName().equals(started.intent.getComponent().getClassName()));
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
