/*
 * Lets the user pick a region and hands it back to the caller. Each pick writes the chosen name to
 * BaseApplication.Select, puts it in the "selectcity" result extra with RESULT_OK, and finishes
 * with a bottom slide animation. Choices come from three fixed text rows (全国, the located city and
 * the recent city), from a two-level list of groups whose children show in a grid, and from a
 * keyword search whose results fill lv_diqu. The two-level list is filled first from the ACache
 * entry "allplace" and then replaced by the server reply. Before every pick, the city currently
 * shown as selected is saved as the "zuijin" preference, and SaveUserLastCity records the new pick
 * in a separate preference file.
 */
package com.ralvotia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralvotia.Entity.SearchCity;
import com.ralvotia.Entity.SelectCity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.ACache;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.CustomExpandableListView;
import com.ralvotia.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDiQuActivity2 extends AppCompatActivity implements View.OnLayoutChangeListener{
    private RelativeLayout activity_select_di_qu;
    private ScrollView scrollViewMain;
    private int screenHeight = 0;//屏幕高度
    /**
     * Compared with the change of the root layout's bottom edge in onLayoutChange. It is held at 0
     * here, so any nonzero shift in either direction counts as the keyboard moving.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Group list behind elv_city. AllCitys and GetAreaInfoList replace it wholesale, and
     * onGroupClick reads it by position, so it must stay the same list the current adapter holds.
     */
    private List<SelectCity> allcitys=new ArrayList<>();

    private AllCityAdapter allCityAdapter;
    /**
     * Results of the latest accepted search. lv_diqu's click handler indexes this list by row
     * position.
     */
    private List<SearchCity> searchresults=new ArrayList<>();
    private ImageView img_close;//关闭当前窗口
    private RelativeLayout rl_search;
    private ImageView img_search;
    private TextView tv_search;
    private EditText et_search;
    /**
     * Overlay made visible when the keyboard opens; tapping it hides both the keyboard and itself.
     */
    private RelativeLayout rela_hoisty;//键盘消失和弹出显示的


    private SearchResultAdapter resultAdapter;
    private ListView lv_diqu;


    //下面是点击展开扩展listview,来点击选择城市
    private CustomExpandableListView elv_city;
    //下面是本地热门城市
    private MyGridView gv_city;

    private TextView tv_local_city;
    private TextView tv_zuijin_city;
    private TextView tv_now_city;
    private TextView tv_all;
    /**
     * Preference file "zuijincity", used here only for the "zuijin" key (the recent city). The
     * editor is created once, and every pick handler reuses it and commits before finishing.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ACache aCache;

    private String type;
    private String form;

    SharedPreferences preferences;

    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;

    /**
     * Order matters here. initView binds the views and may fill the list from cache before
     * GetAreaInfoList starts the request whose reply replaces it. The App Indexing client must
     * exist before onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_di_qu);
        BaseApplication.instance.addActivity(this);
        initView();
        GetAreaInfoList();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    /**
     * Binds the views, loads cached groups, fills the three quick-pick rows with fallbacks and
     * registers every listener. Each pick listener repeats the same sequence: save the pick, store
     * the recent city, set the result, then finish.
     */
    private void initView() {
        sharedPreferences = getSharedPreferences("zuijincity", MODE_PRIVATE);
        editor = sharedPreferences.edit();



        img_close = (ImageView) findViewById(R.id.img_close);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        elv_city = (CustomExpandableListView) findViewById(R.id.elv_city);
        rela_hoisty = (RelativeLayout) findViewById(R.id.rela_hoisty);
        et_search = (EditText) findViewById(R.id.et_search);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        gv_city = (MyGridView) findViewById(R.id.gv_city);

        tv_local_city = (TextView) findViewById(R.id.tv_local_city);
        tv_zuijin_city = (TextView) findViewById(R.id.tv_zuijin_city);
        tv_now_city = (TextView) findViewById(R.id.tv_now_city);

        tv_all = (TextView) findViewById(R.id.tv_all);
        activity_select_di_qu = (RelativeLayout) findViewById(R.id.activity_select_di_qu);
        scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
        // The root layout's bounds change when the soft keyboard resizes the window, and that
        // change drives onLayoutChange.
        activity_select_di_qu.addOnLayoutChangeListener(this);
        lv_diqu = (ListView) findViewById(R.id.lv_diqu);

        elv_city.setGroupIndicator(null);//去掉默认的展开指示图标
        //读取本地缓存的所有城市

        aCache = ACache.get(BaseApplication.instance);
        // Runs before any network reply, so a previous session's list appears at once. If nothing
        // is cached, the list stays empty until GetAreaInfoList succeeds.
        AllCitys();


        //本地定位城市
        tv_local_city.setText(BaseApplication.Loction);
        // Shows the current choice. Every pick handler below overwrites BaseApplication.Select
        // before finishing, so the next visit shows the new value here.
        tv_now_city.setText(BaseApplication.Select);
        scrollViewMain.smoothScrollBy(0,0);
       // Reads the city saved as "zuijin" by the last pick. With no saved value, the empty default
       // falls back to the current selection, so this row is blank only if that is empty too.
       tv_zuijin_city.setText(sharedPreferences.getString("zuijin",""));
        if(tv_zuijin_city.getText().toString().trim().equals("")) {
            tv_zuijin_city.setText(tv_now_city.getText().toString());
        }

        // An empty located city shows 全国 instead, so tapping the local row then returns 全国.
        if(tv_local_city.getText().toString().trim().equals("")){tv_local_city.setText("全国");}

        //全国事件监听
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SaveUserLastCity("全国");
                // tv_now_city is set only once in initView, so it still shows the selection made
                // before this activity opened, and that city becomes the next recent city.
                editor.putString("zuijin",tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("selectcity","全国");
                BaseApplication.Select="全国";
                // RESULT_OK plus the "selectcity" extra is what the caller receives.
                // overridePendingTransition is called after finish so the exit uses the bottom
                // slide.
                setResult(RESULT_OK, intent);
                SelectDiQuActivity2.this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        //本地城市事件监听
        tv_local_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the 全国 row but with the located city's text; if that text was
                // replaced by the 全国 fallback, 全国 is returned.
                SaveUserLastCity(tv_local_city.getText().toString());
                editor.putString("zuijin",tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("selectcity",tv_local_city.getText().toString());
                BaseApplication.Select=tv_local_city.getText().toString();
                setResult(RESULT_OK, intent);
                SelectDiQuActivity2.this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        //最近使用事件监听
        tv_zuijin_city.setOnClickListener(new View.OnClickListener() {
            private List<SearchCity> list;

            @Override
            public void onClick(View v) {


                // Picking the recent city swaps the two roles. Example: current A and recent B;
                // tapping B sets Select to B and saves A as the new "zuijin".
                SaveUserLastCity(tv_zuijin_city.getText().toString());
                editor.putString("zuijin",tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("selectcity",tv_zuijin_city.getText().toString());
                BaseApplication.Select=tv_zuijin_city.getText().toString();
                setResult(RESULT_OK, intent);
                SelectDiQuActivity2.this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        //关闭当前窗口事件
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setResult, so the caller gets RESULT_CANCELED and Select and both
                // preference files stay unchanged. The keyboard is hidden because it may be open
                // from the search field.
                SelectDiQuActivity2.this.finish();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        //搜索事件
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the search placeholder for the edit field. The focusable flags are set
                // before requestFocus so the field can take focus, then SHOW_FORCED opens the
                // keyboard.
                img_search.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
                //获取焦点
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                //自动弹出键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                //强制显示键盘
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);

            }
        });
        //输入框文字改变事件
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit sends one search request. Clearing the field hides the
                // results list but keeps the last adapter, which is shown again when text returns,
                // until a newer reply arrives.
                if(s.length()>0){
                    lv_diqu.setVisibility(View.VISIBLE);
                    GetSearchAreaInfoList(String.valueOf(s));
                }else {
                    lv_diqu.setVisibility(View.GONE);
                }
            }
        });
        //透明部分点击事件
        rela_hoisty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Hides the overlay at once instead of waiting for onLayoutChange to see the
                // keyboard close.
                imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                rela_hoisty.setVisibility(View.GONE);
            }
        });

        //搜索选择城市,查找结果listview点击事件监听
        lv_diqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes searchresults, which is the list the current
                // SearchResultAdapter shows, because GetSearchAreaInfoList assigns both together.
                SaveUserLastCity(searchresults.get(position).getText());

                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                editor.putString("zuijin",tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("selectcity",searchresults.get(position).getText());
                BaseApplication.Select=searchresults.get(position).getText();
                setResult(RESULT_OK, intent);
                SelectDiQuActivity2.this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        //城市选择事件监听
        elv_city.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group whose text contains any of these seven names acts as a single choice:
                // tapping it selects the group's own text. Any other group falls through to
                // expanding.
                if (   allcitys.get(groupPosition).getText().indexOf("上海")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("重庆")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("北京")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("天津")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("香港")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("台湾")!=-1
                        ||allcitys.get(groupPosition).getText().indexOf("澳门")!=-1){

                    SaveUserLastCity(allcitys.get(groupPosition).getText());

                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);

                    editor.putString("zuijin",tv_now_city.getText().toString());
                    editor.commit();
                    Intent intent = new Intent();
                    // The global selection and the result extra both carry the group's own text.
                    BaseApplication.Select=allcitys.get(groupPosition).getText();
                    intent.putExtra("selectcity", allcitys.get(groupPosition).getText());
                    setResult(RESULT_OK, intent);
                    SelectDiQuActivity2.this.finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }

                // Returning false lets the list run its default expand or collapse;
                // onGroupExpanded then keeps the seven single-choice groups collapsed.
                return false;
            }
        });

    }
    //网络请求获取所有的城市
    private void GetAreaInfoList() {
        // Posts with no parameters. On IsSucess 1 the data string is parsed as a SelectCity array,
        // and a new adapter replaces the cached one. Any other status keeps the cached list and
        // shows no message.
        Xutils.getInstance().postNoToken("http://app.cityserver.example/Home/GetSelectCity", null, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    allcitys= JSON.parseArray(data, SelectCity.class);
                    allCityAdapter = new AllCityAdapter(allcitys);
                    elv_city.setAdapter(allCityAdapter);

                    // Only a successful response is cached. AllCitys parses it on the next start.
                    aCache.put("allplace",data);
                }
            }

        });
    }

    //保存用户选择的城市
    private void SaveUserLastCity(String s) {
        // Written to the "itcast" preference file under "xuanzhongcity", separate from the
        // "zuijincity" file used for the recent city. commit writes synchronously before the
        // activity finishes.
        SharedPreferences xuanzhongcity = SelectDiQuActivity2.this.getSharedPreferences("itcast",MODE_PRIVATE);
        //得到编辑器,存储数据
        SharedPreferences.Editor edit = xuanzhongcity.edit();
        //存储数据
        edit.putString("xuanzhongcity",s);
        //提交数据
        edit.commit();
    }

    //网络请求模糊搜索城市
    private void GetSearchAreaInfoList(final String keyword) {
        // The keyword is sent as the "key" form parameter. Example: typing a and then ab sends two
        // requests; if the reply for a arrives last, it is dropped because the field now reads ab.
        Map<String,String> map=new HashMap<>();
        map.put("key",keyword);
        Xutils.getInstance().postNoToken("http://app.cityserver.example/Home/GetSearchCity", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // A reply for text that is no longer in the field is ignored.
                if (!keyword.equals(et_search.getText().toString())) {
                    return;
                }
                if (IsSucess == 1) {
                    // A successful reply replaces the list and the adapter together; a failure
                    // shows the server's message as a toast and keeps the previous results.
                    searchresults= JSON.parseArray(data, SearchCity.class);
                    resultAdapter = new SearchResultAdapter(searchresults);
                    lv_diqu.setAdapter(resultAdapter);
                } else {
                    Toast.makeText(SelectDiQuActivity2.this, message, Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * 模糊搜索适配器
     */
    class SearchResultAdapter extends BaseAdapter{

        /**
         * Holds the list passed in. getCount treats a null list as empty, so a null result shows
         * no rows.
         */
        private List<SearchCity> searchresults=new ArrayList<>();

        public SearchResultAdapter(List<SearchCity> searchresults) {
            this.searchresults = searchresults;
        }

        @Override
        public int getCount() {
            return  searchresults==null?0:searchresults.size();
        }

        @Override
        public Object getItem(int position) {
            return  searchresults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView; the row only shows
            // the item's text.
            View view =  LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_search_result,parent,false);
            TextView tv_adapter_search_result = (TextView) view.findViewById(R.id.tv_adapter_search_result);
            tv_adapter_search_result.setText(searchresults.get(position).getText());
            return view;
        }
    }

    /**
     * gridview适配器
     */

    class GridViewAdapter extends BaseAdapter{
        /**
         * Children of one group, shown as grid cells, each cell showing the child's text.
         */
        private List<SelectCity> allcitygrids=new ArrayList<>();

        public GridViewAdapter(List<SelectCity> allcitygrids) {
            this.allcitygrids = allcitygrids;
        }

        @Override
        public int getCount() {
          return  allcitygrids==null?0:allcitygrids.size();
        }

        @Override
        public Object getItem(int position) {
            return allcitygrids.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           View view= LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adadpter_gridview,parent,false);
            TextView tv_adapter_city = (TextView) view.findViewById(R.id.tv_adapter_city);

            tv_adapter_city.setText(allcitygrids.get(position).getText());

            return view;
        }
    }


    /**
     * 所有城市的适配器
     */
    class AllCityAdapter extends BaseExpandableListAdapter {

        /**
         * The list passed in at creation, which is the same object as the activity's allcitys at
         * that moment. The activity reassigns its field only together with a new adapter, so group
         * positions agree.
         */
        private List<SelectCity> allcitys=new ArrayList<>();

        public AllCityAdapter(List<SelectCity> allcitys) {
            this.allcitys = allcitys;
        }

        /**
         * Forces each group's state by name. Groups without any of the seven names stay expanded,
         * while the seven are collapsed again at once, so tapping them never reveals a grid.
         */
        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            if(allcitys.get(groupPosition).getText().indexOf("上海")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("重庆")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("北京")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("天津")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("香港")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("台湾")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("澳门")==-1) {
                elv_city.expandGroup(groupPosition);
            }else{
                elv_city.collapseGroup(groupPosition);
            }
        }

        @Override
        public int getGroupCount() {
            return  allcitys==null?0:allcitys.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child row, which hosts a grid of all of that group's
            // children. getChild therefore receives only childPosition 0.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return allcitys.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return allcitys.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are plain positions, which change whenever the list is replaced.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
           View view= LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_group,parent,false);
            TextView tv_group = (TextView) view.findViewById(R.id.tv_group);
            ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
            tv_group.setText(allcitys.get(groupPosition).getText());
            // The arrow shows only on groups that expand; the seven single-choice groups hide it,
            // matching onGroupExpanded and onGroupClick.
            if(  allcitys.get(groupPosition).getText().indexOf("上海")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("重庆")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("北京")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("天津")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("香港")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("台湾")==-1
                    &&allcitys.get(groupPosition).getText().indexOf("澳门")==-1){
                img_right.setVisibility(View.VISIBLE);
            }else {
                img_right.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Builds a new grid and GridViewAdapter each time the child row is drawn.
            // groupPosition is captured as final so the cell listener reads the right group.
            View view1 = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_child,parent,false);
            MyGridView gv_child = (MyGridView) view1.findViewById(R.id.gv_child);
            gv_child.setVisibility(View.VISIBLE);


            GridViewAdapter adapter = new GridViewAdapter(allcitys.get(groupPosition).getChildren());
            gv_child.setAdapter(adapter);

            gv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position is the cell's index within this group's children, not within
                    // allcitys.
                    SaveUserLastCity(allcitys.get(groupPosition).getChildren().get(position).getText());
                    // Same rule as the other pick handlers: save the city being left before
                    // BaseApplication.Select changes.
                    editor.putString("zuijin",tv_now_city.getText().toString());
                    editor.commit();
                    Intent intent = new Intent();
                    intent.putExtra("selectcity",allcitys.get(groupPosition).getChildren().get(position).getText());
                    BaseApplication.Select=allcitys.get(groupPosition).getChildren().get(position).getText();
                    setResult(RESULT_OK, intent);
                    SelectDiQuActivity2.this.finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            });

            return view1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable; picks come only from the grid's own item listener.
            return false;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the root layout's bottom edge before and after the change. A drop larger than
        // keyHeight means the keyboard opened and shows the overlay; a rise means it closed. Zero
        // values are skipped. Example: bottom going from 1920 to 1100 shows the overlay, and going
        // back to 1920 hides it.
        if (oldBottom != 0 && bottom!= 0 && (oldBottom - bottom > keyHeight)){//键盘弹起
            //软键盘显示了
            rela_hoisty.setVisibility(View.VISIBLE);
        }else if (oldBottom != 0 && bottom!= 0 && (bottom - oldBottom > keyHeight)){
           // 软件盘隐藏了
            rela_hoisty.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the App Indexing view action for this page.
     */
    public Action getIndexApiAction() {
        // Describes this page as a viewed Thing. The same action is built in onStart and onStop,
        // so start and end refer to the same page.
        Thing object = new Thing.Builder()
                .setName("SelectDiQu Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects before starting the view action; onStop ends the action before disconnecting,
        // which mirrors this order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Loads the group list from the "allplace" cache that GetAreaInfoList writes. With no cache
     * entry, elv_city is left without an adapter until the network reply arrives.
     */
    private void AllCitys() {

        String alls = aCache.getAsString("allplace");
        if(alls!=null){
            //加载缓存的城市数据
            allcitys= JSON.parseArray(alls, SelectCity.class);
            allCityAdapter = new AllCityAdapter(allcitys);
            elv_city.setAdapter(allCityAdapter);
        }
    }



}
