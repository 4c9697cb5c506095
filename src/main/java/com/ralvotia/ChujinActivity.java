/*
 * Shows a withdrawal screen built from an AccountsManagement object and two ints passed in the
 * intent. When the object has a positive identifier, the bound layout shows payer and payee names
 * and account numbers. It then enables unbinding, filling in the full amount and submitting.
 * Otherwise the unbound layout only offers a button that opens BangdingchujinActivity. Submitting
 * and unbinding both require i_state to be 1 and finish the screen when the server reports
 * success. SaveSubOutAcc reads the account numbers back from the TextViews filled in initView, so
 * it depends on the bound branch having run.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.AccountsManagement;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ChujinActivity extends BaseActivity {

    private TextView tv_bangding, tv_jiebang, tv_fukuan_name, tv_fukuan_zhanghu, tv_shoukuan_name, tv_shoukuan_zhanghu, tv_quanbuchujin, tv_querenchujin, tv_jine;
    private LinearLayout ll_weibangding, ll_bangding;
    private EditText editText;
    /**
     * Both come from intent extras and default to 0 when absent; an i_state of 1 is the only value
     * that allows unbinding or submitting.
     */
    private int i_state, subAccType;
    private AccountsManagement accountsManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chujin);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("出金");
        subAccType = getIntent().getIntExtra("i_subAccType", 0);
        i_state = getIntent().getIntExtra("i_state", 0);
        // May be null if the extra is missing; then no listeners are set and both layouts keep
        // their XML visibility.
        accountsManagement = (AccountsManagement) getIntent().getSerializableExtra("AccountsManagement");
        Timber.d("@@@ accountsManagement=" + JSON.toJSONString(accountsManagement));
        ll_weibangding = ((LinearLayout) findViewById(R.id.ll_weibangding));
        ll_bangding = ((LinearLayout) findViewById(R.id.ll_bangding));
        editText = ((EditText) findViewById(R.id.editText));
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        tv_bangding = (TextView) findViewById(R.id.tv_bangding);
        tv_jiebang = (TextView) findViewById(R.id.tv_jiebang);
        tv_fukuan_name = (TextView) findViewById(R.id.tv_fukuan_name);
        tv_fukuan_zhanghu = (TextView) findViewById(R.id.tv_fukuan_zhanghu);
        tv_shoukuan_name = (TextView) findViewById(R.id.tv_shoukuan_name);
        tv_shoukuan_zhanghu = (TextView) findViewById(R.id.tv_shoukuan_zhanghu);
        tv_quanbuchujin = (TextView) findViewById(R.id.tv_quanbuchujin);
        tv_querenchujin = (TextView) findViewById(R.id.tv_querenchujin);
        if (accountsManagement != null) {
            // A positive identifier selects the bound branch; zero or negative selects the unbound
            // one.
            if (accountsManagement.getI_identifier() > 0) {
                ll_bangding.setVisibility(View.VISIBLE);
                tv_querenchujin.setVisibility(View.VISIBLE);
                ll_weibangding.setVisibility(View.GONE);
                tv_fukuan_name.setText(accountsManagement.getNvc_subAcc_name());
                tv_fukuan_zhanghu.setText(accountsManagement.getNvc_subAcc_number());
                tv_shoukuan_name.setText(accountsManagement.getNvc_accNm());
                tv_shoukuan_zhanghu.setText(accountsManagement.getNvc_accNo());
                tv_jiebang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any other state only shows a wait-for-review toast.
                        if (i_state == 1) {
                            UnbindSubOutAcc(accountsManagement.getI_identifier());
                        } else {
                            CustomToast.showToast("请等待审核");
                        }
                    }
                });
                tv_quanbuchujin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the SJAMT value into the amount field as its string form,
                        // replacing whatever was typed.
                        editText.setText("" + accountsManagement.getSJAMT());
                    }
                });
                tv_querenchujin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (i_state == 1) {
                            // Whitespace-only input counts as empty; no numeric check is made
                            // here, and the trimmed text is sent as is.
                            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                CustomToast.showToast("请输入出金金额");
                                return;
                            }
                            SaveSubOutAcc();
                        } else {
                            CustomToast.showToast("请等待审核");
                        }

                    }
                });
            } else {
                // The confirm button is hidden too, so no submit can happen from this screen
                // without a bound account.
                ll_bangding.setVisibility(View.GONE);
                tv_querenchujin.setVisibility(View.GONE);
                ll_weibangding.setVisibility(View.VISIBLE);
                tv_bangding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Passes the sub-account type and name so the binding screen knows which
                        // account it is for.
                        bundle.putInt("subAccType", subAccType);
                        bundle.putString("zhanghuName", accountsManagement.getNvc_subAcc_name());
                        openActivity(BangdingchujinActivity.class, bundle);
                    }
                });
            }
            // The amount label is set in both branches from the same SJAMT value.
            tv_jine.setText("" + accountsManagement.getSJAMT());
        }

    }

    //提交出金
    private void SaveSubOutAcc() {
        // Combines user and platform settings from BaseApplication with the payer and payee
        // numbers as currently displayed and the trimmed amount text.
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + BaseApplication.UserId);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("signPlatformType", "" + BaseApplication.SignPlatformType);
        map.put("signPlatform", BaseApplication.SignPlatform);
        map.put("subAcc_number", tv_fukuan_zhanghu.getText().toString());
        map.put("subAccType", "" + subAccType);
        map.put("accNo", tv_shoukuan_zhanghu.getText().toString());
        map.put("price", editText.getText().toString().trim());
        map.put("role", BaseApplication.UserRole);
        map.put("phone", BaseApplication.PhoneNumber);
        map.put("company", BaseApplication.CompanyName);
        Xutils.getInstance().post("http://app.freight.example/Order/SaveSubOutAcc", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is toasted whether or not the call succeeded; only success
                // closes the screen.
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * Sends the bound record's identifier as cid; on success it closes the screen after showing
     * the server message.
     */
    private void UnbindSubOutAcc(int cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", "" + cid);
        Xutils.getInstance().post("http://app.freight.example/Order/UnbindSubOutAcc", map, new Xutils.XCallBack() {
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
