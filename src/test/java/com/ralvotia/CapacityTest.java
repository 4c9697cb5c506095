/*
 * Robolectric UI tests for publishing, editing, taking down, putting back, deleting and browsing a
 * carrier's capacity, plus static helpers that CapacityGrabTest imports. The helpers drive screens
 * by view id. They either fake a screen that an activity starts for a result (answer) or hand a
 * real picker's result back (back), and they seed the server through post with capacity and
 * bargain. Checks read pull lists, whose adapter positions are shifted by a header, and the server
 * through mine, which lists carrier user 2's capacity newest first. capacity depends on that
 * order, since it returns the id at index 0.
 */
package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, editing, managing and browsing capacity. */
public class CapacityTest extends AppTest {

    // ---- helpers ----

    static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Reads any TextView below v by id; an id that names a view of another type throws
     * ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks a view that starts a picker for a result; returns the picker, set up. */
    static <T extends Activity> T pick(Activity from, int id, Class<T> type) {
        // The click must start the activity before next can take it up.
        click(from, id);
        return next(from, type);
    }

    /** Hands the result the picker set back to the screen that started it. */
    static void back(Activity from, Activity picker) {
        // The picker must have finished itself, which is asserted, or its result code and intent
        // are not final.
        ShadowActivity p = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // The picker's own start intent tells which startActivityForResult call this result
        // answers.
        shadowOf(from).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
    }

