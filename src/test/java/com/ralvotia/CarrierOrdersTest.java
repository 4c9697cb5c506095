/*
 * Drives the carrier's order screens under Robolectric, using helpers from AppTest and the
 * statically imported ShipperOrdersTest. Each test signs in a carrier, seeds orders whose id is
 * later passed to stored, and opens MyOrderActivity at a tab index. It then clicks row buttons,
 * popups and dialogs and checks both the rows and what the server holds, through stored, page or
 * post. Answers arrive asynchronously, so assertions that follow a click mostly poll with waitFor
 * or waitForToast. Results of started screens are handed back by hand with receiveResult.
 */
package com.ralvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.LocalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.ralvotia.ShipperOrdersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The carrier's orders (MyOrderActivity) and the actions on them. */
public class CarrierOrdersTest extends AppTest {

    /**
     * Seeds three orders differing in their last two arguments. Tab 0 lists all three, and tabs 1
     * to 5 each list only their match or nothing. Tabs 2 and 4 both use listViewDaiFuKuan, so the
     * list id alone does not tell them apart.
     */
    @Test
    public void tabsListOrdersByStateAndFilterNarrowsThem() {
        signInCarrier();
        order("钢材", PAST, 1, 1);
        order("水泥", PAST, 1, 4);
        order("木材", PAST, 2, 52);
        // Kept open because the filter step below reuses this same activity.
        MyOrderActivity all = open(MyOrderActivity.class, 0);
        // rowsShown is given the expected count, here one per seeded order.
        PullToRefreshListView l = rowsShown(all, R.id.listViewAll, 3);
        // Rows run newest first: row 0 is 木材, seeded last, and row 2 is 钢材, seeded first.
        assertEquals("待收货-异议处理", text(row(l, 0), R.id.txtOrderType));
        assertEquals("待交货", text(row(l, 1), R.id.txtOrderType));
        assertEquals("派车", text(row(l, 2), R.id.txtOrderRight));
        assertEquals("示例货主有限公司", text(row(l, 2), R.id.txtComName));
        // never repriced: no struck quantity or price
        assertEquals(View.GONE, row(l, 2).findViewById(R.id.txtGoodNumChange).getVisibility());
        assertEquals(View.GONE, row(l, 2).findViewById(R.id.txtYuJiaChange).getVisibility());
        // Opens tab 1 and expects its single row to be 钢材.
        assertEquals("钢材", text(row(rowsShown(open(MyOrderActivity.class, 1), R.id.listViewDaiPaiChe, 1), 0), R.id.txtGoodName));
        // None of the three seeded orders belongs to tab 2, so it shows zero rows.
        rowsShown(open(MyOrderActivity.class, 2), R.id.listViewDaiFuKuan, 0);
        assertEquals("水泥", text(row(rowsShown(open(MyOrderActivity.class, 3), R.id.listViewDaiJiaoHuo, 1), 0), R.id.txtGoodName));
        assertEquals("木材", text(row(rowsShown(open(MyOrderActivity.class, 4), R.id.listViewDaiFuKuan, 1), 0), R.id.txtGoodName));
        rowsShown(open(MyOrderActivity.class, 5), R.id.listViewJiaoYiChengGong, 0);

        // the filter: 全部 tab, the state 待交货 (id 4 of its list)
        all.findViewById(R.id.tv_submit).performClick();
        // next picks up the screen started by the click on tv_submit.
        FaHuoOrderShaiXuanActivity filter = next(all, FaHuoOrderShaiXuanActivity.class);
        android.widget.AdapterView<?> states = filter.findViewById(R.id.myGridView);
        // Position 3 is the fourth cell of the grid, the state named in the comment above.
        states.performItemClick(null, 3, 3);
        filter.findViewById(R.id.img_search).performClick();
        // The request intent is built fresh but names the same component, so it matches the
        // pending request. The result code is 1, not RESULT_OK.
        Shadows.shadowOf(all).receiveResult(new Intent(all, FaHuoOrderShaiXuanActivity.class), 1, Shadows.shadowOf(filter).getResultIntent());
        // After the filter only the 水泥 order remains in the 全部 list.
        l = rowsShown(all, R.id.listViewAll, 1);
        assertEquals("水泥", text(row(l, 0), R.id.txtGoodName));

        // pages of ten: a pull up adds the next page, a pull down shows the first again
        for (int i = 0; i < 10; i++) {
            order("货" + i, PAST, 1, 1);
        }
        MyOrderActivity waiting = open(MyOrderActivity.class, 1);
        // The first page holds ten rows. 钢材 is the oldest, so it is left for page two.
        PullToRefreshListView w = rowsShown(waiting, R.id.listViewDaiPaiChe, 10);
        // A negative dy drags upward, which loads the next page.
        pull(w, -300);
        w = rowsShown(waiting, R.id.listViewDaiPaiChe, 11);
        // Row 10 is the eleventh row, and the oldest order lands there.
        assertEquals("钢材", text(row(w, 10), R.id.txtGoodName));
        // Runs pending work for 1000 ms before the second gesture starts.
        idle(1000);
        // Pulling down reloads from the first page, so the appended row is dropped and ten remain.
        pull(w, 300);
        rowsShown(waiting, R.id.listViewDaiPaiChe, 10);
    }

