/*
 * Drives Robolectric instances of the fleet and address screens end to end, clicking and typing
 * into views by id and checking the outcome twice: in the list rows the screen shows and in the
 * records read back with `post` and `rows`. Any screen opened for a result is run inside `result`,
 * and its answer is fed back to the screen that opened it before the test goes on. Lists are
 * reloaded or paged with synthetic pull gestures on the PullToRefreshListView, and `count` and
 * `row` read its adapter with the extra header and footer positions left out. Each test signs in
 * or seeds records first, and uses `waitFor` before reading anything a reply fills in.
 */
package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Zhuanghuodizhi;
import com.ralvotia.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicles and drivers, addresses and the region picker. */
public class FleetTest extends AppTest {

    /** Runs the screen that `from` started for a result, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T result(Activity from, Class<T> type, Consumer<T> act) {
        // Takes the latest start-for-result recorded on `from`, so the caller must have clicked
        // the view that opens the screen just before; if nothing was started, or a different
        // screen was, the check below fails.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The screen is built with the very intent that was sent, so its extras reach it; setup()
        // takes it through create, start and resume.
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        act.accept(screen);
        // The action must end the screen with a result; a screen still open means its finish
        // button refused, for example on a validation check.
        assertTrue(screen.isFinishing());
        // Handing back the screen's result code and intent delivers onActivityResult to `from`
        // under the original request, so the caller's fields are updated before the test reads
        // them.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static void click(Activity a, int id) {
        // performClick runs the click listener at once; an id that is not in the layout gives a
        // NullPointerException from the null view.
        a.findViewById(id).performClick();
    }

    /**
     * setText replaces the whole content; passing "" empties the field, which is how a
     * required-field check is triggered.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Takes a View rather than an Activity, so the same helper reads list row views as well as a
     * screen's decor view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a) {
        // The pull-to-refresh wrapper holds the real ListView, and its adapter counts the
        // wrapper's extra rows.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The row view of item i (the list's header comes first). */
    private static View row(Activity a, int i) {
        ListView lv = list(a);
        // Item i sits at adapter position i + 1, so item 0 is position 1. With a null convertView
        // the adapter builds a fresh row from the current data.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static int count(Activity a) {
        ListView lv = list(a);
        // Two positions are not records, so an empty list counts 0 and a list showing 10 records
        // reports 12.
        return lv.getAdapter().getCount() - 2;
    }

