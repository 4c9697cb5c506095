/*
 * Lets the current user submit a grab (bid) on one goods item received as the Serializable extra
 * "GoodsDetails". Fixed-price goods show their expected amount read-only. For other goods the user
 * types a price and can pick another price unit in SelectionOneActivity; that choice comes back
 * through onActivityResult into yunjiadanwei and overrides the goods' own unit when the bid is
 * sent. On start, GetRateById loads the shipper's commission for the service-fee note. The confirm
 * button checks for a price, posts SaveBiddingGrab, and closes the screen when the call succeeds.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvotia.Entity.GoodsDetails;
import com.ralvotia.Entity.Yunjiadanwei;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class QiangdanActivity extends BaseActivity {
    /**
     * Read in initView. Every use except GetRateById checks it for null first.
     */
    private GoodsDetails goodsDetails;
    private boolean isMap;
    private TextView tv_reset,tv_price_danwei;//重置,计算单位
    private TextView tv_affirm;//确定
    private TextView tv_price;//运价
    private EditText et_price;//运价
    private TextView tv_gengduodanwei;//更多单位
    private EditText et_content;//承运方需求
    private TextView tv_shuoming;//服务费说明
    /**
     * Stays null until a unit is picked. Once set, its identifier replaces the goods' unit in the
     * request.
     */
    private Yunjiadanwei yunjiadanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdan);
        BaseApplication.instance.addActivity(this);
        initView();
        // Runs after initView, so goodsDetails has already been read from the intent.
        GetRateById();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("抢单");
        isMap=getIntent().getBooleanExtra("isMap",false);
        goodsDetails= (GoodsDetails) getIntent().getSerializableExtra("GoodsDetails");
        Timber.d("@@@ goodsDetails= "+JSON.toJSONString(goodsDetails));
        tv_affirm=findViewById(R.id.tv_affirm);

        tv_price=findViewById(R.id.tv_price);
        tv_reset=findViewById(R.id.tv_reset);
        tv_price_danwei=findViewById(R.id.tv_price_danwei);
        tv_shuoming=findViewById(R.id.tv_shuoming);
        tv_gengduodanwei=findViewById(R.id.tv_gengduodanwei);
        et_price=findViewById(R.id.et_price);
        et_content=findViewById(R.id.et_content);

        if(goodsDetails!=null){
            // For fixed-price goods, the read-only TextView shows d_except_account, and both the
            // input field and the unit picker are hidden.
            if (goodsDetails.is_end_price()){
                tv_price.setVisibility(View.VISIBLE);
                et_price.setVisibility(View.GONE);
                tv_price.setText(goodsDetails.getD_except_account()+"");
                tv_gengduodanwei.setVisibility(View.GONE);
            }else {
                tv_price.setVisibility(View.GONE);
                et_price.setVisibility(View.VISIBLE);
                et_price.setText("");
                tv_gengduodanwei.setVisibility(View.VISIBLE);
            }
        }
        tv_gengduodanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsDetails!=null){
                    // The volume, weight and number unit ids are joined with commas in that order.
                    // They are sent as "ids" with source "修改" under request code 1, whose result
                    // onActivityResult handles.
                    String ids=goodsDetails.getI_volume_unit_identifier()+","+goodsDetails.getI_weight_unit_identifier()+","+goodsDetails.getI_number_unit_identifier();//提交后台的id数据
                    startActivityForResult(new Intent(QiangdanActivity.this, SelectionOneActivity.class)
                            .putExtra("ids",ids)
                            .putExtra("source","修改"),1);
                }

            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.showToast("一口价货源不可修改运价");
            }
        });
        if(goodsDetails!=null){
            tv_price_danwei.setText(goodsDetails.getNvc_tu_unit());
        }

        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible TextView means a fixed price, so no input is needed. Otherwise the
                // trimmed input must not be empty; "  " trims to empty and shows the toast.
                if(tv_price.getVisibility()==View.VISIBLE||!TextUtils.isEmpty(et_price.getText().toString().trim())){
                    SaveBiddingGrab();//抢单
                }else {
                    CustomToast.showToast("请输入运价");
                }
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 抢单 */
    private void SaveBiddingGrab() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // The freight is read from whichever price view is visible, matching the check made before
        // this call.
        if(tv_price.getVisibility()==View.VISIBLE){
            map.put("freight", tv_price.getText().toString().trim());
        }else {
            map.put("freight", et_price.getText().toString().trim());//抢单价格
        }
        map.put("carrier_demand", et_content.getText().toString().trim());//承运方需求
        map.put("contact", BaseApplication.nvc_contact);//抢单联系人
        map.put("phone", BaseApplication.nvc_contact_phone);//抢单人联系电话
        // The current user's id is sent as the carrier.
        map.put("carrier_identifier", BaseApplication.UserId+"");//承运商编号
        map.put("signPlatformType", BaseApplication.SignPlatformType+"");
        if(goodsDetails!=null){
            map.put("sendtime", goodsDetails.getNvc_send_time());//发货时间
            map.put("weight", goodsDetails.getNvc_weight_volume()+"");//货源重量
            map.put("volume", goodsDetails.getD_volume_value()+"");//货源体积
            map.put("number", goodsDetails.getD_number_value()+"");//货源数量
            map.put("userid", goodsDetails.getI_ui_identifier()+"");//发布货源人编号
            map.put("st_identifier", goodsDetails.getI_st_identifier()+"");
        }
        // A picked unit wins over the goods' unit. When both are null, account_unit_id is left out
        // of the request.
        if (yunjiadanwei!=null){
            map.put("account_unit_id", yunjiadanwei.getI_wvu_identifier()+"");//所选的运价单位
        }else {
            if(goodsDetails!=null){
                map.put("account_unit_id", goodsDetails.getI_tu_identifier()+"");//货源运价单位编号 货源计算单位
            }
        }

        Xutils.getInstance().postNoToken(this,"http://app.freight.example/Trade/SaveBiddingGrab", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The message is shown in every case, but only a success closes the screen.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }
    /**
     * getDoubleValue gives 0 when commission is absent. A commission of 5.0 produces
     * "…订单总额5.0%的服务费".
     */
    private void GetRateById() {
        Map<String, String> map = new HashMap<>();
        map.put("shipperId", goodsDetails.getI_ui_identifier()+"");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetRateById", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        double commission=jsonObject.getDoubleValue("commission");
                        tv_shuoming.setText("成交后，需向平台支付订单总额"+commission+"%的服务费");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data for request 1 updates the unit. The label then shows
        // the chosen unit's nvc_weight_volume.
        if (resultCode==RESULT_OK&&requestCode==1&&data!=null){
            yunjiadanwei= (Yunjiadanwei) data.getSerializableExtra("Condition");
            tv_price_danwei.setText(yunjiadanwei.getNvc_weight_volume());

        }
    }
}
