/*
 * Shows one carrier's bid on a shipper's cargo, passed in as a serialized Qiangdanshuliang, and
 * lets the shipper view the carrier's credentials, open the resulting order, or confirm the bid.
 * initView fills the views from that object and wires both buttons; the status button's label,
 * look and click result follow i_isorder and i_bidding_state. Confirming calls SaveOrder, which
 * posts the bid to the server and, on success, returns result code 1 and closes.
 */
package com.ralvotia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotia.Entity.Qiangdanshuliang;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

//货主抢单数量   进入详情 抢单中心
public class HQiangdanshuliangDetailsActivity extends BaseActivity {
    private TextView tv_zhuangtai, tv_chakanzizhi, tv_name, tv_huoliang, tv_yuanjia, tv_xianjia, tv_contact, tv_contact_phone, tv_yaoqiu, tv_time;
    private Qiangdanshuliang qiangdanshuliang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hqiangdanshuliang_details);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("抢单数量详情");
        // When the extra is missing, every view keeps its layout text.
        qiangdanshuliang = (Qiangdanshuliang) getIntent().getSerializableExtra("Qiangdanshuliang");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_huoliang = (TextView) findViewById(R.id.huoliang);
        tv_xianjia = (TextView) findViewById(R.id.yunjia);
        tv_yuanjia = (TextView) findViewById(R.id.yunjia_old);
        tv_chakanzizhi = (TextView) findViewById(R.id.tv_chakanzizhi);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
        tv_time = (TextView) findViewById(R.id.tv_time);
        if (qiangdanshuliang != null) {
            tv_name.setText(qiangdanshuliang.getNvc_company());
            // Amount and unit are shown joined, e.g. weight 12.5 with unit text "吨" gives "12.5吨".
            tv_huoliang.setText(qiangdanshuliang.getD_weight_volume() + qiangdanshuliang.getNvc_wvu_identifier());
            // An empty old unit means there is no earlier price and the old-price view is blanked;
            // otherwise the old price is shown struck through beside the current one.
            if (qiangdanshuliang.getNvc_oldtu_identifier().equals("")) {
                tv_yuanjia.setText("");
                tv_xianjia.setText(qiangdanshuliang.getD_freight() + qiangdanshuliang.getNvc_tu_identifier());
            } else {
                tv_yuanjia.setVisibility(View.VISIBLE);
                // ORs in the strike flag so the paint's other flags stay set.
                tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_yuanjia.setText(qiangdanshuliang.getD_oldfreight() + qiangdanshuliang.getNvc_oldtu_identifier());
                tv_xianjia.setText(qiangdanshuliang.getD_freight() + qiangdanshuliang.getNvc_tu_identifier());
            }
            tv_contact.setText(qiangdanshuliang.getNvc_contact());
            tv_contact_phone.setText(qiangdanshuliang.getNvc_phone());
            // The carrier demand view is hidden when its text is empty.
            if (qiangdanshuliang.getNvc_carrier_demand().equals("")) {
                tv_yaoqiu.setVisibility(View.GONE);
            } else {
                tv_yaoqiu.setVisibility(View.VISIBLE);
                tv_yaoqiu.setText(qiangdanshuliang.getNvc_carrier_demand());
            }
            tv_time.setText(qiangdanshuliang.getNvc_bidding_time());
            // i_isorder 1 means an order exists and the button opens it; 4 greys the button;
            // otherwise bidding state 2 greys it, and any other state leaves it active for
            // confirming.
            if (qiangdanshuliang.getI_isorder() == 1) {
                tv_zhuangtai.setText("查看订单");
            } else if (qiangdanshuliang.getI_isorder() == 4) {
                tv_zhuangtai.setText("确认");
                tv_zhuangtai.setTextColor(getResources().getColor(R.color.colorHintText));
                tv_zhuangtai.setBackgroundResource(R.drawable.text_order_gray);
                tv_zhuangtai.setClickable(false);
            } else {
                tv_zhuangtai.setText("确认");
                if (qiangdanshuliang.getI_bidding_state() == 2) {
                    tv_zhuangtai.setText("确认");
                    tv_zhuangtai.setBackgroundColor(Color.rgb(217, 217, 217));
                    tv_zhuangtai.setClickable(false);
                } else {
                    tv_zhuangtai.setText("确认");
                    tv_zhuangtai.setClickable(true);
                }
            }
        }
        tv_chakanzizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The carrier id goes to the credentials screen under the key "userid".
                startActivity(new Intent(HQiangdanshuliangDetailsActivity.this, ZiZhiActivity.class).putExtra("userid", qiangdanshuliang.getI_carrier_identifier()));
            }
        });
        tv_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看订单
                if (qiangdanshuliang.getI_isorder() == 1) {
                    // The order id travels under the key "id".
                    startActivity(new Intent(HQiangdanshuliangDetailsActivity.this, OrderListDetailActivity.class).putExtra("id", qiangdanshuliang.getI_o_identifier()));
                } else if (qiangdanshuliang.getI_isorder() == 4) {

                } else {
                    //点击确认
                    if (qiangdanshuliang.getI_bidding_state() == 2) {

                    } else {
                        // Confirm sends the bid id together with the freight and weight-volume
                        // taken from the bid.
                        SaveOrder(qiangdanshuliang.getI_bgo_identifier(), qiangdanshuliang.getD_freight(), qiangdanshuliang.getD_weight_volume());
                    }
                }
            }
        });
    }

    /**
     * Posts the bid confirmation with i_isbidding fixed at 1; the server message is toasted
     * whatever the outcome.
     */
    private void SaveOrder(int bid, double price, double weight_volume) {
        Map<String, String> map = new HashMap<>();
        map.put("bid", bid + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("price", price + "");
        map.put("weight_volume", weight_volume + "");
        map.put("i_isbidding", 1 + "");
        Xutils.getInstance().postNoToken(HQiangdanshuliangDetailsActivity.this, "http://app.freight-trade.example/Trade/SaveOrder", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    Intent intent = new Intent();
                    // Result code 1 tells the starting activity that confirmation succeeded; on
                    // failure the screen stays open.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }
}
