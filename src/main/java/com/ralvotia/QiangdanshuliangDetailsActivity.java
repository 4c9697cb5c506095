/*
 * Shows one grab-order entry that arrives whole as the serializable "Qiangdanshuliang" extra, so
 * no request is made to load it. initView fills the views from that object and wires two buttons:
 * one opens the carrier's qualifications, and the other, depending on the order state, opens the
 * existing order or posts a new one through SaveOrder. Both listeners read the same object, which
 * is set once when the screen is created.
 */
package com.ralvotia;

import android.content.Intent;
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

public class QiangdanshuliangDetailsActivity extends BaseActivity {
    private TextView tv_name, tv_huoliang, tv_xianjia, tv_yuanjia, tv_chakanzizhi;
    private TextView tv_contact, tv_contact_phone, tv_yaoqiu, tv_zhuangtai,tv_time;
    private Qiangdanshuliang qiangdanshuliang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdanshuliang_details);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("抢单数量详情");
        qiangdanshuliang = (Qiangdanshuliang) getIntent().getSerializableExtra("Qiangdanshuliang");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_huoliang = (TextView) findViewById(R.id.tv_huoliang);
        tv_xianjia = (TextView) findViewById(R.id.tv_xianjia);
        tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tv_chakanzizhi = (TextView) findViewById(R.id.tv_chakanzizhi);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
        tv_time = (TextView) findViewById(R.id.tv_time);
        if (qiangdanshuliang != null) {
            tv_name.setText(qiangdanshuliang.getNvc_company());
            // The quantity shows only the weight value and its unit identifier, unlike the detail
            // screen that combines weight, volume and count.
            tv_huoliang.setText(qiangdanshuliang.getD_weight_volume() + qiangdanshuliang.getNvc_wvu_identifier());
            // The old price is hidden when it equals the current freight. Otherwise it is shown
            // struck through with its own old unit identifier, while the current price uses the
            // current unit.
            if (qiangdanshuliang.getD_oldfreight() == qiangdanshuliang.getD_freight()) {
                tv_yuanjia.setVisibility(View.GONE);
                tv_xianjia.setText(qiangdanshuliang.getD_freight() + qiangdanshuliang.getNvc_tu_identifier());
            } else {
                tv_yuanjia.setVisibility(View.VISIBLE);
                tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_yuanjia.setText(qiangdanshuliang.getD_oldfreight() + qiangdanshuliang.getNvc_oldtu_identifier());
                tv_xianjia.setText(qiangdanshuliang.getD_freight() + qiangdanshuliang.getNvc_tu_identifier());
            }
            tv_contact.setText(qiangdanshuliang.getNvc_contact());
            tv_contact_phone.setText(qiangdanshuliang.getNvc_phone());
            tv_yaoqiu.setText(qiangdanshuliang.getNvc_carrier_demand());
            tv_time.setText(qiangdanshuliang.getNvc_bidding_time());
            // isorder 1 labels the button as view order, 4 as cancelled, and anything else as
            // confirm, styled by bidding state.
            if (qiangdanshuliang.getI_isorder() == 1) {
                tv_zhuangtai.setText("查看订单");
            } else if(qiangdanshuliang.getI_isorder()==4){
                tv_zhuangtai.setText("已取消");
            }else {
                tv_zhuangtai.setText("确认");
                // Bidding state 2 styles the button grey. The setOnClickListener call below makes
                // the view clickable again, so the click handler checks the same state and shows a
                // message instead of saving.
                if (qiangdanshuliang.getI_bidding_state()==2){
                    tv_zhuangtai.setText("确认");
                    tv_zhuangtai.setTextColor(getResources().getColor(R.color.colorHintText));
                    tv_zhuangtai.setBackgroundResource(R.drawable.text_order_gray);
                    tv_zhuangtai.setClickable(false);
                }else {
                    tv_zhuangtai.setText("确认");
                    tv_zhuangtai.setTextColor(getResources().getColor(R.color.colorBlueText));
                    tv_zhuangtai.setBackgroundResource(R.drawable.blue_bg);
                    tv_zhuangtai.setClickable(true);
                }
            }
        }
        //查看资质
        tv_chakanzizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the carrier identifier as "userid" to the qualification screen.
                startActivity(new Intent(QiangdanshuliangDetailsActivity.this, ZiZhiActivity.class)
                        .putExtra("userid", qiangdanshuliang.getI_carrier_identifier()));
            }
        });
        tv_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an existing order, the button opens that order's detail screen using the
                // order identifier.
                if (qiangdanshuliang.getI_isorder() == 1) {
                    startActivity(new Intent(QiangdanshuliangDetailsActivity.this, OrderListDetailActivity.class)
                            .putExtra("id", qiangdanshuliang.getI_o_identifier()));
                }else if (qiangdanshuliang.getI_isorder()==4){

                } else {
                    if (qiangdanshuliang.getI_bidding_state()==2){
                        CustomToast.showToast("已确认其他抢单信息");
                    }else {
                        // Confirms with the bgo identifier as the bid, the current freight as the
                        // price and the weight value as weight_volume.
                        SaveOrder(qiangdanshuliang.getI_bgo_identifier(), qiangdanshuliang.getD_freight(), qiangdanshuliang.getD_weight_volume());
                    }

                }
            }
        });
    }

    /**
     * Posts the order with i_isbidding set to "1" and only shows the server message. The screen
     * stays open and keeps its current button state, even after success.
     */
    private void SaveOrder(int bid, double price, double weight_volume) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("bid", bid + "");
        hashMap.put("nodeType", BaseApplication.nodeType);
        hashMap.put("resourcePlatform", BaseApplication.resourcePlatform);
        hashMap.put("price", price+"");
        hashMap.put("weight_volume", weight_volume + "");
        hashMap.put("i_isbidding", "1");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/SaveOrder", hashMap, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
            }
        });
    }

}
