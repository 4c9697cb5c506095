/*
 * Edits a text of up to 150 characters in one of two modes chosen by the isNeedNet extra. With
 * isNeedNet true, the text is loaded from and saved to the server together with the record id
 * returned by the load. Otherwise it is read from and written to SharedPreferences under "che",
 * "huo" or "cang", depending on the source extra. A TextWatcher keeps a remaining-character
 * counter current and deletes input past the limit. Saving closes the screen in either mode: on
 * server success, or right after the local commit.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class CompanyIntroductionActivity extends BaseActivity {

    private TextView tv_count;
    private EditText et_company_ntroduction;
    /**
     * Set from the intent in initView, so onCreate must call initView before testing it.
     */
    private boolean isNeedNet;
    /**
     * Record id from GetCompanyabstract, sent back by SaveCompanyabstract; stays 0 if the load has
     * not succeeded.
     */
    private int i_ca_identifier;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduction);
        BaseApplication.instance.addActivity(this);
        initView();
        if (isNeedNet) {
            tv_title.setText("企业简介");
            GetCompanyabstract();
        } else {
            String s;
            // "车" maps to key "che", "货" to "huo", and any other source, including null, to
            // "cang"; the same mapping is used when saving.
            if ("车".equals(source)) {
                s = BaseApplication.sharedPreferences.getString("che", "");
            } else if ("货".equals(source)) {
                s = BaseApplication.sharedPreferences.getString("huo", "");
            } else {
                s = BaseApplication.sharedPreferences.getString("cang", "");
            }
            et_company_ntroduction.setText(s);
            et_company_ntroduction.setSelection(s.length());
            // Remaining count is 150 minus the stored length, e.g. 40 characters shows 110.
            tv_count.setText("" + (150 - s.length()));
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra means local mode.
        isNeedNet = getIntent().getBooleanExtra("isNeedNet", false);
        source = getIntent().getStringExtra("source");
        tv_submit.setText("保存");
        tv_submit.setVisibility(View.VISIBLE);
        et_company_ntroduction = ((EditText) findViewById(R.id.et_company_ntroduction));
        tv_count = (TextView) findViewById(R.id.tv_count);
        // Local mode gets its own title and hint here; the network-mode title is set in onCreate
        // after this runs.
        if (!isNeedNet) {
            tv_title.setText("详情");
            et_company_ntroduction.setHint("请输入详情");
        }
        et_company_ntroduction.addTextChangedListener(new TextWatcher() {
            // Holds the sequence given before each change; its length drives both the counter and
            // the limit check.
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置*/
                editStart = et_company_ntroduction.getSelectionStart();
                editEnd = et_company_ntroduction.getSelectionEnd();
                tv_count.setText("" + (150 - temp.length()));
                // Above 150 it warns, deletes from one before the selection start to the selection
                // end, then puts the text back and places the cursor at the recorded start.
                if (temp.length() > 150) {
                    Toast.makeText(CompanyIntroductionActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    /** 删除多余输入的字（不会显示出来）*/
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_company_ntroduction.setText(s);
                    et_company_ntroduction.setSelection(tempSelection);
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network mode saves remotely and closes only on success; local mode writes the
                // trimmed text to the key chosen by source.
                if (isNeedNet) {
                    SaveCompanyabstract();
                } else {
                    if ("车".equals(source)) {
                        BaseApplication.editer.putString("che", et_company_ntroduction.getText().toString().trim());
                    } else if ("货".equals(source)) {
                        BaseApplication.editer.putString("huo", et_company_ntroduction.getText().toString().trim());
                    } else {
                        BaseApplication.editer.putString("cang", et_company_ntroduction.getText().toString().trim());
                    }
                    // Changes are committed before the screen closes.
                    BaseApplication.editer.commit();
                    finish();
                }


            }
        });
    }

    //公司简介数据加载
    private void GetCompanyabstract() {
        // Fetches the stored text for the current user; on success it fills the editor, moves the
        // cursor and updates the counter, and it ignores failures or empty data.
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("userid", "" + BaseApplication.UserId);
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetCompanyabstract", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1 && !TextUtils.isEmpty(data)) {
                    // The response is parsed once per field; the id is kept for the next save.
                    i_ca_identifier = JSON.parseObject(data).getIntValue("i_ca_identifier");
                    String nvc_company_abstract = JSON.parseObject(data).getString("nvc_company_abstract");
                    et_company_ntroduction.setText(nvc_company_abstract);
                    // Both the cursor position and the counter use the trimmed length of the
                    // loaded text.
                    et_company_ntroduction.setSelection(et_company_ntroduction.getText().toString().trim().length());
                    tv_count.setText("" + (150 - et_company_ntroduction.getText().toString().trim().length()));
                }
            }
        });
    }

    //公司简介保存
    private void SaveCompanyabstract() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // Sends the trimmed text with i_ca_identifier from the load, which is 0 if no load
        // succeeded.
        map.put("nvc_company_abstract", et_company_ntroduction.getText().toString().trim());
        map.put("i_ca_identifier", "" + i_ca_identifier);
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        Xutils.getInstance().postNoToken("http://app.freight.example/Home/SaveCompanyabstract", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }
}
