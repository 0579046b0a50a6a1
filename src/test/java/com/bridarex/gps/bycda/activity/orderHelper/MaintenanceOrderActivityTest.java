/*
 * Tests the order detail page and the screens it opens. For an install order reached from the
 * list, a device's photo button shows the site photos and its address link opens the three-marker
 * map. A repair order is started directly and its device detail shows the fault and photos. Photo
 * URLs are compared with URLs built from the server property and the order number. The address
 * picker test checks that the city chosen in CitySelect becomes the search city.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.bridarex.gps.bycda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** 工单详情、设备现场照片、三址地图、选服务地址 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceOrderActivityTest extends OrderTestBase {

    /** 页面上盖着的现场照片 */
    private static Object photos(FragmentActivity activity) {
        // Reads the URL list handed to the photo pager that the photo button opened over the page.
        return photoPager(activity).getArguments().getStringArrayList("imageUrl");
    }

    private static Object expectedPhotos(String orderNo) {
        // Drops the first character of the order number, e.g. a hypothetical "A42" gives
        // ".../files/sample/42-a.jpg" and "-b.jpg".
        String base = System.getProperty("bycda.server", "http://127.0.0.1:8090") + "/files/sample/" + orderNo.substring(1);
        return Arrays.asList(base + "-a.jpg", base + "-b.jpg");
    }

    @Test
    public void installOrderFromTheListShowsItsDevicePhotosAndThreeAddressMap() {
        String orderNo = newOrder(1, 4);
        RecyclerView all = myOrders(R.id.ll_my_order, R.id.rv_unfinish, orderNo);
        clickRow(all, 1, rowOf(all, orderNo));
        MaintenanceOrderActivity detail = next(MaintenanceOrderActivity.class);
        // The device count text appears only after the detail has loaded, so later reads see real
        // data.
        waitFor(() -> text(detail, R.id.tv_device_count_order_detail).equals("设备信息(共安装1台设备)"));
        assertEquals("张三 13800000000", text(detail, R.id.tv_contact_order_detail));
        assertEquals("广东省深圳市南山区科技园1号", text(detail, R.id.tv_address_order_detail));

        RecyclerView devices = (RecyclerView) detail.findViewById(R.id.rv_devices);
        clickChild(devices, 1, 0, R.id.bt_pic_device_detail);
        assertEquals(expectedPhotos(orderNo), photos(detail));

        clickChild(devices, 1, 0, R.id.ll_same_add);
        ThreeAddressShowAct map = next(ThreeAddressShowAct.class);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waits for all three markers; marker 2 carries the GPS location and marker 0 the service
        // address.
        waitFor(() -> baiduMap.getOverlays().size() == 3);
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(2));
        assertEquals("定位方式:GPS", text(map, R.id.tv_location_type));
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(0));
        assertEquals("服务地址:", text(map, R.id.tv_address_tips));
        assertEquals("科技园1号", text(map, R.id.tv_locationinfo_tracking));
    }

    @Test
    public void repairDeviceOpensItsDetailWithFaultAndPhotos() {
        // Type 2 is passed in the intent, and the page then counts devices as repaired rather than
        // installed.
        String orderNo = newOrder(2, 4);
        login("admin", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceOrderActivity.class)
                .putExtra("orderNo", orderNo).putExtra("type", 2);
        MaintenanceOrderActivity detail = start(MaintenanceOrderActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_device_count_order_detail).equals("设备信息(共检修1台设备)"));
        clickChild((RecyclerView) detail.findViewById(R.id.rv_devices), 1, 0, R.id.btn_details);
        MaintenanceOrderDetailsActivity device = next(MaintenanceOrderDetailsActivity.class);
        assertEquals("设备不上线", text(device, R.id.tv_reason_device_detail));
        assertEquals("仅维修", text(device, R.id.tv_service_type_device_detail));
        click(device, R.id.bt_pic_device_detail);
        assertEquals(expectedPhotos(orderNo), photos(device));
    }

    @Test
    public void addressPickerSearchesTheCityChosenInTheCityPicker() {
        login("admin", "abc12345");
        locateAt(22.5279, 113.9537);
        SelectAddressAct address = start(SelectAddressAct.class);
        waitFor(() -> text(address, R.id.tv_change_city).equals("广东省深圳市南山区"));
        click(address, R.id.tv_change_city);
        CitySelect city = next(CitySelect.class);
        InstallOrderTest.pick(city, "广东省", 0);
        // The list's first row is 深圳市 and row 1 is clicked, which the label below shows is 广州市.
        InstallOrderTest.pick(city, "深圳市", 1);
        InstallOrderTest.pick(city, "天河区", 0);
        // Hands the picker's result back to the address screen, which updates its city label.
        giveBack(address, city);
        assertEquals("广东省 广州市 天河区", text(address, R.id.tv_change_city));

        EditText key = (EditText) address.findViewById(R.id.edt_key);
        key.setText("广州塔");
        // Enter in the key field starts the search; picking the first hit finishes the picker.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = (RecyclerView) address.findViewById(R.id.list);
        clickRow(list, 1, 0);
        waitFor(address::isFinishing);
    }
}
