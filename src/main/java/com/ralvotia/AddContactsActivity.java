/*
 * Lets the user create a contact entry, or edit one passed in as the "Contact" extra, and then
 * posts it to the server. initView binds the form and sets default radio choices. When a record is
 * given, its values overwrite those defaults and fill the text fields. SaveContactType builds the
 * request from the text fields and two radio groups, and closes the screen on success.
 */
package com.ralvotia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvotia.Entity.Contact;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

//添加联系方式
public class AddContactsActivity extends BaseActivity {
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;
    private RadioButton rd1, rd2, rd3, rd4;
    private EditText et_contact;//联系人
    private EditText et_bumen;//部门
    private EditText et_zhiwei;//职位
    private EditText et_moble;//手机
    private EditText et_phone;//公司电话
    private EditText et_chuanzhen;//传真号
    private EditText et_mail;//邮箱地址
    /**
     * The record to edit. When it is null, the form keeps its empty fields and default radio
     * choices.
     */
    private Contact contact;
    /**
     * Read from the "isAdd" extra and false when absent. It decides whether the request sends id
     * "0" or the record's id.
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contacts);
        BaseApplication.instance.addActivity(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        
        contact = (Contact) getIntent().getSerializableExtra("Contact");
        isAdd=getIntent().getBooleanExtra("isAdd",false);
        
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");
        tv_title.setText("联系方式");

        et_contact = (EditText) findViewById(R.id.et_contact);
        et_bumen = (EditText) findViewById(R.id.et_bumen);
        et_zhiwei = (EditText) findViewById(R.id.et_zhiwei);
        et_moble = (EditText) findViewById(R.id.et_moble);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_chuanzhen = (EditText) findViewById(R.id.et_chuanzhen);
        et_mail = (EditText) findViewById(R.id.et_mail);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
        rd1 = (RadioButton) findViewById(R.id.rd1);
        rd2 = (RadioButton) findViewById(R.id.rd2);
        rd3 = (RadioButton) findViewById(R.id.rd3);
        rd4 = (RadioButton) findViewById(R.id.rd4);
        // The defaults are rd1 (shown) and rd4 (not first contact). The record's flags below
        // replace them when a record is present.
        rd1.setChecked(true);
        rd4.setChecked(true);

        if (contact!=null){
            et_contact.setText(contact.getNvc_contact());
            et_bumen.setText(contact.getNvc_department());
            et_zhiwei.setText(contact.getNvc_post());
            et_moble.setText(contact.getNvc_mobile());
            et_phone.setText(contact.getNvc_phone());
            et_chuanzhen.setText(contact.getNvc_fax());
            et_mail.setText(contact.getNvc_mail());
            // is_show chooses between rd1 and rd2, and is_first_contact chooses between rd3 and
            // rd4.
            if (contact.getIs_show()){
                rd1.setChecked(true);
            }else{
                rd2.setChecked(true);
            }
            if (contact.getIs_first_contact()){
                rd3.setChecked(true);
            }else{
                rd4.setChecked(true);
            }
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the contact name and mobile number are required. The other fields may be
                // blank and are then sent as empty strings.
                if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系人");
                } else if (TextUtils.isEmpty(et_moble.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号码");
                } else {
                    SaveContactType();
                }

            }
        });

    }

    //添加或编辑联系方式
    private void SaveContactType() {
        Map<String,String> map=new HashMap<>();
        // "0" marks a new contact. Editing sends the record's i_ct_identifier, so it requires that
        // contact was passed in.
        if (isAdd){
            map.put("i_ct_identifier","0");
        }else {
            map.put("i_ct_identifier",""+contact.getI_ct_identifier());
        }
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("i_ui_identifier",""+ BaseApplication.UserId);
        map.put("nvc_contact",et_contact.getText().toString().trim());
        map.put("nvc_department",et_bumen.getText().toString().trim());
        map.put("nvc_post",et_zhiwei.getText().toString().trim());
        map.put("nvc_mobile",et_moble.getText().toString().trim());
        map.put("nvc_phone",et_phone.getText().toString().trim());
        map.put("nvc_fax",et_chuanzhen.getText().toString().trim());
        map.put("nvc_mail",et_mail.getText().toString().trim());

        // Each radio group is read through one button, so anything other than rd1 or rd3 being
        // checked sends "false". The flags are sent as the strings "true" and "false".
        if (rd1.isChecked()) {
            map.put("is_show","true");
        } else {
            map.put("is_show","false");
        }
        if (rd3.isChecked()) {
            map.put("is_first_contact","true");
        } else {
            map.put("is_first_contact","false");
        }
        // The message is toasted on every response, and the screen closes only when IsSucess is 1.
        Xutils.getInstance().postNoToken("http://app.example/Home/SaveContactType", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess==1){
                    finish();
                }
            }
        });
    }
}
