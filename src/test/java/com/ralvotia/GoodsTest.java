/*
 * Drives the goods-source screens under Robolectric against the server reached through post: each
 * test seeds data with form posts, opens activities, acts on their views, then checks both what
 * the screens show and what the server returns. The seeding helpers goods, contact, address and
 * grab post name-value pairs for the shipper, user 1, or the carrier, user 2, and read ids back
 * from the server's lists. The view helpers click, type, pull lists and answer pickers and
 * dialogs. pick links a form to a picker started for a result, so a picker consumer must finish
 * its choice before it returns. Pull-to-refresh lists carry a header and a footer, so count, row,
 * pull and the row pickers shift adapter positions by one. The tests assume the newest source is
 * listed first and that ids count up from 1 in each test, as the literal ids 9 to 12 show.
 */
package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, managing and browsing goods sources, and the carriers' bids on them. */
public class GoodsTest extends AppTest {

    // ---- helpers ----

    /** Seeds a live goods source of the shipper (user 1, contact 1) through the server, fields overridable; its id. */
    private static int goods(String name, String... more) {
        // Name-value pairs in the order the server form takes them. Id 0 stands for a source that
        // does not exist yet. The jsonstr value is a JSON array with one unload point. An empty
        // d_number_value leaves the piece count unset.
        List<String> f = new ArrayList<>(Arrays.asList("i_st_identifier", "0", "i_ui_identifier", "1", "nvc_commodity_name", name,
                "nvc_weight_volume", "10", "d_number_value", "", "i_weight_unit_identifier", "1", "i_volume_unit_identifier", "2",
                "i_number_unit_identifier", "4", "d_except_account", "100", "i_tu_identifier", "1", "is_end_price", "false",
                "i_originating_province_identifier", "3", "i_originating_city_identifier", "301", "i_originating_county_identifier", "30101",
                "nvc_originating_address", "解放路1号", "nvc_end_time", "2049-01-01 10:00", "nvc_send_time", "2049-02-01 10:00",
                "isvisible", "1", "ContactID", "1", "jsonstr", "[{\"uid\":0,\"provinceid\":1,\"cityid\":101,\"countyid\":10101,"
                        + "\"loadtime\":\"2049-03-01 10:00\",\"unloadaddress\":\"长安街2号\"}]"));
        // Overrides go after the defaults, so a key such as jsonstr or ContactID is sent twice.
        // The tests expect the later value to take effect.
        f.addAll(Arrays.asList(more));
        post("/Trade/SaveGoodsTransactionNew", f.toArray(new String[0]));
        // The new id is read as row 0 of the full list, which holds only while the server lists
        // the newest source first, as the listing tests assert with their first rows.
        return mine(0).getJSONObject(0).getIntValue("i_st_identifier");
    }

    /** The shipper's goods sources in a state (0 all) as the server lists them. */
    private static JSONArray mine(int state) {
        // State 0 asks for every state. The tests read 1 as live and 2 as stopped. pageSize 50
        // keeps every seeded source on one page, so size() counts them all.
        return rows(post("/Trade/GetSupplyTradeList", "i_ui_identifier", "1", "is_main", "true", "i_supply_state", "" + state, "pageSize", "50"));
    }

    private static JSONObject info(int sid) {
        // The detail endpoint returns the source as a JSON string under data, so it is parsed a
        // second time into an object.
        return JSONObject.parseObject(post("/Trade/GetSupplyTradeInfo", "sid", "" + sid).getString("data"));
    }

    /** A carrier's grab on a goods source through the server. */
    private static void grab(int sid, String freight) {
        // Freight and weight feed the order amount later: a confirmed 70 freight with weight 10
        // gives the 700.0 order that shipperSortsSearchesAndConfirmsBids asserts.
        post("/Trade/SaveBiddingGrab", "st_identifier", "" + sid, "carrier_identifier", "2", "freight", freight, "weight", "10",
                "account_unit_id", "1", "contact", "李承运", "phone", "13800000002");
    }

