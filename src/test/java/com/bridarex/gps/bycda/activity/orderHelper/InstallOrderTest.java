/*
 * Tests the install order flow as admin. It starts from the helper home tile and runs through the
 * four InstallOrder steps. Those steps are area and address, contact and technician; search and
 * pick the car; devices; then the result step. The saved order is looked up in the backend by
 * carId. pick and pickArea drive the multi-level city picker, and they are shared with the detail
 * tests. A second test checks that a user without order permission is refused at the home tile.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.support.v7.widget.RecyclerView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.CitySelectAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 安装工单 */
@RunWith(RobolectricTestRunner.class)
public class InstallOrderTest extends OrderTestBase {

    /** 城市选择页的列表显示出 first 这一级后，点第 row 行 */
    static void pick(CitySelect city, String first, int row) {
        // Waits until the list has switched to the wanted level, i.e. its first entry is named
        // first and it has more than row entries. Only then does it click row row, so a click
        // never lands on the previous level.
        RecyclerView list = (RecyclerView) city.findViewById(R.id.rv_city_select);
        waitFor(() -> ((CitySelectAdapter) list.getAdapter()).getData().size() > row
                && first.equals(((CitySelectAdapter) list.getAdapter()).getData().get(0).getCity()));
        clickRow(list, row + 1, row);
    }

    /** 服务地区：广东省 深圳市 南山区 */
    static void pickArea() {
        // Province, city and district are each the first row; the picker finishes after the
        // district is chosen.
        CitySelect city = next(CitySelect.class);
        pick(city, "广东省", 0);
        pick(city, "深圳市", 0);
        pick(city, "南山区", 0);
        assertTrue(city.isFinishing());
    }

    @Test
    public void installOrderFromHomeTileThroughFourStepsIsStored() {
        // Plate digits come from the VIN tail: in "LGBH52E05HY123456", substring(12) is "23456",
        // giving plate "粤B23456".
        String vin = "LGBH52E05HY" + (100000 + backend.state().nextId() % 900000);
        int carId = newCar("粤B" + vin.substring(12), vin);
        OrderHelperHome home = openHelperHome();
        // Waiting for the count makes sure the home page has loaded before its tile is clicked.
        waitFor(() -> !text(home, R.id.tv_count_all).isEmpty());
        click(home, R.id.rl_install_helper_home);
        InstallOrder order = next(InstallOrder.class);

        // 第一步：服务地区、地址（当前定位）、联系人、技师
        click(order, R.id.rl_city_order_info);
        pickArea();
        assertEquals("广东省 深圳市 南山区", text(order, R.id.tv_select_city));
        // Position set before opening the picker, so its first row offers the current location.
        locateAt(22.5279, 113.9537);
        click(order, R.id.tv_address_select);
        SelectAddressAct address = next(SelectAddressAct.class);
        waitFor(() -> text(address, R.id.tv_address).startsWith("当前定位地址"));
        click(address, R.id.tv_address);
        assertTrue(text(order, R.id.tv_address_select).contains("高新南十道"));

        // The contact must be name and phone separated by the full-width comma: a space fails the
        // format check, and a 10-digit phone fails the phone check.
        type(order, R.id.et_name_and_phone, "张三 13800000001");
        click(order, R.id.bt_next_order_info);
        waitForToast("联系人输入格式必须为：姓名，手机号");
        type(order, R.id.et_name_and_phone, "张三，1380000001");
        click(order, R.id.bt_next_order_info);
        waitForToast("请输入正确的手机号");
        type(order, R.id.et_name_and_phone, "张三，13800000001");
        click(order, R.id.bt_next_order_info);
        waitForToast("请选择服务技师");
        click(order, R.id.tv_technician_install_order);
        SelectTechActivity tech = next(SelectTechActivity.class);
        clickRow(tech, R.id.rv_technician, 2, 0);
        assertEquals("李师傅", text(tech, R.id.tv_name_technician));
        click(tech, R.id.tv_confirm_technician);
        assertEquals("李师傅", text(order, R.id.tv_technician_install_order));
        click(order, R.id.bt_next_order_info);

        // 第二步：查车、选车
        waitFor(() -> order.findViewById(R.id.search_layout) != null);
        click(order, R.id.bt_next_carinfo);
        waitForToast("请选择车辆");
        click(order, R.id.search_layout);
        SearchCar search = next(SearchCar.class);
        search(search, R.id.et_search_car, "粤B" + vin.substring(12));
        clickRow(search, R.id.rv_search_car, 1, 0);
        waitFor(search::isFinishing);
        assertEquals("车架号: " + vin, text(order, R.id.tv_carvin_carinfo));
        click(order, R.id.bt_next_carinfo);

        // 第三步：设备（默认有线、无线各一台，无线的换成第三方设备）→ 提交 → 第四步
        waitFor(() -> order.findViewById(R.id.tv_count_deviceinfo) != null);
        assertEquals("共安装2台设备", text(order, R.id.tv_count_deviceinfo));
        clickChild((RecyclerView) order.findViewById(R.id.rv_deviceinfo), 2, 1, R.id.tv_company_order_device);
        clickText(popup(), "第三方设备");
        click(order, R.id.bt_next_carinfo);
        waitFor(() -> order.findViewById(R.id.check_order_btn) != null);
        // Stored providers read "name/count", e.g. "第三方设备/1" for the one wireless device.
        JsonObject saved = order("carId", carId);
        assertNotNull(saved);
        assertEquals(1, i(saved, "serviceType"));
        assertEquals("南山区", s(saved, "area"));
        assertEquals(7, i(saved, "technicianId"));
        assertEquals("张三", s(saved, "contactPerson"));
        assertEquals("13800000001", s(saved, "contactTel"));
        assertEquals("示例设备/1", s(saved, "wirelineDeviceProvider"));
        assertEquals("第三方设备/1", s(saved, "wirelessDeviceProvider"));
        assertTrue(s(saved, "serviceAddress").contains("高新南十道"));

        click(order, R.id.check_order_btn);
        waitForStart(MyOrder.class);
    }

    @Test
    public void userWithoutOrderPermissionIsRefusedAtTheTile() {
        // lisi has no access to the order module, so the home tile shows the refusal toast.
        login("lisi", "abc12345");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_home_subscribe);
        waitForToast("你没有该模块的权限");
    }
}
