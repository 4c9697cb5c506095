/*
 * Runs a form for publishing, editing or re-sending a transport-capacity listing: origin and
 * destination, vehicle type and length, transport type, remaining capacity, unit and price,
 * departure time, contact, map position, description and a visibility flag. Intent extras read in
 * initView pick the mode, and in edit or re-send mode GetCapacityTradeInfo fills the form from the
 * server. Each picker is a separate activity started for a result, and onActivityResult stores the
 * returned objects in fields and shows their names. On submit, the form is checked against its
 * placeholder texts and SaveCapacityTransaction posts the stored ids and field texts, closing the
 * screen when the server reports success.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class FabuyunliActivity extends BaseActivity {

    private TextView tv_originating_address,tv_price_danwei,tv_danwei;
    private TextView tv_destination_address,tv_gengduodanwei;
    private TextView tv_car_type;
    private TextView tv_car_length;
    private TextView tv_send_time;
    private TextView tv_contact;
    private TextView tv_map_sign;
    private EditText et_remaining_capacity;
    private EditText et_price;
    private EditText et_content;

    private CustomDatePicker customDatePicker1;
    private SimpleDateFormat sdf;
    private String now;

    /**
     * Map coordinates set only by the map picker (request 8); they stay 0 until then, and
     * SaveCapacityTransaction sends them only when map_x is above 0.
     */
    private double map_x,map_y;

    /**
     * Filled either by the address picker (request 1) or, when editing, by GetCapacityTradeInfo
     * with id-only objects; the city and county fields are read whenever sheng is non-null.
     */
    private Condition sheng,shi,qu;//始发地省市区

    private Condition chechang,chexing;//车长，车型

    private String shengshiqu;//始发地三级联动
    private String shengshiqu2;//目的地三级联动
    private String nvc_orginating_detail_address,nvc_destination_detail_address;//始发目的地详细地址

    private Condition sheng2,shi2,qu2;//目的地省市县

    private Contact contact;//联系人

    /**
     * Server copy of the listing in edit or re-send mode; besides filling the form, it supplies
     * the ContactID fallback when no contact was picked.
     */
    private CarsDetails carsDetails;//详情

    private TextView tv_car_leixing,tv_count;

    /**
     * danwei is used only to update the two unit labels; the unit sent to the server is read from
     * tv_danwei's text, not from this field.
     */
    private Condition danwei,leixing;
    private CheckBox cb_kejian;
    private boolean isAdd;//发布运力
    private boolean isEdit;//编辑运力
    private boolean isChongfa;//重发运力
    /**
     * Listing id from the intent, defaulting to 0; used to load the listing and as the identifier
     * when saving in edit mode.
     */
    private int cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabuyunli);
        BaseApplication.instance.addActivity(this);
        // initView must run first because it reads the mode flags that the check below depends on;
        // initDatePicker must also run before any click on the departure-time field, which uses
        // customDatePicker1.
        initView();
        initDatePicker();
        if(isEdit||isChongfa){
            GetCapacityTradeInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布运力");
        tv_submit.setText("发布");
        tv_submit.setVisibility(View.VISIBLE);
        // Each mode flag defaults to false when the extra is absent, so a plain launch has no mode
        // set and is saved like an edit of cid.
        cid=getIntent().getIntExtra("cid",0);
        isEdit=getIntent().getBooleanExtra("isEdit",false);
        isAdd=getIntent().getBooleanExtra("isAdd",false);
        isChongfa=getIntent().getBooleanExtra("isChongfa",false);
        if(isEdit){
            tv_submit.setText("保存");
        }
        et_remaining_capacity=(EditText)findViewById(R.id.et_remaining_capacity);
        et_price=(EditText)findViewById(R.id.et_price);
        et_content=(EditText)findViewById(R.id.et_content);
        tv_originating_address=(TextView)findViewById(R.id.tv_originating_address);
        tv_destination_address=(TextView)findViewById(R.id.tv_destination_address);
        tv_car_leixing=(TextView)findViewById(R.id.tv_car_leixing);
        tv_danwei=(TextView)findViewById(R.id.tv_danwei);
        tv_gengduodanwei=(TextView)findViewById(R.id.tv_gengduodanwei);
        tv_car_type=(TextView)findViewById(R.id.tv_car_type);
        tv_car_length=(TextView)findViewById(R.id.tv_car_length);
        tv_send_time=(TextView)findViewById(R.id.tv_send_time);
        tv_contact=(TextView)findViewById(R.id.tv_contact);
        tv_map_sign=(TextView)findViewById(R.id.tv_map_sign);
        tv_price_danwei=(TextView)findViewById(R.id.tv_price_danwei);
        // Default price unit before any unit is picked; request 10 replaces it with "元/" plus the
        // chosen unit name.
        tv_price_danwei.setText("元/吨");
        tv_count=(TextView)findViewById(R.id.tv_count);
        cb_kejian=(CheckBox)findViewById(R.id.cb_kejian);
        // Visible by default; the checked state becomes i_cto_identifier 1 or -1 on submit.
        cb_kejian.setChecked(true);
        tv_originating_address.setOnClickListener(this);
        tv_destination_address.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);
        tv_car_length.setOnClickListener(this);
        tv_send_time.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_map_sign.setOnClickListener(this);
        tv_car_leixing.setOnClickListener(this);

        //还可以输入的字数
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read before any deletion, so the caret can be put back at the
                // position where the user was typing.
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // Remaining-character counter for a 60-character limit on the description.
                tv_count.setText(""+(60-temp.length()));
                if (temp.length() > 60) {
                    Toast.makeText(FabuyunliActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Removes the character just before the caret, then writes the trimmed text
                    // back and restores the caret to the saved start position.
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        tv_gengduodanwei.setOnClickListener(this);

        //如果是发布运力
        if(isAdd){
            // Only the display text is set here; the contact field stays null, so a new listing
            // without a picked contact is saved with BaseApplication.ContactID.
            tv_contact.setText(BaseApplication.nvc_contact + "  " + BaseApplication.nvc_contact_phone);
        }

        //发布
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each required field is checked in order by comparing its text to its
                // placeholder; the first one still unchanged shows a toast and stops the submit.
                // Price, description, transport type and map position are not required.
                if(tv_originating_address.getText().toString().equals("请选择始发地")){
                    CustomToast.showToast("请选择始发地");
                }else if(tv_destination_address.getText().toString().equals("请选择目的地")){
                    CustomToast.showToast("请选择目的地");
                }else if(tv_car_type.getText().toString().equals("请选择车型")){
                    CustomToast.showToast("请选择车型");
                }
                else if(tv_car_length.getText().toString().equals("请选择车长")){
                    CustomToast.showToast("请选择车长");
                }else if(TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim())){
                    CustomToast.showToast("请输入剩余运力");
                }
                else if(tv_send_time.getText().toString().equals("请选择发车时间")){
                    CustomToast.showToast("请选择发车时间");
                }else if(tv_contact.getText().toString().equals("请选择联系人")) {
                    CustomToast.showToast("请选择联系人");
                }
                else{
                    SaveCapacityTransaction();
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes at once only when every checked field still shows its
                // placeholder or is empty; if any one has been filled, a confirmation dialog warns
                // that the input will be lost.
                if(tv_originating_address.getText().toString().equals("请选择始发地")&&
                        tv_destination_address.getText().toString().equals("请选择目的地")&&
                        tv_car_type.getText().toString().equals("请选择车型")&&
                        tv_car_length.getText().toString().equals("请选择车长")&&
                        TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim())&&
                        TextUtils.isEmpty(et_price.getText().toString().trim())&&
                        tv_send_time.getText().toString().equals("请选择发车时间")&&
                        tv_contact.getText().toString().equals("请选择联系人")&&
                        tv_map_sign.getText().toString().equals("点击在地图上标注车源位置")){
                    finish();
                }else {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(FabuyunliActivity.this);
                    normalDialog.setMessage("取消后不能保存填写的内容，确定取消吗?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    // A null listener on the negative button simply dismisses the dialog and keeps
                    // the form open.
                    normalDialog.setNegativeButton("取消", null);
                    normalDialog.show();
                }
            }
        });
    }

    /**
     * 点击返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the title-bar back button: leave at once if nothing was filled, otherwise
        // ask first. Returning true consumes the key, so the system never finishes the activity by
        // itself.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(tv_originating_address.getText().toString().equals("请选择始发地")&&
                    tv_destination_address.getText().toString().equals("请选择目的地")&&
                    tv_car_type.getText().toString().equals("请选择车型")&&
                    tv_car_length.getText().toString().equals("请选择车长")&&
                    TextUtils.isEmpty(et_remaining_capacity.getText().toString().trim())&&
                    TextUtils.isEmpty(et_price.getText().toString().trim())&&
                    tv_send_time.getText().toString().equals("请选择发车时间")&&
                    tv_contact.getText().toString().equals("请选择联系人")&&
                    tv_map_sign.getText().toString().equals("点击在地图上标注车源位置")){
                finish();
            }else{
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(FabuyunliActivity.this);
                normalDialog.setMessage("取消后不能保存填写的内容，确定取消吗?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                normalDialog.setNegativeButton("取消", null);
                normalDialog.show();
            }
            return true;
        }
        // Other keys are passed to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // All clickable fields route here. The shared intent targets SelectionOneActivity, and its
        // "source" extra picks the list shown, so request codes 5, 6, 9 and 10 all come back
        // through that one screen.
        super.onClick(v);
        Intent intent=new Intent(FabuyunliActivity.this,SelectionOneActivity.class);
        if(v.getId()==R.id.tv_originating_address){//始发地
            Intent intent1=new Intent(FabuyunliActivity.this,AddressActivity.class);
            Bundle bundle=new Bundle();
            // A previous address choice is sent back into the picker so it can start from it; on
            // the first pick the bundle stays empty.
            if(sheng!=null){
                bundle.putSerializable("sheng",sheng);
                bundle.putSerializable("shi",shi);
                bundle.putSerializable("qu",qu);
                bundle.putString("shengshiqu",shengshiqu);
                bundle.putString("address",nvc_orginating_detail_address);
            }
            intent1.putExtras(bundle);
            startActivityForResult(intent1,1);
        }else if(v.getId()==R.id.tv_destination_address){//目的地
            Intent intent1=new Intent(FabuyunliActivity.this,AddressActivity.class);
            Bundle bundle=new Bundle();
            if(sheng2!=null){
                bundle.putSerializable("sheng",sheng2);
                bundle.putSerializable("shi",shi2);
                bundle.putSerializable("qu",qu2);
                bundle.putString("shengshiqu",shengshiqu2);
                bundle.putString("address",nvc_destination_detail_address);
            }
            intent1.putExtras(bundle);
            startActivityForResult(intent1,2);
        }else if (v.getId()==R.id.tv_car_type){//车型
            intent.putExtra("source","车型");
            startActivityForResult(intent,5);
        }else if (v.getId()==R.id.tv_car_length){//车长
            intent.putExtra("source","车长");
            startActivityForResult(intent,6);
        }else if (v.getId()==R.id.tv_send_time){//发车时间
            // Opens the date picker at the time captured in initDatePicker, not at the time of
            // this click.
            customDatePicker1.show(now);
        }else if (v.getId()==R.id.tv_contact){//联系人
            Intent intent1=new Intent(FabuyunliActivity.this,SelectionContackActivity.class);
            startActivityForResult(intent1,7);
        }else if (v.getId()==R.id.tv_map_sign){//地图标注
            Intent intent1=new Intent(FabuyunliActivity.this,MapMarkerActivity.class);
            startActivityForResult(intent1,8);
        }else if (v.getId()==R.id.tv_car_leixing){//运输类型
            intent.putExtra("source","运输类型");
            startActivityForResult(intent,9);
        }else if (v.getId()==R.id.tv_gengduodanwei){//单位
            intent.putExtra("source","单位");
            startActivityForResult(intent,10);
        }
    }

    /**
     * 发布运力
     */
    private void SaveCapacityTransaction(){
        Map<String,String> map=new HashMap<>();
        // The identifier tells the server which record to write: "0" for a new or re-sent listing,
        // and the existing cid only in edit mode, so a re-send makes a new record and leaves the
        // old one as it was.
        if(isAdd||isChongfa){//发布运力，重发运力传0
            map.put("i_ct_identifier","0");
        }else{//编辑传自己的值
            map.put("i_ct_identifier",""+cid);
        }
        // The node, platform and user values come from the application-wide state in
        // BaseApplication.
        map.put("i_node_type",BaseApplication.nodeType);
        map.put("nvc_resource_node",BaseApplication.resourcePlatform);
        map.put("i_ui_identifier",BaseApplication.UserId+"");
        // Region ids are sent only when an origin exists, whether it came from the picker or from
        // loaded details; shi and qu are expected to be set together with sheng.
        if(sheng!=null){
            map.put("i_originating_province_identifier",sheng.getId()+"");
            map.put("i_originating_city_identifier",shi.getId()+"");
            map.put("i_originating_county_identifier",qu.getId()+"");
        }
        map.put("nvc_orginating_detail_address",nvc_orginating_detail_address);
        if(sheng2!=null){
            map.put("i_destination_province_identifier",sheng2.getId()+"");
            map.put("i_destination_city_identifier",shi2.getId()+"");
            map.put("i_destination_county_identifier",qu2.getId()+"");
        }
        map.put("nvc_destination_detail_address",nvc_destination_detail_address);
        if(chexing!=null){
            map.put("i_cm_identifier",chexing.getId()+"");
        }
        if(chechang!=null){
            map.put("i_cl_identifier",chechang.getId()+"");
        }
        if(leixing!=null){
            map.put("i_tt_identifier",leixing.getId()+"");
        }
        map.put("nvc_depart_time", tv_send_time.getText().toString());
        // Contact priority: a contact picked in this session, then the contact of the loaded
        // listing, then the application default. For example, an edit where the user never touches
        // the contact field keeps carsDetails.getContactID().
        if(contact!=null){
            map.put("ContactID",contact.getI_ct_identifier()+"");
        }else if(carsDetails!=null){
            map.put("ContactID",carsDetails.getContactID()+"");
        }else{
            map.put("ContactID",BaseApplication.ContactID+"");
        }
        // A map_x of 0 means no position was marked, so both coordinates are left out; map_y is
        // sent with map_x and is not checked on its own.
        if(map_x>0){
            map.put("nvc_baidu_map_x",""+map_x);
            map.put("nvc_baidu_map_y",""+map_y);
        }
        map.put("i_release_source","2");
        map.put("d_residual_capacity",et_remaining_capacity.getText().toString().trim());
        //单位和价格
        map.put("nvc_capacity_unit",tv_danwei.getText().toString().trim());
        map.put("nvc_capacity_account_unit",tv_price_danwei.getText().toString().trim());
        // Price is optional, so this may be an empty string.
        map.put("d_capacity_account",et_price.getText().toString().trim());
        map.put("nvc_capacity_detail",et_content.getText().toString().trim());
        //运力可见设置
        if(cb_kejian.isChecked()){
            map.put("i_cto_identifier","1");
        }else{
            map.put("i_cto_identifier","-1");
        }
        Xutils.getInstance().post("http://app.freight.example/Trade/SaveCapacityTransactionNew",
                map, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(int IsSucess, String message, String data, int total) {
                        // The server message is shown on success and on failure alike; only
                        // IsSucess equal to 1 closes the form, and on any other value the input
                        // stays for another try.
                        CustomToast.showToast(message);
                        if(IsSucess==1){
                            finish();
                        }
                    }
                });
    }

    private void initDatePicker(){
        // The same pattern formats the start time given to the picker, and the picker's result
        // string is stored in tv_send_time, which is sent as nvc_depart_time.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        // The picker range runs from the moment of creation to the fixed end value; each chosen
        // time goes straight into the departure-time label.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_send_time.setText(time);
            }
        }, now, "2050-01-01 00:00:00");

        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a code other than RESULT_OK and leave all fields and labels
        // unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==1){//始发地
                sheng=(Condition)data.getSerializableExtra("sheng");
                shi=(Condition)data.getSerializableExtra("shi");
                qu=(Condition)data.getSerializableExtra("qu");
                nvc_orginating_detail_address=data.getStringExtra("address");
                shengshiqu=data.getStringExtra("shengshiqu");
                // The label shows the province-city-county text directly followed by the detail
                // address, with no separator.
                tv_originating_address.setText(shengshiqu+ nvc_orginating_detail_address);
            }else if(requestCode==2){//目的地
                sheng2=(Condition)data.getSerializableExtra("sheng");
                shi2=(Condition)data.getSerializableExtra("shi");
                qu2=(Condition)data.getSerializableExtra("qu");
                nvc_destination_detail_address=data.getStringExtra("address");
                shengshiqu2 = data.getStringExtra("shengshiqu");
                tv_destination_address.setText(shengshiqu2 +nvc_destination_detail_address);
            }else if(requestCode==5){//车型
                chexing=(Condition)data.getSerializableExtra("Condition");
                tv_car_type.setText(chexing.getName());
            }else if(requestCode==6){//车长
                chechang=(Condition)data.getSerializableExtra("Condition");
                tv_car_length.setText(chechang.getName());
            }else if(requestCode==7){//联系人
                contact=(Contact)data.getSerializableExtra("contact");
                tv_contact.setText(contact.getNvc_contact()+" "+contact.getNvc_mobile());
            }else if(requestCode==8){//地图标注
                // The label takes the picked address, so the back-button check no longer sees its
                // placeholder text.
                tv_map_sign.setText(data.getStringExtra("mapAddress"));
                map_x=data.getDoubleExtra("map_x",0);
                map_y=data.getDoubleExtra("map_y",0);
            }else if(requestCode==9){//运输类型
                leixing=(Condition) data.getSerializableExtra("Condition");
                tv_car_leixing.setText(leixing.getName());
            }else if(requestCode==10){//单位
                // Changing the unit updates both the capacity unit and the price unit, so picking
                // a unit named 吨 shows "元/吨" next to the price.
                danwei=(Condition) data.getSerializableExtra("Condition");
                tv_danwei.setText(danwei.getName());
                tv_price_danwei.setText("元/"+danwei.getName());
            }
        }
    }

    /**
     * 获取运力详情，编辑或重发运力时回填
     */
    private void GetCapacityTradeInfo(){
        // The request uses the same application node and platform values as the save request,
        // under different parameter names.
        Map<String,String> map=new HashMap<>();
        map.put("nodeType",BaseApplication.nodeType);
        map.put("resourcePlatform",BaseApplication.resourcePlatform);
        map.put("cid",""+cid);
        Xutils.getInstance().post("http://app.freight.example/Trade/GetCapacityTradeInfo",
                map, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(int IsSucess, String message, String data, int total) {
                        if(IsSucess==1){
                            // Parsed with fastjson; on failure or an empty result, the form keeps
                            // its placeholders.
                            carsDetails=JSON.parseObject(data,CarsDetails.class);
                            if(carsDetails!=null){
                                tv_originating_address.setText(carsDetails.getNvc_originating()+carsDetails.getNvc_orginating_detail_address());
                                tv_destination_address.setText(carsDetails.getNvc_destination()+carsDetails.getNvc_destination_detail_address());
                                tv_car_type.setText(carsDetails.getNvc_CarModel());
                                // Conditions are built with only their ids so that a later save
                                // can send the original type, length and transport ids without the
                                // pickers being opened again; names are shown from the details
                                // text instead.
                                leixing=new Condition();
                                leixing.setId(carsDetails.getI_tt_identifier());
                                chexing=new Condition();
                                chexing.setId(carsDetails.getI_cm_identifier());
                                chechang=new Condition();
                                chechang.setId(carsDetails.getI_cl_identifier());
                                // An empty transport type puts back the placeholder, since this
                                // field has no required check and the placeholder is its only
                                // empty-state text.
                                if(TextUtils.isEmpty(carsDetails.getNvc_TransportType())) {
                                    tv_car_leixing.setText("请选择运输类型");
                                }else{
                                    tv_car_leixing.setText(carsDetails.getNvc_TransportType());
                                }
                                tv_car_length.setText(carsDetails.getNvc_CarLong());
                                // Origin and destination get id-only Conditions, which also makes
                                // sheng and sheng2 non-null, so the address pickers receive these
                                // values as their starting state.
                                sheng=new Condition();
                                sheng.setId(carsDetails.getI_originating_province_identifier());
                                shi=new Condition();
                                shi.setId(carsDetails.getI_originating_city_identifier());
                                qu=new Condition();
                                qu.setId(carsDetails.getI_originating_county_identifier());
                                sheng2=new Condition();
                                sheng2.setId(carsDetails.getI_destination_province_identifier());
                                shi2=new Condition();
                                shi2.setId(carsDetails.getI_destination_city_identifier());
                                qu2=new Condition();
                                qu2.setId(carsDetails.getI_destination_county_identifier());
                                shengshiqu =carsDetails.getNvc_originating();
                                shengshiqu2 =carsDetails.getNvc_destination();
                                nvc_orginating_detail_address=carsDetails.getNvc_orginating_detail_address();
                                nvc_destination_detail_address=carsDetails.getNvc_destination_detail_address();

                                // Zero values are shown as empty fields so the hints appear
                                // instead of "0.0"; a listing saved with no price comes back blank
                                // here.
                                if(carsDetails.getD_residual_capacity()==0){
                                    et_remaining_capacity.setText("");
                                }else{
                                    et_remaining_capacity.setText(carsDetails.getD_residual_capacity()+"");
                                }

                                if(carsDetails.getD_capacity_account()==0){
                                    et_price.setText("");
                                }else{
                                    et_price.setText(carsDetails.getD_capacity_account()+"");
                                }
                                et_content.setText(carsDetails.getNvc_capacity_detail());
                                tv_send_time.setText(carsDetails.getNvc_depart_time());
                                // Only the display text is filled; the contact field stays null,
                                // so the save falls back to carsDetails.getContactID().
                                tv_contact.setText(carsDetails.getNvc_contact()+"  "+carsDetails.getNvc_contact_phone());
                                tv_danwei.setText(carsDetails.getNvc_capacity_unit());
                                // The loaded price unit is shown as stored, replacing the default
                                // set in initView.
                                tv_price_danwei.setText(carsDetails.getNvc_capacity_account_unit());
                            }
                        }
                    }
                });
    }
}
