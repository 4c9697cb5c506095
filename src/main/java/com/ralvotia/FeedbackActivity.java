/*
 * Collects user feedback: a problem type from four radio buttons mapped to the codes 1 to 4, and a
 * description capped at 150 characters with a remaining-count display. It also takes a contact
 * name and phone, prefilled from BaseApplication when logged in. The title-bar submit button
 * checks that description and phone are filled. SaveFeedback_problem then posts the form through
 * Xutils, shows the server message and closes the screen on success.
 */
package com.ralvotia;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    private TextView tv_count;
    private EditText et_content, et_name, et_contact;
    private RadioGroup radioGroup;
    private RadioButton rd1;
    /**
     * Starts as 1 to match rd1, which initView checks by default.
     */
    private String i_problem_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("意见反馈");
        tv_submit.setText("提交");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Description is checked before phone, and only the first missing one is reported;
                // the name may be empty.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    CustomToast.showToast("请填写问题描述");
                    return;
                }
                if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
                    CustomToast.showToast("请输入联系电话");
                    return;
                }
                SaveFeedback_problem();
            }
        });
        tv_count = (TextView) findViewById(R.id.tv_count);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rd1 = (RadioButton) findViewById(R.id.rd1);
        et_content = (EditText) findViewById(R.id.et_content);
        et_name = (EditText) findViewById(R.id.et_name);
        et_contact = (EditText) findViewById(R.id.et_contact);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rd1:
                        i_problem_type = "1";
                        break;
                    case R.id.rd2:
                        i_problem_type = "2";
                        break;
                    case R.id.rd3:
                        i_problem_type = "3";
                        break;
                    case R.id.rd4:
                        i_problem_type = "4";
                        break;
                }
            }
        });
        // Checked after the listener is attached, so the default goes through the same mapping and
        // sets code 1.
        rd1.setChecked(true);
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // temp keeps the reference passed in, which for an EditText is its Editable, so
                // afterTextChanged measures the text after the edit.
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // The counter shows 150 minus the length, so typing a 151st character first shows
                // -1.
                tv_count.setText("" + (150 - temp.length()));
                if (temp.length() > 150) {
                    Toast.makeText(FeedbackActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Removes from the character before the cursor, normally the one just typed,
                    // to the selection end; setText then reruns this watcher, which shows 0 for
                    // the 150 characters left.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });

        // Name gets nvc_contact and phone gets nvc_contact_phone; when not logged in both fields
        // are left as the layout defines them.
        if (BaseApplication.islogin) {
            et_name.setText(BaseApplication.nvc_contact);
            et_contact.setText(BaseApplication.nvc_contact_phone);
        }
    }

    private void SaveFeedback_problem() {
        // Form fields posted to the server; node type and resource platform come from
        // BaseApplication, not from this screen.
        Map<String, String> map = new HashMap<>();
        map.put("nvc_demand_content", et_content.getText().toString().trim());
        map.put("nvc_contact", et_name.getText().toString().trim());
        map.put("nvc_phone", et_contact.getText().toString().trim());
        map.put("i_node_type", BaseApplication.nodeType);
        map.put("nvc_resource_node", BaseApplication.resourcePlatform);
        map.put("i_problem_type", i_problem_type);
        Xutils.getInstance().post("https://app.logistics.example/Resources/SaveFeedback_problem", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String Message, String data, int pagetotal) {
                // The server message is shown whatever the outcome; only IsSucess equal to 1
                // closes the screen, so on failure the form stays for another try.
                CustomToast.showToast(Message);
                if (IsSucess == 1)
                    finish();
            }
        });
    }
}
