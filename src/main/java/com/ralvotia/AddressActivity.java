/*
 * Collects a province, city and district plus a free-text street address, and hands them back to
 * the calling screen. Previous values arrive as extras and are shown only when a province is
 * included. Tapping the address label opens SelectAddressActivity, whose result replaces all three
 * levels and rebuilds the label. Confirming returns the three Condition objects, the label text
 * and the detail text as the activity result.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;

//选择省市区或者县
public class AddressActivity extends BaseActivity {
    /**
     * The selected province, city and district. Their ids drive the label: an id of 0 at one level
     * drops that level and every level below it.
     */
    private Condition sheng;
    private Condition shi;
    private Condition qu;
    private EditText et_details_address;
    private TextView tv_address;
    private String shengshiqu;
    private String address;
    /**
     * Read from the "qiye" extra. It only changes the title.
     */
    private boolean qiye;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("确定");
        qiye=getIntent().getBooleanExtra("qiye",false);
        if (qiye){
            tv_title.setText("企业地址");
        }else{
            tv_title.setText("地址");
        }
        
        tv_address= (TextView) findViewById(R.id.tv_address);
        et_details_address= (EditText) findViewById(R.id.et_details_address);
        sheng= (Condition) getIntent().getSerializableExtra("sheng");
        shi= (Condition) getIntent().getSerializableExtra("shi");
        qu= (Condition) getIntent().getSerializableExtra("qu");
        shengshiqu=getIntent().getStringExtra("shengshiqu");
        address=getIntent().getStringExtra("address");
        // Prefill depends on the province alone. The label shows the passed "shengshiqu" text as
        // it is.
        if(sheng!=null){
            tv_address.setText(shengshiqu);
            et_details_address.setText(address);
        }
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressActivity.this,SelectAddressActivity.class),1);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the province is required. The city and district are returned as they are.
                if(sheng==null){
                    CustomToast.showToast("请选择地址");
                }else {
                    Intent intent = new Intent();
                    // The result goes to the activity that started this one. The class set on the
                    // intent does not redirect it.
                    intent.setClass(AddressActivity.this, BasicInfoActivity.class);
                    Bundle bund = new Bundle();
                    bund.putSerializable("sheng", sheng);
                    bund.putSerializable("shi", shi);
                    bund.putSerializable("qu", qu);
                    // The label text is returned, so the caller receives exactly what was
                    // displayed.
                    bund.putString("shengshiqu", tv_address.getText().toString().trim());
                    bund.putString("address", et_details_address.getText().toString().trim());
                    intent.putExtras(bund);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                sheng= (Condition) data.getSerializableExtra("sheng");
                shi= (Condition) data.getSerializableExtra("shi");
                qu= (Condition) data.getSerializableExtra("qu");
                // The full name is set first, and the later checks override it, so the highest
                // level whose id is 0 wins. With province 3, city 0 and district 0, the label
                // shows only the province name. A province id of 0 blanks the label.
                tv_address.setText(sheng.getName()+shi.getName()+qu.getName());
                if (qu.getId()==0){
                    tv_address.setText(sheng.getName()+shi.getName());
                }
                if (shi.getId()==0){
                    tv_address.setText(sheng.getName());
                }
                if (sheng.getId()==0){
                    tv_address.setText("");
                }
            }
        }
    }
}
