/*
 * Robolectric tests for a shipper's money screens: account management opened from the Me page,
 * withdrawal and binding forms, the margin binding, the transaction detail and order cash-flow
 * lists with their shared filter screen, and the trade-type chips. Data is seeded with post calls,
 * and account reads user 1's sub-accounts straight from the server to check what the screens
 * changed. fromMePage returns the ActivityController so a test can pause and resume the management
 * screen, which reloads its figures. Child screens started for a result are built from the
 * recorded intent, and their result is handed back with receiveResult.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account management, withdrawal, bindings, order cash flow, transaction details, trade-type chips. */
public class MoneyTest extends AppTest {

    /**
     * Account numbers the stub server gives user 1's ll_qiye and ll_geren sub-accounts.
     */
    private static final String QIYE = "311000000101", GEREN = "311000000104";

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JSONObject account(int type) {
        // The server returns the account as a JSON string inside data, so it is parsed a second
        // time.
        return JSONObject.parseObject(post("/Order/AccountInfo", "userid", "1", "subAccType", "" + type).getString("data"));
    }

    /** The shipper's account management, opened from the Me page as a user does. */
    private static ActivityController<AccountsManagementActivity> fromMePage() {
        signInShipper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rd_mine);
        View item = main.findViewById(R.id.tv_zhanghuguanli);
        // the counts come with the page: until then the item answers that no account is open
        waitFor(() -> {
            // The click is repeated until it starts an activity. peek leaves the intent queued, so
            // the get below still finds it.
            item.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountsManagementActivity.class.getName(), open.getComponent().getClassName());
        // Built from the very intent MainActivity started. The controller is returned so callers
        // can pause and resume.
        return Robolectric.buildActivity(AccountsManagementActivity.class, open).setup();
    }

