/*
 * Robolectric tests that drive the home screen (MainActivity), the city picker it opens, the
 * publish chooser (PublishActivity) and the forms it leads to, all by clicking their views. Data
 * is seeded through post calls to the stub server, and results are checked both on screen and by
 * reading the server back. Two system properties shape each run: location fixes the reported
 * device position, and server.data points the stub server at a replacement data file. The @After
 * method clears both. Helpers such as picker, answer, choose and photo open a child screen with a
 * click, drive it, and hand its result intent back with receiveResult, because here the test
 * routes each activity result.
 */
package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.MapData;
import com.ralvotia.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page's city, update prompt and ticker, the map, the publish chooser and its forms. */
public class MapHomeTest extends AppTest {

    /**
     * Runs after every test. Without a location property, locating fails, which
     * updatePromptOnlyForNewerVersion expects on its first start. The data reset is guarded so
     * that it only happens after a test called version.
     */
    @After
    public void noFix() {
        System.clearProperty("location");
        if (System.getProperty("server.data") != null) {
            System.clearProperty("server.data");
            // The reset makes the server read its reference data again now that server.data is
            // gone.
            server.Server.reset();
        }
    }

    /**
     * setup takes the activity through create, start and resume. Each call builds a new instance,
     * so every call starts the home page's loading again.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The city picker that the home page's city opens. */
    private static SelectDiQuActivity2 picker(MainActivity main) {
        // Opening the picker is a real click on the city label, and next then expects that exact
        // activity to have been started.
        main.findViewById(R.id.tv_select_city).performClick();
        SelectDiQuActivity2 p = next(main, SelectDiQuActivity2.class);
        // The city tree fills only after loading. Clicking into it before its adapter exists would
        // hit an empty list, so the helper waits first.
        waitFor(() -> ((ExpandableListView) p.findViewById(R.id.elv_city)).getExpandableListAdapter() != null);
        return p;
    }

    /**
     * The picker must have finished itself. Its result intent is then delivered to MainActivity as
     * RESULT_OK, as the system would do.
     */
    private static void answer(MainActivity main, Activity picker) {
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void cityFromLocationSearchAndTree() {
        // The value is a city name followed by the two coordinates. MainActivity compares that
        // city with the current one and offers to switch.
        System.setProperty("location", "杭州市,30.27,120.15");
        MainActivity main = main();
        // The prompt only exists after the location answer arrives, so the test idles before
        // reading the latest dialog.
        idle(100);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统定位到您在杭州市，需要切换至杭州市吗？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The platform code is set after the switch has been confirmed, not during the click, so
        // the test polls for it.
        waitFor(() -> "0571".equals(BaseApplication.resourcePlatform));
        assertEquals("杭州市", text(main, R.id.tv_select_city));

        // fuzzy search in the picker
        SelectDiQuActivity2 p = picker(main);
        assertEquals("杭州市", text(p, R.id.tv_local_city));
        // rl_search reveals the search field. Typing the partial name narrows lv_diqu to exactly
        // one match.
        p.findViewById(R.id.rl_search).performClick();
        ((EditText) p.findViewById(R.id.et_search)).setText("宁波");
        ListView found = p.findViewById(R.id.lv_diqu);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The picker returns the full city name under the selectcity extra, and MainActivity shows
        // that value.
        assertEquals("宁波市", Shadows.shadowOf(p).getResultIntent().getStringExtra("selectcity"));
        answer(main, p);
        waitFor(() -> "0574".equals(BaseApplication.resourcePlatform));
        assertEquals("宁波市", text(main, R.id.tv_select_city));
        // BaseApplication.Select tracks the label, so other screens can read the chosen city
        // without the view.
        assertEquals("宁波市", BaseApplication.Select);

        // a municipality group is picked at once; the city left behind is offered as recent next time
        p = picker(main);
        ExpandableListView tree = p.findViewById(R.id.elv_city);
        // Clicking the group row itself is enough to finish the picker; no child row has to be
        // chosen.
        tree.performItemClick(new android.view.View(p), 1, 1); // 上海市
        answer(main, p);
        waitFor(() -> "021".equals(BaseApplication.resourcePlatform));
        p = picker(main);
        // The city the user just left, shown before the switch, is the one offered in
        // tv_zuijin_city.
        assertEquals("宁波市", text(p, R.id.tv_zuijin_city));
        p.findViewById(R.id.tv_all).performClick();
        answer(main, p);
        // No waitFor here: choosing tv_all sets the code as the result is handled.
        assertEquals("086", BaseApplication.resourcePlatform);
        assertEquals("全国", text(main, R.id.tv_select_city));
    }

    /** Restarts the server with the reference data's version record replaced. */
    private static void version(String hint, boolean force) throws Exception {
        // OrderedField keeps the keys in file order, so the rewritten file matches the reference
        // apart from the version record.
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8), Feature.OrderedField);
        // The replacement version record is also ordered (JSONObject(true)). Only the hint, the
        // force flag and the download link differ between calls.
        d.put("version", new JSONObject(true).fluentPut("nvc_version_hint", hint).fluentPut("is_force", force)
                .fluentPut("nvc_downloadurl", "http://app.freight.example/app.apk"));
        File f = File.createTempFile("data", ".json");
        Files.write(f.toPath(), d.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property plus the reset make the server serve the temporary file. noFix undoes both
        // after the test.
        System.setProperty("server.data", f.getPath());
        server.Server.reset();
    }