    /** A finger drawn over the list by dy pixels (up when negative); the list first laid out whole, so that both its ends show. */
    static void pull(PullToRefreshListView list, float dy) {
        ListView lv = list.getRefreshableView();
        // Measures the inner ListView 100000 px tall, so every row is laid out and both ends of
        // the list count as reached.
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getTop() + 100000);
        // All three events share downTime 0 and x 100. For dy -300 the finger goes from y 500 to y
        // 200 over 20 ms.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    /**
     * Saves a truck and later a driver for user 2 through the API, then dispatches them from
     * PaiCheActivity. The order's stored state and its info page are then checked.
     */
    @Test
    public void dispatchATruckAndADriver() throws Exception {
        signInCarrier();
        int id = order("钢材", PAST, 1, 1);
        // The page assertion at the end expects this truck as 京A12345, 厢式车, 4.2米 with load 10.
        post("/Order/SaveCarInfo", "i_ci_identifier", "0", "i_ui_identifier", "2", "nvc_province_short", "京", "nvc_city_letter", "A",
                "nvc_car_plate_number", "12345", "i_cm_identifier", "2", "i_cl_identifier", "4", "nvc_load", "10");
        MyOrderActivity a = open(MyOrderActivity.class, 1);
        row(rowsShown(a, R.id.listViewDaiPaiChe, 1), 0).findViewById(R.id.txtOrderRight).performClick();
        PaiCheActivity paiche = next(a, PaiCheActivity.class);
        // 自卸车 and 3.1米 differ from the truck saved above, so these fields come from the order.
        // Waiting for them means the screen has loaded.
        waitFor(() -> text(paiche.getWindow().getDecorView(), R.id.txtCarType).equals("自卸车"));
        assertEquals("3.1米", text(paiche.getWindow().getDecorView(), R.id.txtCarLength));
        // nothing picked yet: the server refuses; a truck without a driver is refused by the screen
        paiche.findViewById(R.id.tv_add).performClick();
        // Clicking with nothing picked is refused with this toast.
        waitForToast("请选择车辆和司机");
        // At this point a truck exists but no driver does.
        pick(paiche);
        waitForToast("请先添加司机");

        // With the driver saved, the next pick can fill both the truck and the driver.
        post("/Order/SaveDriverInfo", "i_di_identifier", "0", "i_ui_identifier", "2", "nvc_driver_name", "王司机", "nvc_phone", "13900000009");
        pick(paiche);
        ListView cars = paiche.findViewById(R.id.listViewCar);
        // Exactly one truck-and-driver pair is listed, drawn through the adapter.
        assertEquals(1, cars.getAdapter().getCount());
        View car = cars.getAdapter().getView(0, null, cars);
        assertEquals("京A12345", text(car, R.id.txtCarNum));
        assertEquals("10吨", text(car, R.id.txtCarLoad));
        assertEquals("王司机", text(car, R.id.txtDriver));
        paiche.findViewById(R.id.tv_add).performClick();
        waitForToast("派车成功");
        // A successful dispatch finishes the screen.
        assertTrue(paiche.isFinishing());
        assertEquals(31, stored(id, 2).getIntValue("i_minor_state"));
        assertEquals(3, stored(id, 2).getIntValue("i_order_state"));
        // The order page for user type 2 must list the truck and driver in one table row.
        String html = page("http://app.example/ywb/mine/OrderInfo.html?orderid=" + id + "&usertype=2&userid=2");
        assertTrue(html, html.contains("<td>京A12345</td><td>厢式车</td><td>4.2米</td><td>10</td><td>王司机</td><td>13900000009</td>"));
    }

