/*
 * Uploads pictures one at a time as the user picks them and returns the uploaded URLs when done.
 * Each pick goes through SelectPicActivity. Its local path is posted at once as a multipart
 * request, and on success the returned URL is added to urls and shown as an 80dp thumbnail. The
 * done button joins urls with "|" into Uploadfiles. Only uploads that succeeded before it was
 * pressed are included.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上传仓源图片：逐张上传，返回上传后的图片地址（"|"分隔）Uploadfiles
 */
public class UploadImgActivity extends BaseActivity {

    private LinearLayout ll_imgs;
    /**
     * Entries follow the order in which responses arrive, since each one is added when its upload
     * succeeds.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("上传图片");
        tv_submit.setText("完成");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uploads the joined string is empty, which the calling screen shows as no
                // pictures.
                setResult(RESULT_OK, new Intent().putExtra("Uploadfiles", TextUtils.join("|", urls)));
                finish();
            }
        });
        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
        findViewById(R.id.tv_select_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UploadImgActivity.this, SelectPicActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // photo_path is read without a check, relying on SelectPicActivity setting RESULT_OK
            // only together with a path.
            UploadImg(new File(data.getStringExtra("photo_path")));
        }
    }

    //上传图片
    private void UploadImg(File file) {
        RequestParams params = new RequestParams("http://service.example/Trade/UploadImg");
        // Multipart is needed so the File body parameter is sent as a file part.
        params.setMultipart(true);
        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);
        params.addBodyParameter("createimg", file);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is parsed as an empty object, whose IsSucess reads as 0 and goes
                // to the failure branch.
                JSONObject object = JSON.parseObject(TextUtils.isEmpty(result) ? "{}" : result);
                if (object.getIntValue("IsSucess") == 1) {
                    String url = object.getString("data");
                    urls.add(url);
                    ImageView imageView = new ImageView(UploadImgActivity.this);
                    // The thumbnail is 80dp square with a 10dp right gap, both converted to pixels
                    // for the screen density.
                    int size = DisplayUtils.dp2px(UploadImgActivity.this, 80);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = DisplayUtils.dp2px(UploadImgActivity.this, 10);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ll_imgs.addView(imageView, lp);
                    x.image().bind(imageView, url);
                } else {
                    CustomToast.showToast(object.getString("message"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or server error only shows a toast, and nothing is added to urls.
                CustomToast.showToast("图片上传失败");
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
