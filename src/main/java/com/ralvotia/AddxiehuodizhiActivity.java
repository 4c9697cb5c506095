/*
 * Form for adding or editing an unloading address, sent to the server with address type 2.
 * initView reads the isAdd flag and, when editing, fills the fields from the Zhuanghuodizhi extra.
 * The region text opens SelectAddressActivity with request code 1, and the map label opens
 * MapMarkerActivity with request code 2. onActivityResult stores the chosen province, city and
 * county Conditions and the map coordinates in fields, and AddAddr reads those together with the
 * text inputs once the save button's checks pass. The screen closes when the server reports
 * success.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Zhuanghuodizhi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加卸货地址页面
 */
public class AddxiehuodizhiActivity extends BaseActivity {

    private boolean isAdd;//是否是添加地址；true为增加，false为修改编辑
    /**
     * Address being edited; loading and unloading addresses share the Zhuanghuodizhi type and are
     * told apart by i_type in the request.
     */
    private Zhuanghuodizhi xiehuodizhi;

    private TextView tv_address;
    private EditText et_xiangxi_address;
    private EditText et_contact;
    private EditText et_phone;
    private TextView tv_map_sign;
    private TextView tv_dingweizhuangtai;

    /**
     * Map coordinates from MapMarkerActivity; they start at 0, which AddAddr treats as no location
     * picked.
     */
    private double map_x;
    private double map_y;

    /**
     * Region picks from SelectAddressActivity; they stay null until a region result arrives, so an
     * edit saved without repicking sends no region ids.
     */
    private Condition sheng;
    private Condition shi;
    private Condition qu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxiechedizhi);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        xiehuodizhi = (Zhuanghuodizhi) getIntent().getSerializableExtra("Zhuanghuodizhi");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_map_sign = (TextView) findViewById(R.id.tv_map_sign);
        tv_dingweizhuangtai = (TextView) findViewById(R.id.tv_dingweizhuangtai);
        et_xiangxi_address = (EditText) findViewById(R.id.et_xiangxi_address);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_phone = (EditText) findViewById(R.id.et_phone);

        if (isAdd) {
            tv_title.setText("新增卸货地址");
        } else {
            tv_title.setText("编辑卸货地址");

            // Edit mode pre-fills from the passed record, including its combined region text, so
            // the placeholder check on save passes without repicking the region.
            et_xiangxi_address.setText(xiehuodizhi.getNvc_address());
            tv_dingweizhuangtai.setText(xiehuodizhi.getNvc_ismap());
            tv_address.setText(xiehuodizhi.getUnionaddr());
            et_contact.setText(xiehuodizhi.getNvc_contact_name());
            et_phone.setText(xiehuodizhi.getNvc_contact_phone());
        }
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddxiehuodizhiActivity.this, SelectAddressActivity.class), 1);
            }
        });
        tv_map_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddxiehuodizhiActivity.this, MapMarkerActivity.class), 2);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region label is compared with the same placeholder string onActivityResult
                // writes when the province id is 0. The other fields are trimmed, so blank input
                // is rejected, and the checks stop at the first failure.
                if ("请选择省市区".equals(tv_address.getText().toString())) {
                    CustomToast.showToast("请选择省市区");
                } else if (TextUtils.isEmpty(et_xiangxi_address.getText().toString().trim())) {
                    CustomToast.showToast("请输入详细地址");
                } else if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系人");
                } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系电话");
                } else {
                    AddAddr();
                }
            }
        });
    }

    /**
     * 添加或者修改地址接口
     */
    private void AddAddr() {
        Map<String, String> map = new HashMap<>();
        if (isAdd) {
            map.put("i_address_identifier", "0");//	地址编号，0为增加
        } else {
            // In edit mode the existing address identifier tells the server which record to update
            // instead of creating one.
            map.put("i_address_identifier", xiehuodizhi.getI_address_identifier() + "");//	地址编号
        }
        map.put("i_ui_identifier", BaseApplication.UserId + "");//	用户编码
        map.put("i_type", "2");//地址类型  1-装货地址，2-卸货地址
        map.put("nvc_address", et_xiangxi_address.getText().toString().trim());
        // Region ids are sent only after a region result has set sheng; otherwise all three keys
        // are omitted.
        if (sheng != null) {
            map.put("i_province", sheng.getId() + "");
            map.put("i_city", shi.getId() + "");
            map.put("i_county", qu.getId() + "");
        }
        map.put("nvc_contact_name", et_contact.getText().toString().trim());
        map.put("nvc_contact_phone", et_phone.getText().toString().trim());
        // Coordinates are sent only when both are positive; for example, the initial 0 values
        // leave both keys out of the request.
        if (map_x > 0 && map_y > 0) {
            map.put("nvc_baidu_map_x", map_x + "");
            map.put("nvc_baidu_map_y", map_y + "");
        }
        Xutils.getInstance().post("http://app.freight.example/Order/AddAddr", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                sheng = (Condition) data.getSerializableExtra("sheng");
                shi = (Condition) data.getSerializableExtra("shi");
                qu = (Condition) data.getSerializableExtra("qu");
                // Later checks overwrite earlier ones, so the highest level with id 0 decides the
                // label: a county id of 0 drops the county, a city id of 0 keeps only the
                // province, and a province id of 0 restores the placeholder that save rejects. For
                // example, ids 5, 0, 0 show just the province name.
                tv_address.setText(sheng.getName() + shi.getName() + qu.getName());
                if (qu.getId() == 0) {
                    tv_address.setText(sheng.getName() + shi.getName());
                }
                if (shi.getId() == 0) {
                    tv_address.setText(sheng.getName());
                }
                if (sheng.getId() == 0) {
                    tv_address.setText("请选择省市区");
                }
            } else if (requestCode == 2 && data != null) {
                // Missing extras default to 0, which AddAddr then treats as no coordinates.
                map_x = data.getDoubleExtra("map_x", 0);
                map_y = data.getDoubleExtra("map_y", 0);
                tv_map_sign.setText(data.getStringExtra("mapAddress"));
            }
        }
    }
}