    /** Picks the first truck and driver in SelectCarAndDriverActivity and hands the choice back to the dispatch screen. */
    private static void pick(PaiCheActivity paiche) {
        // txtSelectSiJi starts the picker for a result.
        paiche.findViewById(R.id.txtSelectSiJi).performClick();
        // Peeked, not taken, so next can still fetch the same start. The intent is kept to answer
        // the request afterwards.
        Intent asked = Shadows.shadowOf(paiche).peekNextStartedActivityForResult().intent;
        SelectCarAndDriverActivity select = next(paiche, SelectCarAndDriverActivity.class);
        // Both wheels are filled asynchronously. Their private viewAdapter field is read by
        // reflection until each one is set.
        waitFor(() -> ReflectionHelpers.getField(select.findViewById(R.id.wheelView1), "viewAdapter") != null
                && ReflectionHelpers.getField(select.findViewById(R.id.wheelView2), "viewAdapter") != null);
        // tv_finish takes the wheels' current items, which are the first ones, and sets the
        // picker's result.
        select.findViewById(R.id.tv_finish).performClick();
        Shadows.shadowOf(paiche).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
    }

    /**
     * Cancels an order from tab 2 with a chosen reason and text, then cancels a second one from
     * tab 0. The second cancel checks the empty-text refusal along the way.
     */
    @Test
    public void cancelWithAReason() throws Exception {
        signInCarrier();
        int id = order("钢材", PAST, 1, 3);
        MyOrderActivity a = open(MyOrderActivity.class, 2);
        PullToRefreshListView l = rowsShown(a, R.id.listViewDaiFuKuan, 1);
        assertEquals("取消订单", text(row(l, 0), R.id.txtOrderLeft));
        row(l, 0).findViewById(R.id.txtOrderLeft).performClick();
        View cancel = popup();
        ((android.view.ViewGroup) cancel.findViewById(R.id.rd1).getParent()).getChildAt(1).performClick();
        ((EditText) cancel.findViewById(R.id.et_content)).setText("货主无货");
        cancel.findViewById(R.id.txtQueDing).performClick();
        waitForToast("订单已取消");
        // The same row changes its type in place rather than leaving the list.
        waitFor(() -> text(row(list(a, R.id.listViewDaiFuKuan), 0), R.id.txtOrderType).equals("待付款-已取消"));
        assertEquals(34, stored(id, 2).getIntValue("i_minor_state"));
        // The typed reason appears on the order's info page.
        assertTrue(page("http://app.example/ywb/mine/OrderInfo.html?orderid=" + id + "&usertype=2&userid=2").contains("货主无货"));

        // in the 全部 tab: a reason text is needed; the first reason, and the popup closes
        int other = order("水泥", PAST, 1, 3);
        MyOrderActivity all = open(MyOrderActivity.class, 0);
        // Two rows are shown, and row 0 is the newer order, "other".
        row(rowsShown(all, R.id.listViewAll, 2), 0).findViewById(R.id.txtOrderLeft).performClick();
        View cancel2 = popup();
        // With no reason text the popup refuses and stays open.
        cancel2.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入字符");
        ((EditText) cancel2.findViewById(R.id.et_content)).setText("信息不符");
        cancel2.findViewById(R.id.txtQueDing).performClick();
        // This time no toast is awaited; the popup must be closed, and the server is polled
        // instead.
        assertTrue(!Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        waitFor(() -> stored(other, 2).getIntValue("i_minor_state") == 33);
    }

    /**
     * Reprices an order from tab 2. First, an empty submit is refused and a unit picked in a popup
     * that is then cancelled is dropped. Next a new quantity and price are saved, and the stored
     * totals and the row's struck price are checked.
     */
    @Test
    public void repriceAnOrderAwaitingPayment() throws Exception {
        signInCarrier();
        int id = order("钢材", PAST, 1, 3);
        MyOrderActivity a = open(MyOrderActivity.class, 2);
        PullToRefreshListView l = rowsShown(a, R.id.listViewDaiFuKuan, 1);
        assertEquals("订单调价", text(row(l, 0), R.id.txtOrderRight));
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View price = popup();
        // The popup shows the current quantity and the price unit.
        assertEquals("20.0吨", text(price, R.id.txtHuoliang));
        assertEquals("元/吨", text(price, R.id.tv_yunjiadanwei));
        price.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入货量");
        // a unit picked in a popup that was then cancelled is not sent later
        price.findViewById(R.id.tv_huoliangdanwei).performClick();
        // Taken rather than peeked, since the picker is answered directly here and never created.
        Intent asked = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectionOneActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("单位", asked.getStringExtra("source"));
        // Answers with the second unit of LocalData.Danwei, which the popup shows as 方.
        Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("Condition", LocalData.GetConditions(LocalData.Danwei).get(1)));
        assertEquals("方", text(price, R.id.tv_huoliangdanwei));
        price.findViewById(R.id.txtQuXiao).performClick();

        // Reopening builds a fresh popup, fetched again with popup().
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View price2 = popup();
        ((EditText) price2.findViewById(R.id.et_xiugaihouhuoliang)).setText("25");
        ((EditText) price2.findViewById(R.id.et_xiugaihouyunjia)).setText("90");
        price2.findViewById(R.id.txtQueDing).performClick();
        waitForToast("调价成功");
        waitFor(() -> text(row(list(a, R.id.listViewDaiFuKuan), 0), R.id.txtOrderType).equals("待付款-已修改"));
        JSONObject o = stored(id, 2);
        assertEquals(36, o.getIntValue("i_minor_state"));
        // The unit stays 吨, so the 方 picked in the cancelled popup was not kept.
        assertEquals("吨", o.getString("nvc_wvu_identifier"));
        // The new total is quantity times price: 25 × 90 = 2250.
        assertEquals(2250.0, o.getDoubleValue("d_order_account"), 0.001);
        // The price before repricing, 100, is kept and shown struck on the row.
        assertEquals(100.0, o.getDoubleValue("d_oldfreight"), 0.001);
        View r = row(list(a, R.id.listViewDaiFuKuan), 0);
        assertEquals("100.0元/吨", text(r, R.id.txtYuJiaChange));
        assertEquals("90.0元/吨", text(r, R.id.txtYuJia));
    }

