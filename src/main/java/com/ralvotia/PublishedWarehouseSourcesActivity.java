/*
 * Collects a rental warehouse listing and posts it to a remote service, either as a new entry or
 * as an edit of an existing one. initView reads the intent flags and wires every control, and in
 * edit mode onCreate then loads the stored listing and fills the form. Each picker is opened with
 * its own request code, 1 to 8, and onActivityResult stores the picked objects in fields that
 * SaveWarehouseSource later reads to build its request map. The back button and the hardware back
 * key run the same "form untouched" test, which either finishes at once or asks before discarding.
 * The detail text is exchanged through the shared preferences key "cang" and not through a field.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Contact;
import com.ralvotia.Entity.RentCangyuan;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *发布仓源
 */

public class PublishedWarehouseSourcesActivity extends BaseActivity {

    /**
     * These TextViews act as both tap targets and displays. The submit and back handlers compare
     * their texts with the layout's placeholder strings, so a label that still shows its
     * placeholder counts as "not chosen".
     */
    private TextView tv_area,tv_storage_type,tv_jianzhubiaozhun,tv_zhutijiegou,tv_kuneidimian,tv_contact,
    tv_map_sign,tv_particulars,tv_select_pic;

    //控件
    private EditText et_title, et_address, et_storage_area, et_xianzhimianji, et_qizumianji, et_price;

    //选择项，联系人
    private Condition sheng, shi, qu, cangchuleixing, jianzhubiaozhun, zhutijiegou, kuneidimian;
    /**
     * Stays null until the contact picker returns. SaveWarehouseSource then falls back to
     * BaseApplication.ContactID.
     */
    private Contact contact;
    //地图上的坐标
    private double map_x, map_y;

    //是否编辑
    private boolean isEdit;
    //是否添加数据
    private boolean isAdd;
    //租赁ID
    private int resourceid;

    /**
     * Holds the parsed server record in edit mode. It is used only to fill the form; saving reads
     * the widgets and picker fields, not this object.
     */
    private RentCangyuan rentCangyuan ;

