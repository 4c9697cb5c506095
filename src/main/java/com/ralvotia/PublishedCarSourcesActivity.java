/*
 * Runs a form screen that publishes a new vehicle-capacity listing or edits an existing one, then
 * posts it to a server. Each label that needs a choice opens a picker screen through
 * startActivityForResult with request codes 1 to 8, and onActivityResult stores the returned
 * Condition, Contact or map coordinates in fields and shows them on the label. The save button
 * checks labels against their placeholder prompts, then SaveCapacityTransaction turns the fields
 * into a string map and posts it, finishing on success. In edit mode GetCapacityTradeInfo first
 * loads the listing, fills the views and seeds the same id fields the save reads.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.CarsDetails;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Contact;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//发布车源
public class PublishedCarSourcesActivity extends BaseActivity {
    /**
     * Chooses whether capacity and price are by weight (rd1) or by volume (rd2); the save reads
     * rd1 directly rather than anything the listener sets.
     */
    private RadioGroup radioGroup1;
    private RadioButton rd1;
    private RadioButton rd2;
    private TextView tv_goods_type, tv_transportation_type, tv_car_type;
    private TextView tv_car_length, tv_send_time, tv_contact, tv_map_sign, tv_particulars;
    private TextView tv_originating_address, tv_destination_address, tv_price_danwei;
    private EditText et_address, et_address2, et_remaining_capacity, et_price;
    private CustomDatePicker customDatePicker1;
    private SimpleDateFormat sdf;
    /**
     * Current time formatted once in initDatePicker; it is both the picker's earliest allowed time
     * and the time it opens on, so it stays fixed at the moment the screen was created.
     */
    private String now;
    /**
     * Province, city and county are always assigned together (request 1 or the detail load); the
     * save null-checks only sheng and then reads shi and qu, so they must stay set as a group. The
     * same holds for sheng2, shi2 and qu2.
     */
    private Condition sheng, shi, qu;//始发地
    private Condition sheng2, shi2, qu2;//目的地
    private Condition huowuleixing;
    private Condition yunshuleixing;
    private Condition chexing;
    private Condition chechang;
    /**
     * Defaults to 0 when the extra is absent, and is sent as the listing identifier whenever isAdd
     * is false.
     */
    private int cid;//车源的id
    private boolean isEdit;//是否是编辑
    /**
     * Independent of isEdit: when true the contact label is prefilled from the application's
     * default contact and the listing identifier is sent as "0" regardless of cid.
     */
    private boolean isAdd;//是否是从新增跳转来的
    /**
     * Stays null until a contact is picked; when set it wins over carsDetails and the application
     * default as the ContactID sent on save.
     */
    private Contact contact;
    /**
     * Both stay 0 until a map marker is picked, and the save sends them only when map_x is above
     * 0.
     */
    private double map_x, map_y;
    /**
     * Filled only by the detail load in edit mode; it supplies the ContactID fallback when no new
     * contact was picked.
     */
    private CarsDetails carsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_car_sources);
        BaseApplication.instance.addActivity(this);
        // initView must run before the isEdit check below because it is the step that reads isEdit
        // from the intent.
        initView();
        // Must run before any click on tv_send_time, since that click calls
        // customDatePicker1.show.
        initDatePicker();
        if (isEdit) {
            //编辑时，查询车源的详情
            GetCapacityTradeInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing extras give cid 0 and both flags false, which is the plain add case with
        // identifier "0" sent.
        cid = getIntent().getIntExtra("cid", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        tv_title.setText("发布车源");

        radioGroup1 = findViewById(R.id.radioGroup1);
        rd1 = findViewById(R.id.rd1);
        rd2 = findViewById(R.id.rd2);
        // Checked before the listener is attached, so the listener does not run here and the price
        // unit label keeps its layout text until the user switches.
        rd1.setChecked(true);
        et_address = findViewById(R.id.et_address);//始发地详细地址
        et_address2 = findViewById(R.id.et_address2);//目的地详细地址
        et_remaining_capacity = findViewById(R.id.et_remaining_capacity);//剩余运力
        et_price = findViewById(R.id.et_price);//价格
        tv_originating_address = findViewById(R.id.tv_originating_address);//始发地
        tv_destination_address = findViewById(R.id.tv_destination_address);//目的地
        tv_goods_type = findViewById(R.id.tv_goods_type);//货物类型
        tv_transportation_type = findViewById(R.id.tv_transportation_type);//运输类型
        tv_car_type = findViewById(R.id.tv_car_type);//车型
        tv_car_length = findViewById(R.id.tv_car_length);//车长
        tv_send_time = findViewById(R.id.tv_send_time);//发车时间
        tv_contact = findViewById(R.id.tv_contact);//联系人
        tv_map_sign = findViewById(R.id.tv_map_sign);//地图标注
        tv_particulars = findViewById(R.id.tv_particulars);//格式说明
        tv_price_danwei = findViewById(R.id.tv_price_danwei);//价格单位

        // All ten labels route to this activity's onClick, which picks the action by view id.
        tv_originating_address.setOnClickListener(this);//始发地
        tv_destination_address.setOnClickListener(this);//目的地
        tv_goods_type.setOnClickListener(this);
        tv_transportation_type.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);//车型
        tv_car_length.setOnClickListener(this);//车长
        tv_send_time.setOnClickListener(this);//发车时间
        tv_contact.setOnClickListener(this);//联系人
        tv_map_sign.setOnClickListener(this);//地图标注
        tv_particulars.setOnClickListener(this);//格式说明

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the shown price unit changes here; the unit values sent on save are chosen
                // again from rd1 at that time.
                switch (checkedId) {
                    case R.id.rd1://按重量

                        tv_price_danwei.setText("元/吨");
                        break;
                    case R.id.rd2://按体积

                        tv_price_danwei.setText("元/方");
                        break;
                }
            }
        });
        // Without isAdd the contact label keeps its placeholder until a contact is picked or the
        // detail load fills it, and validation rejects the placeholder.
        if (isAdd)
            tv_contact.setText(BaseApplication.nvc_contact + "  " + BaseApplication.nvc_contact_phone);
        //保存按钮
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure shows one toast and stops; each label
                // is compared to its exact placeholder prompt, so these strings must match the
                // layout's initial texts. Goods type and price are never required, and remaining
                // capacity only has to be non-blank.
                if (tv_originating_address.getText().toString().equals("请选择始发地")) {
                    CustomToast.showToast("请选择始发地");
                } else if (tv_destination_address.getText().toString().equals("请选择目的地")) {
                    CustomToast.showToast("请选择目的地");
                } else if (tv_transportation_type.getText().toString().equals("请选择运输类型")) {
                    CustomToast.showToast("请选择运输类型");
                } else if (tv_car_type.getText().toString().equals("请选择车型")) {
                    CustomToast.showToast("请选择车型");
                } else if (tv_car_length.getText().toString().equals("请选择车长")) {
                    CustomToast.showToast("请选择车长");
                } else if (TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim())) {
                    CustomToast.showToast("请输入剩余运力");
                } else if (tv_send_time.getText().toString().equals("请选择发车时间")) {
                    CustomToast.showToast("请选择发车时间");
                } else if (tv_contact.getText().toString().equals("请选择联系人")) {
                    CustomToast.showToast("请选择联系人");
                } else if (!isEdit && tv_map_sign.getText().toString().equals("点击在地图上标注车源位置")) {
                    CustomToast.showToast("点击在地图上标注车源位置");
                } else {
                    SaveCapacityTransaction();
                }
            }
        });
        // Leaves at once only when every field still shows its placeholder or is blank; any
        // entered value brings up a confirm dialog. onKeyDown repeats this exact check, so both
        // must change together.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_originating_address.getText().toString().equals("请选择始发地") &&
                        tv_destination_address.getText().toString().equals("请选择目的地") &&
                        TextUtils.isEmpty(et_address.getText().toString().trim()) &&
                        TextUtils.isEmpty(et_address2.getText().toString().trim()) &&
                        tv_goods_type.getText().toString().equals("请选择货物类型") &&
                        tv_transportation_type.getText().toString().equals("请选择运输类型") &&
                        tv_car_type.getText().toString().equals("请选择车型") &&
                        tv_car_length.getText().toString().equals("请选择车长") &&
                        TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim()) &&
                        TextUtils.isEmpty(et_price.getText().toString().trim()) &&
                        tv_send_time.getText().toString().equals("请选择发车时间") &&
                        tv_contact.getText().toString().equals("请选择联系人") &&
                        tv_map_sign.getText().toString().equals("点击在地图上标注车源位置")) {
                    finish();
                } else {
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(PublishedCarSourcesActivity.this);
                    normalDialog.setMessage("取消后不能保存填写的内容，确定取消吗?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    // A null listener just dismisses the dialog and leaves the form as it was.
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
        // Returning true for the back key stops the default finish, so leaving goes only through
        // the check and dialog below; other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (tv_originating_address.getText().toString().equals("请选择始发地") &&
                    tv_destination_address.getText().toString().equals("请选择目的地") &&
                    TextUtils.isEmpty(et_address.getText().toString().trim()) &&
                    TextUtils.isEmpty(et_address2.getText().toString().trim()) &&
                    tv_goods_type.getText().toString().equals("请选择货物类型") &&
                    tv_transportation_type.getText().toString().equals("请选择运输类型") &&
                    tv_car_type.getText().toString().equals("请选择车型") &&
                    tv_car_length.getText().toString().equals("请选择车长") &&
                    TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim()) &&
                    TextUtils.isEmpty(et_price.getText().toString().trim()) &&
                    tv_send_time.getText().toString().equals("请选择发车时间") &&
                    tv_contact.getText().toString().equals("请选择联系人") &&
                    tv_map_sign.getText().toString().equals("点击在地图上标注车源位置")) {
                finish();
            } else {
                final AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(PublishedCarSourcesActivity.this);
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Built on every click but used only for request codes 3 to 6, where the "source" extra
        // tells SelectionOneActivity which list to show; each code matches a branch in
        // onActivityResult.
        Intent intent = new Intent(PublishedCarSourcesActivity.this, SelectionOneActivity.class);
        if (v.getId() == R.id.tv_originating_address) {
            startActivityForResult(new Intent(PublishedCarSourcesActivity.this, SelectAddressActivity.class), 1);
        } else if (v.getId() == R.id.tv_destination_address) {
            startActivityForResult(new Intent(PublishedCarSourcesActivity.this, SelectAddressActivity.class), 2);
        } else if (v.getId() == R.id.tv_goods_type) {
            intent.putExtra("source", "货物类型");
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.tv_transportation_type) {
            intent.putExtra("source", "运输类型");
            startActivityForResult(intent, 4);
        } else if (v.getId() == R.id.tv_car_type) {
            intent.putExtra("source", "车型");
            startActivityForResult(intent, 5);
        } else if (v.getId() == R.id.tv_car_length) {
            intent.putExtra("source", "车长");
            startActivityForResult(intent, 6);
        } else if (v.getId() == R.id.tv_send_time) {
            // Opens at the creation time held in now, not the currently shown departure time.
            customDatePicker1.show(now);
        } else if (v.getId() == R.id.tv_contact) {
            // isClick is set to true for this launch, and the picked Contact comes back under
            // request code 7.
            startActivityForResult(new Intent(PublishedCarSourcesActivity.this, ContactActivity.class).putExtra("isClick", true), 7);
        } else if (v.getId() == R.id.tv_map_sign) {
            startActivityForResult(new Intent(PublishedCarSourcesActivity.this, MapMarkerActivity.class), 8);
        } else if (v.getId() == R.id.tv_particulars) {
            // Opened without a result; no field here changes on return.
            Bundle bundle = new Bundle();
            bundle.putString("source", "车");
            openActivity(CompanyIntroductionActivity.class, bundle);
        }
    }

    /**
     * Builds a map of string values, each id turned into text by adding "", and leaves out any
     * pick that is still null. Example: editing with cid 42 and isAdd false sends i_ct_identifier
     * "42"; a launch with no extras sends "0" as well.
     */
    private void SaveCapacityTransaction() {
        Map<String, String> map = new HashMap<>();
        if (isAdd)
            map.put("i_ct_identifier", "0");
        else
            map.put("i_ct_identifier", cid + "");
        map.put("i_node_type", BaseApplication.nodeType);
        map.put("nvc_resource_node", BaseApplication.resourcePlatform);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        //始发地省/市/区
        if (sheng != null) {
            map.put("i_originating_province_identifier", sheng.getId() + "");
            map.put("i_originating_city_identifier", shi.getId() + "");
            map.put("i_originating_county_identifier", qu.getId() + "");
        }
        //始发地详细地址
        map.put("nvc_orginating_detail_address", et_address.getText().toString().trim());
        //目的地省/市/区
        if (sheng2 != null) {
            map.put("i_destination_province_identifier", sheng2.getId() + "");
            map.put("i_destination_city_identifier", shi2.getId() + "");
            map.put("i_destination_county_identifier", qu2.getId() + "");
        }
        //目的地详细地址
        map.put("nvc_destination_detail_address", et_address2.getText().toString().trim());
        //货物类型
        if (huowuleixing != null)
            map.put("i_gt_identifier", huowuleixing.getId() + "");
        //运输类型
        if (yunshuleixing != null)
            map.put("i_tt_identifier", yunshuleixing.getId() + "");
        //车型
        if (chexing != null)
            map.put("i_cm_identifier", chexing.getId() + "");
        //车长
        if (chechang != null)
            map.put("i_cl_identifier", chechang.getId() + "");
        //发车时间
        map.put("nvc_depart_time", tv_send_time.getText().toString());
        //联系人
        if (contact != null)//选择联系人过来
            map.put("ContactID", contact.getI_ct_identifier() + "");
        else if (carsDetails != null)
            map.put("ContactID", carsDetails.getContactID() + "");
        else
            map.put("ContactID", BaseApplication.ContactID + "");
        // Coordinates are sent only when map_x is above 0; an edit saved without re-marking the
        // map therefore sends no coordinates.
        if (map_x > 0) {
            map.put("nvc_baidu_map_x", map_x + "");//地图标注经度
            map.put("nvc_baidu_map_y", map_y + "");//地图标注纬度
        }
        map.put("i_release_source", "2");//车
        map.put("d_residual_capacity", et_remaining_capacity.getText().toString().trim());//剩余运力
        // Example: with rd2 checked the capacity unit is "方" and the price unit "元/方".
        if (rd1.isChecked()) {
            map.put("nvc_capacity_unit", "吨");//运力单位
            map.put("nvc_capacity_account_unit", "元/吨");//价格单位
        } else {
            map.put("nvc_capacity_unit", "方");
            map.put("nvc_capacity_account_unit", "元/方");
        }
        // Price is not validated, so it can go out as an empty string.
        map.put("d_capacity_account", et_price.getText().toString().trim());//价格
        // Read from the shared preference under "che", with an empty string when the key is
        // absent; the detail load writes this key in edit mode.
        map.put("nvc_capacity_detail", BaseApplication.sharedPreferences.getString("che", ""));
        // Asynchronous post: the server message is always toasted, and the screen closes only when
        // IsSucess is 1, so a failed save leaves the form filled for another try.
        Xutils.getInstance().post("http://app.carsource.example/Trade/SaveCapacityTransactionNew", map, new Xutils.XCallBack() {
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
     * 初始化发车时间日期选择器控件
     */
    private void initDatePicker() {
        // Minute-precision pattern, matching the picker's hour-and-minute display and the text the
        // save sends.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Writing the picked time to the label is the only place it is kept; validation
                // and save both read it from there.
                tv_send_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so earlier picks and labels stay as they were.
        if (resultCode == RESULT_OK) {
            // Each branch replaces both the stored object and its label together, so the shown
            // text and the id sent on save stay in step.
            if (requestCode == 1) {//始发地
                sheng = (Condition) data.getSerializableExtra("sheng");
                shi = (Condition) data.getSerializableExtra("shi");
                qu = (Condition) data.getSerializableExtra("qu");
                tv_originating_address.setText(sheng.getName() + shi.getName() + qu.getName());
            } else if (requestCode == 2) {//目的地
                sheng2 = (Condition) data.getSerializableExtra("sheng");
                shi2 = (Condition) data.getSerializableExtra("shi");
                qu2 = (Condition) data.getSerializableExtra("qu");
                tv_destination_address.setText(sheng2.getName() + shi2.getName() + qu2.getName());
            } else if (requestCode == 3) {//货物类型
                huowuleixing = (Condition) data.getSerializableExtra("Condition");
                tv_goods_type.setText(huowuleixing.getName());
            } else if (requestCode == 4) {//运输类型
                yunshuleixing = (Condition) data.getSerializableExtra("Condition");
                tv_transportation_type.setText(yunshuleixing.getName());
            } else if (requestCode == 5) {//车型
                chexing = (Condition) data.getSerializableExtra("Condition");
                tv_car_type.setText(chexing.getName());
            } else if (requestCode == 6) {//车长
                chechang = (Condition) data.getSerializableExtra("Condition");
                tv_car_length.setText(chechang.getName());
            } else if (requestCode == 7) {//联系人
                contact = (Contact) data.getSerializableExtra("Contact");
                tv_contact.setText(contact.getNvc_contact() + "  " + contact.getNvc_mobile());
            } else if (requestCode == 8) {//地图标注
                // Missing coordinates come back as 0, which keeps them out of the save through the
                // map_x check.
                tv_map_sign.setText(data.getStringExtra("mapAddress"));
                map_x = data.getDoubleExtra("map_x", 0);
                map_y = data.getDoubleExtra("map_y", 0);
            }
        }
    }

    /**
     * 获取车源详情
     */
    private void GetCapacityTradeInfo() {
        Map<String, String> map = new HashMap<>();
        // Uses different key names from the save request, and sends cid even when it is 0.
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("cid", cid + "");
        Xutils.getInstance().post("http://app.carsource.example/Trade/GetCapacityTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    // Views are filled only when the call succeeds and the data parses to an
                    // object; otherwise the form keeps its placeholders.
                    carsDetails = JSON.parseObject(data, CarsDetails.class);
                    if (carsDetails != null) {
                        tv_originating_address.setText(carsDetails.getNvc_originating());//始发地
                        et_address.setText(carsDetails.getNvc_orginating_detail_address());//始发地（详细地址）
                        tv_destination_address.setText(carsDetails.getNvc_destination());//目的地
                        et_address2.setText(carsDetails.getNvc_destination_detail_address());//目的地（详细地址）
                        tv_goods_type.setText(carsDetails.getNvc_goodtype());//货物类型
                        tv_transportation_type.setText(carsDetails.getNvc_TransportType());//运输类型
                        tv_car_type.setText(carsDetails.getNvc_CarModel());//车型
                        tv_car_length.setText(carsDetails.getNvc_CarLong());//车长
                        et_remaining_capacity.setText(carsDetails.getD_residual_capacity() + "");//剩余运力
                        et_price.setText(carsDetails.getD_capacity_account() + "");//价格
                        tv_send_time.setText(carsDetails.getNvc_depart_time());//发车时间
                        // Only the label is set here; contact stays null, so the save falls back
                        // to carsDetails for the ContactID.
                        tv_contact.setText(carsDetails.getNvc_contact() + "  " + carsDetails.getNvc_contact_phone());
                        // The loaded ids stand for the labels above until a pick replaces them, so an
                        // edit saved without re-picking still sends them.
                        sheng = new Condition();
                        // Only ids are set and names stay unset, which is enough because the save
                        // reads just getId from these objects.
                        sheng.setId(carsDetails.getI_originating_province_identifier());
                        shi = new Condition();
                        shi.setId(carsDetails.getI_originating_city_identifier());
                        qu = new Condition();
                        qu.setId(carsDetails.getI_originating_county_identifier());
                        sheng2 = new Condition();
                        sheng2.setId(carsDetails.getI_destination_province_identifier());
                        shi2 = new Condition();
                        shi2.setId(carsDetails.getI_destination_city_identifier());
                        qu2 = new Condition();
                        qu2.setId(carsDetails.getI_destination_county_identifier());
                        huowuleixing = new Condition();
                        huowuleixing.setId(carsDetails.getI_gt_identifier());
                        yunshuleixing = new Condition();
                        yunshuleixing.setId(carsDetails.getI_tt_identifier());
                        chexing = new Condition();
                        chexing.setId(carsDetails.getI_cm_identifier());
                        chechang = new Condition();
                        chechang.setId(carsDetails.getI_cl_identifier());
                        // Stores the loaded detail text under the app-wide "che" preference,
                        // replacing what was there, so the save reads it back; commit writes it
                        // immediately.
                        BaseApplication.editer.putString("che", carsDetails.getNvc_capacity_detail());
                        BaseApplication.editer.commit();
                        // Exactly "吨" selects weight and any other unit selects volume; these
                        // checks happen after the listener is attached, so the price unit label
                        // updates too.
                        if (carsDetails.getNvc_capacity_unit().equals("吨")) {
                            rd1.setChecked(true);//计量单位
                        } else {
                            rd2.setChecked(true);
                        }
                    }
                }
            }
        });
    }
}
