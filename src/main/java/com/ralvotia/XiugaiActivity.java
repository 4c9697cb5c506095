/*
 * Edits an existing grab-order bid passed in as the Qiangdanshuliang extra: the form is prefilled
 * with its price, unit, ticket choice, carrier note and commission text, and the confirm button
 * posts the edited values together with the order's identifiers, closing the screen on success.
 * The unit can be replaced by picking one in SelectionOneActivity; that result is stored in
 * yunjiadanwei and takes precedence over the order's own unit id when saving. A text watcher caps
 * the note at 60 characters and shows how many remain.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotia.Entity.Qiangdanshuliang;
import com.ralvotia.Entity.Yunjiadanwei;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改界面
 */

public class XiugaiActivity extends BaseActivity {

    private TextView tv_price_danwei, tv_shuoming, tv_gengduodanwei, tv_count, tv_reset, tv_affirm;
    private EditText et_price, et_content;
    private RadioButton rd1, rd2;
    /**
     * Taken from the intent; if it is null nothing is prefilled, the unit picker does nothing and
     * the order identifiers are left out of the save request.
     */
    private Qiangdanshuliang qiangdanshuliang;
    /**
     * Stays null until a unit is picked; once set, its id replaces the order's unit id in the save
     * request.
     */
    private Yunjiadanwei yunjiadanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugai);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("修改");
        qiangdanshuliang = (Qiangdanshuliang) getIntent().getSerializableExtra("Qiangdanshuliang");
        et_price = (EditText) findViewById(R.id.et_price);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_price_danwei = (TextView) findViewById(R.id.tv_price_danwei);
        tv_gengduodanwei = (TextView) findViewById(R.id.tv_gengduodanwei);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
        rd1 = (RadioButton) findViewById(R.id.rd1);
        rd2 = (RadioButton) findViewById(R.id.rd2);
        // Default ticket choice; the prefill below may switch to rd2 when the order has no ticket.
        rd1.setChecked(true);

        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();

                // Remaining count is 60 minus temp's length, e.g. 55 characters show 5.
                tv_count.setText((60 - temp.length()) + "");

                if (temp.length() > 60) {
                    Toast.makeText(XiugaiActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Over the limit, the character just before the cursor is removed and the text
                    // written back, with the cursor set to where it was.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });

        if (qiangdanshuliang != null) {
            tv_price_danwei.setText(qiangdanshuliang.getNvc_tu_identifier());
            et_price.setText(qiangdanshuliang.getD_freight() + "");
            if (qiangdanshuliang.is_has_ticket()) {
                rd1.setChecked(true);
            } else {
                rd2.setChecked(true);
            }
            et_content.setText(qiangdanshuliang.getNvc_carrier_demand());
            // The commission rate is shown as a percentage, e.g. a rate of 5 reads as 5%.
            tv_shuoming.setText("成交后，需向平台支付订单总额" + qiangdanshuliang.getD_commission_rate() + "%服务费");
        }

        tv_gengduodanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qiangdanshuliang != null) {
                    // The order's volume, weight and number unit ids joined in that order with
                    // commas, e.g. 3,7,9.
                    String ids = qiangdanshuliang.getI_volume_unit_identifier() + "," + qiangdanshuliang.getI_weight_unit_identifier() + "," + qiangdanshuliang.getI_number_unit_identifier();
                    // Request code 1 is the one onActivityResult checks before reading the chosen
                    // unit.
                    startActivityForResult(new Intent(XiugaiActivity.this, SelectionOneActivity.class).putExtra("ids", ids).putExtra("source", "修改"), 1);
                }
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; nothing is sent to the server.
                finish();
            }
        });

        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the price is required; an empty carrier note is sent as an empty string.
                if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
                    CustomToast.showToast("请输入运价");
                } else {
                    SaveBidding_grab_order();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked unit is read only for an OK result of request 1 with data, and replaces the
        // unit label on screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    yunjiadanwei = (Yunjiadanwei) data.getSerializableExtra("Condition");
                    tv_price_danwei.setText(yunjiadanwei.getNvc_weight_volume());
                }
            }
        }
    }

    /**
     * 保存修改后的抢单信息
     */
    private void SaveBidding_grab_order() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        if (qiangdanshuliang != null) {
            map.put("weight_volume", qiangdanshuliang.getNvc_s_weight_volume() + "");
            map.put("number_value", qiangdanshuliang.getD_number_value() + "");
            map.put("volume_value", qiangdanshuliang.getD_volume_value() + "");
            map.put("bid", qiangdanshuliang.getI_bgo_identifier() + "");
            map.put("stid", qiangdanshuliang.getI_st_identifier() + "");
        }
        // A unit picked in this session wins; otherwise the order's original unit id is sent, and
        // with neither no unit id is sent.
        if (yunjiadanwei != null) {
            map.put("wvu_identifier", yunjiadanwei.getI_wvu_identifier() + "");
        } else {
            if (qiangdanshuliang != null) {
                map.put("wvu_identifier", qiangdanshuliang.getI_wvu_identifier() + "");
            }
        }
        map.put("freight", et_price.getText().toString().trim());
        map.put("carrier_demand", et_content.getText().toString().trim());
        // rd1 maps to is_has_ticket 1 and rd2 to 0, matching how the prefill chose the button from
        // is_has_ticket.
        if (rd1.isChecked()) {
            map.put("is_has_ticket", "1");
        } else {
            map.put("is_has_ticket", "0");
        }
        Xutils.getInstance().post("http://app.logistics.example/Trade/SaveBidding_grab_order", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                // On failure the screen stays open with the inputs kept, so the user can read the
                // message and resubmit.
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }
}
