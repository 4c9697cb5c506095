package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Contact;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company basic info, type, logo, address, introduction, qualification page, contacts and customers. */
public class CompanyTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks an item of the Me page of a fresh main screen; the screen it starts. */
    private static <T extends Activity> T fromMine(int item, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_mine).performClick();
        main.findViewById(item).performClick();
        return next(main, type);
    }

    private static BasicInfoActivity basicInfo() {
        InformationActivity info = fromMine(R.id.img_head_portrait, InformationActivity.class);
        info.findViewById(R.id.tv_basic_info).performClick();
        BasicInfoActivity basic = next(info, BasicInfoActivity.class);
        waitFor(() -> text(basic, R.id.et_company_name).length() > 0);
        return basic;
    }

    /** Hands the result of the screen that from started (by this Intent) back to from. */
    private static void result(Activity from, Intent sent, Intent data) {
        shadowOf(from).receiveResult(sent, Activity.RESULT_OK, data);
    }

    private static Intent finished(Activity a) {
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultIntent();
    }

    /** Drags a wheel up with the finger, slowly, past its last item, and lets it settle there. */
    private static void drag(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 20; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 100, 1000 - 50 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 100, 0, 0));
        idle(2000);
    }

    /** True when the wheel, drawn as the screen draws it, shows text (dark pixels) in the row `i` rows below the chosen one. */
    private static boolean showsText(WheelView wheel, int i) {
        Bitmap b = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(b));
        int h = ReflectionHelpers.getField(wheel, "itemHeight"), top = wheel.getHeight() / 2 - h / 2 + i * h;
        for (int y = Math.max(top + 3, 0); y < Math.min(top + h - 3, b.getHeight()); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.red(b.getPixel(x, y)) < 160) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the wheel holds n items (probed through setCurrentItem, which ignores an index past the end). */
    private static boolean holds(WheelView wheel, int n) {
        int was = wheel.getCurrentItem();
        wheel.setCurrentItem(n - 1);
        boolean ok = wheel.getCurrentItem() == n - 1;
        wheel.setCurrentItem(n);
        ok &= wheel.getCurrentItem() == n - 1;
        wheel.setCurrentItem(was);
        return ok;
    }

    /** Pulls the list with the finger: down from its top (reload), or up through its rows and past its end (next page). */
    private static void pull(PullToRefreshListView list, boolean down) {
        long t = SystemClock.uptimeMillis();
        int step = down ? 60 : -60;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 200 + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 200 + step * 60, 0));
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    private static int count(Activity a) {
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Row i as the list shows it. */
    private static View row(Activity a, int i) {
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getView(i, null, list(a));
    }

    /** The contact shown on row i. */
    private static Contact contact(Activity a, int i) {
        return (Contact) list(a).getAdapter().getItem(i + 1);
    }

    /** The row that shows the contact of this id, or -1. */
    private static int rowOf(Activity a, int id) {
        for (int i = 0; i < count(a); i++) {
            if (contact(a, i).getI_ct_identifier() == id) {
                return i;
            }
        }
        return -1;
    }

    private static JSONArray contacts() {
        return rows(post("/Home/GetContactInformation", "UserId", "1", "currentPage", "1", "pageSize", "50"));
    }

    private static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    @Test
    public void basicInfoWithBusinessTypeLogoAndAddress() throws Exception {
        signInShipper();
        BasicInfoActivity basic = basicInfo();
        assertEquals("示例货主有限公司", text(basic, R.id.et_company_name));
        assertFalse(basic.findViewById(R.id.et_company_name).isEnabled());
        type(basic, R.id.et_postcode, "100020");
        type(basic, R.id.et_url, "www.huozhu.example");

        // business type: 物流企业 › 货运代理 first, then 贸易企业, whose list is shorter
        basic.findViewById(R.id.ll_company_type).performClick();
        SelectionCompanyTypeActivity types = next(basic, SelectionCompanyTypeActivity.class);
        WheelView wheel1 = types.findViewById(R.id.wheelView1), wheel2 = types.findViewById(R.id.wheelView2);
        waitFor(() -> holds(wheel2, 3));
        drag(wheel2);
        assertEquals(2, wheel2.getCurrentItem());
        drag(wheel1);
        waitFor(() -> holds(wheel2, 2));
        types.findViewById(R.id.tv_finish).performClick();
        result(basic, types.getIntent(), finished(types));
        assertEquals("贸易企业-批发", text(basic, R.id.tv_company_type));

        // logo: the picture picked on CompanyLogoActivity is uploaded
        basic.findViewById(R.id.ll_company_logo).performClick();
        CompanyLogoActivity logo = next(basic, CompanyLogoActivity.class);
        logo.findViewById(R.id.tv_select_pic).performClick();
        File png = File.createTempFile("logo", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        result(logo, shadowOf(logo).getNextStartedActivity(), new Intent().putExtra("photo_path", png.getPath()));
        result(basic, logo.getIntent(), finished(logo));
        long sent = System.currentTimeMillis() + 1500; // the upload's answer shows nothing: give it time
        waitFor(() -> System.currentTimeMillis() > sent);

        // address: picked on AddressActivity (SelectAddressActivity answers the region)
        basic.findViewById(R.id.ll_company_address).performClick();
        AddressActivity address = next(basic, AddressActivity.class);
        address.findViewById(R.id.tv_address).performClick();
        Condition[] region = {new Condition(), new Condition(), new Condition()};
        String[] names = {"北京市", "北京市", "朝阳区"};
        int[] ids = {1, 101, 10103};
        for (int i = 0; i < 3; i++) {
            region[i].setId(ids[i]);
            region[i].setName(names[i]);
        }
        result(address, shadowOf(address).getNextStartedActivity(), new Intent().putExtra("sheng", region[0]).putExtra("shi", region[1]).putExtra("qu", region[2]));
        type(address, R.id.et_details_address, "建国路1号");
        address.findViewById(R.id.tv_submit).performClick();
        result(basic, address.getIntent(), finished(address));
        assertEquals("北京市北京市朝阳区", text(basic, R.id.tv_company_address));

        basic.findViewById(R.id.tv_submit).performClick();
        waitForToast("保存成功");
        assertTrue(basic.isFinishing());
        JSONObject saved = post("/Home/GetExtendedUser", "userid", "1").getJSONObject("data");
        assertEquals("贸易企业", saved.getString("BusinessTypeFirstName"));
        assertEquals("批发", saved.getString("BusinessTypeSecondName"));
        assertEquals("朝阳区", saved.getString("DistrictName"));
        assertEquals("建国路1号", saved.getString("DetailAddress"));
        assertEquals("100020", saved.getString("PostCode"));
        assertEquals("www.huozhu.example", saved.getString("WebSite"));
        assertEquals(BaseApplication.CompanyLogo, saved.getString("CompanyLogo"));
        assertTrue(get(saved.getString("CompanyLogo")).endsWith("\u0001\u0002\u0003"));
    }

    @Test
    public void introductionAndQualificationPage() throws Exception {
        signInShipper();
        BasicInfoActivity basic = basicInfo();
        basic.findViewById(R.id.ll_company_introduction).performClick();
        CompanyIntroductionActivity intro = next(basic, CompanyIntroductionActivity.class);
        assertEquals("企业简介", text(intro, R.id.tv_title));
        ((EditText) intro.findViewById(R.id.et_company_ntroduction)).getText().append("专业公路运输");
        assertEquals("144", text(intro, R.id.tv_count));
        intro.findViewById(R.id.tv_submit).performClick();
        waitForToast("保存成功");
        assertTrue(intro.isFinishing());
        basic.findViewById(R.id.ll_company_introduction).performClick();
        CompanyIntroductionActivity again = next(basic, CompanyIntroductionActivity.class);
        waitFor(() -> text(again, R.id.et_company_ntroduction).equals("专业公路运输"));

        // own qualification page (Info › 企业资质), then a carrier's as a counterpart sees it
        InformationActivity info = fromMine(R.id.tv_user_name, InformationActivity.class);
        info.findViewById(R.id.tv_change_psw).performClick();
        ZiZhiActivity own = next(info, ZiZhiActivity.class);
        String url = shadowOf((WebView) own.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://api.freight.example/ywb/mine/CompanyQualification.html?userid=1&usertype=1", url);
        String page = get(url);
        assertTrue(page.contains("示例货主有限公司") && page.contains("发货方") && page.contains("专业公路运输"));
        ZiZhiActivity other = Robolectric.buildActivity(ZiZhiActivity.class,
                new Intent(BaseApplication.instance, ZiZhiActivity.class).putExtra("userid", 2)).setup().get();
        url = shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.endsWith("?userid=2&usertype=2"));
        assertTrue(get(url).contains("示例承运有限公司"));
    }

    @Test
    public void contactsListPagesAddEditDeleteAndPrimary() {
        signInShipper();
        for (int i = 1; i <= 11; i++) {
            post("/Home/SaveContactType", "i_ct_identifier", "0", "i_ui_identifier", "1", "nvc_contact", "联系人" + i,
                    "nvc_mobile", "1390000" + (1000 + i), "is_first_contact", "false", "is_show", "true");
        }
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        mc.get().findViewById(R.id.rd_mine).performClick();
        mc.get().findViewById(R.id.tv_lianxifangshi).performClick();
        Intent open = shadowOf(mc.get()).getNextStartedActivity();
        ActivityController<ContactActivity> cc = Robolectric.buildActivity(ContactActivity.class, open).setup();
        ContactActivity contacts = cc.get();
        PullToRefreshListView listview = contacts.findViewById(R.id.listview);
        waitFor(() -> count(contacts) == 10);
        assertEquals("张货主", ((TextView) row(contacts, 0).findViewById(R.id.tv_name)).getText().toString());
        pull(listview, false);
        waitFor(() -> count(contacts) == 12);
        idle(1000);
        pull(listview, true);
        waitFor(() -> count(contacts) == 10);
        idle(1000);

        // the first contact can be neither edited nor deleted
        row(contacts, 0).findViewById(R.id.tv_bianji).performClick();
        waitForToast("第一联系人不能编辑");
        row(contacts, 0).findViewById(R.id.tv_shanchu).performClick();
        waitForToast("第一联系人不能删除");

        // add
        contacts.findViewById(R.id.tv_submit).performClick();
        AddContactsActivity add = next(contacts, AddContactsActivity.class);
        add.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入联系人");
        type(add, R.id.et_contact, "孙新");
        type(add, R.id.et_moble, "13911112222");
        type(add, R.id.et_bumen, "调度部");
        add.findViewById(R.id.tv_submit).performClick();
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        assertEquals(13, contacts().size());

        // edit the second row
        Contact second = contact(contacts, 1);
        row(contacts, 1).findViewById(R.id.tv_bianji).performClick();
        AddContactsActivity edit = next(contacts, AddContactsActivity.class);
        assertEquals(second.getNvc_contact(), text(edit, R.id.et_contact));
        type(edit, R.id.et_zhiwei, "经理");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        cc.pause().resume();
        waitFor(() -> rowOf(contacts, second.getI_ct_identifier()) > 0
                && "经理".equals(contact(contacts, rowOf(contacts, second.getI_ct_identifier())).getNvc_post()));
        assertEquals(13, contacts().size());

        // make it the first contact: it moves to the top
        row(contacts, rowOf(contacts, second.getI_ct_identifier())).findViewById(R.id.ll_diyi).performClick();
        waitForToast("设置成功");
        waitFor(() -> rowOf(contacts, second.getI_ct_identifier()) == 0);
        assertEquals(second.getI_ct_identifier(), contacts().getJSONObject(0).getIntValue("i_ct_identifier"));
        assertTrue(contacts().getJSONObject(0).getBooleanValue("is_first_contact"));
        assertEquals(1, contacts().stream().filter(c -> ((JSONObject) c).getBooleanValue("is_first_contact")).count());

        // delete the second row
        int gone = contact(contacts, 1).getI_ct_identifier();
        row(contacts, 1).findViewById(R.id.tv_shanchu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        waitForToast("删除成功");
        assertEquals(9, count(contacts));
        assertEquals(12, contacts().size());
        for (Object c : contacts()) {
            assertTrue(((JSONObject) c).getIntValue("i_ct_identifier") != gone);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickAContactForAForm() {
        signInShipper();
        post("/Home/SaveContactType", "i_ct_identifier", "0", "i_ui_identifier", "1", "nvc_contact", "孙新", "nvc_mobile", "13911112222");
        // the wheel of the publish forms
        SelectionContackActivity wheel = Robolectric.buildActivity(SelectionContackActivity.class,
                new Intent(BaseApplication.instance, SelectionContackActivity.class)).setup().get();
        WheelView w = wheel.findViewById(R.id.wheelView);
        waitFor(() -> holds(w, 2));
        assertTrue(showsText(w, 0) && showsText(w, 1) && !showsText(w, -1));
        drag(w);
        assertTrue(showsText(w, -1) && showsText(w, 0) && !showsText(w, 1));
        wheel.findViewById(R.id.tv_finish).performClick();
        assertEquals("孙新", ((Contact) finished(wheel).getSerializableExtra("contact")).getNvc_contact());

        // the list in picking mode (the older forms)
        ContactActivity list = Robolectric.buildActivity(ContactActivity.class,
                new Intent(BaseApplication.instance, ContactActivity.class).putExtra("isClick", true)).setup().get();
        waitFor(() -> count(list) == 2);
        list(list).performItemClick(null, 2, 2);
        assertEquals("孙新", ((Contact) finished(list).getSerializableExtra("Contact")).getNvc_contact());
    }

    @Test
    public void customersFromOrdersSearchAndDelete() {
        // a second carrier, then an order of the shipper with each carrier
        post("/TrackBrokerApp/SendCode", "mobile", "13900000003");
        post("/Home/Regisiter", "username", "yunshu", "passwordValue", "123456", "mobilePhone", "13900000003",
                "code", server.Sms.last("13900000003"), "companyname", "快运运输公司", "realName", "周快");
        for (int carrier = 2; carrier <= 3; carrier++) {
            post("/Trade/SaveGoodsTransactionNew", "i_st_identifier", "0", "i_ui_identifier", "1", "nvc_commodity_name", "钢材",
                    "nvc_end_time", "2099-01-01 00:00", "nvc_send_time", "2099-01-01 00:00", "i_weight_unit_identifier", "1");
            post("/Trade/SaveBiddingGrab", "st_identifier", "" + (carrier - 1), "carrier_identifier", "" + carrier,
                    "freight", "100", "weight", "10", "account_unit_id", "1");
            JSONObject order = post("/Trade/SaveOrder", "bid", "" + (carrier - 1), "i_isbidding", "1");
            assertEquals(order.getString("message"), 1, order.getIntValue("IsSucess"));
        }
        signInShipper();
        CustomerManagementActivity customers = fromMine(R.id.tv_kehuguangli, CustomerManagementActivity.class);
        waitFor(() -> count(customers) == 2);
        type(customers, R.id.et_search_content, "快运");
        assertEquals(View.VISIBLE, customers.findViewById(R.id.img_delete).getVisibility());
        customers.findViewById(R.id.img_search).performClick();
        waitFor(() -> count(customers) == 1);
        assertEquals("快运运输公司", ((TextView) row(customers, 0).findViewById(R.id.tv_name)).getText().toString());
        customers.findViewById(R.id.img_delete).performClick();
        customers.findViewById(R.id.img_search).performClick();
        waitFor(() -> count(customers) == 2);

        row(customers, 0).findViewById(R.id.tv_shanchu).performClick();
        waitForToast("删除成功");
        assertEquals(1, count(customers));
        assertEquals(1, rows(post("/Order/PartialCustomer", "userid", "1", "userType", "1", "currentPage", "1", "pageSize", "10")).size());
    }
}
