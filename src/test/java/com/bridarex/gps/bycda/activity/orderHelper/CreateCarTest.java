/*
 * Tests car registration and editing as admin. The car search page opened with type 0 has an empty
 * result, and that result leads to CreateCar. There each validation toast must appear in turn
 * before the next field is filled: VIN format, company, color, phone, then duplicate VIN. A
 * separate test reads a plate on the OCR screen and checks that it lands in the search page's
 * field. Another edits an existing car through EditCarActivity. Stored results are checked by
 * reading car rows from the backend under its lock.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.ColorSelect;
import com.etop.vincode.EtVinScanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ocr.view.EasyPRPreView;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 录入、编辑车辆；车牌、车架号识别 */
@RunWith(RobolectricTestRunner.class)
public class CreateCarTest extends OrderTestBase {

    /** 安装单第二步打开的查车页 */
    private static SearchCar searchCar() {
        login("admin", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCar.class).putExtra("type", 0);
        return start(SearchCar.class, intent);
    }

    /**
     * Opens ColorSelect from the car form and picks white, which is stored as "白色".
     */
    private static void pickColor(Activity car) {
        click(car, R.id.tv_color_create_car);
        click(next(ColorSelect.class), R.id.bt_color_white);
    }

    @Test
    public void carMissingFromTheSearchIsRegisteredThroughItsPickersAndThenFound() {
        // Builds a 17-character VIN that is new on each run: 8 fixed letters plus a 9-digit
        // number, e.g. nextId 5 gives 100000005.
        String vin = "LFV3A23C" + (100000000 + backend.state().nextId());
        SearchCar search = searchCar();
        ((Spinner) search.findViewById(R.id.spinner2)).setSelection(1);
        search(search, R.id.et_search_car, vin);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search_car);
        clickRow(list, 1, -1);
        // The empty result offers a "register" entry, and that entry is what opens CreateCar.
        clickText(list, "点击录入");
        CreateCar car = next(CreateCar.class);

        // Seventeen characters but all digits: the save is rejected with the format toast, so
        // length alone does not pass.
        type(car, R.id.et_vin_create_car, "12345678901234567");
        click(car, R.id.bt_save_create_car);
        waitForToast("车架号必须由17位数字及字母组成");
        // A well-formed VIN gets past the format check; the next required field is the company.
        type(car, R.id.et_vin_create_car, "LSVAB4183E2123456");
        click(car, R.id.bt_save_create_car);
        waitForToast("请选择所属公司");

        click(car, R.id.tv_company_create_car);
        CompanySelect company = next(CompanySelect.class);
        ListView groups = (ListView) company.findViewById(R.id.lv_group);
        waitFor(() -> groups.getAdapter().getCount() > 0);
        // Populating the ListView creates its row views, so getChildAt(0) is not null.
        shadowOf(groups).populateItems();
        groups.getChildAt(0).findViewById(R.id.cb_ll_deviceList).performClick();
        click(company, R.id.tv_group_confirm);
        assertEquals("示例科技", text(car, R.id.tv_company_create_car));
        // The fund provider field fills only after the company is chosen, and it arrives
        // asynchronously, hence the wait.
        waitFor(() -> text(car, R.id.tv_zijingfang).equals("资方B"));
        click(car, R.id.bt_save_create_car);
        waitForToast("请选择车辆颜色");
        pickColor(car);

        click(car, R.id.tv_brand_create_car);
        SelectCarBrand brand = next(SelectCarBrand.class);
        clickRow(brand, R.id.car_brand, 3, 0);
        clickRow(brand, R.id.car_type, 3, 1);
        clickRow(brand, R.id.car_series, 3, 1);
        assertEquals("大众 朗逸 1.5L 自动舒适版", text(car, R.id.tv_brand_create_car));

        // 车架号识别：eTop 授权被拒，页面回来没有结果，车架号照旧手填
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(car, R.id.ib_scan_create_car);
        Intent scan = waitForStart(EtVinScanActivity.class);
        // The scanner finishes at once because authorization is refused; its cancelled result is
        // then handed back to the form by hand.
        assertTrue(start(EtVinScanActivity.class, scan).isFinishing());
        waitForToast("VIN码识别未授权");
        shadowOf(car).receiveResult(scan, Activity.RESULT_CANCELED, null);

