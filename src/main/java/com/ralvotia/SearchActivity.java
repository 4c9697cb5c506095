/*
 * Runs a keyword search screen with a stored history of recent keywords and a category picker.
 * onResume calls getSearch, which reads the history list from ACache and rebuilds the FlowLayout
 * with one tappable chip per entry. The search button and each chip go through setSearch, which
 * moves the keyword to the front of that list, saves it back and opens SearchResultActivity.
 * Tapping the category label opens a dropdown backed by MyAdapter over conditions. Picking the
 * second entry jumps straight to results without a keyword; any other entry becomes the label that
 * setSearch later sends as the source.
 */
package com.ralvotia;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.ACache;
import com.ralvotia.widget.FlowLayout;
import com.ralvotia.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    private EditText et_search_content;
    private TextView tv_condition;
    private ImageView img_search, img_back, img_delete;
    private LinearLayout ll_title_bar, ll_content;
    /**
     * Shared cache holding the keyword history as one list under a single fixed key; setSearch
     * writes it, getSearch reads it and the delete button removes it.
     */
    private ACache aCache;
    /**
     * Three category labels whose order matters: MyAdapter shows them in this order and the popup
     * handler treats position 1 differently.
     */
    private List<String> conditions = new ArrayList<>();
    private int type;
    private FlowLayout flowLayout;
    /**
     * Last history list read by getSearch; setSearch works on its own local list read fresh from
     * the cache.
     */
    private List<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        BaseApplication.instance.addActivity(this);
        aCache = ACache.get(this);
        type = getIntent().getIntExtra("type", 0);
        conditions.add("货源");
        conditions.add("运力");
        conditions.add("企业");
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        flowLayout.setHorizontalSpacing(15);// 设置水平间距
        flowLayout.setVerticalSpacing(15);// 设置垂直间距

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input made only of spaces counts as empty in
                // setSearch.
                setSearch(et_search_content.getText().toString().trim());
            }
        });
        et_search_content.setHint("请输入货物名称关键字");
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the key and then calling getSearch redraws the chips from whatever the
                // cache now returns, hiding the history area when that is null.
                aCache.remove("货源");
                getSearch();
            }
        });
        tv_condition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here, not only in onCreate, means keywords saved by setSearch just before
        // opening SearchResultActivity appear when the user comes back.
        getSearch();
    }

    private void showPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.view_search_list, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部关闭。
        // A non-null background together with outside-touchable is what lets a touch outside the
        // popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it before it reaches
        // the activity.
        popupWindow.setFocusable(true);
        // The popup is full width and anchored under the title bar, so the list drops down just
        // below it.
        popupWindow.showAsDropDown(ll_title_bar);

        MyListView listview = (MyListView) view.findViewById(R.id.listview);
        listview.setAdapter(new MyAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The second label skips the keyword step and opens results at once with empty
                // area names; the label text is left unchanged.
                if (position == 1) {//运力
                    Bundle b = new Bundle();
                    b.putString("source", "运力");
                    b.putString("quName", "");
                    b.putString("qu2Name", "");
                    SearchActivity.this.openActivity(SearchResultActivity.class, b);
                } else {
                    // Other positions only change the label; getSearch redraws the same history
                    // because it is stored under one key whatever label is chosen.
                    tv_condition.setText(conditions.get(position));
                    getSearch();
                }
            }
        });
    }

    /**
     * Records sw in the history, then opens results. Example: stored [a, b, c] with sw b gives [b,
     * a, c]; a new sw d on a full list of 9 goes in at index 0, making 10, and the item at index 9
     * is dropped, leaving 9. An empty sw skips the history but still opens results with an empty
     * key.
     */
    private void setSearch(String sw) {
        if (!TextUtils.isEmpty(sw)) {
            //保存数据
            List<String> mList = (List<String>) aCache.getAsList("货源");
            // A missing cache entry starts a new list, which then takes the single add in the else
            // branch below.
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (mList.size() > 0) {
                if (mList.indexOf(sw) < 0) {
                    mList.add(0, sw);
                    if (mList.size() > 9) {
                        mList.remove(9);
                    }
                } else {
                    mList.remove(mList.indexOf(sw));
                    mList.add(0, sw);
                }
            } else {
                mList.add(sw);
            }
            // The whole list is written back, replacing the stored entry.
            aCache.putList("货源", mList);
        }
        Bundle b = new Bundle();
        b.putString("key", sw);
        // The source is the current label text, so the earlier popup choice decides the category
        // of the search.
        b.putString("source", tv_condition.getText().toString());
        b.putString("quName", "");
        b.putString("qu2Name", "");
        openActivity(SearchResultActivity.class, b);
    }

    /**
     * A null list hides the history area; an empty list keeps the area visible but with no chips.
     */
    private void getSearch() {
        mList = (List<String>) aCache.getAsList("货源");

        // Clearing first stops chips from earlier calls piling up, since this runs on every resume
        // and after each delete.
        flowLayout.removeAllViews();
        if (mList != null) {
            ll_content.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                // tv is final so the listener can read its text; tapping a chip searches that
                // text, which also moves it to the front of the history.
                final TextView tv = new TextView(this);
                tv.setText(mList.get(i));
                tv.setBackgroundResource(R.drawable.shape_corners);
                tv.setTextSize(16);
                tv.setTextColor(Color.parseColor("#a5aab1"));
                flowLayout.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSearch(tv.getText().toString());
                    }
                });
            }
        } else {
            ll_content.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Adapter over conditions for the popup list; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conditions.size();
        }

        @Override
        public Object getItem(int position) {
            return conditions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // item_search is inflated only when there is no recycled view; the text is rebound for
            // this position either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null);

            }
            TextView tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            tv_condition.setText(conditions.get(position));
            return convertView;
        }
    }
}
