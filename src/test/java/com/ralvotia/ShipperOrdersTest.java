/*
 * Tests the shipper's order screens end to end against the server. order() builds each order
 * through the same server calls the shipper and carrier apps make. Each test then opens
 * FaHuoOrderActivity at a tab position, waits for that tab's list to fill, and clicks row buttons,
 * popups and dialogs. It checks both the shown texts and the order as stored() reads it back from
 * the server. popup() and confirmDialog() act on whatever popup window or alert dialog opened
 * last, so each must follow right after the click that opens it.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shipper's orders (FaHuoOrderActivity), their page and the actions on them. */
public class ShipperOrdersTest extends AppTest {
    /**
     * PAST is long gone. FUTURE is now plus 86400000 ms (24 h), formatted the same way, so its
     * loading time is still ahead while the tests run.
     */
    static final String PAST = "2020-01-01 08:00", FUTURE = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));

    /** An order as the app makes it (shipper publishes goods, carrier grabs, shipper confirms), moved on to state 3, 4, 5, 7 or 52 (disputed); its id. */
    static int order(String goods, String sendTime, int receipt, int to, String... images) {
        // A target of 52 builds a state-5 order and then disputes it: the steps for 3, 4 and 5
        // run, the dispute call follows, and the state-7 steps are skipped because 5 < 7.
        int state = to == 52 ? 5 : to;
        // Identifier 0 asks for new goods; the receipt type comes from the caller, and the end
        // time is far enough ahead that the goods stay open.
        post("/Trade/SaveGoodsTransactionNew", "i_st_identifier", "0", "i_ui_identifier", "1", "nvc_commodity_name", goods,
                "nvc_weight_volume", "20", "i_weight_unit_identifier", "1", "i_cm_identifier", "1", "i_cl_identifier", "1",
                "i_receipt_type", "" + receipt, "nvc_send_time", sendTime, "nvc_end_time", "2099-01-01 00:00", "jsonstr", "[]");
        // The id of the goods to grab is read from the first row of user 1's supply list.
        int st = rows(post("/Trade/GetSupplyTradeList", "i_ui_identifier", "1", "is_main", "true")).getJSONObject(0).getIntValue("i_st_identifier");
        // Carrier user 2 grabs with freight 100 and weight 20; the 2000 amount the tests expect in
        // lists and popups is 100 × 20.
        ok(post("/Trade/SaveBiddingGrab", "st_identifier", "" + st, "carrier_identifier", "2", "freight", "100", "weight", "20",
                "account_unit_id", "1", "contact", "李承运", "phone", "13800000002"));
        // The grab id comes from the first row of carrier 2's bidding list, and the shipper then
        // confirms it at the same price and weight.
        int grab = rows(post("/Trade/GetBidding", "userid", "2")).getJSONObject(0).getIntValue("i_bgo_identifier");
        ok(post("/Trade/SaveOrder", "bid", "" + grab, "price", "100", "weight_volume", "20", "i_isbidding", "1"));
        // The order id is kept as a string because every later call sends it as a form value; it
        // is parsed back to an int only on return.
        String id = "" + rows(post("/Order/GetOrder", "userid", "1", "usertype", "1", "i_orderstate", "11")).getJSONObject(0).getIntValue("i_o_identifier");
        // State 3 and beyond need a car and driver: both are saved for carrier 2, their new ids
        // are read back, and the pair is sent to the order.
        if (state >= 3) {
            ok(post("/Order/SaveCarInfo", "i_ci_identifier", "0", "i_ui_identifier", "2", "nvc_car_plate_number", "A12345"));
            ok(post("/Order/SaveDriverInfo", "i_di_identifier", "0", "i_ui_identifier", "2", "nvc_driver_name", "王司机", "nvc_phone", "13900000009"));
            int car = rows(post("/Order/PartialCarList", "i_ui_identifier", "2")).getJSONObject(0).getIntValue("i_ci_identifier");
            int driver = rows(post("/Order/DriverList", "i_ui_identifier", "2")).getJSONObject(0).getIntValue("i_di_identifier");
            ok(post("/Order/SaveSendCar", "orderid", id, "jsonstr", "[{\"i_ci_identifier\":" + car + ",\"i_di_identifier\":" + driver
                    + ",\"nvc_car_plate_number\":\"京A12345\",\"nvc_driver_name\":\"王司机\"}]"));
        }
        if (state >= 4) {
            // Paying takes two calls: one has a code sent to the shipper's phone, and the second
            // pays with the last code the server recorded for that phone.
            ok(post("/Order/PayMoneyCode", "orderid", id, "mobile", "13800000001"));
            ok(post("/Order/PayOrder", "orderid", id, "userid", "1", "paystyle", "1", "code", server.Sms.last("13800000001")));
        }
        if (state >= 5) {
            // Without images the carrier confirms the plain waybill. With images only the first
            // two are sent, and a single image leaves the second field as "".
            ok(images.length == 0 ? post("/Order/SureWaybill", "orderid", id, "userid", "2")
                    : post("/Order/SureGetSource", "orderid", id, "userid", "2", "mvc_logo", images[0], "mvc_logo1", images.length > 1 ? images[1] : ""));
        }
        if (to == 52) {
            ok(post("/Order/UpdateObjection", "orderid", id, "userid", "1", "nvc_abnormal_reason", "其他"));
        }
        if (state >= 7) {
            // The final payment repeats the code-then-confirm pattern through a second pair of
            // endpoints.
            ok(post("/Order/PayMoneyCode_", "orderid", id, "mobile", "13800000001"));
            ok(post("/Order/SurePayOrder", "orderid", id, "userid", "1", "code", server.Sms.last("13800000001")));
        }
        return Integer.parseInt(id);
    }

    static void ok(JSONObject answer) {
        // The server's message is used as the assertion text, so a refused call reports the
        // server's reason rather than just 0 ≠ 1.
        assertEquals(answer.getString("message"), 1, answer.getIntValue("IsSucess"));
    }

    /** The order as the server lists it to the user (usertype 1 shipper, 2 carrier). */
    static JSONObject stored(int id, int usertype) {
        // Both userid and usertype take the usertype value, so shipper 1 and carrier 2 are looked
        // up as users 1 and 2. The first row whose id matches is returned; no match fails the
        // test.
        for (Object o : rows(post("/Order/GetOrder", "userid", "" + usertype, "usertype", "" + usertype, "i_orderstate", "11"))) {
            if (((JSONObject) o).getIntValue("i_o_identifier") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The order screen as an order shortcut of the "Me" page opens it. */
    static <T extends FragmentActivity> T open(Class<T> type, int position) {
        Bundle bundle = new Bundle();
        // The tab is chosen through the "position" extra, and setup() runs the activity through
        // create, start and resume before it is returned.
        bundle.putInt("position", position);
        return Robolectric.buildActivity(type, new Intent().putExtras(bundle)).setup().get();
    }

    /** The list with this id in the screen's fragments. */
    static PullToRefreshListView list(FragmentActivity a, int id) {
        // Every fragment of the screen is searched; a fragment without a view yet is skipped, and
        // the first view found with the id is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(id);
            if (v != null) {
                return (PullToRefreshListView) v;
            }
        }
        throw new AssertionError("no list");
    }

    static BaseAdapter adapter(PullToRefreshListView l) {
        // The pull-to-refresh ListView wraps the app's adapter in a HeaderViewListAdapter, which
        // is unwrapped here so counts and rows exclude the header row.
        return (BaseAdapter) ((HeaderViewListAdapter) l.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The list once it holds n rows. */
    static PullToRefreshListView rowsShown(FragmentActivity a, int id, int n) {
        // Polls until the count is exactly n, so an expected 0 also waits for rows to leave. The
        // list is then looked up again rather than held.
        waitFor(() -> adapter(list(a, id)).getCount() == n);
        return list(a, id);
    }

    static View row(PullToRefreshListView l, int i) {
        // With no view to reuse, each call renders a fresh view from the adapter's current item;
        // clicks on its children run the listeners the adapter set on it.
        return adapter(l).getView(i, null, l.getRefreshableView());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserts that the popup is showing, so a click that opened no popup fails here rather
        // than on a stale one.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    static void confirmDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String page(String url) throws Exception {
        // The \A delimiter makes the whole response one token, so next() returns the full page.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /**
     * Three orders end in states 1, 3 and 52, and the carrier then corrects the disputed order's
     * price from 2000 to 1650.
     */
    @Test
    public void tabsListOrdersByStateAndFilterNarrowsThem() {
        signInShipper();
        order("钢材", PAST, 1, 1);
        order("水泥", PAST, 1, 3);
        int wood = order("木材", PAST, 1, 52);
        ok(post("/Order/UpdateWaybillprice", "orderid", "" + wood, "userid", "2", "upprice", "1650"));
        FaHuoOrderActivity all = open(FaHuoOrderActivity.class, 0);
        PullToRefreshListView l = rowsShown(all, R.id.listViewFaHuoAll, 3);
        // The last order made is row 0, so the 全部 list runs newest first.
        assertEquals("待收货—已修正", text(row(l, 0), R.id.txtOrderType));
        assertEquals("木材", text(row(l, 0), R.id.txtGoodName));
        // the corrected amount, the original struck beside it
        assertEquals("1650.0元", text(row(l, 0), R.id.txtOrderMoney));
        assertEquals("2000.0元", text(row(l, 0), R.id.txtOrderMoney1));
        assertEquals("待付款", text(row(l, 1), R.id.txtOrderType));
        assertEquals("2000.00元", text(row(l, 1), R.id.txtOrderMoney));
        assertEquals("2000.00元", text(row(l, 2), R.id.txtOrderMoney));
        // never repriced: no struck quantity or price
        assertEquals(View.GONE, row(l, 2).findViewById(R.id.txtGoodNumChange).getVisibility());
        assertEquals(View.GONE, row(l, 2).findViewById(R.id.txtYuJiaChange).getVisibility());
        // each state tab shows its own orders
        assertEquals("钢材", text(row(rowsShown(open(FaHuoOrderActivity.class, 1), R.id.listViewFaHuoDaiPeiChe, 1), 0), R.id.txtGoodName));
        assertEquals("水泥", text(row(rowsShown(open(FaHuoOrderActivity.class, 2), R.id.listViewFaHuoDaiFuKuan, 1), 0), R.id.txtGoodName));
        // No order sits in state 4 or 7, so tabs 3 and 5 must come up empty.
        rowsShown(open(FaHuoOrderActivity.class, 3), R.id.listViewFaHuoDaiJiaoHuo, 0);
        assertEquals("木材", text(row(rowsShown(open(FaHuoOrderActivity.class, 4), R.id.listViewFaHuoDaiShouHuo, 1), 0), R.id.txtGoodName));
        rowsShown(open(FaHuoOrderActivity.class, 5), R.id.listViewFaHuoJiaoYiChengGong, 0);

        // the filter: goods name keyword, then the state 待付款 (id 3 of the 全部 list)
        all.findViewById(R.id.tv_submit).performClick();
        FaHuoOrderShaiXuanActivity filter = next(all, FaHuoOrderShaiXuanActivity.class);
        filter.findViewById(R.id.tv_xuanze).performClick();
        ListView kinds = popup().findViewById(R.id.listview);
        // The popup list's second entry is picked.
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        ((EditText) filter.findViewById(R.id.et_guanjianzi)).setText("材");
        filter.findViewById(R.id.img_search).performClick();
        // The filter screen's result is not delivered to the list screen by itself here, so its
        // result intent is handed back by hand with request code 1.
        Shadows.shadowOf(all).receiveResult(new Intent(all, FaHuoOrderShaiXuanActivity.class), 1, Shadows.shadowOf(filter).getResultIntent());
        // The keyword 材 occurs in 钢材 and 木材 but not in 水泥, and two rows remain.
        l = rowsShown(all, R.id.listViewFaHuoAll, 2);
        assertEquals("木材", text(row(l, 0), R.id.txtGoodName));
    }

    /**
     * The order stays at state 3 so that the page shows the car plate and the unpaid state.
     */
    @Test
    public void rowOpensTheOrderPage() throws Exception {
        signInShipper();
        int id = order("钢材", PAST, 1, 3);
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 0);
        ListView lv = rowsShown(a, R.id.listViewFaHuoAll, 1).getRefreshableView();
        // Position 1 is the first order, because the list's header occupies position 0.
        lv.performItemClick(null, 1, 1);
        OrderListDetailActivity detail = next(a, OrderListDetailActivity.class);
        String url = Shadows.shadowOf((WebView) detail.findViewById(R.id.webViewDetail)).getLastLoadedUrl();
        assertEquals("http://logistics.example/ywb/mine/OrderInfo.html?orderid=" + id + "&usertype=1&userid=1", url);
        String html = page(url);
        assertTrue(html, html.contains("钢材") && html.contains("待付款") && html.contains("A12345") && html.contains("2000.00元"));
        // The same page asked for with another user id must refuse to show the order.
        assertTrue(page(url.replace("userid=1", "userid=9")).contains("您不能查看该订单"));
    }

    /**
     * Two state-1 orders: one with a loading time ahead, one with a loading time already passed.
     */
    @Test
    public void cancelAwaitingDispatchOnlyOnceLoadTimeHasCome() {
        signInShipper();
        int early = order("钢材", FUTURE, 1, 1);
        int due = order("水泥", PAST, 1, 1);
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 1);
        PullToRefreshListView l = rowsShown(a, R.id.listViewFaHuoDaiPeiChe, 2);
        // Row 1 is the earlier-made order with the future time, and its cancel is refused with a
        // toast.
        row(l, 1).findViewById(R.id.txtOrderRight).performClick();
        waitForToast("未到装货时间不能取消订单");
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        confirmDialog();
        waitForToast("订单已取消");
        // The cancelled row stays in the tab, and only its state text changes.
        waitFor(() -> text(row(list(a, R.id.listViewFaHuoDaiPeiChe), 0), R.id.txtOrderType).equals("待派车-已取消"));
        assertEquals(12, stored(due, 1).getIntValue("i_minor_state"));
        // The refused order keeps minor state 11, which shows the refusal never reached the
        // server.
        assertEquals(11, stored(early, 1).getIntValue("i_minor_state"));

        // in the 全部 tab an awaiting-payment row is cancelled as such (32)
        int unpaid = order("木材", PAST, 1, 3);
        FaHuoOrderActivity all = open(FaHuoOrderActivity.class, 0);
        // In 全部 the cancel for an unpaid order sits on the left button, and row 0 is the newest
        // order.
        row(rowsShown(all, R.id.listViewFaHuoAll, 3), 0).findViewById(R.id.txtOrderLeft).performClick();
        confirmDialog();
        waitFor(() -> text(row(list(all, R.id.listViewFaHuoAll), 0), R.id.txtOrderType).equals("待付款-已取消"));
        assertEquals(32, stored(unpaid, 1).getIntValue("i_minor_state"));
    }

    @Test
    public void commitPaymentWithSmsCode() {
        signInShipper();
        int id = order("钢材", PAST, 1, 3);
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 2);
        PullToRefreshListView l = rowsShown(a, R.id.listViewFaHuoDaiFuKuan, 1);
        assertEquals("承诺付款", text(row(l, 0), R.id.txtOrderRight));
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View pay = popup();
        assertEquals("2000.0元", text(pay, R.id.txtMoney));
        // the server holds both sub-accounts: the personal one is offered and checked
        assertTrue(((RadioButton) pay.findViewById(R.id.radioButtonGeRen)).isChecked());
        // Confirming with an empty code field is stopped in the app with a prompt toast.
        pay.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入验证码");

        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View pay2 = popup();
        pay2.findViewById(R.id.txtSendYanZheng).performClick();
        waitForToast("验证码已发送");
        ((EditText) pay2.findViewById(R.id.editYanZhengMa)).setText("000000".equals(server.Sms.last("13800000001")) ? "111111" : "000000");
        pay2.findViewById(R.id.txtQueDing).performClick();
        waitForToast("验证码错误");

        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View pay3 = popup();
        // Switching to the other sub-account is stored as i_account_type 1.
        pay3.findViewById(R.id.radioButtonQiYe).performClick();
        ((EditText) pay3.findViewById(R.id.editYanZhengMa)).setText(server.Sms.last("13800000001"));
        pay3.findViewById(R.id.txtQueDing).performClick();
        waitForToast("承诺付款成功");
        // Once paid, the order leaves the unpaid tab, which must then show no rows.
        rowsShown(a, R.id.listViewFaHuoDaiFuKuan, 0);
        JSONObject o = stored(id, 1);
        assertEquals(41, o.getIntValue("i_minor_state"));
        assertEquals(1, o.getIntValue("i_account_type"));

        // from the 全部 tab a paid order is listed as 待交货 at once, and a countdown still running
        // when the screen closes ends with it
        order("木材", PAST, 1, 3);
        order("水泥", PAST, 1, 3);
        // The controller is kept so that the screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<FaHuoOrderActivity> all = Robolectric.buildActivity(FaHuoOrderActivity.class, new Intent().putExtra("position", 0)).setup();
        row(rowsShown(all.get(), R.id.listViewFaHuoAll, 3), 0).findViewById(R.id.txtOrderRight).performClick();
        View pay4 = popup();
        pay4.findViewById(R.id.txtSendYanZheng).performClick();
        waitFor(() -> text(pay4, R.id.txtSendYanZheng).endsWith("秒后重试"));
        ((EditText) pay4.findViewById(R.id.editYanZhengMa)).setText(server.Sms.last("13800000001"));
        pay4.findViewById(R.id.txtQueDing).performClick();
        waitFor(() -> text(row(list(all.get(), R.id.listViewFaHuoAll), 0), R.id.txtOrderType).equals("待交货"));
        // Row 0 is now the paid order, so row 1 is the next unpaid one.
        row(list(all.get(), R.id.listViewFaHuoAll), 1).findViewById(R.id.txtOrderRight).performClick();
        View pay5 = popup();
        pay5.findViewById(R.id.txtSendYanZheng).performClick();
        waitFor(() -> text(pay5, R.id.txtSendYanZheng).endsWith("秒后重试"));
        // The popup is dismissed and the screen destroyed while the second countdown still runs.
        // Idling for 2 s then lets any tick posted after destroy run inside the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        all.pause().stop().destroy();
        idle(2000);
    }

    @Test
    public void delayReceiptOnceAndRaiseADispute() {
        signInShipper();
        int id = order("钢材", PAST, 1, 5);
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 4);
        PullToRefreshListView l = rowsShown(a, R.id.listViewFaHuoDaiShouHuo, 1);
        // The deadline is read before the delay so the new one can be compared with it.
        String deadline = stored(id, 1).getString("nvc_confirm_arrive_time");
        row(l, 0).findViewById(R.id.txtOrderLeft).performClick();
        confirmDialog();
        waitForToast("延时收货成功");
        // Waits until the adapter's first item is marked delayed, the state the second delay
        // attempt checks.
        waitFor(() -> list(a, R.id.listViewFaHuoDaiShouHuo).getRefreshableView() != null
                && ((com.ralvotia.Entity.OrderList) adapter(list(a, R.id.listViewFaHuoDaiShouHuo)).getItem(0)).isIs_delayd());
        JSONObject o = stored(id, 1);
        assertEquals(53, o.getIntValue("i_minor_state"));
        // The stored deadline must sort after the old one.
        assertTrue(o.getString("nvc_confirm_arrive_time").compareTo(deadline) > 0);
        l = list(a, R.id.listViewFaHuoDaiShouHuo);
        row(l, 0).findViewById(R.id.txtOrderLeft).performClick();
        // A second delay on the same order is refused.
        waitForToast("已经延时收货3天");

        // dispute: a reason picked in a cancelled popup is not sent later
        row(l, 0).findViewById(R.id.txtOrderCenter).performClick();
        // The popup is looked up again for each click; only its latest instance is used.
        popup().findViewById(R.id.radioButtonQiTa).performClick();
        popup().findViewById(R.id.txtQuXiao).performClick();
        row(l, 0).findViewById(R.id.txtOrderCenter).performClick();
        View dispute = popup();
        ((EditText) dispute.findViewById(R.id.editContent)).setText("少了两箱");
        dispute.findViewById(R.id.txtQueDing).performClick();
        waitFor(() -> stored(id, 1).getIntValue("i_minor_state") == 52);
        o = stored(id, 1);
        // The stored reason is 货损、丢失, not the QiTa choice made in the cancelled popup.
        assertEquals("货损、丢失", o.getString("nvc_abnormal_reason"));
        assertEquals("少了两箱", o.getString("nvc_abnormal_introduction"));
        // Raising the dispute also sets is_objhandle on the order.
        assertTrue(o.getBooleanValue("is_objhandle"));
    }

    @Test
    public void confirmReceiptPaysTheCarrier() {
        signInShipper();
        int id = order("钢材", PAST, 1, 5);
        // The carrier's balance in sub-account 1 is read before receipt, so the check below can
        // demand a rise of exactly 2000.
        double before = post("/Order/AccountInfo", "userid", "2", "subAccType", "1").getJSONObject("data").getDoubleValue("SJAMT");
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 4);
        PullToRefreshListView l = rowsShown(a, R.id.listViewFaHuoDaiShouHuo, 1);
        assertEquals("确认收货", text(row(l, 0), R.id.txtOrderRight));
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View receive = popup();
        assertEquals("¥2000.00元", text(receive, R.id.txtMoney));
        receive.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入验证码");
        receive.findViewById(R.id.txtSendYanZheng).performClick();
        waitForToast("验证码已发送");
        ((EditText) receive.findViewById(R.id.editYanZhengMa)).setText(server.Sms.last("13800000001"));
        receive.findViewById(R.id.txtQueDing).performClick();
        waitForToast("确认收货成功");
        // A confirmed order leaves the 待收货 tab, so the tab must end empty.
        rowsShown(a, R.id.listViewFaHuoDaiShouHuo, 0);
        assertEquals(71, stored(id, 1).getIntValue("i_minor_state"));
        assertEquals(before + 2000, post("/Order/AccountInfo", "userid", "2", "subAccType", "1").getJSONObject("data").getDoubleValue("SJAMT"), 0.001);

        // from the 全部 tab a refused code is shown, not passed over
        order("水泥", PAST, 1, 5);
        FaHuoOrderActivity all = open(FaHuoOrderActivity.class, 0);
        // Row 0 is the newly made 水泥 order.
        row(rowsShown(all, R.id.listViewFaHuoAll, 2), 0).findViewById(R.id.txtOrderRight).performClick();
        View wrong = popup();
        wrong.findViewById(R.id.txtSendYanZheng).performClick();
        waitFor(() -> text(wrong, R.id.txtSendYanZheng).endsWith("秒后重试"));
        ((EditText) wrong.findViewById(R.id.editYanZhengMa)).setText("000000".equals(server.Sms.last("13800000001")) ? "111111" : "000000");
        wrong.findViewById(R.id.txtQueDing).performClick();
        waitForToast("验证码错误");
    }

    @Test
    public void receiptPhotosOpenFullScreen() {
        signInShipper();
        // Both orders use receipt type 2; only the second carries two photo URLs, so it is row 0
        // in the newest-first list.
        order("水泥", PAST, 2, 5);
        order("钢材", PAST, 2, 5, "http://app.example/img/a.jpg", "http://app.example/img/b.jpg");
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 4);
        View huidan = row(rowsShown(a, R.id.listViewFaHuoDaiShouHuo, 2), 0).findViewById(R.id.txtHuiDan);
        assertEquals(View.VISIBLE, huidan.getVisibility());
        huidan.performClick();
        NetImageTouchActivity photos = next(a, NetImageTouchActivity.class);
        assertEquals(java.util.Arrays.asList("http://app.example/img/a.jpg", "http://app.example/img/b.jpg"),
                photos.getIntent().getStringArrayListExtra("pic_paths"));
        // The viewer's position text starts at the first of the two photos.
        assertEquals("1/2", text(photos.getWindow().getDecorView(), R.id.position));

        // an order delivered without photos: 回单 in the 待收货 and 全部 tabs opens nothing
        row(list(a, R.id.listViewFaHuoDaiShouHuo), 1).findViewById(R.id.txtHuiDan).performClick();
        // A null next activity shows the click on the photo-less order opened nothing.
        assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
        FaHuoOrderActivity all = open(FaHuoOrderActivity.class, 0);
        // In 全部 the photo-less 水泥 order is again row 1.
        row(rowsShown(all, R.id.listViewFaHuoAll, 2), 1).findViewById(R.id.txtHuiDan).performClick();
        assertEquals(null, Shadows.shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void rateTheCarrierThenViewTheRating() {
        signInShipper();
        // State 7 puts the order in the 交易成功 tab, where the rate button appears.
        int id = order("钢材", PAST, 1, 7);
        FaHuoOrderActivity a = open(FaHuoOrderActivity.class, 5);
        PullToRefreshListView l = rowsShown(a, R.id.listViewFaHuoJiaoYiChengGong, 1);
        assertEquals("评价", text(row(l, 0), R.id.txtOrderRight));
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        // Confirming with no text is stopped in the app with a prompt toast.
        popup().findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入评价内容");
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View rate = popup();
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_content)).setText("准时送达");
        rate.findViewById(R.id.txtQueDing).performClick();
        waitForToast("评价成功");
        // After rating, the row's hint turns into a link to the rating, and the server stores
        // i_isevaluate 1.
        waitFor(() -> text(row(list(a, R.id.listViewFaHuoJiaoYiChengGong), 0), R.id.txtTiShi).equals("查看评价"));
        assertEquals(1, stored(id, 1).getIntValue("i_isevaluate"));

        row(list(a, R.id.listViewFaHuoJiaoYiChengGong), 0).findViewById(R.id.txtTiShi).performClick();
        // The rating opens as an alert dialog, which the test waits for before reading its text,
        // stars and title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("准时送达", ((TextView) d.findViewById(R.id.textview)).getText().toString());
        assertEquals(4f, ((RatingBar) d.findViewById(R.id.ratingbar)).getRating(), 0.01);
        assertEquals("您对承运方的评价", ((TextView) d.findViewById(R.id.type)).getText().toString());
    }
}