    @Test
    public void updatePromptOnlyForNewerVersion() throws Exception {
        main();
        // With no location property, the toast confirms start-up has run before the test checks
        // for any dialog.
        waitForToast("定位失败，请查看是否打开定位权限");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The app reports V1.0 (see MiscTest), so hint 1.0 is not newer and no prompt appears even
        // though it is forced.
        version("1.0", true);
        main();
        // A fixed idle, not waitFor, because the test proves that a dialog does not appear.
        idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        version("2.0", false);
        main();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        // The optional prompt has a tv_quxiao button, and clicking it dismisses the dialog.
        optional.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(optional.isShowing());

        version("2.0", true);
        MainActivity main = main();
        // The optional dialog is still the latest one until the new activity shows its own, so the
        // test waits for a different instance.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != optional);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update has no way out: it cannot be cancelled, and the layout lacks tv_quxiao
        // altogether.
        assertFalse(Shadows.shadowOf(forced).isCancelable());
        assertNull(forced.findViewById(R.id.tv_quxiao));
        forced.findViewById(R.id.tv_gengxin).performClick();
        // The update button opens the version record's download link with ACTION_VIEW.
        Intent view = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.freight.example/app.apk", view.getDataString());
    }

    /**
     * Asserts IsSucess equals 1. The failure message joins the path and the server's message, so a
     * broken step names itself.
     */
    private static void ok(String path, String... fields) {
        JSONObject a = post(path, fields);
        assertEquals(path + ": " + a.getString("message"), 1, a.getIntValue("IsSucess"));
    }

