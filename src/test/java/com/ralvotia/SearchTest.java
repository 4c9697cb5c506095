/*
 * Tests search across its entry points: the home quick search, the search tab, the result list,
 * the filter screens, the watchlist and the older company and search screens. Each test seeds the
 * server through post, in goods, capacity or directly, then builds screens and drives them with
 * clicks. Screens opened for a result are answered through the shadow's receiveResult, as
 * pickPlace does for the region picker. List contents are awaited with waitRows. The list adapter
 * wraps the rows in a header and a footer, so adapter position 1 is the first real row. pull
 * imitates the finger gestures that refresh a list or load its next page; the tests expect pages
 * of ten rows.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotia.Entity.Condition;
import com.ralvotia.widget.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Quick search, the search tab, results with category, area and filters, showrooms, watchlist, company pages. */
public class SearchTest extends AppTest {

    /** A live goods source of the shipper loading in Hangzhou (province 3, city 301, county 30102) unless told otherwise. */
    private static void goods(String name, String... more) {
        // Alternating name/value pairs. jsonstr carries a JSON array with one unloading stop.
        String[] f = {"i_ui_identifier", "1", "i_st_identifier", "0", "nvc_commodity_name", name, "i_weight_unit_identifier", "1",
                "nvc_weight_volume", "10", "i_originating_province_identifier", "3", "i_originating_city_identifier", "301",
                "i_originating_county_identifier", "30102", "nvc_originating_address", "文三路1号", "nvc_send_time", "2030-01-01 08:00",
                "jsonstr", "[{uid:0,provinceid:2,cityid:201,countyid:20101,loadtime:'2030-01-02 08:00',contact:'王',phone:'13900000000',unloadaddress:'南京路1号'}]"};
        // copyOf pads the array with nulls to the combined length, and arraycopy overwrites that
        // tail with the extra pairs. With no extras, all is just a copy of f.
        String[] all = java.util.Arrays.copyOf(f, f.length + more.length);
        System.arraycopy(more, 0, all, f.length, more.length);
        // IsSucess is read under the name the server answers with; 1 means the record was saved.
        assertEquals(1, post("/Trade/SaveGoodsTransactionNew", all).getIntValue("IsSucess"));
    }

    /**
     * A capacity offer by user 2 from the given province and city to province 1, city 101, with 20
     * tonnes left. The filter test relies on that 20.
     */
    private static void capacity(int fromProvince, int fromCity) {
        assertEquals(1, post("/Trade/SaveCapacityTransactionNew", "i_ct_identifier", "0", "i_ui_identifier", "2",
                "i_originating_province_identifier", fromProvince + "", "i_originating_city_identifier", fromCity + "",
                "nvc_orginating_detail_address", "站前路", "i_destination_province_identifier", "1", "i_destination_city_identifier", "101",
                "nvc_depart_time", "2030-01-01 08:00", "d_residual_capacity", "20", "nvc_capacity_unit", "吨").getIntValue("IsSucess"));
    }

    /**
     * Builds the Condition shape the region picker hands back, carrying only an id and a name.
     */
    private static Condition place(int id, String name) {
        Condition c = new Condition();
        c.setId(id);
        c.setName(name);
        return c;
    }

