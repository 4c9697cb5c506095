/*
 * A form for publishing or editing a freight goods listing. It gathers typed text, choices
 * returned from picker screens, two date-time pickers, a contact and a map point, then posts them
 * all as one string map to a save endpoint. initView reads the sid, isEdit and isAdd extras and
 * wires the listeners; when isEdit is set, onCreate then fetches the existing listing and fills
 * the views from it. Each picker screen is started with its own request code, and onActivityResult
 * stores the returned Condition or Contact in a field and shows its name. Required fields are
 * checked by comparing each view's text with its placeholder, and leaving asks for confirmation
 * unless every field is still empty or at its placeholder.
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
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Contact;
import com.ralvotia.Entity.GoodsDetails;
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

/**
 * The tv_submit, tv_title and img_back views used below come from BaseActivity, and the
 * setOnClickListener(this) calls rely on this activity being a View.OnClickListener through it.
 */
public class PublishedGoodsSourcesActivity extends BaseActivity {

    private RadioGroup radioGroup1;
    private RadioButton rd1, rd2;
    private EditText et_price, et_goods_name, et_weight_volume, et_address, et_address2;
    /**
     * tv_price_danwei shows the price unit chosen by the radio group. The other TextViews show
     * placeholder text until a choice is made, and that exact text is what the save and back
     * checks compare against.
     */
    private TextView tv_price_danwei, tv_goods_category, tv_goods_type, tv_transportation_type, tv_originating_address, tv_destination_address, tv_car_type, tv_car_length, tv_send_time, tv_end_time, tv_contact, tv_map_sign, tv_particulars;
    private CustomDatePicker customDatePicker1, customDatePicker2;
    private SimpleDateFormat sdf;
    private String now;

    /**
     * Picker results stay null until the user picks, and SaveGoodsTransaction sends an id only for
     * a non-null one. sheng, shi and qu feed the originating province, city and county ids;
     * sheng2, shi2 and qu2 feed the destination ones.
     */
    private Condition huowuleibie, huowuleixing, yunshuleixing, sheng, shi, qu, sheng2, shi2, qu2, chexing, chechang;
    private Contact contact;
    /**
     * Both stay 0 until the map screen returns a point, and the save sends coordinates only when
     * map_x is above 0.
     */
    private double map_x, map_y;

    /**
     * sid is 0 when the intent has no "sid" extra. isEdit loads an existing listing and drops the
     * map-point requirement; isAdd pre-fills the contact line and makes the save send id 0.
     */
    private int sid;
    private boolean isEdit, isAdd;

