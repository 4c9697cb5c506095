/*
 * Lets the user bind a payout account by entering an account number and bank name, checking that
 * both are filled, then posting them to the server. The post also carries the account holder name
 * and sub-account type that the caller passed in. The screen closes itself only when the server
 * reports success.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class BangdingchujinActivity extends BaseActivity {
    private TextView tv_shenqingbangding;
    private  TextView tv_zhanghumingcheng;
    private EditText et_zhanghao;
    private EditText et_kaihuhangming;
    private RadioGroup radioGroup1;
    private RadioButton rd1, rd2;
    /**
     * Taken from the "subAccType" intent extra and sent unchanged as i_subacc_type; it is 0 when
     * the caller omits the extra.
     */
    private int subAccType;
    /**
     * Caller-supplied holder name, shown read-only and later read back from its TextView for the
     * request.
     */
    private String zhanghuName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingchujin);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绑定出金账户");
        subAccType = getIntent().getIntExtra("subAccType", 0);
        zhanghuName = getIntent().getStringExtra("zhanghuName");
        tv_shenqingbangding = (TextView)findViewById(R.id.tv_shenqingbangding);
        tv_zhanghumingcheng = (TextView)findViewById(R.id.tv_zhanghumingcheng);
        et_zhanghao = (EditText) findViewById(R.id.et_zhanghao);
        et_kaihuhangming = (EditText) findViewById(R.id.et_kaihuhangming);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rd1 = (RadioButton) findViewById(R.id.rd1);
        rd2 = (RadioButton) findViewById(R.id.rd2);

        // Preselecting rd1 means i_sameBank is "0" unless the user switches to rd2.
        rd1.setChecked(true);

        tv_zhanghumingcheng.setText(zhanghuName);
        tv_shenqingbangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // Trimming makes whitespace-only input count as empty; the checks run in order, so only
           // the first missing field gets a toast.
           if (TextUtils.isEmpty(et_zhanghao.getText().toString().trim())) {
               CustomToast.showToast("请输入账号");
           } else if (TextUtils.isEmpty(et_kaihuhangming.getText().toString().trim())) {
               CustomToast.showToast("请输入开户行名");
           } else {
               AddAccountInfo();
           }
            }
        });
    }

    /**
     * Builds the form from the global user and platform values plus the screen fields, and posts
     * it through the shared Xutils wrapper.
     */
    private void AddAccountInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId +"");//	用户ID

        map.put("nodeType", BaseApplication.nodeType);//	节点类型

        map.put("resourcePlatform", BaseApplication.resourcePlatform);//	平台类型

        // Reads the holder name from the view rather than zhanghuName, so a null extra is sent as
        // an empty string.
        map.put("nvc_accNm", tv_zhanghumingcheng.getText().toString().trim());//	开户名

        map.put("i_subacc_type", subAccType+"");//	子账户类型

        map.put("nvc_accNo", et_zhanghao.getText().toString().trim());//	账号

        if (rd1.isChecked()) {
            map.put("i_sameBank", "0");//	是否同行
        } else {
            map.put("i_sameBank", "1");//	是否同行
        }

        map.put("nvc_bankNm", et_kaihuhangming.getText().toString().trim());//	开户行名


        Xutils.getInstance().post("https://app.shipping.example/Order/AddAccountInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
               // The server's message is toasted whatever the outcome, and the screen finishes
               // only when IsSucess is 1.
               CustomToast.showToast(message);
                if (IsSucess == 1) {
                   BangdingchujinActivity.this.finish();
                }
            }
        });
    }
}
