/*
 * Robolectric UI tests for grabs (bargains) on a carrier's capacity: a shipper books a capacity,
 * then modifies and cancels its bargains, and the carrier sorts, searches and confirms them into
 * an order. Each test first seeds the server through post, using the capacity and bargain helpers
 * imported from CapacityTest. It then signs in as the role under test, builds the screen and
 * drives its views by id. Checks read both the screen and the server's list endpoints, and waitFor
 * polls until asynchronous loads have reached the views.
 */
package com.ralvotia;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ralvotia.CapacityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shipper's grabs (bargains) on capacity, and the carrier's side of them. */
public class CapacityGrabTest extends AppTest {

    /** The shipper's (user 1) bargains, newest first. */
    private static JSONArray sent() {
        // Queries as shipper user 1, page 1 of size 10; the tests read index 0 as the latest
        // bargain and use size to show that a modification adds no record.
        return rows(post("/Trade/GetCapacity", "userid", "1", "usertype", "1", "currentPage", "1", "pageSize", "10"));
    }

    @Test
    public void shipperBooksCapacityFromItsDetail() {
        // The departure time lies in the future, so the capacity's detail screen offers the grab
        // button.
        int cid = capacity("仓库", "2049-01-01 10:00");
        // Gives the shipper a load address (type 1) and an unload address (type 2) with a contact;
        // the grab form later prefills from the defaults.
        post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "1", "nvc_address", "货场",
                "i_province", "1", "i_city", "101", "i_county", "10102");
        post("/Order/AddAddr", "i_address_identifier", "0", "i_ui_identifier", "1", "i_type", "2", "nvc_address", "码头",
                "i_province", "2", "i_city", "201", "i_county", "20102", "nvc_contact_name", "赵收货", "nvc_contact_phone", "13700000000");
        // Marks address i as the default of type i, which assumes the two saved addresses got ids
        // 1 and 2 in save order.
        for (int i = 1; i <= 2; i++) {
            post("/Order/UpdateDefault", "i_address_identifier", "" + i, "i_default", "1", "i_type", "" + i, "i_ui_identifier", "1");
        }
        signInShipper();
        YunliDetailsActivity d = Robolectric.buildActivity(YunliDetailsActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        // The grab button becomes visible only after the detail has loaded, so the test waits
        // before clicking it.
        waitFor(() -> d.findViewById(R.id.tv_qiangdan).getVisibility() == View.VISIBLE);
        FabuhuoyuanActivity f = pick(d, R.id.tv_qiangdan, FabuhuoyuanActivity.class);
        assertEquals("抢单", text(f.getWindow().getDecorView(), R.id.tv_title));
        // The prefilled load address shows that the default addresses reached the form.
        waitFor(() -> text(f.getWindow().getDecorView(), R.id.tv_zhuanghuodizhi).equals("货场"));
        // Empty submits walk the form's checks in order (goods name, then price, then load time);
        // each toast names the first field still missing.
        click(f, R.id.tv_submit);
        waitForToast("请输入货物名称");
        text(f, R.id.et_goods_name, "钢材");
        text(f, R.id.et_weight, "8");
        click(f, R.id.tv_submit);
        waitForToast("请输入运价");
        text(f, R.id.et_price, "90");
        click(f, R.id.tv_submit);
        click(f, R.id.tv_submit);
        waitForToast("请选择装货时间");
        click(f, R.id.tv_zhuanghuo_time);
        pickTime();
        // Once every field passes, this click only turns the button into 发布; the following click
        // sends the grab.
        click(f, R.id.tv_submit);
        assertEquals("发布", text(f.getWindow().getDecorView(), R.id.tv_submit));
        click(f, R.id.tv_submit);
        waitForToast("抢单成功");
        assertTrue(f.isFinishing());
        // The carrier id and name come from the capacity, and the unload address from the
        // shipper's default unload address, none of them typed.
        JSONObject b = sent().getJSONObject(0);
        assertEquals("钢材", b.getString("nvc_goods_name"));
        assertEquals(90, b.getDoubleValue("d_freight"), 0);
        assertEquals(2, b.getIntValue("i_carrier_identifier"));
        assertEquals("示例承运有限公司", b.getString("nvc_carriername"));
        assertTrue(b.getString("nvc_unload_address"), b.getString("nvc_unload_address").contains("码头"));
        // The capacity's grab count, read from the carrier's live list, rises to 1.
        assertEquals(1, mine(1).getJSONObject(0).getIntValue("i_bargaining_count"));
    }

