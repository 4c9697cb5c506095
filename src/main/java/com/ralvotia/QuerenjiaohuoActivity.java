/*
 * Collects up to two proof images for an order and then confirms delivery of that order to the
 * server. Each add slot opens SelectPicActivity with request code 1 or 2, and onActivityResult
 * hands the returned path to UploadImg. A successful upload stores the returned address in
 * mvc_logo or mvc_logo1 and shows the image in that slot. The close buttons clear a slot, moving
 * the second image into the first when the first is removed. The submit button asks for
 * confirmation; SureGetSource then sends the order id, both addresses and session fields held in
 * BaseApplication, and closes the screen on success.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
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

public class QuerenjiaohuoActivity extends BaseActivity {

    private ImageView img_guanbi;
    /**
     * Order id read from the intent extra "orderid"; it is 0 when the extra is absent, and it is
     * sent as text in each request.
     */
    private int orderid;
    private ImageView img_guanbi2;
    private ImageView img_tianjia;
    private ImageView img_tianjia2;
    /**
     * Address returned by the upload for the first slot; null until an upload or a close sets it,
     * and "" after the first slot is cleared.
     */
    private String mvc_logo;
    /**
     * Address for the second slot; the first close button moves it into mvc_logo, so removing the
     * first image keeps the remaining one in the first slot.
     */
    private String mvc_logo1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querenjiaohuo);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        orderid = getIntent().getIntExtra("orderid", 0);
        tv_title.setText("确认交货");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("确定");
        img_tianjia = (ImageView) findViewById(R.id.img_tianjia);
        img_guanbi = (ImageView) findViewById(R.id.img_guanbi);

        img_tianjia2 = (ImageView) findViewById(R.id.img_tianjia2);
        img_guanbi2 = (ImageView) findViewById(R.id.img_guanbi2);
        // The request is sent only from the dialog's positive button; the negative button has no
        // listener and just dismisses the dialog.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder normalDialog = new AlertDialog.
                        Builder(QuerenjiaohuoActivity.this);
                normalDialog.setMessage("请确认是否交货？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                SureGetSource();
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        null);
                // 显示
                normalDialog.show();
            }
        });
        img_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 marks the first slot; onActivityResult uses this code to route
                // the picked photo back to the right slot.
                startActivityForResult(new Intent(QuerenjiaohuoActivity.this, SelectPicActivity.class), 1);
            }
        });
        img_tianjia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 sends the picked photo to the second slot.
                startActivityForResult(new Intent(QuerenjiaohuoActivity.this, SelectPicActivity.class), 2);
            }
        });
        img_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with both images set, closing the first copies mvc_logo1 into mvc_logo,
                // rebinds it to the first slot and resets the second slot to the add icon. With
                // only the first image set, the first slot reverts to the add icon and the second
                // slot is hidden.
                mvc_logo = "";
                if (TextUtils.isEmpty(mvc_logo1)) {
                    img_tianjia.setImageResource(R.mipmap.tianjia);
                    img_tianjia2.setVisibility(View.GONE);
                    img_guanbi.setVisibility(View.GONE);
                } else {
                    // The first close button stays visible here, because the first slot still
                    // holds an image after the shift.
                    mvc_logo = mvc_logo1;
                    mvc_logo1 = "";
                    x.image().bind(img_tianjia, mvc_logo);
                    img_tianjia2.setImageResource(R.mipmap.tianjia);
                    img_guanbi2.setVisibility(View.GONE);
                }
            }
        });
        img_guanbi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the second slot leaves the first image and its close button untouched.
                mvc_logo1 = "";
                img_tianjia2.setImageResource(R.mipmap.tianjia);
                img_guanbi2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts only the order and session fields, without image addresses; the server message is
     * toasted and the screen closes when the flag equals 1.
     */
    private void SureWaybill() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderid + "");//货源id
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);

        Xutils.getInstance().post("https://app.cargo.example/Order/SureWaybill", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (1 == IsSucess) {
                    finish();
                }
            }
        });
    }

    /*
     *确认交货
     *
     * */
    private void SureGetSource() {

        // Both addresses are sent as the fields hold them at submit time, which includes an empty
        // string for a cleared slot.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderid + "");//货源id
        map.put("mvc_logo", mvc_logo);//凭证一地址
        map.put("mvc_logo1", mvc_logo1);//凭证二地址
        map.put("userid", BaseApplication.UserId + "");
        map.put("userphone", BaseApplication.nvc_contact_phone);
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);

        Xutils.getInstance().post("https://app.cargo.example/Order/SureGetSource", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // The server message is shown whatever the outcome; only a flag of 1 closes the
                // screen.
                CustomToast.showToast(message);
                if (1 == IsSucess) {
                    finish();
                }
            }
        });
    }

    /*
    * 上传图片
    * */
    private void UploadImg(File file, final int i) {
        // Sends the file as body field "createimg" together with the platform type; i selects
        // which slot receives the returned address.
        RequestParams params = new RequestParams("https://app.cargo.example/Trade/UploadImg");

        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);
        params.addBodyParameter("createimg", file);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Timber.d("结果打印:" + s);
                // An empty body is ignored with no message; otherwise the IsSucess, message and
                // data keys are read from the JSON object.
                if (!TextUtils.isEmpty(s)) {
                    int IsSucess = JSON.parseObject(s).getIntValue("IsSucess");
                    String message = JSON.parseObject(s).getString("message");
                    String data = JSON.parseObject(s).getString("data");
                    // On any flag other than 1 the message is shown and the slot keeps its
                    // previous image and address.
                    if (1 != IsSucess) {
                        CustomToast.showToast(message);
                        return;
                    }

                    // After a first-slot upload the second slot appears; its close button shows
                    // only if a second image already exists, as when the first image is replaced.
                    if (i == 1) {
                        mvc_logo = data;
                        x.image().bind(img_tianjia, mvc_logo);
                        img_guanbi.setVisibility(View.VISIBLE);

                        img_tianjia2.setVisibility(View.VISIBLE);
                        img_guanbi2.setVisibility(TextUtils.isEmpty(mvc_logo1) ? View.GONE : View.VISIBLE);

                    } else {
                        // Once the second slot holds an image, both close buttons are made
                        // visible.
                        mvc_logo1 = data;
                        x.image().bind(img_tianjia2, mvc_logo1);
                        img_guanbi.setVisibility(View.VISIBLE);
                        img_guanbi2.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Timber.d("上传失败:" + throwable);
                // A network or parse failure leaves both slots as they were and only asks the user
                // to retry.
                CustomToast.showToast("图片上传失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An upload starts only for a successful pick that returns data; the picker passes the
        // file path in the "photo_path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    String path = data.getStringExtra("photo_path");
                    UploadImg(new File(path), 1);
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    String path = data.getStringExtra("photo_path");
                    UploadImg(new File(path), 2);
                }
            }

        }
    }
}