        // A 7-digit phone is rejected; the 11-digit one then passes.
        type(car, R.id.et_phone_create_car, "1380000");
        click(car, R.id.bt_save_create_car);
        waitForToast("手机号码格式不正确");
        type(car, R.id.et_phone_create_car, "13800000009");
        click(car, R.id.bt_save_create_car);
        // The well-formed VIN typed earlier is reported as already existing, so the save succeeds
        // only after switching to the generated one.
        waitForToast("该车架号已存在");
        type(car, R.id.et_vin_create_car, vin);
        click(car, R.id.bt_save_create_car);
        waitForToast("新增车辆成功");

        // 新车回到查车页的结果里
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(search, R.id.tv_count_search).equals("共搜索到1条结果"));
        JsonObject saved;
        synchronized (backend.state()) {
            saved = backend.state().find("cars", "carVin", vin);
        }
        // Each stored field comes from the pickers and inputs used above: company, white, the
        // chosen model and the typed phone.
        assertEquals(1, i(saved, "groupId"));
        assertEquals("白色", s(saved, "color"));
        assertEquals("朗逸", s(saved, "carType"));
        assertEquals(6, i(saved, "fundProviderId"));
        assertEquals("13800000009", s(saved, "ownerTel"));
    }

    @Test
    public void plateReadOnTheOcrScreenIsSearched() {
        // The plate is "粤E" plus a number from 10000 to 99999, e.g. nextId 123456 gives 123456 %
        // 90000 = 33456, plus 10000 = 43456.
        String plate = "粤E" + (10000 + backend.state().nextId() % 90000);
        newCar(plate, "LGBH52E05HY" + (100000 + backend.state().nextId() % 900000));
        SearchCar search = searchCar();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarNoOcrActvity.class).putExtra("OcrType", 19);
        CarNoOcrActvity ocr = start(CarNoOcrActvity.class, intent);
        // The first shutter press, with no decoded frame, shows the failure toast.
        click(ocr, R.id.btnShutter);
        waitForToast("识别失败");
        ((EasyPRPreView) ocr.findViewById(R.id.preSurfaceView)).onFrameDecoded(plate);
        click(ocr, R.id.btnShutter);
        waitFor(ocr::isFinishing);
        assertEquals(plate, text(search, R.id.et_search_car));
        waitFor(() -> text(search, R.id.tv_count_search).equals("共搜索到1条结果"));
    }

    @Test
    public void editedCarIsStored() {
        int id = backend.state().nextId();
        // The same id drives the plate and the VIN, so the extras below match the car created by
        // newCar.
        String vin = "LGBH52E05HY" + (100000 + id % 900000);
        int carId = newCar("粤B" + (10000 + id % 90000), vin);
        login("admin", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class)
                .putExtra("CarNum", "粤B" + (10000 + id % 90000)).putExtra("CarVin", vin).putExtra("CarOwner", "孙八")
                .putExtra("CarBrand", "大众").putExtra("CarType", "朗逸").putExtra("CarColor", "黑色")
                .putExtra("GroupName", "华南区").putExtra("GroupId", "12").putExtra("carId", String.valueOf(carId));
        EditCarActivity car = start(EditCarActivity.class, intent);
        type(car, R.id.et_owner_create_car, "周九");
        // Sixteen characters, so it is rejected; the original VIN is then restored before saving.
        type(car, R.id.et_vin_create_car, "LSVCD4183E265432");
        click(car, R.id.bt_save_create_car);
        waitForToast("车架号必须由17位数字及字母组成");
        type(car, R.id.et_vin_create_car, vin);
        pickColor(car);
        click(car, R.id.bt_save_create_car);
        waitForToast("编辑车辆成功");
        JsonObject saved;
        synchronized (backend.state()) {
            saved = backend.state().find("cars", "carId", carId);
        }
        assertEquals("周九", s(saved, "ownerName"));
        assertEquals("白色", s(saved, "color"));
        // The GroupId extra was passed as the string "12" and is stored as the number 12.
        assertEquals(12, i(saved, "groupId"));
    }
}