    /** The view with the id in an activity or a view. */
    private static View v(Object root, int id) {
        // Any root that is not an Activity is cast to View, so passing anything else throws
        // ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** Adds a second contact (赵调度) to the shipper; its id. */
    private static int contact() {
        // Id 0 adds a new contact, not shown as the first contact, so the shipper's existing
        // contact stays in row 0.
        post("/Home/SaveContactType", "i_ct_identifier", "0", "i_ui_identifier", "1", "nvc_contact", "赵调度", "nvc_mobile", "13700000000",
                "is_show", "true", "is_first_contact", "false");
        // Row 1 is taken as the new contact, which holds only while the shipper had exactly one
        // contact before. A second call would return the same row-1 id.
        return rows(post("/Home/GetContactInformation", "UserId", "1")).getJSONObject(1).getIntValue("i_ct_identifier");
    }

    /**
     * Clicks the view with the id and returns after one waitFor round, so each test step starts
     * after the click's immediate work.
     */
    private static void click(Object root, int id) {
        // performClick runs the listener synchronously on the test thread, with no touch events.
        v(root, id).performClick();
        // The condition is true from the start, so waitFor returns at its first check and is
        // called only for what it does around that check.
        waitFor(() -> true);
    }

    /**
     * setText sends no key events, so only text watchers react, not key listeners.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Object root, int id) {
        return ((TextView) v(root, id)).getText().toString();
    }

    /** Rows shown by a pull-to-refresh list (its header and footer left out). */
    private static int count(PullToRefreshListView list) {
        // The adapter also counts the header and the footer: 12 adapter entries mean 10 rows, and
        // an empty list gives 2 - 2 = 0.
        return list.getRefreshableView().getAdapter().getCount() - 2;
    }

    /** Row i of a pull-to-refresh list as its adapter draws it. */
    private static View row(PullToRefreshListView list, int i) {
        ListView l = list.getRefreshableView();
        // Position i + 1 skips the header, so row 0 is adapter position 1. A new, unrecycled view
        // is built each time, so it shows the adapter's current data and not what is on screen.
        return l.getAdapter().getView(i + 1, null, l);
    }

    /** A touch pull down at the top or up at the end of the list. */
    private static void pull(PullToRefreshListView list, boolean down) {
        ListView l = list.getRefreshableView();
        // Selects the header for a pull down, or position count - 2 for a pull up. With n rows
        // that is position n, the last row before the footer.
        l.setSelection(down ? 0 : l.getCount() - 2);
        // Measuring and laying the list out again at its own size makes the new selection take
        // effect before the gesture, so the list sees itself at its top or end.
        l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
        l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
        // Down, move and up share one start time. The move goes 400 pixels from y = 200, to 600
        // for a pull down or -200 for a pull up, which is enough to trigger the refresh or the
        // load of the next page.
        long t = SystemClock.uptimeMillis();
        float y = down ? 400 : -400;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200 + y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 200 + y, 0));
    }

    /** Clicks the trigger of a picker screen, lets act choose in it and hands its result back to the form. */
    private static <T extends Activity> T pick(Activity form, View trigger, Class<T> type, Consumer<? super T> act) {
        // The click starts the picker for a result through the form's shadow.
        trigger.performClick();
        ShadowActivity s = shadowOf(form);
        // The request is read with a peek before next takes the started picker, so the same intent
        // can be handed back to receiveResult, which matches a result to its request.
        Intent request = s.peekNextStartedActivityForResult().intent;
        T picker = next(form, type);
        act.accept(picker);
        // Whatever result code and data the picker set in act go back to the form's
        // onActivityResult. A picker that never set a result returns its default code.
        s.receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Turns a picker's wheel to the item and confirms. */
    private static Consumer<Activity> wheel(int item) {
        // The wheel index counts from 0 in the picker's own list, so wheel(1) picks the second
        // entry.
        return p -> {
            ((WheelView) p.findViewById(R.id.wheelView)).setCurrentItem(item);
            // The finish button presumably sets the result and finishes the picker, after which
            // pick delivers it.
            p.findViewById(R.id.tv_finish).performClick();
        };
    }

    /** Picks row i of an address list (ZhuanghuodizhiActivity / XiehuodizhiActivity) once loaded. */
    private static Consumer<Activity> address(int i) {
        // Used for load, unload and contact pickers alike. It only needs a pull-to-refresh list
        // with the id listview.
        return p -> {
            PullToRefreshListView list = p.findViewById(R.id.listview);
            // Waits until row i has loaded, because the picker fills its list from the server
            // after it starts.
            waitFor(() -> count(list) > i);
            ListView l = list.getRefreshableView();
            // Position and id are both i + 1 to skip the header, and the row view is null, so the
            // item listener must not use its view argument.
            l.performItemClick(null, i + 1, i + 1);
        };
    }

    /**
     * Walks the tree depth first, each parent before its children, so the first match is the one
     * nearest the top of the layout. A leaf that is not a ViewGroup ends the loop at once.
     */
    private static List<View> views(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** Opens the date picker of the trigger and confirms the same moment so many years ahead. */
    private static void pickTime(View trigger, int years) {
        // The picker opens as a dialog, so the newest dialog from ShadowDialog is the one just
        // opened.
        trigger.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ((WheelView) views(root, WheelView.class).get(0)).setCurrentItem(years);
        // Every text view labelled with the confirm text is clicked. The dialog is expected to
        // hold just one.
        for (View v : views(root, TextView.class)) {
            if ("确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /** A fragment of the type anywhere under the manager. */
    private static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        // Searches depth first and returns the first match. A fragment with no host is skipped,
        // because its child manager cannot be used. With no match anywhere the result is null, and
        // the caller's getView() then throws.
        for (Fragment f : fm.getFragments()) {
            F in = type.isInstance(f) ? type.cast(f) : f.getHost() != null ? fragment(f.getChildFragmentManager(), type) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The page a web view loaded (its page finished, as Android reports it), and that page as the server gives it. */
    private static String page(WebView web) {
        // The Robolectric web view loads nothing itself, so the last URL is only recorded.
        String url = shadowOf(web).getLastLoadedUrl();
        // onPageFinished is called by hand so the activity's client runs its page-finished work,
        // such as showing the grab button.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The delimiter \A matches only at the start of input, so next() returns the whole page as
        // one token.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            // The URL and the body are joined by a newline, so callers test the URL with
            // startsWith and the content with contains on one string.
            return url + "\n" + in.next();
        } catch (Exception e) {
            // An unreachable URL, or an empty page where next() has no token, fails the test with
            // the URL as message.
            throw new AssertionError(url, e);
        }
    }

    /**
     * Clicks the positive button of the newest dialog, which must be an AlertDialog or the cast
     * throws.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Seeds a load (type 1) or unload (2) address of the shipper, the default one if asked. */
    private static void address(int type, String addr, boolean isDefault) {
        // Load addresses get province 3 and city 301, unload addresses province 4 and city 401, so
        // the two types differ in region as well as in address text.
        post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "" + type, "nvc_address", addr,
                "i_province", type == 1 ? "3" : "4", "i_city", type == 1 ? "301" : "401", "i_county", type == 1 ? "30102" : "40101",
                "nvc_contact_name", "王收货", "nvc_contact_phone", "13900000000");
        // The default is set in a second call, on row 0 of that type's list. That is the new
        // address only while it is the first of its type, as in the test that uses it.
        if (isDefault) {
            JSONArray a = rows(post("/Order/CommonAddress", "userid", "1", "type", "" + type));
            post("/Order/UpdateDefault", "i_address_identifier", a.getJSONObject(0).getString("i_address_identifier"), "i_default", "1",
                    "i_type", "" + type, "i_ui_identifier", "1");
        }
    }

    // ---- publish ----

    @Test
    public void publishButtonByRoleAndThreeStepPublish() {
        // Starting logged out checks that the publish button asks for a login first.
        BaseApplication.instance.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.img_publish);
        next(main, LoginActivity.class);
        // A carrier's publish button opens the capacity form in add mode, not the goods form.
        signInCarrier();
        click(main, R.id.img_publish);
        assertTrue(next(main, FabuyunliActivity.class).getIntent().getBooleanExtra("isAdd", false));

        // The load address is made the default so step 2 fills it in. The two unload addresses and
        // the second contact give the pickers more than one row to choose from.
        signInShipper();
        address(1, "西湖路8号", true);
        address(2, "中山路9号", false);
        address(2, "北京路3号", false);
        contact();
        click(main, R.id.img_publish);
        FabuhuoyuanActivity form = next(main, FabuhuoyuanActivity.class);
        // step 1: goods
        click(form, R.id.tv_submit);
        // Submitting an empty step 1 stays on step 1 and shows the first missing-field message,
        // the goods name.
        waitForToast("请输入货物名称");
        type(form, R.id.et_goods_name, "钢材");
        type(form, R.id.et_weight, "20");
        type(form, R.id.et_shuliang, "8");
        // The more-units picker's entry 1 sets the number unit shown next to the piece count.
        pick(form, form.findViewById(R.id.tv_gengduodanwei), SelectionOneActivity.class, wheel(1));
        assertEquals("箱", text(form, R.id.tv_shuliangdanwei));
        pick(form, form.findViewById(R.id.tv_goods_type), SelectionOneActivity.class, wheel(4));
        pick(form, form.findViewById(R.id.tv_goods_category), SelectionOneActivity.class, wheel(0));
        // The price unit follows the goods category chosen just before. Category entry 0 gives a
        // per-ton unit.
        assertEquals("元/吨", text(form, R.id.tv_yunjiadanwei));
        type(form, R.id.et_price, "300");
        // One year ahead for the grab deadline, so the load time picked in step 2, two years
        // ahead, comes after it.
        pickTime(form.findViewById(R.id.tv_send_time), 1);
        click(form, R.id.tv_submit);
        // step 2: load and unload places; the default load address is filled in
        assertEquals(View.VISIBLE, form.findViewById(R.id.zhuangxiehuoxinxi).getVisibility());
        // The default load address arrives from the server after step 2 opens, hence the wait.
        waitFor(() -> "西湖路8号".equals(text(form, R.id.tv_zhuanghuodizhi)));
        // The contact wheel fills from the server after the picker opens, so the test sets item 1
        // again until the wheel keeps it and only then confirms.
        pick(form, form.findViewById(R.id.tv_contact), SelectionContackActivity.class, p -> {
            WheelView w = p.findViewById(R.id.wheelView);
            waitFor(() -> {
                w.setCurrentItem(1);
                return w.getCurrentItem() == 1;
            });
            wheel(1).accept(p);
        });
        // The contact text shows name and phone with one space. The older form in
        // oldManageGoodsEditResendDelete uses two spaces.
        assertEquals("赵调度 13700000000", text(form, R.id.tv_contact));
        pickTime(form.findViewById(R.id.tv_zhuanghuo_time), 2);
        ListView unload = form.findViewById(R.id.listview);
        // The first unload row starts empty. Its select button opens the unload address picker,
        // and row 1 of that list is chosen.
        pick(form, unload.getAdapter().getView(0, null, unload).findViewById(R.id.tv_tv_select_address), XiehuodizhiActivity.class, address(1));
        // tv_add appends an unload row filled from the picker, giving 2.
        pick(form, form.findViewById(R.id.tv_add), XiehuodizhiActivity.class, address(0));
        assertEquals(2, unload.getAdapter().getCount());
        pick(form, form.findViewById(R.id.tv_add), XiehuodizhiActivity.class, address(0));
        // A third row is added and then deleted by its own delete button, which checks that
        // deleting returns the count to 2.
        unload.getAdapter().getView(2, null, unload).findViewById(R.id.tv_shanchu).performClick();
        assertEquals(2, unload.getAdapter().getCount());
        click(form, R.id.tv_submit);
        // step 3: others, then publish
        pick(form, form.findViewById(R.id.tv_car_type), SelectionOneActivity.class, wheel(1));
        ((android.widget.CheckBox) form.findViewById(R.id.cb_dianzihuidan)).setChecked(true);
        type(form, R.id.et_content, "轻装轻卸");
        assertEquals("发布", text(form, R.id.tv_submit));
        click(form, R.id.tv_submit);
        waitForToast("发布成功");
        assertTrue(form.isFinishing());

        // mine(1) lists only live sources, so row 0 is the one just published.
        JSONObject g = info(mine(1).getJSONObject(0).getIntValue("i_st_identifier"));
        assertEquals("钢材", g.getString("nvc_commodity_name"));
        assertEquals("冶金矿产", g.getString("nvc_goodtype"));
        assertEquals("重货", g.getString("nvc_goodcate"));
        // The weight was typed as 20 and comes back under the weight-volume field.
        assertEquals(20, g.getIntValue("nvc_weight_volume"));
        assertEquals("箱", g.getString("nvc_number_unit"));
        assertEquals("元/吨", g.getString("nvc_tu_unit"));
        assertEquals("西湖路8号", g.getString("nvc_originating_address"));
        assertEquals("赵调度", g.getString("nvc_contact"));
        assertEquals("厢式车", g.getString("nvc_CarModel"));
        assertEquals("电子回单", g.getString("nvc_receipt_type"));
        assertEquals(2, g.getJSONArray("unloadlist").size());
        // The destination address on the source is the first unload row's address, while
        // unloadlist holds both rows.
        assertEquals("中山路9号", g.getString("nvc_destination_address"));
    }

    @Test
    public void publishFormChecksItsSteps() {
        // The load address is not the default here, so step 2 opens with no load address and its
        // check can be reached.
        signInShipper();
        address(1, "西湖路8号", false);
        // The management screen's submit button opens the same publish form as the main screen.
        SupplyManagementActivity manage = Robolectric.buildActivity(SupplyManagementActivity.class).setup().get();
        click(manage, R.id.tv_submit);
        FabuhuoyuanActivity form = next(manage, FabuhuoyuanActivity.class);
        type(form, R.id.et_goods_name, "煤");
        click(form, R.id.tv_submit);
        waitForToast("请输入货量");
        // Entering a volume instead of a weight switches the price unit to per cubic meter.
        type(form, R.id.et_volume, "5");
        assertEquals("元/方", text(form, R.id.tv_yunjiadanwei));
        click(form, R.id.tv_submit);
        waitForToast("请选择抢单截止时间");
        pickTime(form.findViewById(R.id.tv_send_time), 1);
        ((android.widget.CheckBox) form.findViewById(R.id.cb_yikoujia)).setChecked(true);
        click(form, R.id.tv_submit);
        waitForToast("请输入运价");
        ((android.widget.CheckBox) form.findViewById(R.id.cb_yikoujia)).setChecked(false);
        // The first click passes step 1 and opens step 2. The second submits step 2 with no load
        // address.
        click(form, R.id.tv_submit);
        click(form, R.id.tv_submit);
        waitForToast("请选择装货地址");
        pick(form, form.findViewById(R.id.tv_select_address), ZhuanghuodizhiActivity.class, address(0));
        click(form, R.id.tv_submit);
        waitForToast("请选择装货时间");
        // 0 years ahead puts the load time before the deadline picked 1 year ahead, which step 2
        // rejects. 2 years ahead passes.
        pickTime(form.findViewById(R.id.tv_zhuanghuo_time), 0);
        click(form, R.id.tv_submit);
        waitForToast("装货时间必须大于抢单截止时间");
        pickTime(form.findViewById(R.id.tv_zhuanghuo_time), 2);
        click(form, R.id.tv_submit);
        waitForToast("请选择卸货地址");
        assertEquals(View.VISIBLE, form.findViewById(R.id.zhuangxiehuoxinxi).getVisibility());
        // The previous-step button returns to step 1's panel.
        click(form, R.id.tv_shangyibu);
        assertEquals(View.VISIBLE, form.findViewById(R.id.huowuxinxi).getVisibility());
        // Failed submits publish nothing, so the shipper still has no sources.
        assertEquals(0, mine(0).size());
    }

    // ---- my goods sources ----

    @Test
    public void editAndResendStoppedGoods() {
        signInShipper();
        // Source a uses the second contact, 8 pieces in unit 5 and two unload points, so editing
        // can be checked to load them all back.
        int a = goods("大米", "ContactID", "" + contact(), "d_number_value", "8", "i_number_unit_identifier", "5", "jsonstr",
                "[{\"uid\":0,\"provinceid\":1,\"cityid\":101,\"countyid\":10101,\"loadtime\":\"2049-03-01 10:00\",\"unloadaddress\":\"长安街2号\"},"
                        + "{\"uid\":0,\"provinceid\":2,\"cityid\":201,\"countyid\":20101,\"loadtime\":\"2049-03-02 10:00\",\"unloadaddress\":\"南京路5号\"}]");
        int b = goods("面粉");
        // Source b gets a bid, which blocks its edit and put-back below.
        grab(b, "90");
        for (int sid : new int[]{a, b}) {
            // Both are taken down, so both show in the stopped tab, b first as the newer.
            post("/Trade/OnOrOffShelves", "stid", "" + sid, "isOn", "false");
        }
        SupplyManagementActivity manage = Robolectric.buildActivity(SupplyManagementActivity.class).setup().get();
        click(manage, R.id.rd_tingzhijiaoyi);
        PullToRefreshListView list = manage.findViewById(R.id.listview);
        waitFor(() -> count(list) == 2);
        // a source with bids can be neither edited nor put back
        click(row(list, 0), R.id.tv_bianji);
        click(row(list, 0), R.id.tv_shangjia);
        // Neither button on the bid-holding row started an activity.
        assertTrue(shadowOf(manage).peekNextStartedActivity() == null);

        // Row 1 is a, the older source.
        click(row(list, 1), R.id.tv_bianji);
        FabuhuoyuanActivity form = next(manage, FabuhuoyuanActivity.class);
        waitFor(() -> "大米".equals(text(form, R.id.et_goods_name)));
        assertEquals("箱", text(form, R.id.tv_shuliangdanwei));
        type(form, R.id.et_goods_name, "糯米");
        click(form, R.id.tv_submit);
        ListView unload = form.findViewById(R.id.listview);
        // In step 2 the second unload row is deleted, leaving one.
        unload.getAdapter().getView(1, null, unload).findViewById(R.id.tv_shanchu).performClick();
        waitFor(() -> unload.getAdapter().getCount() == 1);
        // Step 2 to step 3, then save.
        click(form, R.id.tv_submit);
        click(form, R.id.tv_submit);
        waitForToast("修改成功");
        JSONObject g = info(a);
        assertEquals("糯米", g.getString("nvc_commodity_name"));
        assertEquals("赵调度", g.getString("nvc_contact"));
        assertEquals("箱", g.getString("nvc_number_unit"));
        assertEquals(1, g.getJSONArray("unloadlist").size());
        // Saving leaves a in state 1, the state a put-back source has in
        // myGoodsByStateTakeDownPutBackDelete.
        assertEquals(1, g.getIntValue("i_supply_state"));

        // resend: the stopped source is published again as a new one
        click(row(list, 0), R.id.tv_chongfa);
        FabuhuoyuanActivity again = next(manage, FabuhuoyuanActivity.class);
        waitFor(() -> "面粉".equals(text(again, R.id.et_goods_name)));
        // Three submits pass the prefilled steps 1 and 2 and then publish.
        for (int i = 0; i < 3; i++) {
            click(again, R.id.tv_submit);
        }
        waitForToast("发布成功");
        // Resending adds a third source instead of changing b, and the new one is live.
        assertEquals(3, mine(0).size());
        assertEquals("面粉", mine(1).getJSONObject(0).getString("nvc_commodity_name"));
    }

    @Test
    public void editGoodsWithoutUnloadPoints() {
        signInShipper();
        // An empty jsonstr array seeds a source with no unload points.
        post("/Trade/OnOrOffShelves", "stid", "" + goods("大米", "jsonstr", "[]"), "isOn", "false");
        SupplyManagementActivity manage = Robolectric.buildActivity(SupplyManagementActivity.class).setup().get();
        click(manage, R.id.rd_tingzhijiaoyi);
        PullToRefreshListView list = manage.findViewById(R.id.listview);
        waitFor(() -> count(list) == 1);
        click(row(list, 0), R.id.tv_bianji);
        FabuhuoyuanActivity form = next(manage, FabuhuoyuanActivity.class);
        waitFor(() -> "大米".equals(text(form, R.id.et_goods_name)));
        // Step 1 passes with its loaded data. Step 2 then stops at the missing unload address.
        click(form, R.id.tv_submit);
        click(form, R.id.tv_submit);
        waitForToast("请选择卸货地址");
    }

    @Test
    public void myGoodsByStateTakeDownPutBackDelete() {
        signInShipper();
        // Eleven sources get ids 1 to 11, one more than a page of 10.
        for (int i = 1; i <= 11; i++) {
            goods("货" + i);
        }
        // The bid is on id 11, the newest, which is row 0 of every list below.
        grab(11, "80");
        org.robolectric.android.controller.ActivityController<SupplyManagementActivity> c =
                Robolectric.buildActivity(SupplyManagementActivity.class).setup();
        SupplyManagementActivity manage = c.get();
        PullToRefreshListView all = manage.findViewById(R.id.listview);
        waitFor(() -> count(all) == 10);
        // Pulling up loads page 2 and appends the 11th. Pulling down reloads page 1 only, back to
        // 10.
        pull(all, false);
        waitFor(() -> count(all) == 11);
        // The idle periods give each refresh time to finish before the next pull starts.
        idle(1000);
        pull(all, true);
        waitFor(() -> count(all) == 10);
        idle(1000);
        pull(all, false);
        waitFor(() -> count(all) == 11);
        idle(1000);
        // Pausing and resuming the screen reloads page 1, dropping the appended page.
        c.pause().resume(); // back on the screen: page 1 again
        waitFor(() -> count(all) == 10);
        assertEquals("货11", text(row(all, 0), R.id.tv_name));

        click(manage, R.id.rd_daijiaoyi);
        PullToRefreshListView live = manage.findViewById(R.id.listview);
        waitFor(() -> count(live) == 10);
        Dialog before = ShadowDialog.getLatestDialog();
        click(row(live, 0), R.id.tv_xiajia);
        // Row 0 holds the bid, so take-down opens no dialog: the newest dialog is still the one
        // from before.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Row 1 is id 10, which has no bid. Its take-down asks for confirmation and then sets
        // state 2.
        click(row(live, 1), R.id.tv_xiajia);
        confirm();
        waitForToast("下架成功");
        assertEquals(2, info(10).getIntValue("i_supply_state"));

        click(manage, R.id.rd_tingzhijiaoyi);
        PullToRefreshListView stopped = manage.findViewById(R.id.listview);
        waitFor(() -> count(stopped) == 1);
        // Putting it back removes it from the stopped tab and sets state 1 again.
        click(row(stopped, 0), R.id.tv_shangjia);
        waitForToast("上架成功");
        waitFor(() -> count(stopped) == 0);
        assertEquals(1, info(10).getIntValue("i_supply_state"));
        // Id 9 is taken down on the server, and only the pull down refresh shows it in the stopped
        // tab.
        post("/Trade/OnOrOffShelves", "stid", "9", "isOn", "false");
        pull(stopped, true);
        waitFor(() -> count(stopped) == 1);
        click(row(stopped, 0), R.id.tv_shanchu);
        confirm();
        waitForToast("删除成功");
        waitFor(() -> count(stopped) == 0);
        // Deleting id 9 leaves 10 of the 11 sources.
        assertEquals(10, mine(0).size());
    }

    // ---- the public list and the detail page ----

    @Test
    public void homeGoodsListPagesAndOpensDetail() {
        signInShipper();
        for (int i = 1; i <= 11; i++) {
            goods("货" + i);
        }
        // Id 1 is taken down and 货12 added with a price of 0, so 11 live sources remain and the
        // newest has no price.
        post("/Trade/OnOrOffShelves", "stid", "1", "isOn", "false");
        goods("货12", "d_except_account", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main.getSupportFragmentManager(), com.ralvotia.fragment.HomeHuoYuanFragment.class)
                .getView().findViewById(R.id.listview);
        // The home list is a RecyclerView in a fragment nested somewhere under the main screen,
        // found by type.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        idle(100);
        // scrollToPosition passes through no drag, so the idle scroll state that makes this list
        // load more is delivered by hand.
        list.scrollToPosition(9);
        idle(100);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        idle(100);
        // Dragging down 400 pixels from the top refreshes the home list back to its first page of
        // 10.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 500, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        idle(100);
        // The view holder at position 0 exists only after the idle has laid the list out.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("货12", text(first, R.id.tv_name));
        first.performClick();

        HuoyuanDetailsActivity detail = next(main, HuoyuanDetailsActivity.class);
        String page = page(detail.findViewById(R.id.webView));
        // The detail page URL carries the source id 12, the viewer's user id 1 and an app flag.
        assertTrue(page, page.startsWith("http://app.cargo-platform.example/ywb/details/GoodsDetails.html?sid=12&userid=1&app=1"));
        // The page, loaded from the server, shows the name, the price-0 wording, the seeded unload
        // address and the shipper's company.
        assertTrue(page, page.contains("货12") && page.contains("电议") && page.contains("长安街2号") && page.contains("示例货主有限公司"));
        assertEquals("货源详情", text(detail, R.id.tv_title));
        waitFor(() -> detail.findViewById(R.id.tv_qiangdan).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_qiangdan);
        // The grab button is visible to the shipper too, but tapping it only shows a message that
        // only carriers may grab.
        waitForToast("只有承运方能抢单！");
        click(detail, R.id.tv_submit);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text is the detail URL without the app flag.
        assertEquals("http://app.cargo-platform.example/ywb/details/GoodsDetails.html?sid=12&userid=1",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- a carrier's bid ----

    @Test
    public void carrierBidsEditsAndCancels() {
        // Seeded before signing in, since goods always posts as user 1. The 8 pieces in unit 5
        // give the piece unit the bid shows.
        int sid = goods("水泥", "d_number_value", "8", "i_number_unit_identifier", "5");
        signInCarrier();
        HuoyuanDetailsActivity detail = Robolectric.buildActivity(HuoyuanDetailsActivity.class,
                new Intent().putExtra("sid", sid)).setup().get();
        // Running onPageFinished is what reveals the grab button, hence the wait after it.
        page(detail.findViewById(R.id.webView));
        waitFor(() -> detail.findViewById(R.id.tv_qiangdan).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_qiangdan);
        QiangdanActivity bid = next(detail, QiangdanActivity.class);
        // The bid screen's note shows a rate loaded from the server, used here as the sign that
        // loading has finished.
        waitFor(() -> text(bid, R.id.tv_shuoming).contains("1.0%"));
        click(bid, R.id.tv_affirm);
        waitForToast("请输入运价");
        // As with the contact picker, the unit wheel fills late, so item 2 is set until it holds.
        pick(bid, bid.findViewById(R.id.tv_gengduodanwei), SelectionOneActivity.class, p -> {
            WheelView w = p.findViewById(R.id.wheelView);
            waitFor(() -> {
                w.setCurrentItem(2);
                return w.getCurrentItem() == 2;
            });
            wheel(2).accept(p);
        });
        assertEquals("元/箱", text(bid, R.id.tv_price_danwei));
        type(bid, R.id.et_price, "50");
        click(bid, R.id.tv_affirm);
        waitForToast("抢单成功");
        assertTrue(bid.isFinishing());
        // The one bid shows in the source's bid count.
        assertEquals(1, info(sid).getIntValue("i_bidding_count"));

        Huoyuanqiangdan2Activity mine = Robolectric.buildActivity(Huoyuanqiangdan2Activity.class).setup().get();
        PullToRefreshListView list = mine.findViewById(R.id.listview);
        waitFor(() -> count(list) == 1);
        // The carrier's bid list shows the piece count and the price with one decimal.
        assertEquals("8.0箱", text(row(list, 0), R.id.tv_weight_volume));
        assertEquals("50.0元/箱", text(row(list, 0), R.id.tv_jiage));
        click(row(list, 0), R.id.tv_xiugai);
        XiugaiActivity edit = next(mine, XiugaiActivity.class);
        // An empty price is rejected before anything is sent.
        type(edit, R.id.et_price, "");
        click(edit, R.id.tv_affirm);
        waitForToast("请输入运价");
        type(edit, R.id.et_price, "45");
        click(edit, R.id.tv_affirm);
        waitForToast("修改成功");
        pull(list, true);
        // Refreshing shows the new price, with the former 50 kept in the old-price field.
        waitFor(() -> "45.0元/箱".equals(text(row(list, 0), R.id.tv_jiage)));
        assertEquals("50.0元/箱", text(row(list, 0), R.id.tv_old_jiage));

        click(row(list, 0), R.id.tv_quxiao);
        confirm();
        waitForToast("取消成功");
        // A cancelled bid stays in the list with a cancelled status and no edit button.
        waitFor(() -> "已取消".equals(text(row(list, 0), R.id.tv_zhuangtai)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_xiugai).getVisibility());
    }

    // ---- the shipper's view of the bids ----

    @Test
    public void shipperSortsSearchesAndConfirmsBids() {
        int sid = goods("钢管");
        // Bids 70, 90 and 80 get bid ids 1, 2 and 3, so cancelling bid 3 cancels the 80 one, as
        // the order comment below confirms.
        grab(sid, "70");
        grab(sid, "90");
        grab(sid, "80");
        post("/Trade/Cancelbidding_grab_order", "bid", "3");
        signInShipper();
        // The shipper's bid overview lists the one source with a count of 3, cancelled bid
        // included.
        HuoyuanqiangdanActivity goods = Robolectric.buildActivity(HuoyuanqiangdanActivity.class).setup().get();
        PullToRefreshListView gl = goods.findViewById(R.id.listview);
        waitFor(() -> count(gl) == 1);
        assertEquals("抢单数量3", text(row(gl, 0), R.id.tv_qiangdanshuliang));
        click(row(gl, 0), R.id.tv_qiangdanshuliang);
        QIangdanshuliangActivity bids = next(goods, QIangdanshuliangActivity.class);
        PullToRefreshListView list = bids.findViewById(R.id.listview);
        waitFor(() -> count(list) == 3);
        assertEquals("3", text(bids, R.id.tv_count));
        // The first sort click puts the lowest price first. The second puts the highest first.
        click(bids, R.id.ll_paixu);
        waitFor(() -> "70.0元/吨".equals(text(row(list, 0), R.id.tv_jiage1)));
        click(bids, R.id.ll_paixu);
        waitFor(() -> "90.0元/吨".equals(text(row(list, 0), R.id.tv_jiage1)));
        // A company search that matches nothing empties the list. Clearing the field and searching
        // again brings all 3 back.
        type(bids, R.id.et_search_content, "没有的公司");
        click(bids, R.id.img_search);
        waitFor(() -> count(list) == 0);
        click(bids, R.id.img_delete);
        click(bids, R.id.img_search);
        waitFor(() -> count(list) == 3);
        // order 90, 80 (cancelled), 70
        click(row(list, 1), R.id.tv_queren);
        // Confirming the cancelled bid is refused.
        waitForToast("该货源承运方已取消抢单");

        click(row(list, 2), R.id.tv_chakanxiangqing);
        // The details of the 70 bid are opened and confirmed, which creates an order and closes
        // the details screen.
        HQiangdanshuliangDetailsActivity one = next(bids, HQiangdanshuliangDetailsActivity.class);
        assertEquals("示例承运有限公司", text(one, R.id.tv_name));
        assertEquals("李承运", text(one, R.id.tv_contact));
        click(one, R.id.tv_zhuangtai);
        waitForToast("订单已生成");
        assertTrue(one.isFinishing());
        // Robolectric does not return the finished screen's result by itself, so result code 1 is
        // handed to the bid list, which then refreshes and shows the order button on that row.
        shadowOf(bids).receiveResult(new Intent(bids, HQiangdanshuliangDetailsActivity.class), 1, new Intent());
        waitFor(() -> "查看订单".equals(text(row(list, 2), R.id.tv_queren)));
        click(row(list, 0), R.id.tv_queren);
        // Once one bid is confirmed, confirming another is refused.
        waitForToast("已确认其他抢单信息");
        JSONObject order = rows(post("/Order/GetOrder", "userid", "1", "usertype", "1", "i_orderstate", "11")).getJSONObject(0);
        assertEquals("钢管", order.getString("nvc_goods_name"));
        // 700 is the confirmed 70 freight times the weight of 10 that grab sent.
        assertEquals(700.0, order.getDoubleValue("d_order_account"), 0.001);
        click(row(list, 2), R.id.tv_queren);
        // The confirmed row's button now opens the order screen.
        next(bids, FaHuoOrderActivity.class);
    }

    // ---- the older manage and browse screens with the native details; the shipper's showroom ----

    /** Long-presses row i of the manage list and clicks the action of its dialog. */
    private static void manage(ManageGoodsActivity a, int i, int action) {
        // The long-click listener is called directly with a null view and position i + 1 past the
        // header.
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        l.getOnItemLongClickListener().onItemLongClick(l, null, i + 1, i + 1);
        // The action button lives in the dialog the long press opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(action).performClick();
    }

    @Test
    public void oldManageGoodsEditResendDelete() {
        signInShipper();
        // Source a sets the goods type and category, the transport type and car fields, so the
        // older form's edit has every picker value to load.
        int a = goods("旧货甲", "ContactID", "" + contact(), "i_gt_identifier", "2", "i_gc_identifier", "1", "i_tt_identifier", "1",
                "i_cm_identifier", "2", "i_cl_identifier", "3");
        goods("旧货乙");
        // Both sources are listed by the older manage screen, taken down or not. Row 1 is a.
        post("/Trade/OnOrOffShelves", "stid", "" + a, "isOn", "false");
        ManageGoodsActivity m = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        PullToRefreshListView list = m.findViewById(R.id.listview);
        waitFor(() -> count(list) == 2);
        assertEquals("2", text(m, R.id.tv_count));
        manage(m, 1, R.id.img_edit);
        PublishedGoodsSourcesActivity form = next(m, PublishedGoodsSourcesActivity.class);
        waitFor(() -> "旧货甲".equals(text(form, R.id.et_goods_name)));
        // The older form also rejects an empty name before saving.
        type(form, R.id.et_goods_name, "");
        click(form, R.id.tv_submit);
        waitForToast("请输入货物名称");
        type(form, R.id.et_goods_name, "旧货丙");
        click(form, R.id.tv_submit);
        waitForToast("修改成功");
        JSONObject g = info(a);
        assertEquals("旧货丙", g.getString("nvc_commodity_name"));
        assertEquals("赵调度", g.getString("nvc_contact"));
        // The edit keeps the seeded unload address and the second contact.
        assertEquals("长安街2号", g.getString("nvc_destination_address"));

        // Taken down again so put-away starts from a stopped source, since the saved edit left it
        // live.
        post("/Trade/OnOrOffShelves", "stid", "" + a, "isOn", "false");
        manage(m, 1, R.id.img_putaway);
        waitForToast("重新发布成功");
        assertEquals(1, info(a).getIntValue("i_supply_state"));
        // After put-away a is listed first, so the later delete on row 1 removes 旧货乙.
        waitFor(() -> "旧货丙".equals(text(row(list, 0), R.id.tv_name)));
        manage(m, 1, R.id.img_delete);
        waitForToast("删除成功");
        waitFor(() -> count(list) == 1);
        assertEquals(1, mine(0).size());

        // 发布: a new goods source through the same form in add mode
        click(m, R.id.tv_submit);
        PublishedGoodsSourcesActivity add = next(m, PublishedGoodsSourcesActivity.class);
        assertTrue(add.getIntent().getBooleanExtra("isAdd", false));
        type(add, R.id.et_goods_name, "旧货丁");
        pick(add, add.findViewById(R.id.tv_goods_category), SelectionOneActivity.class, wheel(1));
        pick(add, add.findViewById(R.id.tv_goods_type), SelectionOneActivity.class, wheel(5));
        type(add, R.id.et_weight_volume, "12");
        // The second radio button switches the price unit to per cubic meter, which is saved as
        // weight-volume unit 2.
        click(add, R.id.rd2);
        assertEquals("元/方", text(add, R.id.tv_price_danwei));
        pick(add, add.findViewById(R.id.tv_transportation_type), SelectionOneActivity.class, wheel(2));
        CapacityTest.answer(add, R.id.tv_originating_address, CapacityTest.address(3, "浙江省", 301, "杭州市", 30101, "上城区", ""));
        type(add, R.id.et_address, "解放路1号");
        CapacityTest.answer(add, R.id.tv_destination_address, CapacityTest.address(1, "北京市", 101, "北京市", 10101, "东城区", ""));
        type(add, R.id.et_address2, "长安街2号");
        pick(add, add.findViewById(R.id.tv_car_type), SelectionOneActivity.class, wheel(0));
        pick(add, add.findViewById(R.id.tv_car_length), SelectionOneActivity.class, wheel(3));
        pickTime(add.findViewById(R.id.tv_send_time), 1);
        type(add, R.id.et_price, "120");
        pickTime(add.findViewById(R.id.tv_end_time), 1);
        // The contact picker is a list of the same kind, so the row picker picks row 1, the second
        // contact.
        pick(add, add.findViewById(R.id.tv_contact), ContactActivity.class, address(1));
        assertEquals("赵调度  13700000000", text(add, R.id.tv_contact));
        click(add, R.id.tv_submit);
        // Submitting before marking the map shows a message to mark the source's position.
        waitForToast("点击在地图上标注货源位置");
        pick(add, add.findViewById(R.id.tv_map_sign), MapMarkerActivity.class, p -> {
            ((com.baidu.mapapi.map.MapView) p.findViewById(R.id.mapView)).getMap()
                    .performMapClick(new com.baidu.mapapi.model.LatLng(30.25, 120.17));
            p.findViewById(R.id.tv_submit).performClick();
        });
        // The marked point is shown longitude first, while LatLng takes latitude first.
        assertEquals("经度120.17，纬度30.25", text(add, R.id.tv_map_sign));
        click(add, R.id.tv_submit);
        waitForToast("发布成功");
        assertTrue(add.isFinishing());
        JSONObject n = mine(1).getJSONObject(0);
        assertEquals("旧货丁", n.getString("nvc_commodity_name"));
        assertEquals("泡货", n.getString("nvc_goodcate"));
        assertEquals("五金机电", n.getString("nvc_goodtype"));
        assertEquals(2, n.getIntValue("i_wvu_identifier"));
        assertEquals("集装箱", n.getString("nvc_TransportType"));
        assertEquals("浙江省杭州市上城区解放路1号", n.getString("nvc_originating") + n.getString("nvc_originating_address"));
        assertEquals("北京市北京市东城区长安街2号", n.getString("nvc_destination") + n.getString("nvc_destination_address"));
        assertEquals("自卸车", n.getString("nvc_CarModel"));
        assertEquals("4.2米", n.getString("nvc_CarLong"));
        assertEquals(120, n.getIntValue("d_except_account"));
        assertEquals("赵调度", n.getString("nvc_contact"));
        // The map x field holds the longitude.
        assertEquals("120.17", n.getString("nvc_baidu_map_x"));
    }

    @Test
    public void oldBrowseSearchNativeDetailsAndBids() {
        // The glass source is priced 150 with set car model, category and type, which the native
        // details show as text.
        int sid = goods("玻璃", "i_cm_identifier", "2", "d_except_account", "150", "i_gc_identifier", "2", "i_gt_identifier", "3");
        goods("木材");
        grab(sid, "140");
        signInCarrier();
        GoodsSourceActivity browse = Robolectric.buildActivity(GoodsSourceActivity.class).setup().get();
        PullToRefreshListView list = browse.findViewById(R.id.listview);
        waitFor(() -> count(list) == 2);
        type(browse, R.id.et_search_content, "玻璃");
        click(browse, R.id.img_search);
        waitFor(() -> count(list) == 1);
        // Position 1 is row 0, the only search hit.
        list.getRefreshableView().performItemClick(null, 1, 1);
        DetailsActivity details = next(browse, DetailsActivity.class);
        assertEquals("货源详情", text(details, R.id.tv_title));
        waitFor(() -> "玻璃".equals(text(details, R.id.tv_name)));
        assertEquals("150.0元/吨", text(details, R.id.tv_price));
        assertEquals("厢式车", text(details, R.id.tv_car_type));
        assertEquals("泡货", text(details, R.id.tv_category));
        assertEquals("食品药品", text(details, R.id.tv_type));
        assertEquals("示例货主有限公司", text(details, R.id.tv_company_name));

        // the bids on one goods source, natively, and confirming one into an order
        signInShipper();
        // The same details activity, given an id and a bids title, lists the bids on that source
        // instead.
        DetailsActivity bids = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("id", sid)
                .putExtra("title", "抢单数量详情")).setup().get();
        PullToRefreshListView bl = bids.findViewById(R.id.listview);
        waitFor(() -> count(bl) == 1);
        bl.getRefreshableView().performItemClick(null, 1, 1);
        QiangdanshuliangDetailsActivity one = next(bids, QiangdanshuliangDetailsActivity.class);
        assertEquals("确认", text(one, R.id.tv_zhuangtai));
        click(one, R.id.tv_zhuangtai);
        waitForToast("订单已生成");
        // Confirming the single bid moves the source's bidding state to 2 and creates one order.
        assertEquals(2, info(sid).getIntValue("i_bidding_state"));
        assertEquals(1, rows(post("/Order/GetOrder", "userid", "1", "usertype", "1", "i_orderstate", "11")).size());
    }

    @Test
    public void shipperShowroomPage() {
        goods("展厅货");
        // Source 2 is taken down, so the showroom page must leave it out.
        goods("下架货");
        post("/Trade/OnOrOffShelves", "stid", "2", "isOn", "false");
        signInCarrier();
        HuoyuanZhantingActivity room = Robolectric.buildActivity(HuoyuanZhantingActivity.class, new Intent().putExtra("id", 1)).setup().get();
        String page = page(room.findViewById(R.id.webView));
        // The showroom URL carries the exhibitor id 1 from the intent, its user type and the
        // viewing carrier's id 2.
        assertTrue(page, page.startsWith("http://app.cargo-platform.example/ywb/exhibition/GoodsList.html?exhiUserid=1&usertype=1&userid=2\n"));
        // The page shows the live source and the company, leaves out the stopped one and links to
        // a contact page.
        assertTrue(page, page.contains("示例货主有限公司") && page.contains("展厅货") && !page.contains("下架货") && page.contains("Contact.html"));
    }
}
