/*
 * Binds a withdrawal account for the user by first looking up a sub-account and then submitting
 * it. The count_1 and count_3 intent extras decide which of the two account-type radio buttons are
 * shown and which is pre-checked. Each check change sets subAccType to 1 or 4 and calls
 * AccountInfo, which clears the shown account and fetches the matching sub-account name and
 * number. AddAccountInfo sends that name and number only once both are present, and on success
 * returns a result to the calling screen and closes.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.AccountsManagement;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定保证金账户页面
 */
public class BangdingbaozhengjinActivity extends BaseActivity {

    private TextView tv_shenqingbangding;

    private TextView tv_zhanghao;
    private RadioGroup rg_zhanghu;
    private RadioButton rb_qiye;
    private RadioButton rb_geren;
    /**
     * Intent flags that choose which radio buttons are shown; they default to 0 when absent.
     */
    private int count_1;
    private int count_3;
    /**
     * Account name from the latest AccountInfo reply; it is null while a lookup is pending or
     * after a failed one, which blocks submission.
     */
    private String nvc_subAcc_name;
    AccountsManagement accountsManagement;
    /**
     * Type sent to AccountInfo: 1 for rb_qiye and 4 for rb_geren, and 0 until a button is checked.
     */
    private int subAccType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingbaozhengjin);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绑定出金账户");
        count_1 = getIntent().getIntExtra("count_1", 0);
        count_3 = getIntent().getIntExtra("count_3", 0);
        tv_shenqingbangding = (TextView) findViewById(R.id.tv_shenqingbangding);
        tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
        rg_zhanghu = (RadioGroup) findViewById(R.id.rg_zhanghu);
        // The listener is registered before setChecked runs below, so the initial check already
        // triggers the first lookup.
        rg_zhanghu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_qiye:
                        subAccType = 1;
                        AccountInfo();
                        break;
                    case R.id.rb_geren:
                        subAccType = 4;
                        AccountInfo();
                        break;
                }
            }
        });
        rb_qiye = (RadioButton) findViewById(R.id.rb_qiye);
        rb_geren = (RadioButton) findViewById(R.id.rb_geren);
        // With both flags at 1, both buttons show and rb_qiye is checked; with count_1 at 1 alone,
        // only rb_qiye shows; any other pair, for example 0 and 1, shows only rb_geren.
        if (count_1 == 1 && count_3 == 1) {
            rb_qiye.setVisibility(View.VISIBLE);
            rb_geren.setVisibility(View.VISIBLE);
            rb_qiye.setChecked(true);
        } else if (count_1 == 1 && count_3 == 0) {
            rb_qiye.setVisibility(View.VISIBLE);
            rb_geren.setVisibility(View.GONE);
            rb_qiye.setChecked(true);
        } else {
            rb_qiye.setVisibility(View.GONE);
            rb_geren.setVisibility(View.VISIBLE);
            rb_geren.setChecked(true);
        }
        tv_shenqingbangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAccountInfo();
            }
        });
    }

    private void AccountInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", BaseApplication.UserId + "");//用户编码
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("subAccType", subAccType + "");
        // The captured type lets the callback drop a reply for an older selection: if the user
        // switches from 1 to 4 before the first reply arrives, that reply is ignored.
        final int requestType = subAccType;
        // Clearing before the request stops the previous type's account from being submitted while
        // the new lookup is in flight.
        nvc_subAcc_name = null;
        tv_zhanghao.setText("");
        Xutils.getInstance().postNoToken("http://app.freight.example/Order/AccountInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (requestType != subAccType) {
                    return;
                }
                if (IsSucess == 1) {
                    accountsManagement = JSON.parseObject(data, AccountsManagement.class);
                    // A failed lookup leaves the name null and the number blank, so AddAccountInfo
                    // does nothing.
                    if (accountsManagement != null) {
                        nvc_subAcc_name = accountsManagement.getNvc_subAcc_name();
                        tv_zhanghao.setText(accountsManagement.getNvc_subAcc_number());
                    }
                }
            }
        });
    }

    /**
     * 申请绑定新账户
     */
    private void AddAccountInfo() {
        // Returns silently, with no toast, until a lookup has supplied both an account name and a
        // non-blank number.
        if (nvc_subAcc_name == null || tv_zhanghao.getText().toString().trim().isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId + "");//用户编码
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("nvc_accNm", nvc_subAcc_name);
        // The request sends the constant 2 for i_subacc_type, whichever radio button is checked.
        map.put("i_subacc_type", 2 + "");
        map.put("nvc_accNo", tv_zhanghao.getText().toString().trim());
        map.put("i_sameBank", 0 + "");
        map.put("nvc_bankNm", "中信银行唐山分行营业部");
        Xutils.getInstance().post("https://app.freight.example/Order/AddAccountInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    Intent intent = new Intent(BangdingbaozhengjinActivity.this, AccountsManagementActivity.class);
                    // The calling screen receives result code 1; the intent carries no extras.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }
}
