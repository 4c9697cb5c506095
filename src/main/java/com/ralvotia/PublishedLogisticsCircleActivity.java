/*
 * Collects a logistics-circle post (text, contact name, phone and optional pictures) and submits
 * it with the publish type received from the caller. Name and phone are prefilled from the contact
 * values stored in the application. Pictures arrive from UploadImgActivity as an already uploaded,
 * bar-separated URL list held in Uploadfiles, so the submit request carries only strings. A
 * successful post closes the screen, and the server message is toasted in every case.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseConstants;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布物流圈（i_publish_type：1=车，2=货，3=仓库）
 */
public class PublishedLogisticsCircleActivity extends BaseActivity {

    private EditText et_content, et_name, et_phone;
    private TextView tv_select_pic;
    /**
     * Sent unchanged as a string. A missing extra leaves it null, and it is put into the request
     * map as it is.
     */
    private String i_publish_type;
    /**
     * Null until a picture result comes back. Each new result replaces the previous list instead
     * of adding to it.
     */
    private String Uploadfiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_logistics_circle);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布物流圈");
        i_publish_type = getIntent().getStringExtra("i_publish_type");
        et_content = (EditText) findViewById(R.id.et_content);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name.setText(BaseApplication.nvc_contact);
        et_phone.setText(BaseApplication.nvc_contact_phone);
        tv_select_pic = (TextView) findViewById(R.id.tv_select_pic);
        tv_select_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PublishedLogisticsCircleActivity.this, UploadImgActivity.class), 1);
            }
        });
        tv_submit.setText("发布");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content and phone are required, while the name may be left blank.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    CustomToast.showToast("请输入内容");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系电话");
                    return;
                }
                SaveLogistics_circle();
            }
        });
    }

    private void SaveLogistics_circle() {
        Map<String, String> map = new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("i_node_type", BaseApplication.nodeType);
        map.put("nvc_resource_node", BaseApplication.resourcePlatform);
        map.put("i_publish_type", i_publish_type);
        map.put("nvc_content", et_content.getText().toString().trim());
        map.put("nvc_person", et_name.getText().toString().trim());
        map.put("nvc_mobile", et_phone.getText().toString().trim());
        map.put("Uploadfiles", Uploadfiles);
        Xutils.getInstance().post(BaseConstants.SaveLogistics_circle, map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is toasted on both success and failure.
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
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uploadfiles = data.getStringExtra("Uploadfiles");
            // Counts the bar-separated entries: for example, "a|b|c" shows 已选择 3 张图片. An empty
            // result resets the label to 添加图片.
            tv_select_pic.setText(TextUtils.isEmpty(Uploadfiles) ? "添加图片" : "已选择 " + Uploadfiles.split("\\|").length + " 张图片");
        }
    }
}
