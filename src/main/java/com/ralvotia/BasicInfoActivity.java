/*
 * Edits the user's extended company profile: it loads the profile on creation, fills the form, and
 * saves everything back in one POST. The logo, business type and address are picked in child
 * screens that return through request codes 1, 2 and 3. A picked logo is uploaded at once, and the
 * returned value is stored in nvc_business_logo so the later save can send it. Province, city and
 * district come either from the loaded profile as bare ids or from the address screen. After a
 * successful save, the returned data replaces the stored user info and the screen closes.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.BasicInfo;
import com.ralvotia.Entity.Condition;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BasicInfoActivity extends BaseActivity {
    private TextView tv_company_type;
    private LinearLayout ll_company_logo, ll_company_type, ll_company_address, ll_company_introduction;
    private EditText et_company_name,et_postcode,et_url;
    /**
     * Set only by a request-code-2 result, always as a pair; their presence decides whether
     * business-type ids are sent.
     */
    private Condition type1, type2;
    private TextView tv_company_address;

    private BasicInfo basicInfo;
    private String address;
    private  File imageFile;
    /**
     * Local path of the most recently picked logo; when set, it is passed to the logo screen
     * instead of the server logo.
     */
    private String path;
    /**
     * sheng, shi and qu are set together; sheng being non-null gates both sending the three ids
     * and prefilling the address screen.
     */
    private Condition sheng;
    private Condition shi;
    private Condition qu;
    private double map_x;
    private double map_y;
    private ImageView img_company_logo;
    /**
     * Combined province, city and district text, passed back to the address screen as its starting
     * label.
     */
    private String shengshiqu;
    private String nvc_detailed_address;//详细地址
    /**
     * Server value returned by a successful upload; while empty, the save omits the logo parameter
     * and leaves the stored logo untouched.
     */
    private String nvc_business_logo;//商家logo

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        BaseApplication.instance.addActivity(this);
        // Called after initView because the response callback writes into the views found there.
        initView();

        //获取扩展用户基本信息
        GetExtendedUser();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("基本信息");
        tv_submit.setText("保存");
        tv_submit.setVisibility(View.VISIBLE);
        et_company_name = findViewById(R.id.et_company_name);
        et_postcode = findViewById(R.id.et_postcode);
        et_url = findViewById(R.id.et_url);
        tv_company_type = findViewById(R.id.tv_company_type);
        tv_company_address = findViewById(R.id.tv_company_address);
        img_company_logo = findViewById(R.id.img_company_logo);
        ll_company_logo = findViewById(R.id.ll_company_logo);
        ll_company_type = findViewById(R.id.ll_company_type);
        ll_company_address = findViewById(R.id.ll_company_address);
        ll_company_introduction = findViewById(R.id.ll_company_introduction);
        // These rows route their clicks to this activity's onClick switch below.
        ll_company_logo.setOnClickListener(this);
        ll_company_type.setOnClickListener(this);
        ll_company_address.setOnClickListener(this);
        ll_company_introduction.setOnClickListener(this);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存基本信息
                SaveExtendedUser();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        Intent i1;
        Intent i2;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_company_logo:
                i1 = new Intent(this, CompanyLogoActivity.class);
                // A freshly picked local image wins; otherwise the server logo is passed only
                // after the profile has loaded with a company name.
                if (TextUtils.isEmpty(path)) {
                    if (basicInfo != null && basicInfo.getCompanyName() != null) {
                        i1.putExtra("companyLogo", basicInfo.getCompanyLogo());
                    }
                } else {
                    i1.putExtra("companyLogo", path);
                }
                startActivityForResult(i1, 1);
                break;
            case R.id.ll_company_type:
                i2 = new Intent(this, SelectionCompanyTypeActivity.class);
                startActivityForResult(i2, 2);
                break;
                  case R.id.ll_company_address:
                intent = new Intent(this, AddressActivity.class);
                bundle = new Bundle();
                // With no location yet, an empty bundle is sent, so the address screen starts
                // blank.
                if (sheng != null) {
                    bundle.putSerializable("sheng", sheng);
                    bundle.putSerializable("shi", shi);
                    bundle.putSerializable("qu", qu);
                    bundle.putString("shengshiqu", shengshiqu);
                    bundle.putString("address", nvc_detailed_address);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_company_introduction:
                bundle = new Bundle();
                // Opened without waiting for a result, so nothing from that screen flows back into
                // this form.
                bundle.putBoolean("isNeedNet", true);
                openActivity(CompanyIntroductionActivity.class, bundle);
                break;
        }
    }

    private void GetExtendedUser() {
        Map<String, String> map = new HashMap<>();

        map.put("nodeType", BaseApplication.nodeType);//	节点类型
        map.put("resourcePlatform", BaseApplication.resourcePlatform);//	平台类型
        map.put("userid", BaseApplication.UserId+"");


        Xutils.getInstance().post("http://app.shipping.example/Home/GetExtendedUser", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // The null check covers a missing data payload, which leaves the form at its
                    // layout defaults.
                    basicInfo = JSON.parseObject(data, BasicInfo.class);
                    if (basicInfo != null) {
                        et_company_name.setText(basicInfo.getCompanyName());
                            x.image().bind(img_company_logo,basicInfo.getCompanyLogo());
                        et_postcode.setText(basicInfo.getPostCode());
                        et_url.setText(basicInfo.getWebSite());
                        // The type label is only overwritten when a first-level name exists, so no
                        // "null-null" text appears.
                        if (!TextUtils.isEmpty(basicInfo.getBusinessTypeFirstName()))
                        tv_company_type.setText(basicInfo.getBusinessTypeFirstName()+"-"+basicInfo.getBusinessTypeSecondName());
                        tv_company_address.setText(basicInfo.getProName()+basicInfo.getCityName()+basicInfo.getDistrictName());
                        // Only the ids are filled here, so saving without revisiting the address
                        // screen sends the loaded ids back unchanged.
                        sheng = new Condition();
                        sheng.setId(basicInfo.getProviceId());
                        shi = new Condition();
                        shi.setId(basicInfo.getCityId());
                        qu = new Condition();
                        qu.setId(basicInfo.getDistrictId());
                        nvc_detailed_address = basicInfo.getDetailAddress();
                          shengshiqu = basicInfo.getProName()+basicInfo.getCityName()+basicInfo.getDistrictName();

                        // Cooperation types 1 and 2 lock the company name against editing; any
                        // other value unlocks it.
                        if (basicInfo.getCooperationType() == 1||basicInfo.getCooperationType() == 2) {
                            et_company_name.setEnabled(false);
                        } else {
                            et_company_name.setEnabled(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the form as body parameters through xUtils directly. Optional groups are added only
     * when their gate holds: logo, business type, location ids, extended-user id and map
     * coordinates.
     */
    private void SaveExtendedUser() {
        RequestParams params = new RequestParams("http://app.shipping.example/Home/SaveExtendedUser");

        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");//	用户ID

        params.addBodyParameter("nodeType", BaseApplication.nodeType);//  节点类型

        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);//  平台类型
        if (!TextUtils.isEmpty(nvc_business_logo)) {
          params.addBodyParameter("nvc_business_logo",nvc_business_logo);//商家logo
        }

        params.addBodyParameter("nvc_company", et_company_name.getText().toString().trim());//  公司名称
        if (type1 != null) {
            params.addBodyParameter("i_btfl_identifier", type1.getId() + "");//  主营业务第一分类
            params.addBodyParameter("i_btsl_identifier", type2.getId() + "");  //  主营业务第二分类
        }

        if (sheng != null) {
            params.addBodyParameter("i_p_identifier", sheng.getId() + "");//  省份
            params.addBodyParameter("i_c_identifier", shi.getId() + "");//  城市
            params.addBodyParameter("i_co_identifier", qu.getId() + "");//  区县
        }

        // The extended-user id exists only after a successful load, so a save before that omits
        // it.
        if(basicInfo != null){
            params.addBodyParameter("i_eu_identifier",basicInfo.getExtendUserId() + "");
        }
        //  邮政编码
        params.addBodyParameter("nvc_post_code", et_postcode.getText().toString().trim());

        params.addBodyParameter("nvc_pc_address", et_url.getText().toString().trim());//  网址

        // Coordinates are sent as a pair, and only when map_x is positive.
        if(map_x > 0){
            params.addBodyParameter("nvc_baidu_map_x",map_x+"");//  百度地图经度
            params.addBodyParameter("nvc_baidu_map_y",map_y +"");//  百度地图纬度
        }

        // Sent even when null, which happens if neither the load nor the address screen set it.
        params.addBodyParameter("nvc_detailed_address",nvc_detailed_address);//  详细地址



        Timber.d("打印：" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("打印：" + result);
                // Each field is read from the raw JSON string; a success flag of 1 stores the
                // returned data as the current user info before closing.
                int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
                String message = JSON.parseObject(result).getString("message");
                String data = JSON.parseObject(result).getString("data");
                int total = JSON.parseObject(result).getIntValue("total");
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    BaseApplication.instance.setUserinfo(data);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport or HTTP failure shows this fixed toast, and the screen stays open
                // with its edits.
                CustomToast.showToast("保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uploads the logo file under "createimg". Only a reply with IsSucess 1 updates
     * nvc_business_logo; any other reply leaves it as it was, without a message.
     */
    private void UploadImg(File file) {
        RequestParams params = new RequestParams("http://app.shipping.example/Trade/UploadImg");

        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);//  平台类型

        params.addBodyParameter("createimg", file);

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("结果打印:" + result);
                if (!TextUtils.isEmpty(result)) {
                    int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
                    String message = JSON.parseObject(result).getString("message");
                    String data = JSON.parseObject(result).getString("data");
                    if (IsSucess == 1) {
                        nvc_business_logo = data;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast("上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to path, creating only the immediate parent
     * directory if it is missing.
     */
    public File saveFile(String path, Bitmap bm) throws IOException {
        File dirFile = new File(path).getParentFile();
        if (dirFile != null && !dirFile.exists())
            dirFile.mkdir();        //新建所需目录

        File myCaptureFile = new File(path);      //定义路径及文件名

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

        bos.flush();
        bos.close();
        return myCaptureFile;
    }


    /**
     * Decodes twice: first for bounds only, then with a sample size that limits landscape width to
     * about 480 or portrait height to about 800. For example, 1920x1080 gives (int)(1920/480)=4
     * and 1080x1920 gives (int)(1920/800)=2. A square image or one within the limits decodes at
     * size 1.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;   //be=1表示不缩放
        if (w > h && w > ww) {   //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Integer truncation cannot go below 1 here, but the guard keeps inSampleSize valid in any
        // case.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;  //设置缩放比例
        //重新读入图片,注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked logo is shown immediately from the local path and uploaded in the background,
        // so a save made before the upload finishes will not include it.
        if (resultCode == Activity.RESULT_OK&&requestCode == 1&&data!= null) {
            path = data.getStringExtra("path");
            if(!TextUtils.isEmpty(path)){
             imageFile = new File(path);
                x.image().bind(img_company_logo,path);
                UploadImg(imageFile);

            }
        }
        // Replaces both business-type selections and shows them as "first-second".
        if (resultCode == Activity.RESULT_OK&&requestCode == 2&&data!= null) {
            type1 = (Condition) data.getSerializableExtra("type1");
            type2 = (Condition) data.getSerializableExtra("type2");
            tv_company_type.setText(type1.getName() + "-" + type2.getName());
        }
        // The address result replaces all three location Conditions and the detailed address; the
        // returned label goes only to the view.
        if (resultCode == Activity.RESULT_OK&&requestCode == 3&&data!= null){
            sheng = (Condition) data.getSerializableExtra("sheng");
            shi = (Condition) data.getSerializableExtra("shi");
            qu = (Condition) data.getSerializableExtra("qu");
            nvc_detailed_address = data.getStringExtra("address");
            tv_company_address.setText(data.getStringExtra("shengshiqu"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