    //服务内容
    private CheckBox cb_1, cb_2, cb_3, cb_4, cb_5, cb_6, cb_7, cb_8, cb_9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_warehouse_sources);
        BaseApplication.instance.addActivity(this);
        // initView must run before the isEdit check, because it is what reads the flag from the
        // intent. Without it isEdit keeps its default false and no listing would be loaded.
        initView();

        if (isEdit) {
            GetLeaseWarehouseSourceView();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to 0 when the extra is missing. It is sent as the listing id both when loading
        // and, outside add mode, when saving.
        resourceid = getIntent().getIntExtra("resourceid", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        tv_title.setText("发布仓源");
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        cb_6 = (CheckBox) findViewById(R.id.cb_6);
        cb_7 = (CheckBox) findViewById(R.id.cb_7);
        cb_8 = (CheckBox) findViewById(R.id.cb_8);
        cb_9 = (CheckBox) findViewById(R.id.cb_9);

        et_title = (EditText) findViewById(R.id.et_title);
        et_address = (EditText) findViewById(R.id.et_address);
        et_storage_area = (EditText) findViewById(R.id.et_storage_area);
        et_xianzhimianji = (EditText) findViewById(R.id.et_xianzhimianji);
        et_qizumianji = (EditText) findViewById(R.id.et_qizumianji);
        et_price = (EditText) findViewById(R.id.et_price);

        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_storage_type = (TextView) findViewById(R.id.tv_storage_type);
        tv_jianzhubiaozhun = (TextView) findViewById(R.id.tv_jianzhubiaozhun);
        tv_zhutijiegou = (TextView) findViewById(R.id.tv_zhutijiegou);
        tv_kuneidimian = (TextView) findViewById(R.id.tv_kuneidimian);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_map_sign = (TextView) findViewById(R.id.tv_map_sign);
        tv_particulars = (TextView) findViewById(R.id.tv_particulars);
        tv_select_pic = (TextView) findViewById(R.id.tv_select_pic);

        tv_area.setOnClickListener(this);
        tv_storage_type.setOnClickListener(this);
        tv_jianzhubiaozhun.setOnClickListener(this);
        tv_zhutijiegou.setOnClickListener(this);
        tv_kuneidimian.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_map_sign.setOnClickListener(this);
        tv_particulars.setOnClickListener(this);
        tv_select_pic.setOnClickListener(this);
        // In add mode the contact label is prefilled with the application's default contact. The
        // submit check then passes without a pick, and because contact stays null, the save sends
        // BaseApplication.ContactID.
        if (isAdd){
            tv_contact.setText(BaseApplication.nvc_contact+"  "+BaseApplication.nvc_contact_phone);
        }

        //保存
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: title, contact label, then map mark. The map check is
                // skipped in edit mode because loading never sets tv_map_sign, so it would still
                // show its placeholder.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    CustomToast.showToast("请输入标题");
                } else if ("请选择联系人".equals(tv_contact.getText().toString())) {
                    CustomToast.showToast("请选择联系人");
                } else if (!isEdit && "点击在地图上标注仓源位置".equals(tv_map_sign.getText().toString())) {
                    CustomToast.showToast("请点击在地图上标注仓源位置");
                } else {
                    SaveWarehouseSource();
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All fifteen conditions must hold for an immediate finish; any single filled item
                // brings up the confirmation. For example, ticking only cb_1 makes GetSC return
                // "1,", which is not empty, so the dialog appears.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())
                        && tv_area.getText().toString().equals("请选择所在地区")
                        && TextUtils.isEmpty(et_address.getText().toString())
                        && tv_storage_type.getText().toString().equals("请选择仓储类型")
                        && tv_jianzhubiaozhun.getText().toString().equals("请选择建筑标准")
                        && tv_zhutijiegou.getText().toString().equals("请选择主体结构")
                        && kuneidimian == null
                        && TextUtils.isEmpty(et_storage_area.getText().toString().trim())
                        && TextUtils.isEmpty(et_xianzhimianji.getText().toString().trim())
                        && TextUtils.isEmpty(et_qizumianji.getText().toString().trim())
                        && TextUtils.isEmpty(et_price.getText().toString().trim())
                        && tv_contact.getText().toString().equals("请选择联系人")
                        && tv_map_sign.getText().toString().equals("点击在地图上标注仓源位置")
                        && TextUtils.isEmpty(Uploadfiles)
                        && TextUtils.isEmpty(GetSC())
                        ){
                    finish();
                }else {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(PublishedWarehouseSourcesActivity.this);
                    normalDialog.setMessage("取消后不能保存填写的内容，确定取消吗?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    // A null listener on the negative button only closes the dialog, so the user
                    // stays on the form with the entries intact.
                    normalDialog.setNegativeButton("取消",
                            null);
                    // 显示
                    normalDialog.show();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the test in the img_back listener, so both exit paths behave alike. A change
            // to one condition list should be made in both places.
            if (TextUtils.isEmpty(et_title.getText().toString().trim())
                    && tv_area.getText().toString().equals("请选择所在地区")
                    && TextUtils.isEmpty(et_address.getText().toString())
                    && tv_storage_type.getText().toString().equals("请选择仓储类型")
                    && tv_jianzhubiaozhun.getText().toString().equals("请选择建筑标准")
                    && tv_zhutijiegou.getText().toString().equals("请选择主体结构")
                    && kuneidimian == null
                    && TextUtils.isEmpty(et_storage_area.getText().toString().trim())
                    && TextUtils.isEmpty(et_xianzhimianji.getText().toString().trim())
                    && TextUtils.isEmpty(et_qizumianji.getText().toString().trim())
                    && TextUtils.isEmpty(et_price.getText().toString().trim())
                    && tv_contact.getText().toString().equals("请选择联系人")
                    && tv_map_sign.getText().toString().equals("点击在地图上标注仓源位置")
                    && TextUtils.isEmpty(Uploadfiles)
                    && TextUtils.isEmpty(GetSC())
                    ){
                finish();
            }else {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setMessage("取消后不能保存填写的内容，确定取消吗?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        null);
                // 显示
                normalDialog.show();
            }
            // Consuming the back key here stops the default handling from closing the activity;
            // only the dialog's positive button or the untouched branch calls finish.
            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存仓源（租赁仓源）
     */
    private void SaveWarehouseSource() {

        Map<String, String> map = new HashMap<String, String>();
        // In add mode the identifier is sent as "0"; otherwise it is resourceid from the intent,
        // which is itself 0 if the extra was absent.
        if (isAdd) {
            map.put("i_wr_identifier", 0 + "");
        } else {
            map.put("i_wr_identifier", "" + resourceid);
        }
        map.put("i_node_type", BaseApplication.nodeType);
        map.put("nvc_resource_node", BaseApplication.resourcePlatform);
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("nvc_title", et_title.getText().toString().trim());
        // sheng, shi and qu are only ever set together in the request-1 result, so checking sheng
        // covers all three. In edit mode the region ids are omitted unless the user picks the area
        // again, since loading sets only the label.
        if (sheng!=null){
            map.put("i_p_identifier", "" + sheng.getId());
            map.put("i_c_identifier", "" + shi.getId());
            map.put("i_co_identifier", "" + qu.getId());
        }
        map.put("nvc_warehouse_source_address", "" + et_address.getText().toString().trim());
        // Like the region, each picker id is added only if it was chosen in this session. Loaded
        // values in edit mode fill the labels but not these Condition fields.
        if (cangchuleixing!=null){
            map.put("i_st_identifier", "" + cangchuleixing.getId());
        }
        if (jianzhubiaozhun!=null){
              map.put("i_bs_identifier", "" + jianzhubiaozhun.getId());
        }
        if (zhutijiegou!=null){
             map.put("i_ms_identifier", "" + zhutijiegou.getId());
        }
        if (kuneidimian!=null){
             map.put("i_gg_identifier", "" + kuneidimian.getId());
        }
        // The area and rent fields are sent as trimmed text, which may be empty; no numeric check
        // is done before posting.
        map.put("d_warehouse_area", et_storage_area.getText().toString().trim());
        map.put("d_idle_area", et_xianzhimianji.getText().toString().trim());
        map.put("d_minimum_area", et_qizumianji.getText().toString().trim());
        map.put("i_release_source", "2");
        map.put("d_rent", et_price.getText().toString().trim());
        if (contact != null) {
            map.put("ContactID", "" + contact.getI_ct_identifier());
        } else {
            map.put("ContactID", "" + BaseApplication.ContactID);
        }
        // A map_x of 0.0 means no mark was placed, because that is both the field default and the
        // default read from the picker result. In that case both coordinate keys are left out of
        // the request.
        if (map_x > 0.0) {
            map.put("nvc_baidu_map_x", "" + map_x);
            map.put("nvc_baidu_map_y", "" + map_y);
        }
        // For example, with cb_1 and cb_3 ticked this sends "1,3," with its trailing comma.
        map.put("nvc_sc", GetSC());
        // Reads the detail stored under "cang", defaulting to "". In edit mode that value was
        // written by GetLeaseWarehouseSourceView.
        map.put("nvc_rental_storage_detail", BaseApplication.sharedPreferences.getString("cang",""));
        // Uploadfiles is null until the image picker returns, in which case the key maps to null.
        map.put("Uploadfiles", Uploadfiles);

        // The server message is shown whatever the outcome, but the screen closes only when
        // IsSucess is 1; on failure the form stays open for another attempt.
        Xutils.getInstance().post("http://service.example/Trade/SaveWarehouseSource", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                   finish();
                }
            }
        });

    }

    /**
     * 获取服务内容
     */
    private String GetSC() {
        // Appends the number of each ticked checkbox followed by a comma, in order 1 to 9. If none
        // are ticked it returns "", which the back-exit tests treat as untouched.
        String nvc_sc = "";
        if (cb_1.isChecked()) {
            nvc_sc += "1,";
        }
        if (cb_2.isChecked()) {
            nvc_sc += "2,";
        }
        if (cb_3.isChecked()) {
            nvc_sc += "3,";
        }
        if (cb_4.isChecked()) {
            nvc_sc += "4,";
        }
        if (cb_5.isChecked()) {
            nvc_sc += "5,";
        }
        if (cb_6.isChecked()) {
            nvc_sc += "6,";
        }
        if (cb_7.isChecked()) {
            nvc_sc += "7,";
        }
        if (cb_8.isChecked()) {
            nvc_sc += "8,";
        }
        if (cb_9.isChecked()) {
            nvc_sc += "9,";
        }
        return nvc_sc;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // SelectionOneActivity is the default target and its "source" extra names the category to
        // list. The area, contact, map and picture branches replace it with their own screens, and
        // each request code matches a branch in onActivityResult.
        Intent intent = new Intent(PublishedWarehouseSourcesActivity.this, SelectionOneActivity.class);
        if (v.getId() == R.id.tv_area) {
            //选择省市区
            intent = new Intent(PublishedWarehouseSourcesActivity.this, SelectAddressActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_storage_type) {
            //选择仓储类型
            intent.putExtra("source", "仓储类型");
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.tv_jianzhubiaozhun) {
            //选择建筑标准
            intent.putExtra("source", "建筑标准");
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.tv_zhutijiegou) {
            //选择主体结构
            intent.putExtra("source", "主体结构");
            startActivityForResult(intent, 4);
        } else if (v.getId() == R.id.tv_kuneidimian) {
            //选择库内地面
            intent.putExtra("source", "库内地面");
            startActivityForResult(intent, 5);
        } else if (v.getId() == R.id.tv_contact) {
            //选择联系人
            intent = new Intent(PublishedWarehouseSourcesActivity.this, ContactActivity.class).putExtra("isClick", true);
            startActivityForResult(intent, 6);
        } else if (v.getId() == R.id.tv_map_sign) {
            //地图标注
            intent = new Intent(PublishedWarehouseSourcesActivity.this, MapMarkerActivity.class);
            startActivityForResult(intent, 7);
        } else if (v.getId() == R.id.tv_particulars) {
            //仓源详细编辑
            Bundle bundle = new Bundle();
            bundle.putString("source", "仓");
            // This screen is opened without asking for a result, so onActivityResult has no branch
            // for it; the save reads the detail from preferences key "cang" instead.
            openActivity(CompanyIntroductionActivity.class, bundle);
        } else if (v.getId() == R.id.tv_select_pic) {
            //选择仓源图片
            intent = new Intent(PublishedWarehouseSourcesActivity.this, UploadImgActivity.class);
            startActivityForResult(intent, 8);
        }

    }

    /**
     * 查看租赁仓源详细
     */
    private void GetLeaseWarehouseSourceView() {

        // The load request uses the keys nodeType, resourcePlatform and resourceid, unlike the
        // i_-prefixed keys used by the save request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("resourceid", "" + resourceid);

        Xutils.getInstance().post("http://service.example/Resources/GetLeaseWarehouseSourceView", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {

                if (IsSucess == 1) {
                    // fastjson maps the data string onto RentCangyuan. If parsing yields null, the
                    // form is left as it is.
                    rentCangyuan=JSON.parseObject(data, RentCangyuan.class);
                    if (rentCangyuan!=null){
                        et_title.setText(rentCangyuan.getNvc_title());
                        // Province, city and county names are joined with no separator. Only the
                        // label is set, so sheng, shi and qu stay null.
                        tv_area.setText(rentCangyuan.getNvc_province()+
                                rentCangyuan.getNvc_city_name()+
                                rentCangyuan.getNvc_county_name());
                        et_address.setText(rentCangyuan.getNvc_warehouse_source_address());
                        tv_storage_type.setText(rentCangyuan.getNvc_storage_type());
                        tv_jianzhubiaozhun.setText(rentCangyuan.getNvc_building_standard());
                        tv_zhutijiegou.setText(rentCangyuan.getNvc_storagw_resources_main_structure());
                        tv_kuneidimian.setText(rentCangyuan.getNvc_storage_resource_garage_ground());
                        // The numeric area and rent values are turned into text by concatenating
                        // them with "".
                        et_storage_area.setText(rentCangyuan.getD_warehouse_area()+"");
                        et_xianzhimianji.setText(rentCangyuan.getD_idle_area()+"");
                        et_qizumianji.setText(rentCangyuan.getD_minimum_area()+"");
                        et_price.setText(rentCangyuan.getD_rent()+"");
                        tv_contact.setText(rentCangyuan.getNvc_contact()+"  "+rentCangyuan.getNvc_contact_phone());
                        // The detail is stored under "cang" and commit writes it synchronously, so
                        // a later SaveWarehouseSource reads this value.
                        BaseApplication.editer.putString("cang",rentCangyuan.getNvc_rental_storage_detail());
                        BaseApplication.editer.commit();

                        // Service contents come back as names, and each is matched by substring to
                        // a checkbox. The mapping does not follow checkbox order: for example, the
                        // name matched here ticks cb_1, the next one ticks cb_9, and the last one
                        // ticks cb_2.
                        if (rentCangyuan.getNvc_service_contents().indexOf("保管")!=-1){
                            cb_1.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("配送")!=-1){
                            cb_9.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("信息化系统")!=-1){
                            cb_3.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("装卸")!=-1){
                            cb_5.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("分拣")!=-1){
                            cb_6.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("办公场地")!=-1){
                            cb_4.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("加工")!=-1){
                            cb_7.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("包装")!=-1){
                            cb_8.setChecked(true);
                        }
                        if (rentCangyuan.getNvc_service_contents().indexOf("仓内运营")!=-1){
                            cb_2.setChecked(true);
                        }
                    }
                }

            }
        });

    }

    /**
     * Set only by the image picker's result, request code 8. It stays null until then, and
     * TextUtils.isEmpty treats null as empty in the back-exit tests.
     */
    private String Uploadfiles;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires a successful result code; the request-8 branch compares against
        // -1, which is the value of RESULT_OK. A cancelled picker therefore leaves the previous
        // choice and label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            sheng = (Condition) data.getSerializableExtra("sheng");
            shi = (Condition) data.getSerializableExtra("shi");
            qu = (Condition) data.getSerializableExtra("qu");
            // The region label joins the three names with no separator, in the same way the
            // edit-mode load does.
            tv_area.setText(sheng.getName() + shi.getName() + qu.getName());
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //仓储类型
            cangchuleixing = (Condition) data.getSerializableExtra("Condition");
            tv_storage_type.setText(cangchuleixing.getName());
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //建筑标准
            jianzhubiaozhun = (Condition) data.getSerializableExtra("Condition");
            tv_jianzhubiaozhun.setText(jianzhubiaozhun.getName());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            //主体结构
            zhutijiegou = (Condition) data.getSerializableExtra("Condition");
            tv_zhutijiegou.setText(zhutijiegou.getName());
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            //库内地面
            kuneidimian = (Condition) data.getSerializableExtra("Condition");
            tv_kuneidimian.setText(kuneidimian.getName());
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            //联系人
            contact = (Contact) data.getSerializableExtra("Contact");
            // The label shows the contact name and mobile, separated by two spaces, the same
            // format used for the defaults in add and edit mode.
            tv_contact.setText(contact.getNvc_contact() + "  " + contact.getNvc_mobile());
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            //标注地址
            tv_map_sign.setText(data.getStringExtra("mapAddress"));
            // Both coordinates default to 0 when the extras are absent, which makes
            // SaveWarehouseSource leave them out.
            map_x = data.getDoubleExtra("map_x", 0);
            map_y = data.getDoubleExtra("map_y", 0);
        }else if (requestCode==8 && resultCode==-1){
            //选择仓源照片
            Uploadfiles=data.getStringExtra("Uploadfiles");
        }
    }
}