    /** Clicks a place field and answers the region picker it opens with province/city/county. */
    private static void pickPlace(Activity a, View field, Condition sheng, Condition shi, Condition qu) {
        field.performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue. The assertion
        // checks that the click really opened the region picker.
        Intent asked = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), asked.getComponent().getClassName());
        // Passing the intent that was started lets Robolectric find the request code it was
        // started with. The activity then gets RESULT_OK with sheng, shi and qu as if the user had
        // picked them.
        Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("sheng", sheng).putExtra("shi", shi).putExtra("qu", qu));
    }

    private static PullToRefreshListView list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    /** Rows shown (header and footer left out). */
    private static int shown(Activity a) {
        // Example: 12 adapter items are 10 data rows plus a header and a footer, so shown returns
        // 10. An empty list returns 0.
        return list(a).getRefreshableView().getAdapter().getCount() - 2;
    }

    private static void waitRows(Activity a, int n) {
        // Waits for an exact count, so a page that overshoots keeps waiting rather than passing.
        waitFor(() -> shown(a) == n);
        idle(1000); // the list's refresh completes a second later
    }

    /** A touch pull of the list: down at its top, up at its end. */
    static void pull(PullToRefreshListView v, boolean up) {
        ListView l = v.getRefreshableView();
        if (up) {
            // The count includes the header and footer. With 12 items, index 10 is the last data
            // row, and index 11 is the footer.
            l.setSelection(l.getCount() - 2); // the last row
        } else {
            for (int i = 0; i < 10; i++) {
                // Ten scrolls of 500 pixels upwards go far past any page of ten rows, so the list
                // ends up at its very top.
                l.scrollListBy(-500); // the header can't be selected: scroll to it
            }
        }
        // Lets the scroll settle before the gesture starts, so the list knows it is at its edge.
        idle(50);
        long t = SystemClock.uptimeMillis();
        // Both gestures travel 300 pixels. Up drags from y=400 to y=100, which loads more; down
        // drags to y=700, which refreshes.
        float from = 400, to = up ? 100 : 700;
        // All three events share the same down time t and are spaced 50 ms apart. They stay at
        // x=50 with no meta state, so they form one continuous drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    private static SearchResultActivity results(String source, String key) {
        // source picks the category; the tests use 货源 for goods and 运力 for capacity. An empty key
        // lists everything in that category. quName and qu2Name are supplied as empty strings.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("source", source)
                .putExtra("key", key).putExtra("quName", "").putExtra("qu2Name", "");
        return Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
    }

    @Test
    public void homeQuickSearchCarriesPlaces() {
        goods("钢材");
        // The second source starts in province 4, city 401, with county 0. So the Hangzhou search
        // should find only the first source.
        goods("大米", "i_originating_province_identifier", "4", "i_originating_city_identifier", "401", "i_originating_county_identifier", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // County id 0 named 全部 leaves the search at city level, and the field shows the city name.
        pickPlace(main, main.findViewById(R.id.zhuanghuodi), place(3, "浙江省"), place(301, "杭州市"), place(0, "全部"));
        assertEquals("杭州市", text(main, R.id.zhuanghuodi).getText().toString());
        main.findViewById(R.id.fangdajing1).performClick();
        SearchResultActivity r = next(main, SearchResultActivity.class);
        assertEquals("杭州市", text(r, R.id.tv_start_address).getText().toString());
        waitRows(r, 1);
        // tv_count shows the total found, here one.
        assertEquals("1", text(r, R.id.tv_count).getText().toString());
        // the place is cleared after the search
        assertEquals("装货地", text(main, R.id.zhuanghuodi).getText().toString());

        // the collapsed toolbar's goods search (slip A11: it used to send the place under a key the results don't read)
        pickPlace(main, main.findViewById(R.id.zhuanghuodi11), place(4, "江苏省"), place(401, "南京市"), place(0, "全部"));
        main.findViewById(R.id.fangdajing11).performClick();
        r = next(main, SearchResultActivity.class);
        assertEquals("南京市", text(r, R.id.tv_start_address).getText().toString());
        waitRows(r, 1);
        // Position 1 is the first data row, because position 0 is the header.
        list(r).getRefreshableView().performItemClick(null, 1, 0);
        Intent detail = Shadows.shadowOf(r).getNextStartedActivity();
        assertEquals(HuoyuanDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen must get the goods id that the server lists first for the keyword 大米.
        assertEquals(rows(post("/Trade/GetSupplyTradeList", "key", "大米")).getJSONObject(0).getIntValue("i_st_identifier"),
                detail.getIntExtra("sid", 0));
    }

    @Test
    public void homeCompanySearchOpensShowroom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.guanjianzi)).setText("承运");
        main.findViewById(R.id.fangdajing3).performClick();
        // The keyword field is emptied once the search is launched.
        assertEquals("", text(main, R.id.guanjianzi).getText().toString());
        SearchResultActivity r = next(main, SearchResultActivity.class);
        assertEquals("企业", text(r, R.id.tv_condition).getText().toString());
        waitRows(r, 1);
        ListView l = list(r).getRefreshableView();
        // getView with a null convertView builds a fresh row for position 1, so its texts reflect
        // the adapter's current data.
        View row = l.getAdapter().getView(1, null, l);
        assertEquals("示例承运有限公司", ((TextView) row.findViewById(R.id.tv_anme)).getText().toString());
        row.findViewById(R.id.tv_go_homepage).performClick();
        // The carrier company's homepage button opens the capacity showroom with company id 2.
        assertEquals(2, next(r, YunliZhantingActivity.class).getIntent().getIntExtra("id", 0));
        // a shipper company opens the goods showroom
        ((EditText) r.findViewById(R.id.et_search_content)).setText("货主");
        r.findViewById(R.id.img_search).performClick();
        // The row is rebuilt on every poll, because the adapter is refilled when the second search
        // answers.
        waitFor(() -> ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.tv_anme)).getText().toString().equals("示例货主有限公司"));
        l.getAdapter().getView(1, null, l).findViewById(R.id.tv_go_homepage).performClick();
        // A shipper company opens the goods showroom instead, here with id 1.
        assertEquals(1, next(r, HuoyuanZhantingActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void searchTabKeepsRecentKeywords() {
        goods("钢材");
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.rd_logistics_circle).performClick();
        idle(100);
        FlowLayout chips = main.findViewById(R.id.flowLayout);
        // With no searches yet, the recent-keywords block is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_zuijin).getVisibility());
        // an empty keyword opens the results but keeps no history
        main.findViewById(R.id.bt_huoyuan).performClick();
        next(main, SearchResultActivity.class);
        ((EditText) main.findViewById(R.id.et_huoyuan)).setText("钢材");
        main.findViewById(R.id.bt_huoyuan).performClick();
        SearchResultActivity r = next(main, SearchResultActivity.class);
        assertEquals("钢材", text(r, R.id.et_search_content).getText().toString());
        waitRows(r, 1);
        ((EditText) main.findViewById(R.id.et_huoyuan)).setText("木材");
        main.findViewById(R.id.bt_huoyuan).performClick();
        next(main, SearchResultActivity.class);
        mc.pause().resume(); // back on the tab, its chips are rebuilt
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_zuijin).getVisibility());
        // Two chips for three searches, because the empty keyword added none.
        assertEquals(2, chips.getChildCount());
        // The newest keyword comes first.
        assertEquals("木材", ((TextView) chips.getChildAt(0)).getText().toString());
        // a chip searches again and moves to the front
        chips.getChildAt(1).performClick();
        assertEquals("钢材", next(main, SearchResultActivity.class).getIntent().getStringExtra("key"));
        // the capacity tab has its own history; delete clears the current tab's
        main.findViewById(R.id.search_yunli).performClick();
        // The capacity tab shows no recent block, because its history is still empty.
        assertEquals(View.GONE, main.findViewById(R.id.rl_zuijin1).getVisibility());
        main.findViewById(R.id.search_huoyuan).performClick();
        assertEquals("钢材", ((TextView) chips.getChildAt(0)).getText().toString());
        // Delete clears only the goods tab's history, which is the one currently shown.
        main.findViewById(R.id.img_delete).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_zuijin).getVisibility());
    }

    @Test
    public void resultsPageAndSwitchCategory() {
        for (int i = 0; i < 12; i++) {
            // Twelve sources fill one page of ten plus two on a second page.
            goods("货物" + i);
        }
        capacity(3, 301);
        capacity(4, 401);
        SearchResultActivity r = results("货源", "");
        waitRows(r, 10);
        // The count shows all twelve, even though only the first page is listed.
        assertEquals("12", text(r, R.id.tv_count).getText().toString());
        pull(list(r), true);
        waitRows(r, 12);
        // A downward pull reloads from the first page, so the list falls back to ten rows.
        pull(list(r), false);
        waitRows(r, 10);

        // an area filter, then a switch to capacity drops it (slip A12)
        pickPlace(r, r.findViewById(R.id.ll_start_address), place(4, "江苏省"), place(401, "南京市"), place(0, "全部"));
        // Nothing was seeded in Nanjing, so the list is shown but empty.
        waitFor(() -> list(r).getVisibility() == View.VISIBLE && shown(r) == 0);
        r.findViewById(R.id.tv_condition).performClick();
        // The category choices sit in a popup window, which is found as the application's latest
        // popup.
        ListView choices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 of the popup list is the capacity category.
        choices.performItemClick(null, 1, 1);
        assertEquals("运力", text(r, R.id.tv_condition).getText().toString());
        // The start-address label is back to its placeholder, so the area filter was dropped when
        // the category changed.
        assertEquals("始发地", text(r, R.id.tv_start_address).getText().toString());
        // Both capacity offers show once no area filter applies.
        waitRows(r, 2);
        // capacity by area
        pickPlace(r, r.findViewById(R.id.ll_start_address), place(3, "浙江省"), place(301, "杭州市"), place(0, "全部"));
        assertEquals("杭州市", text(r, R.id.tv_start_address).getText().toString());
        waitRows(r, 1);
        list(r).getRefreshableView().performItemClick(null, 1, 0);
        // The detail screen must get the capacity id that the server lists first for city 301.
        assertEquals(rows(post("/Trade/GetCapacityTradeList", "i_originating_city_identifier", "301")).getJSONObject(0)
                .getIntValue("i_ct_identifier"), next(r, YunliDetailsActivity.class).getIntent().getIntExtra("cid", 0));
    }

    @Test
    public void moreFiltersNarrowResults() {
        for (int i = 0; i < 11; i++) {
            goods("普货" + i);
        }
        // Twelve sources in all, and only this one carries goods type 1.
        goods("海鲜", "i_gt_identifier", "1");
        SearchResultActivity r = results("货源", "");
        waitRows(r, 10);
        pull(list(r), true);
        waitRows(r, 12);
        r.findViewById(R.id.ll_more).performClick();
        FiltrateHuoYuanActivity f = next(r, FiltrateHuoYuanActivity.class);
        ((android.widget.GridView) f.findViewById(R.id.myGridView2)).performItemClick(null, 1, 1); // 生鲜
        f.findViewById(R.id.tv_affirm).performClick();
        Intent back = Shadows.shadowOf(f).getResultIntent();
        assertEquals(1, back.getIntExtra("i_gt_identifier", 0));
        // A fresh intent for the same screen matches the one started, because intent matching
        // ignores extras.
        Shadows.shadowOf(r).receiveResult(new Intent(r, FiltrateHuoYuanActivity.class), Activity.RESULT_OK, back);
        // page 1 of the filtered list (slip A30: the page is reset)
        waitRows(r, 1);
        assertEquals("1", text(r, R.id.tv_count).getText().toString());

        // capacity filters: residual range in a unit
        capacity(3, 301);
        // The second offer has 5 tonnes left and no origin.
        post("/Trade/SaveCapacityTransactionNew", "i_ct_identifier", "0", "i_ui_identifier", "2", "nvc_depart_time", "2030-01-01 08:00",
                "d_residual_capacity", "5", "nvc_capacity_unit", "吨");
        SearchResultActivity c = results("运力", "");
        waitRows(c, 2);
        c.findViewById(R.id.ll_more).performClick();
        FiltrateCheYuanActivity fc = next(c, FiltrateCheYuanActivity.class);
        ((EditText) fc.findViewById(R.id.et_minimum)).setText("10");
        fc.findViewById(R.id.tv_affirm).performClick();
        Shadows.shadowOf(c).receiveResult(new Intent(c, FiltrateCheYuanActivity.class), Activity.RESULT_OK, Shadows.shadowOf(fc).getResultIntent());
        waitRows(c, 1);
    }

    @Test
    public void watchlistOpensAndUnfollows() {
        // The signed-in shipper's watchlist is expected to hold one followed company.
        signInShipper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_mine).performClick();
        idle(100);
        main.findViewById(R.id.tv_wodeguanzhu).performClick();
        MyWatchlistActivity w = next(main, MyWatchlistActivity.class);
        waitRows(w, 1);
        ListView l = list(w).getRefreshableView();
        View row = l.getAdapter().getView(1, null, l);
        assertEquals("示例承运有限公司", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_name).performClick();
        // Tapping the company name opens the goods showroom for company 2.
        assertEquals(2, next(w, HuoyuanZhantingActivity.class).getIntent().getIntExtra("id", 0));
        pull(list(w), false);
        waitRows(w, 1);
        // The row built before the refresh is clicked, and its unfollow button still works.
        row.findViewById(R.id.img_collect).performClick();
        waitForToast("删除成功");
        assertEquals(0, shown(w));
        // The server side confirms that user 1 now follows nothing.
        assertEquals(0, rows(post("/Order/GetMy_collection", "userid", "1")).size());
    }

    @Test
    public void oldCompanyListAndHomepageTabs() {
        goods("钢材");
        goods("木材");
        // Adds a warehouse source for the shipper, which the homepage's warehouse tab lists later.
        assertEquals(1, post("/Trade/SaveWarehouseSource", "i_wr_identifier", "0", "i_ui_identifier", "1", "nvc_title", "杭州冷库",
                "i_st_identifier", "3", "d_rent", "0").getIntValue("IsSucess"));
        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class,
                new Intent().putExtra("source", "Search").putExtra("key", "示例")).setup().get();
        waitRows(list, 2);
        assertEquals("2", text(list, R.id.tv_count).getText().toString());
        ((EditText) list.findViewById(R.id.et_search_content)).setText("货主");
        list.findViewById(R.id.img_search).performClick();
        waitRows(list, 1);
        ListView l = list(list).getRefreshableView();
        l.getAdapter().getView(1, null, l).findViewById(R.id.tv_go_homepage).performClick();
        CompanyHomepageActivity home = next(list, CompanyHomepageActivity.class);
        assertEquals("示例货主有限公司", text(home, R.id.tv_company_name).getText().toString());
        ListView tabs = home.findViewById(R.id.myListView);
        // The homepage list shows the shipper's two goods sources once its adapter has been set.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        ((EditText) home.findViewById(R.id.et_search_content)).setText("木");
        home.findViewById(R.id.img_search).performClick();
        waitFor(() -> tabs.getAdapter().getCount() == 1);
        tabs.performItemClick(null, 0, 0);
        Intent d = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("货源详情", d.getStringExtra("title"));
        ((EditText) home.findViewById(R.id.et_search_content)).setText("");
        home.findViewById(R.id.rd_yunlijiaoyi).performClick();
        // the list is laid out before the new tab's answer comes
        tabs.layout(0, 0, 480, 800);
        // The shipper has no capacity offers. The tab ends with an empty adapter and the include
        // view shown.
        waitFor(() -> tabs.getAdapter().getCount() == 0 && home.findViewById(R.id.include).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rd_chuzucangyuan1).performClick();
        // One row, the warehouse source saved at the start.
        waitFor(() -> tabs.getAdapter().getCount() == 1);
        tabs.performItemClick(null, 0, 0);
        assertEquals("出租仓源详情", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void oldSearchScreenKeepsHistory() {
        goods("荔枝");
        goods("钢材");
        capacity(3, 301);
        ActivityController<SearchActivity> sc = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity s = sc.get();
        // With no history, the content block is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.ll_content).getVisibility());
        ((EditText) s.findViewById(R.id.et_search_content)).setText("荔枝");
        s.findViewById(R.id.img_search).performClick();
        SearchResultActivity r = next(s, SearchResultActivity.class);
        assertEquals("货源", text(r, R.id.tv_condition).getText().toString());
        waitRows(r, 1);
        // the 运力 row of the category popup opens the capacity results
        s.findViewById(R.id.tv_condition).performClick();
        ListView kinds = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 of this screen's category popup opens capacity results for the keyword in the
        // field.
        kinds.performItemClick(null, 1, 1);
        SearchResultActivity c = next(s, SearchResultActivity.class);
        assertEquals("运力", text(c, R.id.tv_condition).getText().toString());
        waitRows(c, 1);
        sc.pause().resume(); // back on the screen, the history shows
        FlowLayout chips = s.findViewById(R.id.flowLayout);
        // Two searches were opened, yet only one chip appears.
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).performClick();
        assertEquals("荔枝", next(s, SearchResultActivity.class).getIntent().getStringExtra("key"));
        s.findViewById(R.id.img_delete).performClick();
        // Deleting the history hides the content block again.
        assertEquals(View.GONE, s.findViewById(R.id.ll_content).getVisibility());
    }
}