    /** Pulls the list down (reload) or up (next page) with a touch gesture. */
    private static void pull(Activity a, boolean down) {
        PullToRefreshListView l = a.findViewById(R.id.listview);
        // scrolled to the start or the end first
        ListView lv = l.getRefreshableView();
        // Scrolls to the top for a pull down and to the bottom for a pull up, half a list height
        // per step; the 50-step limit keeps a list that never reports its edge from hanging the
        // test.
        for (int i = 0; i < 50 && (down ? lv.canScrollList(-1) : lv.canScrollList(1)); i++) {
            lv.scrollListBy(down ? -lv.getHeight() / 2 : lv.getHeight() / 2);
        }
        long t = SystemClock.uptimeMillis();
        // A pull down drags from y 300 to 600 and a pull up from 300 to 0, so each gesture covers
        // 300 pixels.
        float y = 300, to = down ? 600 : 0;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is placed at the start point, and MOVE and UP at the end point, so the whole
            // distance is covered in one move; all three events share one timestamp and x stays at
            // 100.
            l.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? y : to, 0));
        }
    }

    /** Confirms the row's delete question. */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The album pick of SelectPicActivity, returning a picture file. */
    private static void album(SelectPicActivity pic) {
        // Checked exceptions become an AssertionError, because a Consumer cannot throw them.
        try {
            File f = File.createTempFile("car", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writes real 8 by 8 PNG data into the temp file, so the picked file holds a
                // decodable image whatever its extension says.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The album option must start a GET_CONTENT request, which the next lines check and
            // answer.
            pic.findViewById(R.id.tv_xiangce).performClick();
            ShadowActivity.IntentForResult get = shadowOf(pic).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
            // Answers that request with RESULT_OK and the file's uri as the picked content;
            // `result` then checks that the picker finished.
            shadowOf(pic).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONArray cars() {
        // Reads user 2's cars straight from the backend, with a page size of 99 so that a single
        // call returns all of them, including the 11 seeded in the paging test.
        return rows(post("/Order/PartialCarList", "i_ui_identifier", "2", "pageSize", "99"));
    }

    /** Drags the wheel with a finger until item `to` is in the middle, once its items have come. */
    private static void spin(WheelView w, int to) {
        // setCurrentItem(to) only holds once the wheel has at least to + 1 items, so a successful
        // probe shows its data has arrived. It then resets to item 0, so the drag starts from the
        // first item.
        waitFor(() -> {
            w.setCurrentItem(to);
            boolean loaded = w.getCurrentItem() == to;
            w.setCurrentItem(0);
            return loaded;
        });
        // Lets late replies arrive before the drag starts, because a reload reached mid-drag would
        // reset the wheel.
        settle();
        long t = SystemClock.uptimeMillis();
        float y = 500;
        // Puts the finger down at y 500 and moves it 100 pixels up, one second of event time
        // later.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        y -= 100;
        w.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 50, y, 0));
        // After that the finger moves up one pixel at a time until the middle item equals `to`.
        // `to` must be an index the wheel holds, because the loop has no other exit.
        while (w.getCurrentItem() != to) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 50, --y, 0));
        }
        // Lifts the finger where it last was, so the wheel ends the drag on that item.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** Lets the replies still on their way arrive (the picker's wheels reload on each). */
    private static void settle() {
        // Calls waitFor again and again with a condition that is already true, for 300 ms of real
        // time.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
    }

    /** Picks 北京市 北京市 西城区 on the region picker's three wheels. */
    private static void region(SelectAddressActivity p) {
        // Index 0 on each wheel is 全部, as the loading-address test shows, so index 1 is the first
        // real entry. The three calls run in order, because each wheel is filled from the choice
        // on the one before it.
        spin(p.findViewById(R.id.wheelView_province), 1);
        spin(p.findViewById(R.id.wheelView_city), 1);
        spin(p.findViewById(R.id.wheelView_area), 2);
        // Callers then expect "北京市北京市西城区", and the address screen also expects area id 10102.
        click(p, R.id.tv_finish);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A list of 11 records shows page 1, a pull up adds page 2, a pull down reloads page 1. */
    private static void paging(Activity a) {
        // The first load shows only 10 of the 11 seeded records, so the eleventh has to come from
        // a second page.
        waitFor(() -> count(a) == 10);
        idle(1000);
        pull(a, false);
        waitFor(() -> count(a) == 11);
        idle(1000);
        // A pull down brings the count back to 10, so a reload replaces the list with page 1
        // rather than adding to it.
        pull(a, true);
        waitFor(() -> count(a) == 10);
    }

    private static JSONArray addresses(int type) {
        // Type 1 holds loading addresses and type 2 unloading ones, going by the screens whose
        // saves these tests read back.
        return rows(post("/Order/CommonAddress", "userid", "1", "type", "" + type));
    }

    @Test
    public void vehicleAddEditDelete() {
        signInCarrier();
        VehicleManagementActivity manage = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
        click(manage, R.id.tv_cheliang);
        CheliangxinxiActivity cars = next(manage, CheliangxinxiActivity.class);
        click(cars, R.id.tv_add_car);
        AddCarsActivity add = next(cars, AddCarsActivity.class);
        // An empty form fails first on the plate number.
        click(add, R.id.tv_submit);
        waitForToast("请输入车牌号");
        click(add, R.id.tv_shengbianhao);
        // The first picker sets the province short form, and item 2 is checked below as 浙. The
        // letter picker is finished on its default, which ends up as A in the saved plate.
        result(add, SelectionOneStringActivity.class, p -> {
            ((WheelView) p.findViewById(R.id.wheelView)).setCurrentItem(2);
            click(p, R.id.tv_finish);
        });
        click(add, R.id.tv_yingwenzimu);
        result(add, SelectionOneStringActivity.class, p -> click(p, R.id.tv_finish));
        click(add, R.id.tv_car_type);
        // Item 1 of the vehicle-type picker is saved as 厢式车.
        result(add, SelectionOneActivity.class, p -> {
            ((WheelView) p.findViewById(R.id.wheelView)).setCurrentItem(1);
            click(p, R.id.tv_finish);
        });
        assertEquals("浙", text(add.getWindow().getDecorView(), R.id.tv_shengbianhao));
        click(add, R.id.img_xingcheben);
        result(add, SelectPicActivity.class, FleetTest::album);
        ImageView photo = add.findViewById(R.id.img_xingcheben);
        // The picture shows up only after some delay, so the test waits for the ImageView to get a
        // drawable before it submits.
        waitFor(() -> photo.getDrawable() != null);
        type(add, R.id.et_car_no, "12345");
        type(add, R.id.et_phone, "13900000009");
        click(add, R.id.tv_submit);
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        JSONObject car = cars().getJSONObject(0);
        // The plate is stored in three fields (province short form, city letter and the digits),
        // which together give 浙A12345.
        assertEquals("浙A12345", car.getString("nvc_province_short") + car.getString("nvc_city_letter") + car.getString("nvc_car_plate_number"));
        assertEquals("厢式车", car.getString("nvc_cm_name"));
        // The picture is saved as an uploaded URL, not as the local file path.
        assertTrue(car.getString("nvc_image_drivebook").startsWith("http"));

        // The test pulls the list down to reload it before it reads the new car's row.
        pull(cars, true);
        waitFor(() -> count(cars) == 1);
        View r = row(cars, 0);
        assertEquals("浙A12345", text(r, R.id.tv_car_number));
        // No load was entered, so the row shows "--".
        assertEquals("--", text(r, R.id.tv_zaizhong));

        // The edit button opens the same add screen, now titled 编辑车辆 and filled with this car.
        row(cars, 0).findViewById(R.id.tv_bianji).performClick();
        AddCarsActivity edit = next(cars, AddCarsActivity.class);
        assertEquals("编辑车辆", title(edit));
        type(edit, R.id.et_zaizhong, "30");
        click(edit, R.id.tv_submit);
        waitFor(edit::isFinishing);
        car = cars().getJSONObject(0);
        // The edit updates the existing record, so there is still only one car and its type is
        // unchanged.
        assertEquals(1, cars().size());
        assertEquals(30, car.getIntValue("nvc_load"));
        assertEquals("厢式车", car.getString("nvc_cm_name"));
        idle(1000);
        pull(cars, true);
        // After a reload the row shows the load with 吨 added to the number.
        waitFor(() -> "30吨".equals(text(row(cars, 0), R.id.tv_zaizhong)));

        // Delete asks first and only acts once the dialog's positive button is pressed; it then
        // empties both the list and the backend.
        row(cars, 0).findViewById(R.id.tv_shanchu).performClick();
        confirm();
        waitFor(() -> count(cars) == 0);
        assertEquals(0, cars().size());
    }

    @Test
    public void vehicleAndDriverChecksAndPaging() {
        signInCarrier();
        // An identifier of 0 creates a new record each time, giving 11 cars and 11 drivers for
        // user 2, one more than the first page shows.
        for (int i = 0; i < 11; i++) {
            post("/Order/SaveCarInfo", "i_ci_identifier", "0", "i_ui_identifier", "2", "nvc_car_plate_number", "1000" + i, "nvc_phone", "139");
            post("/Order/SaveDriverInfo", "i_di_identifier", "0", "i_ui_identifier", "2", "nvc_driver_name", "司机" + i, "nvc_phone", "138");
        }
        paging(Robolectric.buildActivity(CheliangxinxiActivity.class).setup().get());
        paging(Robolectric.buildActivity(SijixinxiActivity.class).setup().get());

        // With isAdd set, the add screen opens directly without going through the list.
        AddCarsActivity car = Robolectric.buildActivity(AddCarsActivity.class, new Intent().putExtra("isAdd", true)).setup().get();
        type(car, R.id.et_car_no, "123456");
        click(car, R.id.tv_submit);
        // Six digits are rejected; five digits get past that check and fail next on the missing
        // phone.
        waitForToast("车牌号不能大于5位");
        type(car, R.id.et_car_no, "12345");
        click(car, R.id.tv_submit);
        waitForToast("请输入联系方式");
        AddsijiActivity driver = Robolectric.buildActivity(AddsijiActivity.class, new Intent().putExtra("isAdd", true)).setup().get();
        type(driver, R.id.et_name, "王五");
        click(driver, R.id.tv_submit);
        waitForToast("请输入联系电话");
        // None of the refused submits saved anything, so there are still 11 cars and neither form
        // has closed.
        assertEquals(11, cars().size());
        assertTrue(!car.isFinishing() && !driver.isFinishing());
    }

    @Test
    public void driverAddEditDelete() {
        signInCarrier();
        VehicleManagementActivity manage = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
        click(manage, R.id.tv_siji);
        SijixinxiActivity drivers = next(manage, SijixinxiActivity.class);
        click(drivers, R.id.tv_add_siji);
        AddsijiActivity add = next(drivers, AddsijiActivity.class);
        assertEquals("添加司机", title(add));
        click(add, R.id.tv_submit);
        // The driver form checks the name first.
        waitForToast("请输入司机姓名");
        click(add, R.id.img_jiashizheng);
        result(add, SelectPicActivity.class, FleetTest::album);
        ImageView photo = add.findViewById(R.id.img_jiashizheng);
        waitFor(() -> photo.getDrawable() != null);
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13700000007");
        click(add, R.id.tv_submit);
        waitForToast("保存成功");
        // Reads the saved driver back from the backend; its licence picture is stored as a URL.
        JSONObject d = rows(post("/Order/DriverList", "i_ui_identifier", "2")).getJSONObject(0);
        assertEquals("张三", d.getString("nvc_driver_name"));
        assertTrue(d.getString("nvc_image_license").startsWith("http"));

        pull(drivers, true);
        waitFor(() -> count(drivers) == 1);
        assertEquals("13700000007", text(row(drivers, 0), R.id.tv_phone));
        row(drivers, 0).findViewById(R.id.tv_bianji).performClick();
        AddsijiActivity edit = next(drivers, AddsijiActivity.class);
        // The edit screen is filled with the stored name.
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_phone, "13700000008");
        click(edit, R.id.tv_submit);
        waitFor(edit::isFinishing);
        d = rows(post("/Order/DriverList", "i_ui_identifier", "2")).getJSONObject(0);
        assertEquals("13700000008", d.getString("nvc_phone"));
        // An edit that does not touch the picture keeps the stored licence URL.
        assertTrue(d.getString("nvc_image_license").startsWith("http"));

        idle(1000);
        row(drivers, 0).findViewById(R.id.tv_shanchu).performClick();
        confirm();
        waitFor(() -> count(drivers) == 0);
        assertEquals(0, rows(post("/Order/DriverList", "i_ui_identifier", "2")).size());
    }

    @Test
    public void loadingAddressWithRegionAndMapPoint() {
        signInShipper();
        // The property gives the position the map screen starts at, which is why its label starts
        // with 北京市. It is cleared in the finally block so later tests do not see it.
        System.setProperty("location", "北京市,39.91,116.40");
        try {
            ChangyongdizhiActivity often = Robolectric.buildActivity(ChangyongdizhiActivity.class).setup().get();
            click(often, R.id.tv_zhuanghuo);
            ZhuanghuodizhiActivity list = next(often, ZhuanghuodizhiActivity.class);
            click(list, R.id.tv_add_address);
            AddzhuanghuodizhiActivity add = next(list, AddzhuanghuodizhiActivity.class);
            click(add, R.id.tv_submit);
            waitForToast("请选择省市区");
            // a region left on 全部 is no region
            click(add, R.id.tv_address);
            // Finishing with the province left on 全部 gives no region, so the address field keeps
            // its prompt and a save is still refused.
            result(add, SelectAddressActivity.class, p -> {
                WheelView province = p.findViewById(R.id.wheelView_province);
                waitFor(() -> {
                    province.setCurrentItem(1);
                    boolean loaded = province.getCurrentItem() == 1;
                    province.setCurrentItem(0);
                    return loaded;
                });
                settle();
                click(p, R.id.tv_finish);
            });
            assertEquals("请选择省市区", text(add.getWindow().getDecorView(), R.id.tv_address));
            click(add, R.id.tv_address);
            result(add, SelectAddressActivity.class, FleetTest::region);
            assertEquals("北京市北京市西城区", text(add.getWindow().getDecorView(), R.id.tv_address));
            click(add, R.id.tv_submit);
            waitForToast("请输入详细地址");
            click(add, R.id.tv_map_sign);
            result(add, MapMarkerActivity.class, map -> {
                TextView where = map.findViewById(R.id.tv_address);
                waitFor(() -> where.getText().toString().startsWith("北京市"));
                // Tapping another point replaces the label with that point's longitude and
                // latitude.
                tap(map, new LatLng(39.95, 116.35));
                assertEquals("经度116.35，纬度39.95", where.getText().toString());
                click(map, R.id.tv_submit);
            });
            type(add, R.id.et_xiangxi_address, "西长安街1号");
            click(add, R.id.tv_submit);
            waitForToast("保存成功");
        } finally {
            System.clearProperty("location");
        }
        // The saved record joins the three region names in unionaddr, keeps the tapped longitude
        // in nvc_baidu_map_x and marks the point as set with 已定位.
        JSONObject a = addresses(1).getJSONObject(0);
        assertEquals("北京市北京市西城区", a.getString("unionaddr"));
        assertEquals("116.35", a.getString("nvc_baidu_map_x"));
        assertEquals("已定位", a.getString("nvc_ismap"));
    }

    /** Taps the map of MapMarkerActivity at a point. */
    private static void tap(MapMarkerActivity map, LatLng point) {
        ((MapView) map.findViewById(R.id.mapView)).getMap().performMapClick(point);
    }

    @Test
    public void unloadingAddressEditDefaultDelete() {
        signInShipper();
        // Seeds two unloading addresses with region ids 1, 101 and 10101. The list shows the later
        // one, 西门仓库, first.
        for (String place : new String[]{"东门仓库", "西门仓库"}) {
            post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "2", "nvc_address", place,
                    "i_province", "1", "i_city", "101", "i_county", "10101", "nvc_contact_name", "李四", "nvc_contact_phone", "136");
        }
        XiehuodizhiActivity list = Robolectric.buildActivity(XiehuodizhiActivity.class).setup().get();
        waitFor(() -> count(list) == 2);
        assertEquals("西门仓库", text(row(list, 0), R.id.tv_address));
        // Making row 1 (东门仓库) the default moves it to the top of the list and makes it the first
        // record the backend returns.
        row(list, 1).findViewById(R.id.tv_morendizhi).performClick();
        waitForToast("设置成功");
        waitFor(() -> "东门仓库".equals(text(row(list, 0), R.id.tv_address)));
        assertTrue(addresses(2).getJSONObject(0).getBooleanValue("is_default"));

        // Row 1 is now 西门仓库, and its stored region ids come back as 北京市北京市东城区.
        row(list, 1).findViewById(R.id.tv_bianji).performClick();
        AddxiehuodizhiActivity edit = next(list, AddxiehuodizhiActivity.class);
        assertEquals("北京市北京市东城区", text(edit.getWindow().getDecorView(), R.id.tv_address));
        // Clearing the contact triggers the missing-contact check.
        type(edit, R.id.et_contact, "");
        click(edit, R.id.tv_submit);
        waitForToast("请输入联系人");
        type(edit, R.id.et_contact, "赵六");
        click(edit, R.id.tv_submit);
        waitFor(edit::isFinishing);
        JSONArray rows = addresses(2);
        assertEquals(2, rows.size());
        // The edit changes the contact and keeps the stored area id of 10101.
        assertEquals("赵六", rows.getJSONObject(1).getString("nvc_contact_name"));
        assertEquals(10101, rows.getJSONObject(1).getIntValue("i_county"));

        idle(1000);
        // Deleting row 0, 东门仓库, leaves only 西门仓库.
        row(list, 0).findViewById(R.id.tv_shanchu).performClick();
        confirm();
        waitFor(() -> count(list) == 1);
        assertEquals("西门仓库", addresses(2).getJSONObject(0).getString("nvc_address"));
    }

    @Test
    public void pickAddressForGoodsForm() {
        signInShipper();
        // One loading and one unloading address are seeded, so each list shows exactly one row.
        post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "1", "nvc_address", "装货点");
        post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "2", "nvc_address", "卸货点");
        // With isClick set, tapping a row closes the screen and returns that address.
        Intent pick = new Intent().putExtra("isClick", true);
        ZhuanghuodizhiActivity load = Robolectric.buildActivity(ZhuanghuodizhiActivity.class, pick).setup().get();
        waitFor(() -> count(load) == 1);
        // Position 1 is the first record, because the header sits at position 0.
        list(load).performItemClick(row(load, 0), 1, 1);
        assertTrue(load.isFinishing());
        // Both screens return a Zhuanghuodizhi, under the extra "Zhuanghuodizhi" for loading and
        // "Xiehuodizhi" for unloading.
        assertEquals("装货点", ((Zhuanghuodizhi) shadowOf(load).getResultIntent().getSerializableExtra("Zhuanghuodizhi")).getNvc_address());
        XiehuodizhiActivity unload = Robolectric.buildActivity(XiehuodizhiActivity.class, pick).setup().get();
        waitFor(() -> count(unload) == 1);
        list(unload).performItemClick(row(unload, 0), 1, 1);
        assertEquals("卸货点", ((Zhuanghuodizhi) shadowOf(unload).getResultIntent().getSerializableExtra("Xiehuodizhi")).getNvc_address());
    }

    @Test
    public void addressScreenWithRegionPicker() {
        // With qiye set, the screen is titled 企业地址; no sign-in is needed for it.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("qiye", true)).setup().get();
        assertEquals("企业地址", title(address));
        click(address, R.id.tv_submit);
        waitForToast("请选择地址");
        click(address, R.id.tv_address);
        result(address, SelectAddressActivity.class, FleetTest::region);
        type(address, R.id.et_details_address, "金融街9号");
        click(address, R.id.tv_submit);
        // Submitting returns the region text, the detail address and the chosen area as a
        // Condition whose id is 10102.
        Intent back = shadowOf(address).getResultIntent();
        assertEquals("北京市北京市西城区", back.getStringExtra("shengshiqu"));
        assertEquals("金融街9号", back.getStringExtra("address"));
        assertEquals(10102, ((Condition) back.getSerializableExtra("qu")).getId());
    }
}