    /**
     * Confirms delivery of two tab-3 orders. The plain one is confirmed straight from a dialog.
     * The voucher one opens QuerenjiaohuoActivity, where a picture is picked, uploaded and stored
     * as the receipt URL.
     */
    @Test
    public void confirmDeliveryWithAndWithoutVouchers() throws Exception {
        signInCarrier();
        int plain = order("钢材", PAST, 1, 4);
        int voucher = order("水泥", PAST, 2, 4);
        MyOrderActivity a = open(MyOrderActivity.class, 3);
        PullToRefreshListView l = rowsShown(a, R.id.listViewDaiJiaoHuo, 2);
        // Row 1 is the older order, "plain".
        row(l, 1).findViewById(R.id.txtOrderRight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("确认交货成功");
        // The confirmed order leaves the tab, so one row is left.
        rowsShown(a, R.id.listViewDaiJiaoHuo, 1);
        assertEquals(51, stored(plain, 2).getIntValue("i_minor_state"));

        // a receipt is needed: the voucher screen, a picture picked and uploaded
        row(list(a, R.id.listViewDaiJiaoHuo), 0).findViewById(R.id.txtOrderRight).performClick();
        QuerenjiaohuoActivity confirm = next(a, QuerenjiaohuoActivity.class);
        confirm.findViewById(R.id.img_tianjia).performClick();
        Intent asked = Shadows.shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), asked.getComponent().getClassName());
        File jpg = File.createTempFile("voucher", ".jpg");
        // Writes four bytes, which are checked back by length after the upload.
        Files.write(jpg.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Shadows.shadowOf(confirm).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("photo_path", jpg.getPath()));
        // After a pick the remove icon and a second add slot appear, polled because loading the
        // picture takes time.
        waitFor(() -> confirm.findViewById(R.id.img_guanbi).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.img_tianjia2).getVisibility());
        confirm.findViewById(R.id.tv_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(confirm::isFinishing);
        JSONObject o = stored(voucher, 2);
        assertEquals(51, o.getIntValue("i_minor_state"));
        String url = o.getString("nvc_receipt_images");
        // A single upload gives one http URL, with no '|' in it.
        assertTrue(url, url.startsWith("http") && !url.contains("|"));
        // The stored URL serves exactly the four bytes written.
        assertEquals(4, new URL(url).openStream().readAllBytes().length);
    }

    /**
     * An order seeded with one image URL shows txtHuiDan. Clicking it opens NetImageTouchActivity
     * with that URL as its only path, and the position reads 1/1.
     */
    @Test
    public void receiptImagesOpenFullScreen() {
        signInCarrier();
        order("钢材", PAST, 3, 52, "http://app.example/img/a.jpg");
        MyOrderActivity a = open(MyOrderActivity.class, 4);
        View huidan = row(rowsShown(a, R.id.listViewDaiFuKuan, 1), 0).findViewById(R.id.txtHuiDan);
        assertEquals(View.VISIBLE, huidan.getVisibility());
        huidan.performClick();
        NetImageTouchActivity photos = next(a, NetImageTouchActivity.class);
        assertEquals(java.util.Collections.singletonList("http://app.example/img/a.jpg"), photos.getIntent().getStringArrayListExtra("pic_paths"));
        assertEquals("1/1", text(photos.getWindow().getDecorView(), R.id.position));
    }

    /**
     * Asks for platform help on a tab-4 order, then corrects its amount. Empty, "." and
     * larger-than-original inputs are refused before 1800 is accepted. The shipper then pays, and
     * the carrier's balance rises by the corrected amount.
     */
    @Test
    public void askThePlatformThenCorrectTheAmount() {
        signInCarrier();
        int id = order("钢材", PAST, 1, 52);
        MyOrderActivity a = open(MyOrderActivity.class, 4);
        PullToRefreshListView l = rowsShown(a, R.id.listViewDaiFuKuan, 1);
        assertEquals("平台介入", text(row(l, 0), R.id.txtOrderLeft));
        row(l, 0).findViewById(R.id.txtOrderLeft).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("已申请平台介入");
        waitFor(() -> text(row(list(a, R.id.listViewDaiFuKuan), 0), R.id.txtOrderType).equals("待收货-平台介入"));
        assertEquals(54, stored(id, 2).getIntValue("i_minor_state"));

        // The list is read again because the row was redrawn after the state change.
        l = list(a, R.id.listViewDaiFuKuan);
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View fix = popup();
        // 2000.00元 is the original amount, the upper bound checked below.
        assertEquals("2000.00元", text(fix, R.id.txtJine));
        fix.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入金额");
        ((EditText) fix.findViewById(R.id.et_xiuzhengjine)).setText(".");
        // "." is sent but no toast is awaited here; the other test below shows it is refused.
        fix.findViewById(R.id.txtQueDing).performClick();
        ((EditText) fix.findViewById(R.id.et_xiuzhengjine)).setText("2500");
        fix.findViewById(R.id.txtQueDing).performClick();
        // 2500 is above 2000, so it is refused.
        waitForToast("不能大于原订单金额");
        ((EditText) fix.findViewById(R.id.et_xiuzhengjine)).setText("1800");
        fix.findViewById(R.id.txtQueDing).performClick();
        waitForToast("修正金额成功");
        // The expected type uses a long dash, unlike the short dash in the other states.
        waitFor(() -> text(row(list(a, R.id.listViewDaiFuKuan), 0), R.id.txtOrderType).equals("待收货—已修正"));
        View r = row(list(a, R.id.listViewDaiFuKuan), 0);
        assertEquals("1800.0元", text(r, R.id.txtOrderMoney));
        assertEquals(1800.0, stored(id, 2).getDoubleValue("d_oldorder_account"), 0.001);
        assertEquals(55, stored(id, 2).getIntValue("i_minor_state"));
        // the shipper now pays the corrected amount
        ok(post("/Order/PayMoneyCode_", "orderid", "" + id, "mobile", "13800000001"));
        // SJAMT of user 2's sub-account type 1 before payment; the SMS code is read from
        // server.Sms.
        double before = post("/Order/AccountInfo", "userid", "2", "subAccType", "1").getJSONObject("data").getDoubleValue("SJAMT");
        ok(post("/Order/SurePayOrder", "orderid", "" + id, "userid", "1", "code", server.Sms.last("13800000001")));
        // The balance grows by 1800, the corrected amount, not the original 2000.
        assertEquals(before + 1800, post("/Order/AccountInfo", "userid", "2", "subAccType", "1").getJSONObject("data").getDoubleValue("SJAMT"), 0.001);
    }

    /**
     * The same correction made from the 全部 tab. Here "." alone brings the 请输入金额 toast, so it
     * counts as no amount.
     */
    @Test
    public void correctTheAmountFromTheAllTab() {
        signInCarrier();
        int id = order("钢材", PAST, 1, 52);
        MyOrderActivity a = open(MyOrderActivity.class, 0);
        row(rowsShown(a, R.id.listViewAll, 1), 0).findViewById(R.id.txtOrderRight).performClick();
        View fix = popup();
        ((EditText) fix.findViewById(R.id.et_xiuzhengjine)).setText(".");
        fix.findViewById(R.id.txtQueDing).performClick();
        waitForToast("请输入金额");
        ((EditText) fix.findViewById(R.id.et_xiuzhengjine)).setText("1800");
        fix.findViewById(R.id.txtQueDing).performClick();
        waitForToast("修正金额成功");
        assertEquals(1800.0, stored(id, 2).getDoubleValue("d_oldorder_account"), 0.001);
    }

    /**
     * An evaluation with eid 1 is saved through the API before the screen opens. The row still
     * offers 评价, and the carrier rates from the popup. A second API evaluation is refused, and the
     * saved rating shows in a dialog.
     */
    @Test
    public void rateTheShipperThenViewTheRating() {
        signInCarrier();
        int id = order("钢材", PAST, 1, 7);
        ok(post("/Order/SaveEvaluate", "orderid", "" + id, "eid", "1", "evaluatetype", "1", "evaluate", "好", "txtStarScore", "100"));
        MyOrderActivity a = open(MyOrderActivity.class, 5);
        PullToRefreshListView l = rowsShown(a, R.id.listViewJiaoYiChengGong, 1);
        // The earlier API evaluation does not remove the carrier's own 评价 button.
        assertEquals("评价", text(row(l, 0), R.id.txtOrderRight));
        row(l, 0).findViewById(R.id.txtOrderRight).performClick();
        View rate = popup();
        assertEquals("您对发货方的评价", text(rate, R.id.type1));
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(3);
        ((EditText) rate.findViewById(R.id.et_content)).setText("付款及时");
        rate.findViewById(R.id.txtQueDing).performClick();
        waitForToast("评价成功");
        // After rating, the row's hint switches to 查看评价.
        waitFor(() -> text(row(list(a, R.id.listViewJiaoYiChengGong), 0), R.id.txtTiShi).equals("查看评价"));
        assertEquals(3, stored(id, 2).getIntValue("i_isevaluate"));
        // once only
        assertEquals("您已评价过该订单", post("/Order/SaveEvaluate", "orderid", "" + id, "eid", "2", "evaluatetype", "2", "evaluate", "再评",
                "txtStarScore", "20").getString("message"));

        row(list(a, R.id.listViewJiaoYiChengGong), 0).findViewById(R.id.txtTiShi).performClick();
        // The rating dialog appears asynchronously, so it is polled until it exists and is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("付款及时", ((TextView) d.findViewById(R.id.textview)).getText().toString());
        // The dialog reads back the three stars and the text set in the popup.
        assertEquals(3f, ((RatingBar) d.findViewById(R.id.ratingbar)).getRating(), 0.01);
    }
}