    @Test
    public void shipperModifiesCancelsAndOpensGrabs() {
        // Bargains are saved 钢材 first, then 水泥, so the newest-first list puts 水泥 at row 0.
        int cid = capacity("仓库", "2049-01-01 10:00");
        bargain(cid, "钢材", "100");
        bargain(cid, "水泥", "80");
        signInShipper();
        Yunliqiangdan2Activity a = Robolectric.buildActivity(Yunliqiangdan2Activity.class).setup().get();
        PullToRefreshListView l = list(a);
        waitFor(() -> count(l) == 2);
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tv_count));
        View cement = row(l, 0);
        assertEquals("水泥", text(cement, R.id.tv_name));
        // The start address is the province, city and county names followed by the detail address.
        assertEquals("北京市北京市东城区仓库", text(cement, R.id.tv_start_address));
        assertEquals("示例承运有限公司", text(cement, R.id.qiyemingcheng));
        // modify: the form loads the grab; the new price keeps the old one beside it
        cement.findViewById(R.id.tv_xiugai).performClick();
        FabuhuoyuanActivity f = next(a, FabuhuoyuanActivity.class);
        waitFor(() -> text(f.getWindow().getDecorView(), R.id.et_goods_name).equals("水泥"));
        text(f, R.id.et_price, "85");
        click(f, R.id.tv_submit);
        click(f, R.id.tv_submit);
        click(f, R.id.tv_submit);
        waitForToast("修改成功");
        // A pull down reloads the list, so row 0 shows the new price with the old one beside it.
        pull(l, 300);
        waitFor(() -> text(row(l, 0), R.id.tv_jiage).equals("85.0元/吨"));
        assertEquals("80.0元/吨", text(row(l, 0), R.id.tv_old_jiage));
        // Still two bargains: a modification updates the grab in place.
        assertEquals(2, sent().size());
        // The wait lets the refresh end before the list is used again.
        idle(1000);
        // cancel
        row(l, 1).findViewById(R.id.tv_quxiao).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitForToast("取消成功");
        waitFor(() -> text(row(l, 1), R.id.tv_zhuangtai).equals("已取消"));
        // A cancelled grab loses its modify button.
        assertEquals(View.GONE, row(l, 1).findViewById(R.id.tv_xiugai).getVisibility());
        // Index 1 of the newest-first list is the 钢材 grab; the server marks it cancelled with
        // i_isorder 4.
        assertEquals(4, sent().getJSONObject(1).getIntValue("i_isorder"));
        // the carrier's showroom and the grab's detail
        row(l, 0).findViewById(R.id.qiyemingcheng).performClick();
        // The carrier's name opens its showroom, passing the carrier's user id 2 as "id".
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        row(l, 0).performClick();
        HuoyuanDetails1Activity h = next(a, HuoyuanDetails1Activity.class);
        waitFor(() -> text(h.getWindow().getDecorView(), R.id.tv_content).contains("货物名称：水泥"));
        assertTrue(text(h.getWindow().getDecorView(), R.id.tv_content).contains("运价：85.0元/吨"));
    }

    @Test
    public void carrierSortsSearchesAndConfirmsGrabs() {
        int cid = capacity("仓库", "2049-01-01 10:00");
        bargain(cid, "钢材", "100");
        bargain(cid, "水泥", "80");
        signInCarrier();
        YunliqiangdanActivity y = Robolectric.buildActivity(YunliqiangdanActivity.class).setup().get();
        PullToRefreshListView caps = list(y);
        // The carrier sees one row per capacity, summarizing its two grabs.
        waitFor(() -> count(caps) == 1);
        assertEquals("抢单数量2", text(row(caps, 0), R.id.tv_shuliang));
        assertEquals("抢单中", text(row(caps, 0), R.id.tv_zhuangtai));
        row(caps, 0).performClick();
        // A row click opens the capacity's detail by cid.
        assertEquals(cid, shadowOf(y).getNextStartedActivity().getIntExtra("cid", 0));
        row(caps, 0).findViewById(R.id.tv_shuliang).performClick();
        QIangdanshuliang2Activity q = next(y, QIangdanshuliang2Activity.class);
        PullToRefreshListView l = list(q);
        waitFor(() -> count(l) == 2);
        // sort by price: ascending, then descending
        click(q, R.id.ll_paixu);
        waitFor(() -> text(row(l, 0), R.id.tv_name).equals("水泥"));
        click(q, R.id.ll_paixu);
        waitFor(() -> text(row(l, 0), R.id.tv_name).equals("钢材"));
        // search by the shipper's name
        text(q, R.id.et_search_content, "别家");
        click(q, R.id.img_search);
        waitFor(() -> count(l) == 0);
        text(q, R.id.et_search_content, "示例货主");
        click(q, R.id.img_search);
        waitFor(() -> count(l) == 2);
        // the second grab's detail (grab 2, then order 1): its goods, then confirm into an order
        row(l, 1).findViewById(R.id.tv_chakanxiangqing).performClick();
        Qiangdanshuliang2DetailsActivity d = next(q, Qiangdanshuliang2DetailsActivity.class);
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_time).length() > 0);
        assertEquals(2, d.getIntent().getIntExtra("bargainingid", 0));
        click(d, R.id.ll_xiangqing);
        HuoyuanDetails1Activity goods = next(d, HuoyuanDetails1Activity.class);
        waitFor(() -> text(goods.getWindow().getDecorView(), R.id.tv_content).contains("货物名称：水泥"));
        // Confirming makes the order and sets result code 1, which the list screen receives
        // through back.
        click(d, R.id.tv_zhuangtai);
        waitForToast("订单已生成");
        assertEquals(1, shadowOf(d).getResultCode());
        back(q, d);
        // After the result arrives, the confirmed row offers 查看订单 instead of confirm.
        waitFor(() -> text(row(l, 1), R.id.tv_queren).equals("查看订单"));
        // The new order carries the grab's goods and its bid freight of 80.
        JSONObject o = rows(post("/Order/GetOrder", "userid", "2", "usertype", "2", "i_orderstate", "11", "currentPage", "1")).getJSONObject(0);
        assertEquals(1, o.getIntValue("i_o_identifier"));
        assertEquals("水泥", o.getString("nvc_goods_name"));
        assertEquals(80, o.getDoubleValue("d_freight"), 0);
        // the other grab has ended: its confirm does nothing
        row(l, 0).findViewById(R.id.tv_queren).performClick();
        row(l, 1).findViewById(R.id.tv_queren).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, rows(post("/Order/GetOrder", "userid", "2", "usertype", "2", "i_orderstate", "11", "currentPage", "1")).size());
    }
}