    @Test
    public void tickerShowsCompletedTrades() {
        // one trade through to the end: goods 1, grab 1, order 1, car 1, driver 1
        ok("/Trade/SaveGoodsTransactionNew", "i_ui_identifier", "1", "i_st_identifier", "0", "nvc_commodity_name", "钢材",
                "i_originating_province_identifier", "3", "i_originating_city_identifier", "301", "nvc_weight_volume", "10",
                "i_weight_unit_identifier", "1", "d_except_account", "100", "is_end_price", "true", "i_tu_identifier", "1",
                "nvc_send_time", "2030-01-01 08:00", "nvc_end_time", "2030-01-01 00:00",
                "jsonstr", "[{uid:0,provinceid:2,cityid:201,countyid:0,unloadaddress:'南京路'}]");
        // Carrier user 2 bids on goods 1, and SaveOrder turns bid 1 into order 1.
        ok("/Trade/SaveBiddingGrab", "st_identifier", "1", "carrier_identifier", "2", "userid", "1", "freight", "100", "weight", "10",
                "account_unit_id", "1", "contact", "李承运", "phone", "13800000002");
        ok("/Trade/SaveOrder", "bid", "1", "price", "100", "weight_volume", "10", "i_isbidding", "1");
        ok("/Order/SaveCarInfo", "i_ci_identifier", "0", "i_ui_identifier", "2", "nvc_car_plate_number", "浙A12345");
        ok("/Order/SaveDriverInfo", "i_di_identifier", "0", "i_ui_identifier", "2", "nvc_driver_name", "赵师傅");
        ok("/Order/SaveSendCar", "orderid", "1", "jsonstr", "[{i_ci_identifier:1,i_di_identifier:1}]");
        // Both parties, users 1 and 2, get a type-1 account before any payment step.
        for (String u : new String[]{"1", "2"}) {
            ok("/Order/AddAccountInfo", "i_ui_identifier", u, "i_subacc_type", "1", "nvc_accNo", "6222000" + u, "nvc_accNm", "公司" + u);
        }
        ok("/Order/PayMoneyCode", "orderid", "1", "mobile", "13800000001");
        // The code is read from the last SMS to that phone, so it must follow its PayMoneyCode
        // call directly. The same holds for the second payment below.
        ok("/Order/PayOrder", "orderid", "1", "code", server.Sms.last("13800000001"), "paystyle", "1", "userid", "1");
        ok("/Order/SureWaybill", "orderid", "1", "userid", "2");
        ok("/Order/PayMoneyCode_", "orderid", "1", "mobile", "13800000001");
        ok("/Order/SurePayOrder", "orderid", "1", "code", server.Sms.last("13800000001"), "paystyle", "1", "userid", "1");

        for (int i = 0; i < 20; i++) { // 20 newer completed trades fill the first page
            // These trades are newer than the one above, so the hand-built trade falls to the
            // second page.
            ShipperOrdersTest.order("货" + i, ShipperOrdersTest.PAST, 1, 7);
        }

        MainActivity main = main();
        RecyclerView ticker = main.findViewById(R.id.chenggong);
        // A page holds 20 rows, so the first batch is full.
        waitFor(() -> ticker.getAdapter().getItemCount() == 20);
        main.findViewById(R.id.huanyipi).performClick(); // 换一批: the next page
        waitFor(() -> ticker.getAdapter().getItemCount() == 1);
        idle(2000); // the ticker moves on every two seconds
        // 1000.00 matches price 100 times weight 10 from the order above.
        assertEquals("浙江省杭州市到上海市上海市  钢材  1000.00元", ((TextView) ticker.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        main.findViewById(R.id.huanyipi).performClick(); // no third batch: the first again
        // Pressing huanyipi after the last page wraps round to the first batch.
        waitFor(() -> ticker.getAdapter().getItemCount() == 20);
    }

    @Test
    public void savedCityAsksWithItsPlatformAtStart() {
        // MainActivity reads the saved city from the itcast preferences under xuanzhongcity when
        // it starts.
        BaseApplication.instance.getSharedPreferences("itcast", 0).edit().putString("xuanzhongcity", "深圳市").commit();
        MainActivity main = main();
        assertEquals("深圳市", text(main, R.id.tv_select_city));
        // The label is set at once, but the platform code comes later, so only the code is polled.
        waitFor(() -> "0755".equals(BaseApplication.resourcePlatform));
        assertEquals("深圳市", BaseApplication.Select);
    }

    /**
     * x carries the longitude and y the latitude, as the values used below show against the
     * location fix.
     */
    private static void goodsAt(String name, String x, String y) {
        assertEquals(1, post("/Trade/SaveGoodsTransactionNew", "i_ui_identifier", "1", "i_st_identifier", "0", "nvc_commodity_name", name,
                "i_originating_province_identifier", "3", "i_originating_city_identifier", "301", "nvc_send_time", "2030-01-01 08:00",
                "nvc_baidu_map_x", x, "nvc_baidu_map_y", y, "jsonstr", "[{uid:0,provinceid:2,cityid:201,countyid:0,unloadaddress:'南京路'}]")
                .getIntValue("IsSucess"));
    }

    /**
     * The sheet is the latest dialog, and it must be showing before its list is used.
     */
    private static XRecyclerView sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.findViewById(R.id.recyclerView);
    }

    private static void waitItems(XRecyclerView l, int n) {
        // The adapter is attached after loading, so the null check keeps the poll from failing
        // early.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getItemCount() == n);
    }

    @Test
    public void mapMarkersAndNearbySheets() {
        // Eleven goods sit close to the fix, one more than a sheet page holds.
        for (int i = 0; i < 11; i++) {
            goodsAt("货物" + i, "120.16", "30.28");
        }
        // This offer lies far from the fix, and the marker count of 11 below shows it gets no
        // marker.
        goodsAt("远处的货", "121.47", "31.23");
        assertEquals(1, post("/Trade/SaveCapacityTransactionNew", "i_ct_identifier", "0", "i_ui_identifier", "2", "i_originating_city_identifier",
                "301", "nvc_depart_time", "2030-01-01 08:00", "nvc_baidu_map_x", "120.15", "nvc_baidu_map_y", "30.27",
                "d_residual_capacity", "20", "nvc_capacity_unit", "吨").getIntValue("IsSucess"));
        System.setProperty("location", "杭州市,30.27,120.15");
        MainActivity main = main();
        main.findViewById(R.id.rd_map).performClick();
        BaiduMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        // One marker for each nearby goods offer.
        waitFor(() -> map.getMarkers().size() == 11);

        // goods sheet: page 1 once (slip A16), more on scrolling to the end, page 1 again on pull
        Marker goods = map.getMarkers().get(0);
        map.performMarkerClick(goods);
        XRecyclerView l = sheet();
        waitItems(l, 10);
        // Waiting again and checking 10 proves the first page was not loaded twice.
        idle(500);
        assertEquals(10, l.getAdapter().getItemCount());
        // Scrolling to the last row and then reporting an idle scroll state is what triggers the
        // next page.
        l.scrollToPosition(9);
        idle(50);
        l.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitItems(l, 11);
        l.scrollToPosition(0);
        idle(50);
        long t = SystemClock.uptimeMillis();
        // A press near the top followed by a 300-pixel drag downward is the pull-to-refresh
        // gesture, which reloads page 1.
        l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        waitItems(l, 10);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_xinxi)).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HuoyuanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the marker's own MapData id as sid.
        assertEquals(((MapData) goods.getExtraInfo().get("MapData")).getI_m_identifier(), detail.getIntExtra("sid", 0));

