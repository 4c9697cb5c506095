/*
 * Lets the user add a new driver or edit an existing one. The isAdd intent extra chooses the mode,
 * and the record being edited arrives as a serializable Sijixinxi. initView fills the form in edit
 * mode and wires the save button, which checks that name and phone are not blank before
 * SaveDriverInfo posts the form. Tapping the license image opens SelectPicActivity with request
 * code 1; onActivityResult turns the returned path into a File, and UploadImg posts it and stores
 * the returned image reference in nvc_image_license, so the next save sends it. The screen closes
 * only when the save response reports success.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Sijixinxi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加司机界面
 */
public class AddsijiActivity extends BaseActivity {

    private boolean isAdd;//是否是添加；true为增加，false为修改编辑
    private Sijixinxi sijixinxi;
    private EditText et_name;
    private EditText et_phone;
    private ImageView img_jiashizheng;
    private ImageView img_guanbi1;

    /**
     * imageFile and path hold the most recently picked picture and are used only to build the
     * upload request.
     */
    private File imageFile;//图片文件
    private String path;
    /**
     * Image reference sent with the save: taken from the existing record in edit mode and replaced
     * after each successful upload, so it stays null when adding without picking a picture.
     */
    private String nvc_image_license;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsiji);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing isAdd extra defaults to false, so the screen opens in edit mode; edit mode
        // only pre-fills the form when a Sijixinxi extra was also supplied.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        sijixinxi = (Sijixinxi) getIntent().getSerializableExtra("Sijixinxi");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        img_jiashizheng = (ImageView) findViewById(R.id.img_jiashizheng);

        if (isAdd) {
            tv_title.setText("添加司机");
        } else {
            tv_title.setText("编辑司机");
            if (sijixinxi != null) {
                et_name.setText(sijixinxi.getNvc_driver_name());
                et_phone.setText(sijixinxi.getNvc_phone());
                nvc_image_license = sijixinxi.getNvc_image_license();
                // Loads the stored license image into the view, using the reference string as the
                // image source.
                x.image().bind(img_jiashizheng, nvc_image_license);
                img_jiashizheng.setBackgroundResource(R.drawable.touxiang_bg);
            }
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the check, so whitespace-only input counts as
                // empty; name is checked first, so at most one toast shows per tap.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    CustomToast.showToast("请输入司机姓名");
                } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系电话");
                } else {
                    SaveDriverInfo();
                }
            }
        });
        img_jiashizheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult matches to treat the result as a
                // license picture.
                startActivityForResult(new Intent(AddsijiActivity.this, SelectPicActivity.class), 1);
            }
        });
    }

    /**
     * 保存司机信息接口
     */
    private void SaveDriverInfo() {
        Map<String, String> map = new HashMap<>();
        // An identifier of 0 asks the server to create a driver, while edit mode sends the
        // record's own identifier; if no record was passed in edit mode, the key is left out
        // entirely.
        if (isAdd) {
            map.put("i_di_identifier", "0");//	司机编号，0为添加
        } else {
            if (sijixinxi != null) {
                map.put("i_di_identifier", sijixinxi.getI_di_identifier() + "");
            }
        }
        map.put("i_ui_identifier", BaseApplication.UserId + "");//用户编码
        map.put("nvc_driver_name", et_name.getText().toString().trim());//	司机姓名
        map.put("nvc_phone", et_phone.getText().toString().trim());
        map.put("nvc_driver_name", et_name.getText().toString().trim());
        map.put("nvc_image_license", nvc_image_license);
        // Only IsSucess equal to 1 closes the screen; any other value just shows the server
        // message and keeps the form open for another try.
        Xutils.getInstance().post("http://app.freight.example/Order/SaveDriverInfo", map, new Xutils.XCallBack() {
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
        // Cancelled picks are ignored, leaving the previous image and nvc_image_license in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//选择驾驶证图片
                // The picker returns the chosen file under photo_path; an empty or absent path
                // skips the upload.
                path = data.getStringExtra("photo_path");
                img_jiashizheng.setBackgroundResource(R.drawable.touxiang_bg);
                //将图片路径转换成File并上传
                if (!TextUtils.isEmpty(path)) {
                    imageFile = new File(path);
                    UploadImg(imageFile);
                }
            }
        }
    }

    /**
     * 上传图片
     *
     * @param file 上传的文件
     */
    private void UploadImg(File file) {
        RequestParams params = new RequestParams("http://app.freight.example/Trade/UploadImg");
        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);
        // The picture is sent as a multipart file part alongside the platform field.
        params.addBodyParameter("createimg", file);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("结果打印:" + result);
                // The body is parsed as JSON once per field; when IsSucess is 1, the data field
                // holds the stored image reference, which both replaces nvc_image_license and is
                // shown in the image view, and any other result is only logged above.
                if (!TextUtils.isEmpty(result)) {
                    int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
                    String message = JSON.parseObject(result).getString("message");
                    String data = JSON.parseObject(result).getString("data");
                    if (IsSucess == 1) {
                        nvc_image_license = data;
                        x.image().bind(img_jiashizheng, nvc_image_license);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or server error nvc_image_license keeps its previous value, so a
                // later save sends the earlier image reference.
                CustomToast.showToast("图片上传失败，请重新选择");

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
