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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static com.ralvotia.ShipperOrdersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** OC-1..9: the carrier's orders (MyOrderActivity) and the actions on them. */
public class CarrierOrdersTest extends AppTest {

    @Test
    public void tabsListOrdersByStateAndFilterNarrowsThem() {
        signInCarrier();
        order("钢材", PAST, 1, 1);
        order("水泥", PAST, 1, 4);
        order("木材", PAST, 2, 52);
        MyOrderActivity all = open(MyOrderActivity.class, 0);
        PullToRefreshListView l = rowsShown(all, R.id.listViewAll, 3);
        assertEquals("待收货-异议处理", text(row(l, 0), R.id.txtOrderType));
        assertEquals("待交货", text(row(l, 1), R.id.txtOrderType));
        assertEquals("派车", text(row(l, 2), R.id.txtOrderRight));
        assertEquals("示例货主有限公司", text(row(l, 2), R.id.txtComName));
        assertEquals("钢材", text(row(rowsShown(open(MyOrderActivity.class, 1), R.id.listViewDaiPaiChe, 1), 0), R.id.txtGoodName));
        rowsShown(open(MyOrderActivity.class, 2), R.id.listViewDaiFuKuan, 0);
        assertEquals("水泥", text(row(rowsShown(open(MyOrderActivity.class, 3), R.id.listViewDaiJiaoHuo, 1), 0), R.id.txtGoodName));
        assertEquals("木材", text(row(rowsShown(open(MyOrderActivity.class, 4), R.id.listViewDaiFuKuan, 1), 0), R.id.txtGoodName));
        rowsShown(open(MyOrderActivity.class, 5), R.id.listViewJiaoYiChengGong, 0);

        // the filter: 全部 tab, the state 待交货 (id 4 of its list)
        all.findViewById(R.id.tv_submit).performClick();
        FaHuoOrderShaiXuanActivity filter = next(all, FaHuoOrderShaiXuanActivity.class);
        android.widget.AdapterView<?> states = filter.findViewById(R.id.myGridView);
        states.performItemClick(null, 3, 3);
        filter.findViewById(R.id.img_search).performClick();
        Shadows.shadowOf(all).receiveResult(new Intent(all, FaHuoOrderShaiXuanActivity.class), 1, Shadows.shadowOf(filter).getResultIntent());
        l = rowsShown(all, R.id.listViewAll, 1);
        assertEquals("水泥", text(row(l, 0), R.id.txtGoodName));
    }
}