    /** Clicks a view that starts a screen for a result, and answers it with this result. */
    static void answer(Activity from, int id, Intent result) {
        click(from, id);
        // The started screen never runs: its intent only routes RESULT_OK with the given data
        // back, so the caller's onActivityResult gets what the real screen would send.
        Intent started = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, result);
    }

    static Condition cond(int id, String name) {
        Condition c = new Condition();
        c.setId(id);
        c.setName(name);
        return c;
    }

    /** The address picker's answer: province, city, county and the detail. */
    static Intent address(int p, String pn, int c, String cn, int q, String qn, String detail) {
        // For example 北京市, 北京市, 东城区 give shengshiqu 北京市北京市东城区, which later shows up as
        // nvc_originating.
        return new Intent().putExtra("sheng", cond(p, pn)).putExtra("shi", cond(c, cn)).putExtra("qu", cond(q, qn))
                .putExtra("shengshiqu", pn + cn + qn).putExtra("address", detail);
    }

    /** Clicks the button of the latest alert dialog. */
    static void confirm(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** Clicks the view showing this text inside the latest dialog (the date picker's 确定). */
    static void clickText(View v, String s) {
        // Searches depth first through the whole tree and clicks every TextView whose entire text
        // equals s, not only the first.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }

    static void pickTime() {
        // The latest dialog is the date picker opened by the preceding click; pressing 确定 accepts
        // the time it already holds.
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "确定");
    }

    /** A user's pull on a list: down (dy > 0) reloads, up (dy < 0) loads the next page. */
    static void pull(PullToRefreshListView l, float dy) {
        ListView v = l.getRefreshableView(); // scrolled to the start or the end first
        // Up to 50 half-height scrolls reach the start (dy > 0) or the end (dy < 0). The step is
        // minus the sign of dy times half the height, so dy = -300 scrolls by +height/2 toward the
        // end.
        for (int i = 0; i < 50 && (dy < 0 ? v.getLastVisiblePosition() < v.getCount() - 1 : v.getFirstVisiblePosition() > 0); i++) {
            v.scrollListBy((int) -Math.signum(dy) * v.getHeight() / 2);
        }
        // One drag from y 500 to 500 + dy with a single move, then release; for example dy = 300
        // drags 300 px down at the top.
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }

    /** Row i of a pull list, as its adapter draws it (position 0 is the header). */
    static View row(PullToRefreshListView l, int i) {
        ListView lv = l.getRefreshableView();
        // i + 1 skips the header; a null convertView makes the adapter build a fresh row from its
        // current data.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    static int count(PullToRefreshListView l) {
        // Subtracts the two entries the pull list adds besides the data (the header at 0 is one),
        // so 10 rows give an adapter count of 12.
        return l.getRefreshableView().getAdapter().getCount() - 2;
    }

    /** Publishes a capacity of the carrier (user 2) on the server; returns its id. */
    static int capacity(String from, String time, String... more) {
        // Default pairs: carrier user 2, origin detail from, destination detail 港口, the given
        // departure time, 20 吨 remaining and 150 元/吨.
        String[] f = {"i_ct_identifier", "0", "i_ui_identifier", "2", "i_originating_province_identifier", "1",
                "i_originating_city_identifier", "101", "i_originating_county_identifier", "10101", "nvc_orginating_detail_address", from,
                "i_destination_province_identifier", "2", "i_destination_city_identifier", "201", "i_destination_county_identifier", "20101",
                "nvc_destination_detail_address", "港口", "i_cm_identifier", "2", "i_cl_identifier", "4", "nvc_depart_time", time,
                "ContactID", "2", "d_residual_capacity", "20", "nvc_capacity_unit", "吨", "nvc_capacity_account_unit", "元/吨",
                "d_capacity_account", "150", "i_cto_identifier", "1", "i_release_source", "2"};
        ArrayList<String> all = new ArrayList<>(java.util.Arrays.asList(f));
        // Extra pairs go after the defaults; the tests rely on a later pair replacing a default
        // with the same key, as ContactID 3 does in editAndResendStoppedCapacity.
        all.addAll(java.util.Arrays.asList(more));
        assertEquals(1, post("/Trade/SaveCapacityTransactionNew", all.toArray(new String[0])).getIntValue("IsSucess"));
        // Index 0 of the newest-first list is the capacity just saved, as long as nothing else is
        // saved in between.
        return mine(0).getJSONObject(0).getIntValue("i_ct_identifier");
    }

    /** The carrier's own capacity in a state (0 all), newest first. */
    static JSONArray mine(int state) {
        // A page size of 50 fits all of one test's capacity on one page; the tests use state 1 for
        // the live ones.
        return rows(post("/Trade/GetCapacityTradeList", "i_ui_identifier", "2", "is_main", "true", "i_capacity_state", "" + state,
                "currentPage", "1", "pageSize", "50"));
    }

    // ---- tests ----

    @Test
    public void backKeyAsksBeforeDroppingTheCapacityForm() {
        signInCarrier();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FabuyunliActivity f = pick(main, R.id.img_publish, FabuyunliActivity.class);
        // Both the down and up events of the back key are sent; the form stays open and shows a
        // dialog.
        f.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        f.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!f.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void publishButtonByRoleAndCarrierPublishesCapacity() {
        // When logged out, publish leads to login; after sign-in, the role decides which form
        // opens.
        BaseApplication.instance.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.img_publish);
        next(main, LoginActivity.class);
        signInShipper();
        click(main, R.id.img_publish);
        next(main, FabuhuoyuanActivity.class);
        signInCarrier();
        FabuyunliActivity f = pick(main, R.id.img_publish, FabuyunliActivity.class);
        // The contact is prefilled with the signed-in carrier's name and phone.
        assertEquals("李承运  13800000002", text(f.getWindow().getDecorView(), R.id.tv_contact));

        // On an empty form, the first check is the origin.
        click(f, R.id.tv_submit);
        waitForToast("请选择始发地");
        answer(f, R.id.tv_originating_address, address(1, "北京市", 101, "北京市", 10101, "东城区", "仓库1号"));
        answer(f, R.id.tv_destination_address, address(2, "上海市", 201, "上海市", 20101, "黄浦区", "港口"));
        // Finishing each selection picker without a tap returns its current choice; the saved
        // record later shows 自卸车 and 3.1米.
        SelectionOneActivity model = pick(f, R.id.tv_car_type, SelectionOneActivity.class);
        click(model, R.id.tv_finish);
        back(f, model);
        SelectionOneActivity length = pick(f, R.id.tv_car_length, SelectionOneActivity.class);
        click(length, R.id.tv_finish);
        back(f, length);
        // With addresses and vehicle set, the next check is the remaining capacity.
        click(f, R.id.tv_submit);
        waitForToast("请输入剩余运力");
        text(f, R.id.et_remaining_capacity, "30");
        text(f, R.id.et_price, "200");
        click(f, R.id.tv_send_time);
        pickTime();
        // the map point: the current location is marked at once, a tap on the map moves it
        System.setProperty("location", "北京市,39.9,116.4");
        MapMarkerActivity m = pick(f, R.id.tv_map_sign, MapMarkerActivity.class);
        waitFor(() -> text(m.getWindow().getDecorView(), R.id.tv_address).startsWith("北京市 "));
        System.clearProperty("location");
        BaiduMap map = ((MapView) m.findViewById(R.id.mapView)).getMap();
        // The tap moves the point; the label lists longitude 116.5 before latitude 39.95, and the
        // server stores the longitude as nvc_baidu_map_x.
        map.performMapClick(new LatLng(39.95, 116.5));
        click(m, R.id.tv_submit);
        back(f, m);
        assertEquals("经度116.5，纬度39.95", text(f.getWindow().getDecorView(), R.id.tv_map_sign));

        click(f, R.id.tv_submit);
        waitForToast("发布成功");
        assertTrue(f.isFinishing());
        // Index 0 of the live list is the capacity just published.
        JSONObject c = mine(1).getJSONObject(0);
        assertEquals("北京市北京市东城区", c.getString("nvc_originating"));
        assertEquals("仓库1号", c.getString("nvc_orginating_detail_address"));
        assertEquals("自卸车", c.getString("nvc_CarModel"));
        assertEquals("3.1米", c.getString("nvc_CarLong"));
        assertEquals(30, c.getDoubleValue("d_residual_capacity"), 0);
        assertEquals("116.5", c.getString("nvc_baidu_map_x"));
        assertEquals(1, c.getIntValue("i_cto_identifier"));
    }
    /** A shipper's (user 1) bargain on a capacity, as the grab form sends it. */
    static void bargain(int cid, String goods, String freight) {
        // Each bargain is from shipper user 1 with weight 5, the given freight and one unload
        // point in jsonstr; the server must report success.
        assertEquals(1, post("/Trade/SaveBargainingSend", "i_bs_identifier", "0", "i_ct_identifier", "" + cid, "i_sender_identifier", "1",
                "nvc_goods_name", goods, "d_weight_volume", "5", "d_volume_value", "", "d_number_value", "", "i_weight_unit_identifier", "1",
                "i_volume_unit_identifier", "2", "i_number_unit_identifier", "4", "d_freight", freight, "i_tu_identifier", "1",
                "nvc_send_time", "2049-01-01 08:00", "ContactID", "1", "isvisible", "1", "is_invoice", "1", "i_receipt_type", "1",
                "nvc_sendername", "示例货主有限公司", "i_originating_province_identifier", "1", "i_originating_city_identifier", "101",
                "i_originating_county_identifier", "10101", "nvc_originating_address", "货场", "jsonstr",
                "[{\"provinceid\":2,\"cityid\":201,\"countyid\":20102,\"unloadaddress\":\"卸货点\",\"loadtime\":\"2049-01-02 08:00\"}]")
                .getIntValue("IsSucess"));
    }

    /** Switches the tab of the capacity management screen; its list. */
    static PullToRefreshListView tab(Activity a, int id) {
        // The tab click swaps the content, and the list is then looked up again by the same id.
        click(a, id);
        waitFor(() -> true);
        return list(a);
    }

    static PullToRefreshListView list(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.listview);
    }

    @Test
    public void myCapacityByStateTakeDownPutBackDelete() {
        signInCarrier();
        // Eleven capacities overflow the list's page of 10, so a second page exists.
        for (int i = 1; i <= 11; i++) {
            capacity("仓" + i, "2049-01-01 10:00");
        }
        // The newest one, 仓11, gets a grab, which later blocks both take-down and put-back on it.
        int booked = mine(0).getJSONObject(0).getIntValue("i_ct_identifier");
        bargain(booked, "钢材", "100");
        CapacityManagementActivity a = Robolectric.buildActivity(CapacityManagementActivity.class).setup().get();
        // 全部: page 1, pull up for page 2, pull down for page 1 again
        PullToRefreshListView all = list(a);
        waitFor(() -> count(all) == 10);
        assertEquals("北京市北京市东城区", text(row(all, 0), R.id.tv_start_address));
        // A pull up loads page 2 and brings the list to 11 rows; a pull down reloads page 1 and
        // brings it back to 10.
        pull(all, -300);
        waitFor(() -> count(all) == 11);
        // The wait lets each refresh end before the next pull.
        idle(1000);
        pull(all, 300);
        waitFor(() -> count(all) == 10);
        idle(1000);
        // 待交易: one with a grab and a future departure can't be taken down; another can
        PullToRefreshListView live = tab(a, R.id.rd_daijiaoyi);
        waitFor(() -> count(live) == 10);
        assertEquals("北京市北京市东城区仓11", text(row(live, 0), R.id.tv_start_address));
        // If take-down on the grabbed row asked for confirmation, the latest dialog would change;
        // since it stays the same, the take-down was refused.
        Dialog loading = ShadowDialog.getLatestDialog();
        row(live, 0).findViewById(R.id.tv_xiajia).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        // 仓10 has no grab, so its take-down asks for confirmation and then succeeds.
        row(live, 1).findViewById(R.id.tv_xiajia).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitForToast("下架成功");
        assertEquals(10, mine(1).size());
        // 停止交易: put back on shelf, delete
        PullToRefreshListView off = tab(a, R.id.rd_tingzhijiaoyi);
        // Only 仓10 is stopped, so the stopped tab lists just it.
        waitFor(() -> count(off) == 1);
        assertEquals("北京市北京市东城区仓10", text(row(off, 0), R.id.tv_start_address));
        row(off, 0).findViewById(R.id.tv_shangjia).performClick();
        waitForToast("上架成功");
        waitFor(() -> count(off) == 0);
        assertEquals(11, mine(1).size());
        // The grabbed capacity is taken down on the server directly, past the screen's refusal, so
        // the stopped tab holds a capacity with a grab.
        post("/Trade/CapacityOnOrOffShelves", "stid", "" + booked, "isOn", "false");
        pull(off, 300);
        waitFor(() -> count(off) == 1);
        idle(1000);
        // a stopped capacity with grabs can't be put back
        row(off, 0).findViewById(R.id.tv_shangjia).performClick();
        row(off, 0).findViewById(R.id.tv_shanchu).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitFor(() -> count(off) == 0);
        // The deleted capacity is gone from the full list, and state 2 holds none.
        assertEquals(10, mine(0).size());
        assertEquals(0, mine(2).size());
    }

    @Test
    public void editAndResendStoppedCapacity() {
        signInCarrier();
        // Adds a second contact for the carrier; the capacity below uses ContactID 3, which the
        // edit form then shows.
        post("/Home/SaveContactType", "i_ct_identifier", "0", "i_ui_identifier", "2", "nvc_contact", "王调度", "nvc_mobile", "13900000009",
                "is_show", "true", "is_first_contact", "false");
        int cid = capacity("仓库", "2049-01-01 10:00", "ContactID", "3");
        // Taken down, so the capacity appears on the stopped tab, where edit and resend live.
        post("/Trade/CapacityOnOrOffShelves", "stid", "" + cid, "isOn", "false");
        CapacityManagementActivity a = Robolectric.buildActivity(CapacityManagementActivity.class).setup().get();
        PullToRefreshListView off = tab(a, R.id.rd_tingzhijiaoyi);
        waitFor(() -> count(off) == 1);
        // edit: the form shows the listing; the save keeps its contact
        row(off, 0).findViewById(R.id.tv_bianji).performClick();
        FabuyunliActivity edit = next(a, FabuyunliActivity.class);
        View e = edit.getWindow().getDecorView();
        // The loaded car type shows the form is filled; in edit mode the button reads 保存.
        waitFor(() -> text(e, R.id.tv_car_type).equals("厢式车"));
        assertEquals("保存", text(e, R.id.tv_submit));
        assertEquals("王调度  13900000009", text(e, R.id.tv_contact));
        assertEquals("20", text(e, R.id.et_remaining_capacity));
        // Emptying the remaining capacity fails the same check as on publish.
        text(edit, R.id.et_remaining_capacity, "");
        click(edit, R.id.tv_submit);
        waitForToast("请输入剩余运力");
        text(edit, R.id.et_remaining_capacity, "12");
        click(edit, R.id.tv_submit);
        waitForToast("修改成功");
        JSONObject c = mine(0).getJSONObject(0);
        // Still one record: the edit updates in place, keeps contact 3 and puts the capacity back
        // to state 1.
        assertEquals(1, mine(0).size());
        assertEquals(12, c.getDoubleValue("d_residual_capacity"), 0);
        assertEquals(3, c.getIntValue("ContactID"));
        assertEquals(1, c.getIntValue("i_capacity_state"));
        // resend: a new live listing from the stopped one
        post("/Trade/CapacityOnOrOffShelves", "stid", "" + cid, "isOn", "false");
        pull(off, 300);
        // Waiting for 12.0吨 makes sure the row shows the edited capacity, not the stale one.
        waitFor(() -> count(off) == 1 && text(row(off, 0), R.id.tv_transport_capacity).equals("12.0吨"));
        row(off, 0).findViewById(R.id.tv_chongfa).performClick();
        FabuyunliActivity again = next(a, FabuyunliActivity.class);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_car_type).equals("厢式车"));
        // Resend opens the form as 发布, and publishing makes a new record: two in all, one live,
        // with the contact carried over.
        assertEquals("发布", text(again.getWindow().getDecorView(), R.id.tv_submit));
        click(again, R.id.tv_submit);
        waitForToast("发布成功");
        assertEquals(2, mine(0).size());
        assertEquals(1, mine(1).size());
        assertEquals(3, mine(1).getJSONObject(0).getIntValue("ContactID"));
    }
    /** The page the server gives for a URL the app loads. */
    static String page(String url) {
        // The \A delimiter matches only the start of the input, so next() returns the whole body.
        // An empty body makes next() throw NoSuchElementException, and an IOException becomes an
        // AssertionError naming the URL.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void homeCapacityListPagesAndOpensDetailWithShare() {
        for (int i = 1; i <= 11; i++) {
            capacity("仓" + i, "2049-01-01 10:00");
        }
        // The past capacity is taken down; with 11 live ones, the home list later holds 11 rows.
        int past = capacity("旧仓", "2001-01-01 10:00");
        post("/Trade/CapacityOnOrOffShelves", "stid", "" + past, "isOn", "false");
        signInCarrier();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_yunlijiaoyi);
        android.support.v4.app.Fragment home = null;
        android.support.v4.app.FragmentManager pager = main.getSupportFragmentManager();
        // Finds HomeFragment among the main screen's fragments, then HomeYunLiFragment among that
        // fragment's children; each loop keeps the last match, and home stays null if none is
        // found.
        for (android.support.v4.app.Fragment fr : pager.getFragments()) {
            pager = fr instanceof com.ralvotia.fragment.HomeFragment ? fr.getChildFragmentManager() : pager;
        }
        for (android.support.v4.app.Fragment fr : pager.getFragments()) {
            home = fr instanceof com.ralvotia.fragment.HomeYunLiFragment ? fr : home;
        }
        android.support.v7.widget.RecyclerView rv = home.getView().findViewById(R.id.listview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // scrolled to the end, the next page is appended; a pull down at the top reloads page 1
        rv.smoothScrollToPosition(9);
        idle(3000);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(0);
        idle(100);
        // A 300 px drag down at the top reloads page 1.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        assertEquals("北京市北京市东城区仓11", text(h.itemView, R.id.tv_start_address));
        // tv_jiage shows the remaining capacity, 20, with its unit.
        assertEquals("20.0吨", text(h.itemView, R.id.tv_jiage));
        h.itemView.performClick();
        YunliDetailsActivity d = next(main, YunliDetailsActivity.class);

        // the detail page, its buttons by departure time, and the share
        android.webkit.WebView web = d.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Index 0 of the live list is the newest capacity, the one clicked.
        int cid = mine(1).getJSONObject(0).getIntValue("i_ct_identifier");
        assertEquals("http://app.example/ywb/details/TransportDetails.html?cid=" + cid + "&userid=2&app=1", url);
        String html = page(url);
        assertTrue(html, html.contains("北京市北京市东城区仓11") && html.contains("厢式车") && html.contains("示例承运有限公司"));
        // The page-finished callback is called by hand; the buttons that depend on departure time
        // appear only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        waitFor(() -> d.findViewById(R.id.tv_qiangdan).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_jieshu).getVisibility());
        click(d, R.id.tv_qiangdan);
        // A signed-in carrier may not grab.
        waitForToast("只有发货方允许抢单!");
        click(d, R.id.tv_submit);
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text is the detail URL without the app parameter.
        assertEquals("http://app.example/ywb/details/TransportDetails.html?cid=" + cid + "&userid=2",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        YunliDetailsActivity old = Robolectric.buildActivity(YunliDetailsActivity.class,
                new Intent().putExtra("cid", past)).setup().get();
        // A past departure shows the 结束 view and hides the grab button.
        waitFor(() -> old.findViewById(R.id.tv_jieshu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, old.findViewById(R.id.tv_qiangdan).getVisibility());
    }

    @Test
    public void carrierShowroomPage() {
        capacity("仓库", "2049-01-01 10:00");
        BaseApplication.instance.logout();
        // Logged out, the showroom URL carries userid 0; signed in as the shipper it carries 1,
        // while exhiUserid comes from the extra id 2.
        YunliZhantingActivity anon = Robolectric.buildActivity(YunliZhantingActivity.class, new Intent().putExtra("id", 2)).setup().get();
        String url = shadowOf((android.webkit.WebView) anon.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://app.example/ywb/exhibition/CapacityList.html?exhiUserid=2&usertype=2&userid=0", url);
        signInShipper();
        YunliZhantingActivity z = Robolectric.buildActivity(YunliZhantingActivity.class, new Intent().putExtra("id", 2)).setup().get();
        url = shadowOf((android.webkit.WebView) z.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://app.example/ywb/exhibition/CapacityList.html?exhiUserid=2&usertype=2&userid=1", url);
        // Fetching the page checks that the server renders the carrier's capacity and its links.
        String html = page(url);
        assertTrue(html, html.contains("示例承运有限公司 运力") && html.contains("北京市北京市东城区 → 上海市上海市黄浦区 厢式车")
                && html.contains("Information.html") && html.contains("TransportDetails.html?cid="));
    }
    /** The old management screen's long-press menu on row i; clicks one of its icons. */
    static void menu(ManageCarsActivity a, int i, int icon) {
        ListView lv = list(a).getRefreshableView();
        // The long-press listener is called directly at i + 1 to skip the header; the menu dialog
        // it opens supplies the icon.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, i + 1, i + 1);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(icon).performClick();
    }

    @Test
    public void oldManageCarsPublishEditResendDelete() {
        // The detail text 老说明 is checked again after the edit to show it survives.
        capacity("仓库", "2049-01-01 10:00", "nvc_capacity_detail", "老说明");
        signInCarrier();
        ManageCarsActivity a = Robolectric.buildActivity(ManageCarsActivity.class).setup().get();
        PullToRefreshListView l = list(a);
        waitFor(() -> count(l) == 1);
        // The row shows only the date part of the departure time.
        assertEquals("2049-01-01", text(row(l, 0), R.id.tv_time));
        PublishedCarSourcesActivity p = pick(a, R.id.tv_submit, PublishedCarSourcesActivity.class);
        click(p, R.id.tv_submit);
        waitForToast("请选择始发地");
        answer(p, R.id.tv_originating_address, address(1, "北京市", 101, "北京市", 10102, "西城区", ""));
        answer(p, R.id.tv_destination_address, address(2, "上海市", 201, "上海市", 20103, "浦东新区", ""));
        // Each picker is answered with a Condition under the key "Condition".
        answer(p, R.id.tv_transportation_type, new Intent().putExtra("Condition", cond(1, "整车")));
        answer(p, R.id.tv_car_type, new Intent().putExtra("Condition", cond(5, "高栏车")));
        answer(p, R.id.tv_car_length, new Intent().putExtra("Condition", cond(16, "9.6米")));
        text(p, R.id.et_remaining_capacity, "15");
        click(p, R.id.tv_send_time);
        pickTime();
        com.ralvotia.Entity.Contact c = new com.ralvotia.Entity.Contact();
        c.setI_ct_identifier(2);
        c.setNvc_contact("李承运");
        c.setNvc_mobile("13800000002");
        answer(p, R.id.tv_contact, new Intent().putExtra("Contact", c));
        click(p, R.id.tv_submit);
        // With every field set, the submit still asks for a map point, answered below with a label
        // plus map_x and map_y.
        waitForToast("点击在地图上标注车源位置");
        answer(p, R.id.tv_map_sign, new Intent().putExtra("mapAddress", "经度116.3，纬度39.9").putExtra("map_x", 116.3).putExtra("map_y", 39.9));
        click(p, R.id.tv_submit);
        waitForToast("发布成功");
        JSONObject made = mine(0).getJSONObject(0);
        assertEquals("北京市北京市西城区", made.getString("nvc_originating"));
        assertEquals("高栏车", made.getString("nvc_CarModel"));
        // The unit 吨 is saved though no step chose it.
        assertEquals("吨", made.getString("nvc_capacity_unit"));
        pull(l, 300);
        waitFor(() -> count(l) == 2);
        idle(1000);
        // edit the older one: its ton unit, contact and text stay
        menu(a, 1, R.id.img_edit);
        PublishedCarSourcesActivity e = next(a, PublishedCarSourcesActivity.class);
        waitFor(() -> text(e.getWindow().getDecorView(), R.id.tv_car_type).equals("厢式车"));
        text(e, R.id.et_remaining_capacity, "18");
        click(e, R.id.tv_submit);
        waitForToast("修改成功");
        // Index 1 of the full list is the older capacity; the edit kept its unit and text.
        JSONObject old = mine(0).getJSONObject(1);
        assertEquals(18, old.getDoubleValue("d_residual_capacity"), 0);
        assertEquals("吨", old.getString("nvc_capacity_unit"));
        assertEquals("老说明", old.getString("nvc_capacity_detail"));
        // resend brings it to the top; delete removes it
        post("/Trade/CapacityOnOrOffShelves", "stid", "" + old.getIntValue("i_ct_identifier"), "isOn", "false");
        menu(a, 1, R.id.img_putaway);
        waitFor(() -> mine(1).size() == 2);
        // Put-away resends the same record: its id is unchanged, it moves to the top, and two are
        // live.
        assertEquals(old.getIntValue("i_ct_identifier"), mine(0).getJSONObject(0).getIntValue("i_ct_identifier"));
        menu(a, 1, R.id.img_delete);
        waitForToast("删除成功");
        waitFor(() -> count(l) == 1);
        assertEquals(1, mine(0).size());
    }

    @Test
    public void oldBrowseCarsSearchWithNativeDetail() {
        capacity("仓库", "2049-01-01 10:00");
        // A price of 0 makes the native detail show 电议.
        capacity("堆场", "2049-02-01 10:00", "d_capacity_account", "0");
        CarsSourceActivity a = Robolectric.buildActivity(CarsSourceActivity.class).setup().get();
        PullToRefreshListView l = list(a);
        waitFor(() -> count(l) == 2);
        text(a, R.id.et_search_content, "堆场");
        click(a, R.id.img_search);
        waitFor(() -> count(l) == 1);
        assertEquals("北京市北京市东城区堆场", text(row(l, 0), R.id.tv_start_address));
        // Position 1 is the first row after the header.
        l.getRefreshableView().performItemClick(null, 1, 1);
        DetailsActivity d = next(a, DetailsActivity.class);
        View v = d.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_car_type).equals("厢式车"));
        assertEquals("运力详情", text(v, R.id.tv_title));
        assertEquals("北京市北京市东城区堆场", text(v, R.id.tv_originating_address));
        // The native detail shows 20吨 without a decimal, unlike the 20.0吨 of the other lists.
        assertEquals("20吨", text(v, R.id.tv_residual_capacity));
        assertEquals("电议", text(v, R.id.tv_price));
        assertEquals("示例承运有限公司", text(v, R.id.tv_company_name));
    }
}
