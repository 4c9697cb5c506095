/*
 * Fetches one capacity grab order by the id passed in the intent and shows it as a single
 * multi-line text block. onCreate reads the id in initView before calling GetCapacityByID. That
 * call's callback parses a list and renders only its first element through setData. Empty text
 * fields print as "--" through s, and quantities equal to zero are left out.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Yunliqiangdanxiangqing;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运力抢单的货源详情（按 bargainingid 查询 GetCapacityByID）
 */
public class HuoyuanDetails1Activity extends BaseActivity {

    private TextView tv_content;
    /**
     * A missing intent extra gives 0, which is still sent as bargainingid.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuan_details1);
        BaseApplication.instance.addActivity(this);
        initView();
        // Must run after initView, because the request reads the id set there.
        GetCapacityByID();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("货源详情");
        id = getIntent().getIntExtra("id", 0);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void GetCapacityByID() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("bargainingid", id + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetCapacityByID", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Non-success responses, a null parse and an empty list all leave the text view
                // blank.
                if (IsSucess == 1) {
                    List<Yunliqiangdanxiangqing> list = JSON.parseArray(data, Yunliqiangdanxiangqing.class);
                    if (list != null && !list.isEmpty()) {
                        setData(list.get(0));
                    }
                }
            }
        });
    }

    private void setData(Yunliqiangdanxiangqing y) {
        //货量：重量|体积|件数，只显示非0项
        String huoliang = "";
        if (y.getD_weight_volume() != 0) {
            huoliang = y.getD_weight_volume() + y.getNvc_weight_unit();
        }
        if (y.getD_volume_value() != 0) {
            // The bar is added only when something comes before it. For example, weight 0, volume
            // 2 and count 5 give the volume text, a bar, then the count text, with no leading bar.
            huoliang += (huoliang.isEmpty() ? "" : "|") + y.getD_volume_value() + y.getNvc_volume_unit();
        }
        if (y.getD_number_value() != 0) {
            huoliang += (huoliang.isEmpty() ? "" : "|") + y.getD_number_value() + y.getNvc_number_unit();
        }
        String xiehuodi = "";
        // Each unloading address goes on its own indented line. A null list leaves the field empty
        // after its label.
        if (y.getUlist() != null) {
            for (Yunliqiangdanxiangqing.Ulist u : y.getUlist()) {
                xiehuodi += "\n    " + u.getNvc_unload_address();
            }
        }
        // Indexed by receipt type. Values outside 0 to 3, such as -1 or 7, fall back to index 0
        // and print "--".
        String[] huidan = {"--", "原件", "电子回单", "原件+电子回单"};
        int receipt = y.getI_receipt_type();
        // A freight of 0 is shown as 电议 instead of a price.
        tv_content.setText("承运商：" + s(y.getNvc_carriername())
                + "\n货物名称：" + s(y.getNvc_goods_name())
                + "\n货物类别/类型：" + s(y.getNvc_goodcate()) + "  " + s(y.getNvc_goodtype())
                + "\n货量：" + huoliang
                + "\n运价：" + (y.getD_freight() == 0 ? "电议" : y.getD_freight() + y.getNvc_tu_unit())
                + "\n装货地：" + s(y.getNvc_originating_detail_address())
                + "\n卸货地：" + xiehuodi
                + "\n发货时间：" + s(y.getNvc_send_time())
                + "\n运输类型：" + s(y.getNvc_transportType())
                + "\n车型车长：" + s(y.getNvc_carmodel()) + "  " + s(y.getNvc_carlong())
                + "\n回单：" + huidan[receipt >= 0 && receipt < 4 ? receipt : 0]
                + "\n发票：" + (y.is_invoice() ? "需要" : "不需要")
                + "\n联系人：" + s(y.getNvc_sendcontacts()) + "  " + s(y.getNvc_sendphone())
                + "\n抢单时间：" + s(y.getNvc_bargaining_time()));
    }

    //空值显示为"--"
    private String s(String text) {
        // TextUtils.isEmpty is true for null as well as "", so null fields also print "--".
        return TextUtils.isEmpty(text) ? "--" : text;
    }
}
