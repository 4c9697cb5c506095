/*
 * Shows the details of one capacity bid fetched from the server by id, and lets the user confirm
 * it as an order. onCreate binds the views, reads the "bargainingid", "isorder" and "dizhi"
 * extras, then calls GetInfo, which posts the id and, on success, stores the first parsed record
 * in a field and calls init. init fills every view from that record and attaches the qualification
 * and status-button listeners, so those two buttons do nothing until a response has arrived. The
 * status button either opens the order list or calls SaveOrder, which on success returns result
 * code 1 to the caller and closes the screen.
 */
package com.ralvotia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Yunliqiangdanxiangqing;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Qiangdanshuliang2DetailsActivity extends BaseActivity {
    private TextView tv_name,tv_mingcheng,tv_huoliang,tv_xianjia,tv_yuanjia,tv_zhuanghuodi,tv_xiehuodi,tv_yunshuleixing;
    private TextView tv_chakanzizhi,tv_zhuangtai,tv_fahuo_time,tv_daipiao,fuwufei,tv_huidan,tv_contact,tv_contact_phone,tv_time;
    private LinearLayout ll_xiangqing;
    private Handler handler;
    /**
     * Holds the first record of the GetInfo response; it stays null until that response arrives,
     * and init and the listeners it attaches all read from it.
     */
    private Yunliqiangdanxiangqing yunliqiangdanxiangqing;
    /**
     * Id of the bid passed in by the caller, defaulting to 0 when the extra is absent; GetInfo
     * sends it, and the details row forwards it as "id".
     */
    private int bargainingid;
    private String dizhi;
    private ImageView img_back;
    /**
     * Order state passed in by the caller: 1 means an order exists, 4 greys out the button, and
     * any other value lets the button save an order.
     */
    private int isorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdanshuliang_details);
        ll_xiangqing= (LinearLayout) findViewById(R.id.ll_xiangqing);
        tv_name = (TextView) findViewById(R.id.tv_name);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_mingcheng = (TextView) findViewById(R.id.mingcheng);
        tv_huoliang = (TextView) findViewById(R.id.huoliang);
        tv_xianjia = (TextView) findViewById(R.id.yunjia);
        tv_yuanjia = (TextView) findViewById(R.id.yunjia_old);
        tv_chakanzizhi = (TextView) findViewById(R.id.tv_chakanzizhi);
        tv_zhuanghuodi = (TextView) findViewById(R.id.zhuanghuodi);
        tv_xiehuodi = (TextView) findViewById(R.id.xiehuodi);
        tv_yunshuleixing = (TextView) findViewById(R.id.yunshuleixing);
        tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
        tv_fahuo_time= (TextView) findViewById(R.id.fahuo_time);
        tv_daipiao= (TextView) findViewById(R.id.daipiao);
        fuwufei= (TextView) findViewById(R.id.fuwufei1);
        tv_huidan = (TextView) findViewById(R.id.huidan);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact_phone= (TextView) findViewById(R.id.tv_contact_phone);
        tv_time= (TextView) findViewById(R.id.tv_time);
        BaseApplication.instance.addActivity(this);
        // The extras must be read before GetInfo, because the request body is built from
        // bargainingid.
        bargainingid=getIntent().getIntExtra("bargainingid",0);
        isorder=getIntent().getIntExtra("isorder",0);
        dizhi=getIntent().getStringExtra("dizhi");
        GetInfo();
        // Opens the goods-source detail screen for the same bargainingid; this works even before
        // the fetch completes.
        ll_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Qiangdanshuliang2DetailsActivity.this,HuoyuanDetails1Activity.class)
                        .putExtra("id",bargainingid));
            }
        });
    }

    /**
     * Posts nodeType, resourcePlatform and the bid id without a token, then parses the data string
     * as a JSON array of records.
     */
    private void GetInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nodeType", BaseApplication.nodeType);
        hashMap.put("resourcePlatform", BaseApplication.resourcePlatform);
        hashMap.put("bargainingid", bargainingid+"");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetCapacityByID", hashMap, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Any result other than 1 is ignored silently, which leaves the views unfilled and
                // the status and qualification buttons without listeners.
                if(IsSucess==1)
                {
                    List<Yunliqiangdanxiangqing> yunliqiangdanxiangqings = JSON.parseArray(data,Yunliqiangdanxiangqing.class);
                    // A null or empty array also leaves the screen unfilled; only element 0 is
                    // used, even if the server returns several records.
                    if (yunliqiangdanxiangqings == null || yunliqiangdanxiangqings.isEmpty()) {
                        return;
                    }
                    yunliqiangdanxiangqing =yunliqiangdanxiangqings.get(0);
                    init();
                }

            }
        });
    }

    //设置数据
    private void init()
    {
        // The commission rate is shown with a percent sign appended, so a rate of 3 displays as
        // "3%".
        fuwufei.setText(yunliqiangdanxiangqing.getD_commission_rate()+"%");
        if(yunliqiangdanxiangqing.is_invoice()) {
            tv_daipiao.setVisibility(View.VISIBLE);
        }else {
            tv_daipiao.setVisibility(View.GONE);
        }
        // Receipt type 1 shows the paper original, 2 the electronic receipt, 3 both, and any other
        // value shows "--".
        if (yunliqiangdanxiangqing.getI_receipt_type()==1){
            tv_huidan.setText("原件");
        }else if (yunliqiangdanxiangqing.getI_receipt_type()==2){
            tv_huidan.setText("电子回单");
        }else if (yunliqiangdanxiangqing.getI_receipt_type()==3){
            tv_huidan.setText("原件+电子回单");
        }else {
            tv_huidan.setText("--");
        }
        // Sender contact name and phone are shown only when this identifier equals 1; otherwise
        // both views are hidden.
        if(yunliqiangdanxiangqing.getI_cto_identifier()==1){
            tv_contact.setVisibility(View.VISIBLE);
            tv_contact_phone.setVisibility(View.VISIBLE);
            tv_contact.setText(yunliqiangdanxiangqing.getNvc_sendcontacts());
            tv_contact_phone.setText(yunliqiangdanxiangqing.getNvc_sendphone());
        }else {
            tv_contact.setVisibility(View.GONE);
            tv_contact_phone.setVisibility(View.GONE);

        }
        tv_time.setText(yunliqiangdanxiangqing.getNvc_bargaining_time());
        if (yunliqiangdanxiangqing!=null) {

            tv_name.setText(yunliqiangdanxiangqing.getNvc_sendername());
            tv_mingcheng.setText(yunliqiangdanxiangqing.getNvc_goods_name());
            // Builds the quantity text from the weight, volume and count that are non-zero, each
            // followed by its unit and joined with "|". For example, weight 10 with unit t, volume
            // 0 and count 3 with unit pcs takes the branch at the third weight case and shows the
            // weight, a bar, then the count.
            if (yunliqiangdanxiangqing.getD_weight_volume()==0.0){
                // With no weight and no volume the count is shown with its unit even when the
                // count is itself zero, so the view is never left empty here.
                if (yunliqiangdanxiangqing.getD_volume_value()==0.0){
                    tv_huoliang.setText(yunliqiangdanxiangqing.getD_number_value()+yunliqiangdanxiangqing.getNvc_number_unit());
                }else {
                    if (yunliqiangdanxiangqing.getD_number_value()==0){
                        tv_huoliang.setText(yunliqiangdanxiangqing.getD_volume_value()+yunliqiangdanxiangqing.getNvc_volume_unit());
                    }else {
                        tv_huoliang.setText(yunliqiangdanxiangqing.getD_volume_value()+yunliqiangdanxiangqing.getNvc_volume_unit()+"|"+yunliqiangdanxiangqing.getD_number_value()+yunliqiangdanxiangqing.getNvc_number_unit());
                    }

                }
            }else {
                if((yunliqiangdanxiangqing.getD_volume_value()==0.0)&&(yunliqiangdanxiangqing.getD_number_value()==0)){
                    tv_huoliang.setText(yunliqiangdanxiangqing.getD_weight_volume()+yunliqiangdanxiangqing.getNvc_weight_unit());
                }else if(yunliqiangdanxiangqing.getD_number_value()==0){
                    tv_huoliang.setText(yunliqiangdanxiangqing.getD_weight_volume()+yunliqiangdanxiangqing.getNvc_weight_unit()+"|"+yunliqiangdanxiangqing.getD_volume_value()+yunliqiangdanxiangqing.getNvc_volume_unit());
                }else if(yunliqiangdanxiangqing.getD_volume_value()==0.0){
                    tv_huoliang.setText(yunliqiangdanxiangqing.getD_weight_volume()+yunliqiangdanxiangqing.getNvc_weight_unit()+"|"+yunliqiangdanxiangqing.getD_number_value()+yunliqiangdanxiangqing.getNvc_number_unit());
                }else {
                    tv_huoliang.setText(yunliqiangdanxiangqing.getD_weight_volume()+yunliqiangdanxiangqing.getNvc_weight_unit()+"|"+yunliqiangdanxiangqing.getD_volume_value()+yunliqiangdanxiangqing.getNvc_volume_unit()+"|"+yunliqiangdanxiangqing.getD_number_value()+yunliqiangdanxiangqing.getNvc_number_unit());
                }
            }
            // When the old and current freight are equal, the old-price view is blanked. Otherwise
            // the old price is struck through beside the current one, and both use the same unit.
            if (yunliqiangdanxiangqing.getD_oldfreight()==yunliqiangdanxiangqing.getD_freight())
            {
                tv_yuanjia.setText("");
                tv_xianjia.setText(yunliqiangdanxiangqing.getD_freight()+yunliqiangdanxiangqing.getNvc_tu_unit());
            }else {
                // The strike-through flag is OR'd into the existing paint flags so that
                // anti-aliasing and other flags are kept.
                tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_yuanjia.setText(yunliqiangdanxiangqing.getD_oldfreight()+yunliqiangdanxiangqing.getNvc_tu_unit());
                tv_xianjia.setText(yunliqiangdanxiangqing.getD_freight()+yunliqiangdanxiangqing.getNvc_tu_unit());
            }
            tv_zhuanghuodi.setText(yunliqiangdanxiangqing.getNvc_originating_detail_address());
            tv_yunshuleixing.setText(yunliqiangdanxiangqing.getNvc_transportType());
            // A blank or whitespace-only transport type is replaced with "--".
            if(tv_yunshuleixing.getText().toString().trim().equals(""))
            {
                tv_yunshuleixing.setText("--");
            }

            tv_fahuo_time.setText(yunliqiangdanxiangqing.getNvc_send_time());
        }
        // The unloading address comes from the "dizhi" intent extra, not from the fetched record.
        tv_xiehuodi.setText(dizhi);
        // isorder 4 keeps the confirm label but paints a grey background; the click handler below
        // takes no action for that value.
        if(isorder==1)
        {
            tv_zhuangtai.setText("查看订单");
        }else if(isorder==4){
            tv_zhuangtai.setText("确认");
            tv_zhuangtai.setBackgroundColor(Color.rgb(217,217,217));
        }else {
            tv_zhuangtai.setText("确认");
        }
        //查看资质
        tv_chakanzizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the qualification screen for the sender identifier of the fetched record.
                if(yunliqiangdanxiangqing!=null){
                    startActivity(new Intent(Qiangdanshuliang2DetailsActivity.this,ZiZhiActivity.class)
                            .putExtra("userid",yunliqiangdanxiangqing.getI_sender_identifier()));
                }
            }
        });
        tv_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isorder 1 opens the order list at tab position 0 instead of creating an order.
                if(isorder==1)
                {
                    startActivity(new Intent(Qiangdanshuliang2DetailsActivity.this,MyOrderActivity.class)
                    .putExtra("position",0));
                }else if(isorder==4){

                }else {
                    // Confirms using the record's bs identifier as the bid, the current freight as
                    // the price and the weight value as weight_volume.
                    SaveOrder(yunliqiangdanxiangqing.getI_bs_identifier(),yunliqiangdanxiangqing.getD_freight(),yunliqiangdanxiangqing.getD_weight_volume());
                }
            }
        });
    }

    /**
     * Posts a new order with i_isbidding set to "2" and the other values converted to strings. It
     * always shows the server message, and only on success sets result code 1 and finishes so the
     * caller can refresh.
     */
    private void SaveOrder(int bid,double price,double weight_volume) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("bid", bid + "");
        hashMap.put("nodeType", BaseApplication.nodeType);
        hashMap.put("resourcePlatform", BaseApplication.resourcePlatform);
        hashMap.put("price", price+"");
        hashMap.put("weight_volume", weight_volume + "");
        hashMap.put("i_isbidding", "2");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/SaveOrder", hashMap, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    Intent intent = new Intent();
                    setResult(1,intent);
                    finish();

                }
            }
        });
    }

}