    @Test
    public void bindAccountAndWithdraw() {
        ActivityController<AccountsManagementActivity> c = fromMePage();
        AccountsManagementActivity manage = c.get();
        View qiye = manage.findViewById(R.id.ll_qiye);
        // The balance arrives after loading, so the test polls for the formatted text.
        waitFor(() -> text(qiye, R.id.tv_jine).equals("余额：100000.0"));
        assertEquals("账号：" + QIYE, text(qiye, R.id.tv_number));
        assertEquals("出金账户：未绑定", text(qiye, R.id.tv_bangding));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_geren).getVisibility());

        qiye.findViewById(R.id.tv_chujin).performClick();
        ChujinActivity chujin = next(manage, ChujinActivity.class);
        // The confirm button stays hidden until an outgoing account is bound.
        assertEquals(View.GONE, chujin.findViewById(R.id.tv_querenchujin).getVisibility());
        click(chujin, R.id.tv_bangding);
        BangdingchujinActivity bind = next(chujin, BangdingchujinActivity.class);
        // The account name comes prefilled and only the number and bank need typing.
        assertEquals("示例货主有限公司", text(bind.getWindow().getDecorView(), R.id.tv_zhanghumingcheng));
        click(bind, R.id.tv_shenqingbangding);
        waitForToast("请输入账号");
        type(bind, R.id.et_zhanghao, "6222000011112222");
        type(bind, R.id.et_kaihuhangming, "工商银行北京分行");
        click(bind, R.id.tv_shenqingbangding);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());

        // Pausing and resuming makes the screen reload, which shows the new binding.
        c.pause().resume();
        waitFor(() -> text(qiye, R.id.tv_bangding).equals("出金账户：示例货主有限公司  6222000011112222"));
        qiye.findViewById(R.id.tv_chujin).performClick();
        chujin = next(manage, ChujinActivity.class);
        assertEquals("6222000011112222", text(chujin.getWindow().getDecorView(), R.id.tv_shoukuan_zhanghu));
        click(chujin, R.id.tv_querenchujin);
        waitForToast("请输入出金金额");
        click(chujin, R.id.tv_quanbuchujin);
        // tv_quanbuchujin copies the whole balance into the amount.
        assertEquals("100000.0", ((EditText) chujin.findViewById(R.id.editText)).getText().toString());
        // 100000.5 is 0.5 above the 100000.0 balance, so the server refuses it.
        type(chujin, R.id.editText, "100000.5");
        click(chujin, R.id.tv_querenchujin);
        waitForToast("账户余额不足");
        type(chujin, R.id.editText, "300");
        click(chujin, R.id.tv_querenchujin);
        waitForToast("出金成功");
        assertTrue(chujin.isFinishing());
        // 100000 minus the 300 withdrawn leaves 99700.
        assertEquals(99700.0, account(1).getDoubleValue("SJAMT"), 0.001);
        c.pause().resume();
        waitFor(() -> text(qiye, R.id.tv_jine).equals("余额：99700.0"));
    }

    @Test
    public void unbindAndMarginAccount() {
        ActivityController<AccountsManagementActivity> c = fromMePage();
        AccountsManagementActivity manage = c.get();
        // The type-4 account is bound directly on the server, and it shows in the ll_geren block
        // after a reload.
        post("/Order/AddAccountInfo", "i_ui_identifier", "1", "i_subacc_type", "4", "nvc_accNo", "6222", "nvc_accNm", "货主", "nvc_bankNm", "工行");
        c.pause().resume();
        View geren = manage.findViewById(R.id.ll_geren);
        waitFor(() -> text(geren, R.id.tv_bangding).equals("出金账户：货主  6222"));
        geren.findViewById(R.id.tv_chujin).performClick();
        ChujinActivity chujin = next(manage, ChujinActivity.class);
        click(chujin, R.id.tv_jiebang);
        waitForToast("解绑成功");
        assertTrue(chujin.isFinishing());
        // An i_identifier of 0 means no account of that type is left.
        assertEquals(0, account(4).getIntValue("i_identifier"));

        // the margin sub-account is bound to the enterprise or the personal account that the user picks
        click(manage, R.id.tv_submit);
        // The margin screen is started for a result, and its intent is taken from the result
        // queue.
        ShadowActivity.IntentForResult open = shadowOf(manage).getNextStartedActivityForResult();
        BangdingbaozhengjinActivity margin = Robolectric.buildActivity(BangdingbaozhengjinActivity.class, open.intent).setup().get();
        TextView number = margin.findViewById(R.id.tv_zhanghao);
        // The number starts on QIYE and switches when rb_geren is chosen.
        waitFor(() -> number.getText().toString().equals(QIYE));
        click(margin, R.id.rb_geren);
        waitFor(() -> number.getText().toString().equals(GEREN));
        click(margin, R.id.tv_shenqingbangding);
        waitForToast("绑定成功");
        // The screen returns result code 1 after a successful binding.
        assertEquals(1, shadowOf(margin).getResultCode());
        JSONObject m = account(2);
        assertEquals(GEREN, m.getString("nvc_accNo"));
        assertEquals("中信银行唐山分行营业部", m.getString("nvc_bankNm"));
        // count_2 rises to 1 once the margin account exists.
        assertEquals(1, JSONObject.parseObject(post("/Order/GetAccountInfoCount", "userid", "1").getString("data")).getIntValue("count_2"));
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * The adapter holds two rows that are not data, one before (hence i + 1 in row) and one after.
     */
    private static int count(Activity a) {
        return list(a).getAdapter().getCount() - 2;
    }

    private static View row(Activity a, int i) {
        ListView lv = list(a);
        // Building the view from the adapter reaches rows that are not on screen.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    /** Pulls the list up (next page) or down (reload) with a touch gesture. */
    private static void pull(Activity a, boolean down) {
        PullToRefreshListView l = a.findViewById(R.id.listview);
        ListView lv = l.getRefreshableView();
        // Scrolls in half-height steps toward the end being pulled, stopping after 50 steps or
        // when it can go no further.
        for (int i = 0; i < 50 && lv.canScrollList(down ? -1 : 1); i++) {
            lv.scrollListBy(down ? -lv.getHeight() / 2 : lv.getHeight() / 2);
        }
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The press starts at y 300 and moves to 600 to pull down for a reload, or to 0 to
            // pull up for the next page.
            l.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : down ? 600 : 0, 0));
        }
    }

    /** Runs the filter screen that `from` opened: picks the grid item, then its button; the result goes back. */
    private static void filter(Activity from, int item) {
        ShadowActivity.IntentForResult open = shadowOf(from).getNextStartedActivityForResult();
        LiushuishaixuanActivity f = Robolectric.buildActivity(LiushuishaixuanActivity.class, open.intent).setup().get();
        GridView grid = f.findViewById(R.id.myGridView);
        // The grid click passes the item's own view, position and id.
        grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        click(f, R.id.button);
        assertTrue(f.isFinishing());
        // The filter's own result code and intent go back to the list screen.
        shadowOf(from).receiveResult(open.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void transactionDetailsPagesAndFilter() {
        signInShipper();
        post("/Order/AddAccountInfo", "i_ui_identifier", "1", "i_subacc_type", "1", "nvc_accNo", "6222", "nvc_accNm", "货主", "nvc_bankNm", "工行");
        for (int i = 1; i <= 10; i++) {
            // Ten withdrawals of 1 to 10 follow the initial funding.
            post("/Order/SaveSubOutAcc", "userid", "1", "subAccType", "1", "price", "" + i);
        }
        JiaoyimingxiActivity details = Robolectric.buildActivity(JiaoyimingxiActivity.class, new Intent().putExtra("i_subAccType", 1)).setup().get();
        waitFor(() -> count(details) == 10);
        assertEquals("普通外部转账", text(row(details, 0), R.id.tv_type));
        assertEquals("-10.0", text(row(details, 0), R.id.tv_price));
        // The newest row shows -10.0 and a balance of 100000 − 55 (1 + … + 10) = 99945.0.
        assertEquals("99945.0", text(row(details, 0), R.id.tv_yue));
        idle(1000);
        pull(details, false);
        waitFor(() -> count(details) == 11);
        // The eleventh row, on the second page, is the initial funding.
        assertEquals("资金初始化", text(row(details, 10), R.id.tv_type));
        idle(1000);
        pull(details, true);
        waitFor(() -> count(details) == 10);

        click(details, R.id.img_search);
        filter(details, 2); // 资金初始化
        waitFor(() -> count(details) == 1);
        assertEquals("100000.0", text(row(details, 0), R.id.tv_price));
    }

    @Test
    public void orderCashFlowTotalAndFilter() {
        // an order from a grab, dispatched and prepaid by the shipper from the enterprise account
        post("/Trade/SaveGoodsTransactionNew", "i_st_identifier", "0", "i_ui_identifier", "1", "nvc_commodity_name", "钢材",
                "nvc_weight_volume", "10", "i_weight_unit_identifier", "1", "nvc_end_time", "2099-01-01 00:00");
        // A freight of 50 on weight 10 gives the 500.00 prepayment shown below.
        post("/Trade/SaveBiddingGrab", "st_identifier", "1", "carrier_identifier", "2", "freight", "50", "account_unit_id", "1", "weight", "10");
        post("/Trade/SaveOrder", "bid", "1", "i_isbidding", "1");
        post("/Order/SaveCarInfo", "i_ci_identifier", "0", "i_ui_identifier", "2", "nvc_car_plate_number", "12345", "nvc_phone", "139");
        post("/Order/SaveDriverInfo", "i_di_identifier", "0", "i_ui_identifier", "2", "nvc_driver_name", "张三", "nvc_phone", "138");
        post("/Order/SaveSendCar", "orderid", "1", "jsonstr", "[{\"i_ci_identifier\":1,\"i_di_identifier\":1}]");
        post("/Order/PayMoneyCode", "orderid", "1", "mobile", "13800000001");
        assertEquals(1, post("/Order/PayOrder", "orderid", "1", "userid", "1", "paystyle", "1", "code", server.Sms.last("13800000001")).getIntValue("IsSucess"));
        signInShipper();

        DingdanliushuiActivity flow = Robolectric.buildActivity(DingdanliushuiActivity.class, new Intent().putExtra("i_subAccType", 1)).setup().get();
        waitFor(() -> count(flow) == 1);
        // The total is polled because it loads separately from the rows.
        waitFor(() -> text(flow.getWindow().getDecorView(), R.id.tv_count).equals("0.00元"));
        View r = row(flow, 0);
        assertEquals("示例承运有限公司", text(r, R.id.tv_name));
        assertEquals("预付款", text(r, R.id.tv_type));
        assertEquals("500.00", text(r, R.id.tv_price));
        String number = text(r, R.id.tv_dingdanhao);

        // by order number: 付款 has none yet, 预付款 has this one
        for (int item : new int[]{2, 1}) {
            click(flow, R.id.img_search);
            ShadowActivity.IntentForResult open = shadowOf(flow).getNextStartedActivityForResult();
            LiushuishaixuanActivity f = Robolectric.buildActivity(LiushuishaixuanActivity.class, open.intent).setup().get();
            // tv_xuanze opens a dialog list with two choices, and the first one switches the
            // keyword to order number.
            click(f, R.id.tv_xuanze);
            RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
            waitFor(() -> choices.getChildCount() == 2);
            choices.getChildAt(0).performClick();
            assertEquals("订单号", text(f.getWindow().getDecorView(), R.id.tv_xuanze));
            type(f, R.id.et_guanjianzi, number);
            GridView grid = f.findViewById(R.id.myGridView);
            grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
            // The filter screen's img_search applies the keyword together with the chosen grid
            // item.
            click(f, R.id.img_search);
            shadowOf(flow).receiveResult(open.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
            // Grid item 1 keeps this order's row, while item 2 yields none.
            waitFor(() -> count(flow) == (item == 1 ? 1 : 0));
        }
    }

    @Test
    public void tradeTypeChips() {
        JiaoyimingxiSearchActivity chips = Robolectric.buildActivity(JiaoyimingxiSearchActivity.class).setup().get();
        ViewGroup flow = chips.findViewById(R.id.flowLayout);
        TextView all = (TextView) flow.getChildAt(0), init = (TextView) flow.getChildAt(2);
        assertEquals("资金初始化", init.getText().toString());
        // The first chip starts with the selected colour, and the colour moves to whichever chip
        // is tapped.
        int orange = all.getCurrentTextColor();
        assertTrue(orange != init.getCurrentTextColor());
        init.performClick();
        assertEquals(orange, init.getCurrentTextColor());
        assertTrue(orange != all.getCurrentTextColor());
        // Tapping a chip also shows a toast reading 12.
        assertTrue(ShadowToast.showedToast("12"));
    }
}