        // capacity markers and their sheet
        main.findViewById(R.id.rd_yunli).performClick();
        // Checked without waiting: switching to rd_yunli swaps the markers at once.
        assertEquals(1, map.getMarkers().size());
        map.performMarkerClick(map.getMarkers().get(0));
        XRecyclerView cars = sheet();
        waitItems(cars, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_xinxi).performClick();
        // The sheet's entry opens the capacity offer whose id matches the server's first capacity
        // row.
        assertEquals(rows(post("/Trade/GetCapacityTradeList")).getJSONObject(0).getIntValue("i_ct_identifier"),
                Shadows.shadowOf(main).getNextStartedActivity().getIntExtra("cid", 0));

        // moved away: nothing near; the locate button brings the map and its markers back
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9, 116.4)));
        // These coordinates are far from every seeded offer, so the markers go.
        waitFor(() -> map.getMarkers().isEmpty());
        main.findViewById(R.id.img_location).performClick();
        // The map is still in capacity mode after recentring, so one marker returns, not eleven.
        waitFor(() -> map.getMarkers().size() == 1);
    }

    @Test
    public void publishChooserByRole() {
        signInCarrier();
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // A carrier sees only the capacity entry. It starts FabuyunliActivity in add mode and
        // closes the chooser.
        assertEquals(android.view.View.GONE, p.findViewById(R.id.tv_huo1).getVisibility());
        p.findViewById(R.id.tv_che1).performClick();
        assertTrue(next(p, FabuyunliActivity.class).getIntent().getBooleanExtra("isAdd", false));
        assertTrue(p.isFinishing());
        signInShipper();
        p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // A shipper sees only the goods entry.
        assertEquals(android.view.View.GONE, p.findViewById(R.id.tv_che1).getVisibility());
        p.findViewById(R.id.tv_huo1).performClick();
        assertTrue(next(p, FabuhuoyuanActivity.class).getIntent().getBooleanExtra("isAdd", false));

        // a newly registered user has no cooperation type: both entries show, and lead to the service line
        post("/TrackBrokerApp/SendCode", "mobile", "13900000009", "resourcePlatform", "086");
        ok("/Home/Regisiter", "username", "xinyonghu", "passwordValue", "123456", "mobilePhone", "13900000009",
                "code", server.Sms.last("13900000009"));
        signIn("xinyonghu", "13900000009");
        p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // A user without a cooperation type gets both entries, but tapping one raises a dialog
        // instead of a form.
        assertEquals(android.view.View.VISIBLE, p.findViewById(R.id.tv_huo1).getVisibility());
        p.findViewById(R.id.tv_che1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("只有交易用户才能发布交易资源开通请联系客服：0000-0000000", Shadows.shadowOf(ask).getMessage().toString());
        assertEquals("拨打", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work posted by the dialog's click, which starts the dial intent.
        idle(0);
        Intent dial = Shadows.shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());
        // Dialling keeps the chooser open, unlike choosing a form.
        assertFalse(p.isFinishing());
    }

    /**
     * Clicks a selector field, takes the activity it started and answers it with a single extra,
     * as that picker would.
     */
    private static void choose(Activity form, int field, String key, java.io.Serializable value) {
        form.findViewById(field).performClick();
        Intent asked = Shadows.shadowOf(form).getNextStartedActivity();
        Shadows.shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /**
     * Builds the Condition objects that the pickers return as extras.
     */
    private static Condition item(int id, String name) {
        Condition c = new Condition();
        c.setId(id);
        c.setName(name);
        return c;
    }

    /** Picks a photo in the upload screen the form opens; returns after the upload screen answered. */
    private static void photo(Activity form, int field) throws Exception {
        form.findViewById(field).performClick();
        UploadImgActivity up = next(form, UploadImgActivity.class);
        // A four-byte file with a .png name is enough for the upload screen to list it.
        File f = File.createTempFile("cang", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        up.findViewById(R.id.tv_select_pic).performClick();
        // The upload screen's own image pick is answered with photo_path pointing at the temporary
        // file.
        Shadows.shadowOf(up).receiveResult(Shadows.shadowOf(up).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photo_path", f.getPath()));
        // The thumbnail appears after loading, and submitting before then would return no image.
        waitFor(() -> ((LinearLayout) up.findViewById(R.id.ll_imgs)).getChildCount() == 1);
        up.findViewById(R.id.tv_submit).performClick();
        Shadows.shadowOf(form).receiveResult(up.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(up).getResultIntent());
    }

    @Test
    public void publishAndEditWarehouse() throws Exception {
        // Validation goes in a fixed order: first the title, then the map mark, each reported by a
        // toast.
        signInShipper();
        PublishActivity chooser = Robolectric.buildActivity(PublishActivity.class).setup().get();
        chooser.findViewById(R.id.tv_cang1).performClick();
        PublishedWarehouseSourcesActivity form = next(chooser, PublishedWarehouseSourcesActivity.class);
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入标题");
        ((EditText) form.findViewById(R.id.et_title)).setText("杭州冷库");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请点击在地图上标注仓源位置");

        // the details text is kept on the device
        form.findViewById(R.id.tv_particulars).performClick();
        CompanyIntroductionActivity details = next(form, CompanyIntroductionActivity.class);
        assertEquals("详情", text(details, R.id.tv_title));
        ((EditText) details.findViewById(R.id.et_company_ntroduction)).getText().append("恒温，近高速"); // typed
        // The counter shows characters left: six typed characters leave 144. The feedback screen
        // in MiscTest gives the same total of 150.
        assertEquals("144", text(details, R.id.tv_count));
        details.findViewById(R.id.tv_submit).performClick();
        assertTrue(details.isFinishing());
        form.findViewById(R.id.tv_particulars).performClick();
        assertEquals("恒温，近高速", text(next(form, CompanyIntroductionActivity.class), R.id.et_company_ntroduction));

        form.findViewById(R.id.tv_area).performClick();
        // The area picker answers with three Conditions under sheng, shi and qu, and the form
        // keeps all three.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("sheng", item(3, "浙江省")).putExtra("shi", item(301, "杭州市")).putExtra("qu", item(30103, "萧山区")));
        choose(form, R.id.tv_storage_type, "Condition", item(3, "冷库"));
        form.findViewById(R.id.tv_map_sign).performClick();
        // The map sign result carries the address text and the two coordinates as doubles.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("mapAddress", "萧山区建设一路").putExtra("map_x", 120.26).putExtra("map_y", 30.18));
        ((android.widget.CheckBox) form.findViewById(R.id.cb_1)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_price)).setText("1.5");
        photo(form, R.id.tv_select_pic);
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("发布成功");
        assertTrue(form.isFinishing());
        // Listing user 1's offers reads back what the form sent.
        JSONObject w = rows(post("/Resources/GetLeaseWarehouseSourceList", "UserId", "1")).getJSONObject(0);
        assertEquals("浙江省杭州市萧山区", w.getString("nvc_province") + w.getString("nvc_city_name") + w.getString("nvc_county_name"));
        assertEquals("冷库", w.getString("nvc_storage_type"));
        assertEquals("保管", w.getString("nvc_service_contents"));
        assertEquals("恒温，近高速", w.getString("nvc_rental_storage_detail"));
        assertEquals(1, w.getJSONArray("imgList").size());

        // edit: the stored offer fills the form
        PublishedWarehouseSourcesActivity edit = Robolectric.buildActivity(PublishedWarehouseSourcesActivity.class, new Intent()
                .putExtra("isEdit", true).putExtra("resourceid", w.getIntValue("i_wr_identifier"))).setup().get();
        // Fields fill after the offer has loaded, so the test polls the title.
        waitFor(() -> text(edit, R.id.et_title).equals("杭州冷库"));
        assertEquals("冷库", text(edit, R.id.tv_storage_type));
        assertTrue(((android.widget.CheckBox) edit.findViewById(R.id.cb_1)).isChecked());
        ((EditText) edit.findViewById(R.id.et_title)).setText("萧山冷库");
        edit.findViewById(R.id.tv_submit).performClick();
        waitForToast("修改成功");
        List<Object> all = rows(post("/Resources/GetLeaseWarehouseSourceList", "UserId", "1"));
        // Still one row: editing updates the offer in place and does not add a second one.
        assertEquals(1, all.size());
        assertEquals("萧山冷库", ((JSONObject) all.get(0)).getString("nvc_title"));
    }

    @Test
    public void logisticsCirclePost() {
        signInCarrier();
        PublishActivity chooser = Robolectric.buildActivity(PublishActivity.class).setup().get();
        chooser.findViewById(R.id.tv_huo2).performClick();
        PublishedLogisticsCircleActivity form = next(chooser, PublishedLogisticsCircleActivity.class);
        // Content is checked first, so an empty submit names it.
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入内容");
        ((EditText) form.findViewById(R.id.et_content)).setText("杭州到上海回程车，求货");
        ((EditText) form.findViewById(R.id.et_phone)).setText("");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入联系电话");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("发布成功");
        assertTrue(form.isFinishing());
        JSONObject c = rows(post("/Resources/GetLogistics_circle")).getJSONObject(0);
        // The stored post records user 2, the signed-in carrier, as its publisher.
        assertEquals(2, c.getIntValue("i_publish_type"));
        assertEquals(2, c.getIntValue("i_ui_identifier"));
        assertEquals("杭州到上海回程车，求货", c.getString("nvc_content"));
    }
}
