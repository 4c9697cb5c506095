/*
 * Builds a wrapping row of tappable text labels from a condition list, with an extra "全部" entry of
 * id 0 placed first, and lets exactly one label look selected at a time. Each tap repaints every
 * label, so only the tapped one shows the orange style. It then stores the tapped condition's id
 * in i_trade_type and shows it in a toast, followed by a toast of the tapped label's height. The
 * activity registers itself with the application instance when it is created.
 */
package com.ralvotia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.DisplayUtils;
import com.ralvotia.widget.FlowLayout;

import java.util.List;

public class JiaoyimingxiSearchActivity extends AppCompatActivity {
    private ImageView img_back;
    private ImageView img_delete;
    private EditText et_search_content;
    private ImageView img_search;


    /**
     * Its children are only the labels added in onCreate, in list order, so child index i matches
     * list index i.
     */
    private FlowLayout flowLayout;//流式布局
    private List<Condition> JiaoYiLeiXing;

    private int i_trade_type;//交易类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyimingxi_search);
        BaseApplication.instance.addActivity(this);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        flowLayout.setHorizontalSpacing(DisplayUtils.dp2px(this, 8));
        flowLayout.setVerticalSpacing(DisplayUtils.dp2px(this, 8));

        Condition condition = new Condition();
        condition.setId(0);
        condition.setName("全部");


        // Inserting at index 0 puts "全部" ahead of the loaded entries, so it becomes the first
        // label.
        JiaoYiLeiXing = LocalData.GetConditions(LocalData.JiaoYiLeiXing);
        JiaoYiLeiXing.add(0,condition);

        for (int i = 0; i < JiaoYiLeiXing.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setText(JiaoYiLeiXing.get(i).getName());


            // The first label, "全部", starts in the selected style, and all others start plain.
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.orange_bg);
                tv.setTextColor(getResources().getColor(R.color.colorOrangeText));
            } else {
                tv.setBackgroundResource(R.drawable.login_bg);
                tv.setTextColor(getResources().getColor(R.color.colorLightText));
            }
            tv.setTextSize(16);
            tv.setPadding(DisplayUtils.dp2px(this, 12), DisplayUtils.dp2px(this, 5), DisplayUtils.dp2px(this, 12), DisplayUtils.dp2px(this, 5));
            flowLayout.addView(tv);

            // The anonymous listener needs an effectively final copy of the loop index to know
            // which entry it belongs to.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setTextColor(getResources().getColor(R.color.colorOrangeText));
                    tv.setBackgroundResource(R.drawable.orange_bg);
                    // Walks every list index and casts the child at the same index, which relies
                    // on the flow layout holding exactly these labels in list order. The tapped
                    // index gets the orange style, and every other index is reset.
                    for (int i = 0; i < JiaoYiLeiXing.size(); i++) {
                        TextView textView = (TextView) flowLayout.getChildAt(i);

                        if (finalI == i) {
                            textView.setTextColor(getResources().getColor(R.color.colorOrangeText));
                            textView.setBackgroundResource(R.drawable.orange_bg);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.colorLightText));
                            textView.setBackgroundResource(R.drawable.login_bg);
                        }
                    }
                    // For example, tapping the first label stores 0, the id given to "全部".
                    i_trade_type = JiaoYiLeiXing.get(finalI).getId();
                    CustomToast.showToast(i_trade_type+"");

                    CustomToast.showToast(tv.getHeight() + "");
                }
            });


        }


    }
}
