/*
 * Lets the user create a vehicle record, or edit one passed in through the intent, and then saves
 * it to the server. initView reads the "Cheliangxinxi" and "isAdd" extras, fills the form when
 * editing, and wires six pickers whose request codes 1 to 6 are handled in onActivityResult. The
 * model and length pickers return Condition objects whose ids are stored in xing and chang. The
 * photo pickers return a file path that UploadImg sends to the server, keeping the URL the server
 * returns. SaveCarInfo then posts the form values with those ids and URLs, and the screen closes
 * only when the server reports success.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Cheliangxinxi;
import com.ralvotia.Entity.Condition;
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

//添加或编辑车辆信息
public class AddCarsActivity extends BaseActivity {

    private TextView tv_shengbianhao;
    private TextView tv_yingwenzimu;
    private EditText et_car_no;
    private TextView tv_car_type;
    private TextView tv_car_length;
    private EditText et_zaizhong;
    private EditText et_phone;
    private ImageView img_xingcheben;
    private ImageView img_cheliang;

    /**
     * Read from the "isAdd" extra. A missing extra yields false, so the screen falls into edit
     * mode.
     */
    private boolean isAdd;//是否添加
    /**
     * The record being edited. It is null when the extra is absent; edit mode then shows an empty
     * form, and the save request carries no i_ci_identifier.
     */
    private Cheliangxinxi cheliangxinxi;
    private Condition chexing;
    private Condition chechang;
    /**
     * Set just before a photo picker opens. Each upload keeps the value it started with, to decide
     * which image field gets the returned URL.
     */
    private int type;//类型1代表行车本，2代表车辆
    /**
     * Server ids of the chosen vehicle model (xing) and length (chang). In add mode they stay 0
     * until a picker returns, and they are sent as decimal strings.
     */
    private int xing,chang;
    /**
     * Holds the stored URL when editing, or the URL the server returned for an uploaded photo. It
     * changes only when an upload succeeds.
     */
    private String nvc_image_drivebook;//行车本照片
    private String nvc_image_carphote;//车辆照片
    /**
     * Last paths returned by the drive-book and vehicle photo pickers. imageFile is reused for
     * whichever photo was picked most recently.
     */
    private String path;
    private String path2;
    private File imageFile;//图片文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cars);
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
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        
        // The extras are read before the views are bound, so the edit branch below can fill the
        // views in from the record.
        cheliangxinxi= (Cheliangxinxi) getIntent().getSerializableExtra("Cheliangxinxi");
        isAdd=getIntent().getBooleanExtra("isAdd",false);
        
        tv_shengbianhao= (TextView) findViewById(R.id.tv_shengbianhao);
        tv_yingwenzimu= (TextView) findViewById(R.id.tv_yingwenzimu);
        tv_car_type= (TextView) findViewById(R.id.tv_car_type);
        tv_car_length= (TextView) findViewById(R.id.tv_car_length);
        et_car_no= (EditText) findViewById(R.id.et_car_no);
        et_zaizhong = (EditText) findViewById(R.id.et_zaizhong);
        et_phone= (EditText) findViewById(R.id.et_phone);
        img_xingcheben= (ImageView) findViewById(R.id.img_xingcheben);
        img_cheliang= (ImageView) findViewById(R.id.img_cheliang);
        
        if (isAdd){
            tv_title.setText("添加车辆");
        }else{
            tv_title.setText("编辑车辆");
            if (cheliangxinxi!=null) {
                tv_shengbianhao.setText(cheliangxinxi.getNvc_province_short());
                tv_yingwenzimu.setText(cheliangxinxi.getNvc_city_letter());
                // An empty model name shows the selection prompt instead of a blank label. The
                // same rule applies to the length name below.
                if (cheliangxinxi.getNvc_cm_name().equals("")){
                    tv_car_type.setText("请选择车型");
                }else{
                    tv_car_type.setText(cheliangxinxi.getNvc_cm_name());
                }
                if (cheliangxinxi.getNvc_cl_name().equals("")){
                    tv_car_length.setText("请选择车长");
                }else{
                    tv_car_length.setText(cheliangxinxi.getNvc_cl_name());
                }
                et_car_no.setText(cheliangxinxi.getNvc_car_plate_number());
                // A load of 0 is shown as an empty field rather than "0". A load of 15 is shown as
                // "15".
                if (cheliangxinxi.getNvc_load() == 0){
                    et_zaizhong.setText("");
                }else{
                    et_zaizhong.setText(""+cheliangxinxi.getNvc_load());
                }
                et_phone.setText(cheliangxinxi.getNvc_phone());
                nvc_image_carphote=cheliangxinxi.getNvc_image_carphote();
                nvc_image_drivebook=cheliangxinxi.getNvc_image_drivebook();
                // Existing photos are loaded from their stored URLs, and the placeholder
                // background is applied behind them.
                x.image().bind(img_xingcheben, nvc_image_drivebook);
                x.image().bind(img_cheliang, nvc_image_carphote);
                img_xingcheben.setBackgroundResource(R.drawable.touxiang_bg);
                img_cheliang.setBackgroundResource(R.drawable.touxiang_bg);
                // Keeps the record's model and length ids, so saving without reopening the pickers
                // resends the current values.
                chang=cheliangxinxi.getI_cl_identifier();
                xing=cheliangxinxi.getI_cm_identifier();
            }
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: the plate number must be
                // present, the plate must be at most five characters, and the contact phone must
                // be present. The length check uses the untrimmed text, so "A1234 " (six
                // characters) is rejected even though it trims to five. Load and photos are not
                // checked.
                if (TextUtils.isEmpty(et_car_no.getText().toString().trim())){
                    CustomToast.showToast("请输入车牌号");
                } else if (et_car_no.getText().toString().length()>5){
                    CustomToast.showToast("车牌号不能大于5位");
                }else if (TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    CustomToast.showToast("请输入联系方式");
                }else{
                    SaveCarInfo();
                }
            }
        });
        
        tv_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddCarsActivity.this,SelectionOneActivity.class);
                intent.putExtra("source","车型");
                // Request code 1 is the model picker and code 2 is the length picker. Both return
                // a Condition, which onActivityResult reads.
                startActivityForResult(intent,1);
            }
        });

        tv_car_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddCarsActivity.this,SelectionOneActivity.class);
                intent.putExtra("source","车长");
                startActivityForResult(intent,2);
            }
        });

        tv_shengbianhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddCarsActivity.this,SelectionOneStringActivity.class);
                intent.putExtra("source","省编号");
                // Codes 3 and 4 use the string picker. The province abbreviation and the letter
                // come back as plain strings under the "Condition" key.
                startActivityForResult(intent,3);
            }
        });

        tv_yingwenzimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddCarsActivity.this,SelectionOneStringActivity.class);
                intent.putExtra("source","英文字母");
                startActivityForResult(intent,4);
            }
        });

        img_xingcheben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type must be set before the picker opens, because UploadImg reads it when the
                // photo comes back. It is 1 for the drive book here and 2 for the vehicle photo
                // below.
                type=1;
                Intent intent=new Intent(AddCarsActivity.this,SelectPicActivity.class);
                startActivityForResult(intent,5);
            }
        });

        img_cheliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=2;
                Intent intent=new Intent(AddCarsActivity.this,SelectPicActivity.class);
                startActivityForResult(intent,6);
            }
        });
    }

    //保存车辆信息
    private void SaveCarInfo() {
        // Every value is sent as a string. Numeric ids and the user id are converted by
        // concatenating them with "".
        Map<String,String> map=new HashMap<>();
        if (isAdd){
            // Id "0" marks a new record. Editing sends the existing record's id instead.
            map.put("i_ci_identifier","0");
        }else{
            if (cheliangxinxi!=null) {
                map.put("i_ci_identifier",""+cheliangxinxi.getI_ci_identifier());
            }
        }
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("i_release_source","2");
        map.put("i_ui_identifier",""+ BaseApplication.UserId);
        map.put("nvc_province_short",tv_shengbianhao.getText().toString());
        map.put("nvc_city_letter",tv_yingwenzimu.getText().toString());
        map.put("nvc_car_plate_number",et_car_no.getText().toString().trim());
        map.put("i_cm_identifier",""+xing);
        map.put("i_cl_identifier",""+chang);
        // Load is sent trimmed, exactly as typed, so an empty field sends an empty string.
        map.put("nvc_load",et_zaizhong.getText().toString().trim());
        map.put("nvc_phone",et_phone.getText().toString().trim());
        // Photo URLs are sent as they are held. In add mode they stay unset until an upload
        // succeeds.
        map.put("nvc_image_carphote",nvc_image_carphote);
        map.put("nvc_image_drivebook",nvc_image_drivebook);
        // The server's message is toasted on every response. The screen closes only when IsSucess
        // is 1, so a failed save keeps the form open for correction.
        Xutils.getInstance().post("http://app.example/Order/SaveCarInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, leaving the previous selection and labels unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                // The picked Condition supplies two things: the id that is sent on save and the
                // name that is displayed.
                chexing= (Condition) data.getSerializableExtra("Condition");
                xing=chexing.getId();
                tv_car_type.setText(chexing.getName());
            }else if(requestCode==2){
                chechang= (Condition) data.getSerializableExtra("Condition");
                chang=chechang.getId();
                tv_car_length.setText(chechang.getName());
            }else if(requestCode==3){
                tv_shengbianhao.setText(data.getStringExtra("Condition"));
            }else if(requestCode==4){
                tv_yingwenzimu.setText(data.getStringExtra("Condition"));
            }else if(requestCode==5){
                path=data.getStringExtra("photo_path");
                Timber.d("结果打印:"+path);
                // An empty or missing path skips the upload and keeps the current photo.
                if (!TextUtils.isEmpty(path)) {
                    imageFile = new File(path);
                    UploadImg(imageFile);
                }
            }else if(requestCode==6){
                path2=data.getStringExtra("photo_path");
                Timber.d("结果打印:"+path2);
                if (!TextUtils.isEmpty(path2)) {
                    // Both photo branches call the same upload. Which field receives the URL
                    // depends on type, not on the request code.
                    imageFile = new File(path2);
                    UploadImg(imageFile);
                }
            }
        }
    }
    
    //调用上传图片的接口
    private void UploadImg(File imageFile) {
        RequestParams params = new RequestParams("http://app.example/Trade/UploadImg");
        // Copied into a final local so the anonymous callback can read it. The callback compares
        // this copy, not the field.
        final int uploadType = type;
        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);
        // The file is sent as a multipart body part named "createimg".
        params.addBodyParameter("createimg", imageFile);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("结果打印:" +result);
                if (!TextUtils.isEmpty(result)) {
                    // fastjson's getIntValue yields 0 when the key is missing, which is treated as
                    // failure. On success, "data" holds the image URL.
                    int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
                    JSON.parseObject(result).getString("message");
                    String data = JSON.parseObject(result).getString("data");
                    if (IsSucess == 1) {
                        // The returned URL replaces the field's value and is bound into the
                        // matching preview. Any other uploadType leaves both photos untouched.
                        if (uploadType==1){
                            nvc_image_drivebook=data;
                            x.image().bind(img_xingcheben, nvc_image_drivebook);
                            img_xingcheben.setBackgroundResource(R.drawable.touxiang_bg);
                        }else if (uploadType==2){
                            nvc_image_carphote=data;
                            x.image().bind(img_cheliang, nvc_image_carphote);
                            img_cheliang.setBackgroundResource(R.drawable.touxiang_bg);
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only logs and asks the user to pick again, so the previous URL stays
                // in place.
                Timber.d("结果打印:" +ex);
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
