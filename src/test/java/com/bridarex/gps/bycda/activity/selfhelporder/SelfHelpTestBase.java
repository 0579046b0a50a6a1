/*
 * Shared setup and helpers for the self-service tests. Before each test it registers a media-store
 * provider for camera output, gives the scan screen's beep a fake media entry, grants camera and
 * storage permissions and logs in as admin. The helpers build list rows through their adapters and
 * read RecyclerView rows once bound. carFromHome walks from a home tile through plate search to
 * the car page and waits for its single device.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** 自助工单测试共用：以 admin 登录、测试当相机、点弹窗和对话框。 */
public abstract class SelfHelpTestBase extends AppTestBase {

    @Before
    public void setUpSelfHelp() throws Exception {
        // 相机的输出文件要登记到媒体库（targetSdk 28 把 file:// 换成媒体库的地址）
        MediaStoreProvider.install();
        // 扫码页的提示音
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Granted up front so the screens need not ask before opening the camera or reading
        // images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("admin", "abc12345");
    }

    /** 照片弹窗选“拍照”，测试当相机：把一张图写到相机的输出文件，再把结果交回 host */
    protected static void takePhoto(Activity host) throws Exception {
        pickInPopup(R.id.tv_take);
        answerCamera(host);
    }

    /** 列表（ListView/GridView）第 position 行的视图，由它的 adapter 造出 */
    protected static View listRow(Activity a, int listId, int position) {
        AdapterView<?> list = a.findViewById(listId);
        // getView with a null convertView creates a fresh row even when the list was never laid
        // out; the row is not attached to the list.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** 自助首页点 tile，按车牌 plate 查到车，等车辆页 infoCls 列出车上的一台设备 */
    protected static <T extends Activity> T carFromHome(int tile, String plate, Class<T> infoCls) {
        click(start(SelfHelpHomeAct.class), tile);
        SelfHelpSearchAct search = next(SelfHelpSearchAct.class);
        search(search, R.id.et_search_car, plate);
        waitFor(() -> recyclerRow(search, R.id.rv_receive, 0) != null);
        recyclerRow(search, R.id.rv_receive, 0).performClick();
        T info = next(infoCls);
        // Waits for exactly one device, since callers then use row 0.
        waitFor(() -> ((AdapterView<?>) info.findViewById(R.id.device_list)).getAdapter().getCount() == 1);
        return info;
    }

    /** 列表（RecyclerView）第 position 行显示出的视图，还没显示时为 null */
    protected static View recyclerRow(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        // findViewHolderForAdapterPosition gives null until the row is bound, and a missing
        // RecyclerView also gives null, so callers can poll on the result.
        RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