    /**
     * Set only by the edit-mode fetch; the save uses it as the ContactID fallback when no contact
     * was picked on this screen.
     */
    private GoodsDetails goodsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_sources);
        BaseApplication.instance.addActivity(this);
        // initView must run before GetSupplyTradeInfo, because it reads isEdit and sid from the
        // intent and finds the views the response fills in.
        initView();
        initDatePicker();
        if (isEdit) {
            GetSupplyTradeInfo();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        //得到是否是修改  修改的话得到修改的货源的id
        sid = getIntent().getIntExtra("sid", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        // The header's submit view serves as the save button for this form.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        tv_title.setText("发布货源");

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rd1 = (RadioButton) findViewById(R.id.rd1);
        rd2 = (RadioButton) findViewById(R.id.rd2);
        et_price = (EditText) findViewById(R.id.et_price);
        et_goods_name = (EditText) findViewById(R.id.et_goods_name);
        et_weight_volume = (EditText) findViewById(R.id.et_weight_volume);
        et_address = (EditText) findViewById(R.id.et_address);
        et_address2 = (EditText) findViewById(R.id.et_address2);
        tv_price_danwei = (TextView) findViewById(R.id.tv_price_danwei);
        tv_goods_category = (TextView) findViewById(R.id.tv_goods_category);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_transportation_type = (TextView) findViewById(R.id.tv_transportation_type);
        tv_originating_address = (TextView) findViewById(R.id.tv_originating_address);
        tv_destination_address = (TextView) findViewById(R.id.tv_destination_address);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_length = (TextView) findViewById(R.id.tv_car_length);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_map_sign = (TextView) findViewById(R.id.tv_map_sign);
        tv_particulars = (TextView) findViewById(R.id.tv_particulars);

        tv_goods_category.setOnClickListener(this);
        tv_goods_type.setOnClickListener(this);
        tv_transportation_type.setOnClickListener(this);
        tv_originating_address.setOnClickListener(this);
        tv_destination_address.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);
        tv_car_length.setOnClickListener(this);
        tv_send_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_map_sign.setOnClickListener(this);
        tv_particulars.setOnClickListener(this);

        // For a new listing the contact line is filled from the application's default contact name
        // and phone, so the contact check passes without picking. With no contact picked and no
        // listing loaded, the save then sends BaseApplication.ContactID.
        if (isAdd) {
            tv_contact.setText(BaseApplication.nvc_contact + "  " + BaseApplication.nvc_contact_phone);
        }
        //定义checked监听器
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the two known ids change the unit label; any other id leaves it as it is.
                switch (checkedId) {
                    case R.id.rd1:
                        tv_price_danwei.setText("元/吨");
                        break;
                    case R.id.rd2:
                        tv_price_danwei.setText("元/方");
                        break;
                }
            }
        });

        rd1 = (RadioButton) findViewById(R.id.rd1);
        // rd1 starts checked, so a new listing sends unit code 1 on save unless the user picks
        // rd2.
        rd1.setChecked(true);

        //保存
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, showing one toast. A
                // field counts as unset while its text still equals its placeholder exactly, so
                // any other text, including text loaded in edit mode, passes. Price and the two
                // address detail fields are not required here.
                if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())) {
                    CustomToast.showToast("请输入货物名称");
                } else if (tv_goods_category.getText().toString().equals("请选择货物类别")) {
                    CustomToast.showToast("请选择货物类别");
                } else if (tv_goods_type.getText().toString().equals("请选择货物类型")) {
                    CustomToast.showToast("请选择货物类型");
                } else if (TextUtils.isEmpty(et_weight_volume.getText().toString().trim())) {
                    CustomToast.showToast("请输入重量/体积");
                } else if (tv_transportation_type.getText().toString().equals("请选择运输类型")) {
                    CustomToast.showToast("请选择运输类型");
                } else if (tv_originating_address.getText().toString().equals("请选择始发地")) {
                    CustomToast.showToast("请选择始发地");
                } else if (tv_destination_address.getText().toString().equals("请选择目的地")) {
                    CustomToast.showToast("请选择目的地");
                } else if (tv_car_type.getText().toString().equals("请选择车型要求")) {
                    CustomToast.showToast("请选择车型要求");
                } else if (tv_car_length.getText().toString().equals("请选择车长要求")) {
                    CustomToast.showToast("请选择车长要求");
                } else if (tv_send_time.getText().toString().equals("请选择发货时间")) {
                    CustomToast.showToast("请选择发货时间");
                } else if (tv_end_time.getText().toString().equals("请选择截止时间")) {
                    CustomToast.showToast("请选择截止时间");
                } else if (tv_contact.getText().toString().equals("请选择联系人")) {
                    CustomToast.showToast("请选择联系人");
                } else if (!isEdit && tv_map_sign.getText().toString().equals("点击在地图上标注货源位置")) {
                    CustomToast.showToast("点击在地图上标注货源位置");
                } else {
                    SaveGoodsTransaction();
                }
            }
        });

        //左上角返回
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果界面全是空值  不弹提示直接退出  否则弹出提示框
                if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())
                        && tv_goods_category.getText().toString().equals("请选择货物类别")
                        && tv_goods_type.getText().toString().equals("请选择货物类型")
                        && TextUtils.isEmpty(et_weight_volume.getText().toString().trim())
                        && tv_transportation_type.getText().toString().equals("请选择运输类型")
                        && tv_originating_address.getText().toString().equals("请选择始发地")
                        && TextUtils.isEmpty(et_address.getText().toString().trim())
                        && TextUtils.isEmpty(et_address2.getText().toString().trim())
                        && tv_destination_address.getText().toString().equals("请选择目的地")
                        && tv_car_type.getText().toString().equals("请选择车型要求")
                        && tv_car_length.getText().toString().equals("请选择车长要求")
                        && tv_send_time.getText().toString().equals("请选择发货时间")
                        && TextUtils.isEmpty(et_price.getText().toString().trim())
                        && tv_end_time.getText().toString().equals("请选择截止时间")
                        && tv_contact.getText().toString().equals("请选择联系人")
                        && tv_map_sign.getText().toString().equals("点击在地图上标注货源位置")) {
                    finish();
                } else {
                    // 确定 closes the screen and drops the input. 取消 has a null listener, so it only
                    // dismisses the dialog.
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(PublishedGoodsSourcesActivity.this);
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
                    normalDialog.show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns true in both branches, so the default back handling never runs and
        // the screen closes only through finish here or in the dialog. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())
                    && tv_goods_category.getText().toString().equals("请选择货物类别")
                    && tv_goods_type.getText().toString().equals("请选择货物类型")
                    && TextUtils.isEmpty(et_weight_volume.getText().toString().trim())
                    && tv_transportation_type.getText().toString().equals("请选择运输类型")
                    && tv_originating_address.getText().toString().equals("请选择始发地")
                    && TextUtils.isEmpty(et_address.getText().toString().trim())
                    && TextUtils.isEmpty(et_address2.getText().toString().trim())
                    && tv_destination_address.getText().toString().equals("请选择目的地")
                    && tv_car_type.getText().toString().equals("请选择车型要求")
                    && tv_car_length.getText().toString().equals("请选择车长要求")
                    && tv_send_time.getText().toString().equals("请选择发货时间")
                    && TextUtils.isEmpty(et_price.getText().toString().trim())
                    && tv_end_time.getText().toString().equals("请选择截止时间")
                    && tv_contact.getText().toString().equals("请选择联系人")
                    && tv_map_sign.getText().toString().equals("点击在地图上标注货源位置")) {
                this.finish();
            } else {
                final AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(PublishedGoodsSourcesActivity.this);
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
                normalDialog.show();
            }


            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化时间选择控件
     */
    private void initDatePicker() {
        // now is formatted once, with minute precision, and is used both as each picker's lower
        // bound and as its starting selection, so it does not advance while the screen stays open.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        // The chosen time string is written straight into tv_send_time. That text is later posted
        // as nvc_send_time without parsing.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_send_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

        // The deadline picker uses the same bounds and writes tv_end_time, which is posted as
        // nvc_end_time.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_end_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent serves every SelectionOneActivity branch; its "source" extra names the list
        // to show. Request codes 1, 2, 3, 6 and 7 match the onActivityResult branches. Address,
        // contact and map use their own screens with codes 4, 5, 10 and 11.
        Intent intent = new Intent(this, SelectionOneActivity.class);
        if (v.getId() == R.id.tv_goods_category) {
            intent.putExtra("source", "货物类别");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_goods_type) {
            intent.putExtra("source", "货物类型");
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.tv_transportation_type) {
            intent.putExtra("source", "运输类型");
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.tv_originating_address) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), 4);
        } else if (v.getId() == R.id.tv_destination_address) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), 5);
        } else if (v.getId() == R.id.tv_car_type) {
            intent.putExtra("source", "车型");
            startActivityForResult(intent, 6);
        } else if (v.getId() == R.id.tv_car_length) {
            intent.putExtra("source", "车长");
            startActivityForResult(intent, 7);
        } else if (v.getId() == R.id.tv_send_time) {
            // Both pickers open at now, not at the time already shown.
            customDatePicker1.show(now);
        } else if (v.getId() == R.id.tv_end_time) {
            customDatePicker2.show(now);
        } else if (v.getId() == R.id.tv_contact) {
            startActivityForResult(new Intent(this, ContactActivity.class).putExtra("isClick", true), 10);
        } else if (v.getId() == R.id.tv_map_sign) {
            startActivityForResult(new Intent(this, MapMarkerActivity.class), 11);
        } else if (v.getId() == R.id.tv_particulars) {
            // The details screen is opened without a result. The save reads the details text from
            // the shared preferences key "huo", not from this screen.
            Bundle bundle = new Bundle();
            bundle.putString("source", "货");
            openActivity(CompanyIntroductionActivity.class, bundle);
        }
    }

    private void SaveGoodsTransaction() {
        Map<String, String> map = new HashMap<>();
        // A new listing sends id 0; otherwise sid is sent, so editing listing 57 sends "57".
        if (isAdd) {
            map.put("i_st_identifier", "0");
        } else
            map.put("i_st_identifier", sid + "");
        map.put("i_node_type", BaseApplication.nodeType);
        map.put("nvc_resource_node", BaseApplication.resourcePlatform);
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("nvc_commodity_name", et_goods_name.getText().toString().trim());
        if (huowuleibie != null) map.put("i_gc_identifier", huowuleibie.getId() + "");
        if (huowuleixing != null) map.put("i_gt_identifier", huowuleixing.getId() + "");
        map.put("nvc_weight_volume", et_weight_volume.getText().toString().trim());

        // rd1 gives "1" and anything else gives "2". The same radio choice also sets
        // i_tu_identifier below, so both fields carry the same code.
        if (rd1.isChecked()) {
            map.put("i_wvu_identifier", "1");
        } else
            map.put("i_wvu_identifier", "2");

        if (yunshuleixing != null) map.put("i_tt_identifier", yunshuleixing.getId() + "");

        // Only sheng is tested. shi and qu are set from the same result in onActivityResult, so
        // they are filled whenever sheng is.
        if (sheng != null) {
            map.put("i_originating_province_identifier", sheng.getId() + "");
            map.put("i_originating_city_identifier", shi.getId() + "");
            map.put("i_originating_county_identifier", qu.getId() + "");
        }
        // The detail address is sent even when empty, since it is not validated.
        map.put("nvc_originating_address", et_address.getText().toString().trim());
        if (sheng2 != null) {
            map.put("i_destination_province_identifier", sheng2.getId() + "");
            map.put("i_destination_city_identifier", shi2.getId() + "");
            map.put("i_destination_county_identifier", qu2.getId() + "");
        }
        map.put("nvc_destination_address", et_address2.getText().toString().trim());

        if (chexing != null) map.put("i_cm_identifier", chexing.getId() + "");
        if (chechang != null) map.put("i_cl_identifier", chechang.getId() + "");

        map.put("nvc_send_time", tv_send_time.getText().toString());

        // The price text is sent exactly as typed and may be an empty string.
        map.put("d_except_account", et_price.getText().toString().trim());

        if (rd1.isChecked()) {
            map.put("i_tu_identifier", "1");
        } else
            map.put("i_tu_identifier", "2");

        map.put("nvc_end_time", tv_end_time.getText().toString());

        // ContactID is chosen in this order: a contact picked here, then the loaded listing's
        // contact, then the application default. Editing a listing without touching the contact
        // therefore sends goodsDetails.getContactID().
        if (contact != null) map.put("ContactID", contact.getI_ct_identifier() + "");
        else if (goodsDetails != null) map.put("ContactID", goodsDetails.getContactID() + "");
        else map.put("ContactID", BaseApplication.ContactID+"");
        // The details default to an empty string when the key is missing. In edit mode the fetch
        // writes the loaded details under this key first.
        map.put("nvc_supply_details", BaseApplication.sharedPreferences.getString("huo", ""));


        // Coordinates go only when map_x is above 0, so with no point picked neither x nor y is
        // sent. i_release_source is always "2".
        if (map_x > 0) {
            map.put("nvc_baidu_map_x", map_x + "");
            map.put("nvc_baidu_map_y", map_y + "");
        }
        map.put("i_release_source", "2");


        // The server message is shown whatever the result. The screen closes only when IsSucess is
        // 1, so a failed save leaves the form filled for another try.
        Xutils.getInstance().post("http://app.freight.example/Trade/SaveGoodsTransaction", map, new Xutils.XCallBack() {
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
     * Posts nodeType, resourcePlatform and sid, then on success parses data with fastjson into
     * GoodsDetails and copies its fields into the views. The picker Condition fields stay null, so
     * ids for category, type, addresses, car type and length are sent only if re-picked. A failed
     * response changes nothing and shows no toast.
     */
    private void GetSupplyTradeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("sid", sid + "");

        Xutils.getInstance().post("http://app.freight.example/Trade/GetSupplyTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    goodsDetails = JSON.parseObject(data, GoodsDetails.class);
                    if (goodsDetails != null) {
                        et_goods_name.setText(goodsDetails.getNvc_commodity_name());
                        tv_goods_category.setText(goodsDetails.getNvc_goodcate());
                        tv_goods_type.setText(goodsDetails.getNvc_goodtype());
                        // Concatenating with "" turns the value, whatever its type, into text for
                        // the EditText.
                        et_weight_volume.setText(goodsDetails.getNvc_weight_volume() + "");
                        tv_transportation_type.setText(goodsDetails.getNvc_TransportType());

                        tv_originating_address.setText(goodsDetails.getNvc_originating());
                        et_address.setText(goodsDetails.getNvc_originating_address());

                        tv_destination_address.setText(goodsDetails.getNvc_destination());
                        et_address2.setText(goodsDetails.getNvc_destination_address());

                        tv_car_type.setText(goodsDetails.getNvc_CarModel());
                        tv_car_length.setText(goodsDetails.getNvc_CarLong());

                        tv_send_time.setText(goodsDetails.getNvc_send_time());
                        et_price.setText(goodsDetails.getD_except_account() + "");

                        tv_end_time.setText(goodsDetails.getNvc_end_time());
                        tv_contact.setText(goodsDetails.getNvc_contact() + "  " + goodsDetails.getNvc_contact_phone());

                        // commit writes the loaded details to shared preferences synchronously.
                        // The save then sends them even if the details screen is never opened.
                        BaseApplication.editer.putString("huo", goodsDetails.getNvc_supply_details());
                        BaseApplication.editer.commit();

                        // A unit id of 1 checks rd1 and any other value checks rd2. A change of
                        // check state runs the group listener, which updates the unit label.
                        if (goodsDetails.getI_wvu_identifier()==1){
                            rd1.setChecked(true);
                        }else rd2.setChecked(true);

                    }

                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled screens are ignored and earlier choices are kept.
        // Each branch calls getName on the extra right away, so a successful result must carry it.
        if (resultCode == -1) {
            if (requestCode == 1) {
                huowuleibie = (Condition) data.getSerializableExtra("Condition");
                tv_goods_category.setText(huowuleibie.getName());
            } else if (requestCode == 2) {
                huowuleixing = (Condition) data.getSerializableExtra("Condition");
                tv_goods_type.setText(huowuleixing.getName());
            } else if (requestCode == 3) {
                yunshuleixing = (Condition) data.getSerializableExtra("Condition");
                tv_transportation_type.setText(yunshuleixing.getName());
            } else if (requestCode == 4) {
                sheng = (Condition) data.getSerializableExtra("sheng");
                shi = (Condition) data.getSerializableExtra("shi");
                qu = (Condition) data.getSerializableExtra("qu");
                // The three names are joined with no separator, for example a province, city and
                // county shown as one string.
                tv_originating_address.setText(sheng.getName() + shi.getName() + qu.getName());
            } else if (requestCode == 5) {
                sheng2 = (Condition) data.getSerializableExtra("sheng");
                shi2 = (Condition) data.getSerializableExtra("shi");
                qu2 = (Condition) data.getSerializableExtra("qu");
                tv_destination_address.setText(sheng2.getName() + shi2.getName() + qu2.getName());
            } else if (requestCode == 6) {
                chexing = (Condition) data.getSerializableExtra("Condition");
                tv_car_type.setText(chexing.getName());
            } else if (requestCode == 7) {
                chechang = (Condition) data.getSerializableExtra("Condition");
                tv_car_length.setText(chechang.getName());
            } else if (requestCode == 10) {
                contact = (Contact) data.getSerializableExtra("Contact");
                tv_contact.setText(contact.getNvc_contact() + "  " + contact.getNvc_mobile());
            } else if (requestCode == 11) {
                // Missing coordinate extras default to 0, which makes the save skip the
                // coordinates.
                tv_map_sign.setText(data.getStringExtra("mapAddress"));
                map_x = data.getDoubleExtra("map_x", 0);
                map_y = data.getDoubleExtra("map_y", 0);
            }
        }
    }
}
