/*
 * Shows a bottom-anchored picker, 40% of the screen tall, listing the current user's contacts as
 * name and mobile text, and returns the chosen Contact. onCreate starts the contact request, binds
 * the views and sizes the window; a successful reply refills the contacts list in place and
 * installs a new adapter over it. index follows each wheel change, and the finish text returns
 * contacts.get(index) under "contact" with RESULT_OK only when index is in range, closing the
 * window either way.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Contact;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.wheelview.AbstractWheelTextAdapter;
import com.ralvotia.widget.wheelview.OnWheelChangedListener;
import com.ralvotia.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionContackActivity extends Activity {

    private TextView tv_finish;
    private WheelView wheelView;
    private int index;
    private ArrayWheelAdapter adapter;
    /**
     * Created empty so the bounds check in the finish handler works before any reply; the adapter
     * is built on this same list object.
     */
    private List<Contact> contacts=new ArrayList<Contact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selection_one);
        BaseApplication.instance.addActivity(SelectionContackActivity.this);
        GetContactInformation();
        wheelView = (WheelView) findViewById(R.id.wheelView);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int)(d.getWidth()*1.0);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
               // Updated on every reported change rather than only when a scroll stops.
               index=newValue;
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty or unloaded list: with no contacts, size 0 fails the
                // check and the window closes with the default cancelled result.
                if (index >= 0 && index < contacts.size()) {
                   Intent intent=new Intent();
                   Bundle bundle=new Bundle();
                   bundle.putSerializable("contact",(Serializable) contacts.get(index));
                   intent.putExtras(bundle);
                   setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private void GetContactInformation() {
        Map<String,String>map=new HashMap<String,String>();
        map.put("nodeType",BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("UserId",""+BaseApplication.UserId);
        // Asks for page 1 with 20 items per page; no later page is ever requested.
        map.put("currentPage","1");
        map.put("pageSize", "20");
        Xutils.getInstance().post("http://app.example/Home/GetContactInformation", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    String s = data;
                    if (TextUtils.isEmpty(data)) {
                        s = "[]";
                    }
                    List<Contact> lists = JSON.parseArray(s, Contact.class);
                    // Cleared and refilled rather than replaced, so the field keeps the list
                    // object the adapter reads.
                    contacts.clear();
                    contacts.addAll(lists);
                    adapter=new ArrayWheelAdapter(getApplicationContext(),contacts);
                    wheelView.setViewAdapter(adapter);
                }
            }
        });
    }


    /**
     * Inner adapter that renders each Contact as its contact name and mobile joined by one space,
     * reading the list it was given by reference.
     */
    class ArrayWheelAdapter extends AbstractWheelTextAdapter{
        private List<Contact> contacts;

        /**
         * Swaps in the given list instead of appending to it, then tells the wheel that its data
         * changed.
         */
        public void addAll(List<Contact>conditions){
            this.contacts=conditions;
            notifyDataChangedEvent();
        }
        public ArrayWheelAdapter(Context context, List<Contact>conditions) {
            super(context);
            this.contacts=conditions;
        }

        @Override
        public CharSequence getItemText(int index) {
            CharSequence text = null;
            // Positions outside 0..size-1 give null text; for example, with 3 contacts, index 3
            // returns null.
            if (index >= 0 && index < contacts.size()) {
               text=contacts.get(index).getNvc_contact()+" "+contacts.get(index).getNvc_mobile();

                if (text instanceof CharSequence) {
                    return text;
                } else {
                    return text.toString();
                }
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return contacts.size();
        }
    }
}
