/*
 * Shows up to two sub-account panels, enterprise and personal. For each one the user can bind a
 * withdrawal account or open the withdrawal, transaction detail and order flow screens. The counts
 * in the launching intent decide, in initView, which panels are visible and, in GetAccounts, which
 * are fetched; a count of zero hides its panel and skips its request. Each panel is filled by its
 * own AccountInfo call. That call's callback writes into the panel's views and wires its three
 * buttons with the panel's subAccType.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.AccountsManagement;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户管理：企业账户（count_1，subAccType 1）和个人账户（count_3，subAccType 4）
 */
public class AccountsManagementActivity extends BaseActivity {

    /**
     * Read once from the intent. Only whether each is above zero matters here, and both are
     * forwarded unchanged to the binding screen.
     */
    private int count_1, count_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_management);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页（绑定、出金之后）都刷新账户
        GetAccounts();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("账户管理");
        count_1 = getIntent().getIntExtra("count_1", 0);
        count_3 = getIntent().getIntExtra("count_3", 0);
        tv_submit.setText("绑定出金账户");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsManagementActivity.this, BangdingbaozhengjinActivity.class);
                intent.putExtra("count_1", count_1);
                intent.putExtra("count_3", count_3);
                // The refresh after binding comes from onResume, which runs again when this screen
                // is back in the foreground.
                startActivityForResult(intent, 1);
            }
        });
        // Uses the same above-zero rule as GetAccounts, so a panel is requested only when it is
        // also shown.
        findViewById(R.id.ll_qiye).setVisibility(count_1 > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_geren).setVisibility(count_3 > 0 ? View.VISIBLE : View.GONE);
    }

    private void GetAccounts() {
        if (count_1 > 0) {
            AccountInfo(1, findViewById(R.id.ll_qiye));
        }
        if (count_3 > 0) {
            AccountInfo(4, findViewById(R.id.ll_geren));
        }
    }

    /**
     * Posts the user, node and platform values with the sub-account type. When IsSucess is 1, the
     * data string is parsed into one AccountsManagement and shown inside the given panel, so every
     * view lookup is made under view and not the activity root. Any other result is ignored
     * without a message.
     */
    private void AccountInfo(final int subAccType, final View view) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", BaseApplication.UserId + "");
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("subAccType", subAccType + "");
        Xutils.getInstance().postNoToken("http://app.freight.example/Order/AccountInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    final AccountsManagement account = JSON.parseObject(data, AccountsManagement.class);
                    // A null parse leaves the panel's earlier text and click handlers as they
                    // were.
                    if (account == null) {
                        return;
                    }
                    ((TextView) view.findViewById(R.id.tv_name)).setText("账户名称：" + account.getNvc_subAcc_name());
                    ((TextView) view.findViewById(R.id.tv_number)).setText("账号：" + account.getNvc_subAcc_number());
                    ((TextView) view.findViewById(R.id.tv_jine)).setText("余额：" + account.getSJAMT());
                    ((TextView) view.findViewById(R.id.tv_bangding)).setText("出金账户：" + (account.getI_identifier() > 0
                            ? account.getNvc_accNm() + "  " + account.getNvc_accNo() : "未绑定"));
                    // The handlers capture this response's account, so each refresh replaces them
                    // with the latest data. The withdrawal screen gets the account object, its
                    // state and the type.
                    view.findViewById(R.id.tv_chujin).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("i_subAccType", subAccType);
                            bundle.putInt("i_state", account.getI_state());
                            bundle.putSerializable("AccountsManagement", account);
                            openActivity(ChujinActivity.class, bundle);
                        }
                    });
                    view.findViewById(R.id.tv_jiaoyimingxi).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("i_subAccType", subAccType);
                            openActivity(JiaoyimingxiActivity.class, bundle);
                        }
                    });
                    view.findViewById(R.id.tv_dingdanliushui).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("i_subAccType", subAccType);
                            openActivity(DingdanliushuiActivity.class, bundle);
                        }
                    });
                }
            }
        });
    }
}
