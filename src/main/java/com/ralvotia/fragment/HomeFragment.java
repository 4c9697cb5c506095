/*
 * Builds the home screen: it restores the last chosen city from preferences and resolves it into
 * the platform values held in static fields of BaseApplication, then refreshes a two-page
 * ViewPager of nested fragments. It also asks the server whether a newer app version exists, takes
 * one Baidu location fix and offers to switch to the located city, and loads a paged list of
 * successful trades that scrolls on its own every two seconds. Address pickers are opened with
 * request codes 1 to 9, and onActivityResult stores their results in numbered Condition fields
 * that setSearch and setSearch1 pack into a SearchResultActivity bundle. initView must run before
 * GetSearchAreaInfoListLocalzuijin and initListView, because it creates homeVPAdapter and assigns
 * chenggong.
 */
package com.ralvotia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralvotia.Entity.ChengGongAnLi;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Qiangzhigengxin;
import com.ralvotia.Entity.SearchCity;
import com.ralvotia.R;
import com.ralvotia.SearchResultActivity;
import com.ralvotia.SelectAddressActivity;
import com.ralvotia.SelectDiQuActivity2;
import com.ralvotia.adapter.HomeVPAdapter;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * tv_select_city and tv_select_city1 both show the current city and are always set together;
     * the "11" and "22" views belong to the second pair of search panels.
     */
    private TextView zhuanghuodi, xiehuodi, shifadi, mudidi, tv_select_city, tv_select_city1, zhuanghuodi11, xiehuodi11, shifadi22, mudidi22;
    private EditText guanjianzi;
    private ImageView fangdajing1, fangdajing2, fangdajing3, fangdajing11, fangdajing22;
    private RadioGroup rg_sousuo, rg_home;
    private AppBarLayout appbar;
    private LinearLayout rl_sousuo1, rl_sousuo2, rl_1, rl_2;
    private RelativeLayout rl_sousuo3, rl_3;
    private RelativeLayout rl_title;
    private Toolbar toolbar;
    private ViewPager vp_home;
    private RadioButton rb_huoyuanjiaoyi, rb_yunlijiaoyi, rb_huoyuan, rb_yunli, rb_qiye;

    /**
     * Page order matters: index 0 holds the HomeHuoYuanFragment page and index 1 the
     * HomeYunLiFragment page, matching rb_huoyuanjiaoyi and rb_yunlijiaoyi.
     */
    private List<Fragment> fragments;
    private HomeVPAdapter homeVPAdapter;

    private MyRecyclerView chenggong;
    /**
     * The same list instance is handed to MyAdapter, so GetHuoYuanList refills it in place instead
     * of assigning a new list.
     */
    private List<ChengGongAnLi> chengGongAnLis = new ArrayList<>();
    /**
     * Result of request code 1. A null sheng1 means nothing has been picked yet, and setSearch
     * checks only the sheng field of each triple.
     */
    private Condition sheng1;
    private Condition shi1;
    private Condition qu1;
    /**
     * Batch number for the trade list. The huanyipi button cycles it through 1, 2, 3, and an empty
     * server reply for a later page resets it to 1.
     */
    private int page = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Posts SwitchTask every two seconds until onDestroyView removes it.
     */
    private Handler handler = new Handler();
    private final SwitchTask switchTask = new SwitchTask();
    /**
     * Created anew in each onCreateView and stopped in the first location callback and again in
     * onDestroyView.
     */
    private LocationClient mLocationClient;
    // 当前滚动位置，配合SwitchTask。
    private int currentItem = 0;
    /**
     * Each numbered triple n receives the result of request code n: 2 is the unloading place of
     * panel one, 3 and 4 are origin and destination, 5 to 8 repeat this for the second panels.
     */
    private Condition sheng2;
    private Condition shi2;
    private Condition qu2;
    private Condition sheng3;
    private Condition shi3;
    private Condition qu3;
    private Condition sheng4;
    private Condition shi4;
    private Condition qu4;
    private Condition sheng5;
    private Condition shi5;
    private Condition qu5;
    private Condition sheng6;
    private Condition shi6;
    private Condition qu6;
    private Condition sheng7;
    private Condition shi7;
    private Condition qu7;
    private Condition sheng8;
    private Condition shi8;
    private Condition qu8;
    private MyAdapter myAdapter;
    /**
     * The key "xuanzhongcity" holds the chosen city. It is written when the location dialog is
     * confirmed and when request 9 returns a city.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    /**
     * city is read once in onCreateView with default 全国, while selectCity is the last value
     * returned by request 9.
     */
    private String city;
    private String selectCity;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // Both strings are stored as arguments rather than fields, so onCreate can read them back
        // when the framework re-creates the fragment.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-instantiates fragments through this no-argument constructor.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built directly instead of through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        // With no stored city the default 全国 is used, which GetSearchAreaInfoListLocalzuijin
        // resolves locally without a request.
        sp = getActivity().getSharedPreferences("itcast", Context.MODE_PRIVATE);
        et = sp.edit();
        city = sp.getString("xuanzhongcity", "全国");
        // The version check is sent with whatever nodeType and resourcePlatform BaseApplication
        // holds before the city lookup below updates them.
        CompulsoryRenewal();
        // This has to come before the city lookup, because the 全国 branch calls
        // homeVPAdapter.notifyDataSetChanged right away and initView is where the adapter is
        // created.
        initView(inflate);
        // The first trade request is sent here, and the adapter is attached to chenggong straight
        // afterwards.
        initListView();
        GetSearchAreaInfoListLocalzuijin(city);
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");

        // With span 0 and the listener stopping the client on its first callback, only one fix is
        // taken per view creation.
        int span = 0;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Timber.d("定位城市:" + bdLocation.getCity());
                Timber.d("getCityCode:" + bdLocation.getCityCode());
                // The client is stopped on the first callback whether or not a city was found.
                mLocationClient.stop();
                // An empty city counts as a failed fix: a toast is shown and
                // BaseApplication.Loction keeps its previous value.
                if (TextUtils.isEmpty(bdLocation.getCity())) {
                    Toast.makeText(BaseApplication.instance, "定位失败，请查看是否打开定位权限", Toast.LENGTH_LONG).show();
                } else {
                    BaseApplication.Loction = bdLocation.getCity();
                    if (BaseApplication.Loction.indexOf("市") != -1) {
                        int lastIndexOf = BaseApplication.Loction.indexOf("市");
                        if (lastIndexOf == BaseApplication.Loction.length() - 1) {
                            BaseApplication.Loction = BaseApplication.Loction.substring(0, lastIndexOf) + "市";
                            Log.i("Loction===", BaseApplication.Loction);
                        }
                    }
                    // The dialog appears only when the located city text does not contain the
                    // displayed name. For example, displayed 全国 with any real city gives -1 and a
                    // prompt. An empty display text gives indexOf("") == 0, so there is no prompt.
                    if (BaseApplication.Loction.indexOf(tv_select_city.getText().toString()) == -1) {
                        showDialog();
                    }
                }
                // An empty city label is filled from the location and looked up again, so the
                // header always ends up naming some city.
                if (TextUtils.isEmpty(tv_select_city.getText().toString())) {
                    tv_select_city.setText(BaseApplication.Loction);
                    tv_select_city1.setText(BaseApplication.Loction);
                    GetSearchAreaInfoListLocalzuijin(tv_select_city.getText().toString());
                }
                Timber.d("处理过的定位城市:" + BaseApplication.Loction);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        // 每两秒滚动一次成功案例列表
        handler.postDelayed(switchTask, 2000);


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar shows only when the app bar is fully collapsed. With a total scroll
                // range of 300, an offset of -300 shows it, while 0 or -150 hide it.
                if (verticalOffset == 0) {
                    toolbar.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });
        // Exactly one of the three search panels is visible, chosen by the checked button. Any
        // other id leaves the visibility unchanged.
        rg_sousuo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_qiye:
                        rl_sousuo1.setVisibility(View.GONE);
                        rl_sousuo2.setVisibility(View.GONE);
                        rl_sousuo3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_huoyuan:
                        rl_sousuo1.setVisibility(View.VISIBLE);
                        rl_sousuo2.setVisibility(View.GONE);
                        rl_sousuo3.setVisibility(View.GONE);
                        break;
                    case R.id.rb_yunli:
                        rl_sousuo1.setVisibility(View.GONE);
                        rl_sousuo2.setVisibility(View.VISIBLE);
                        rl_sousuo3.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Works together with onPageSelected in initView: swiping checks a button, and checking a
        // button moves the pager, so page and buttons stay in step. rl_3 is hidden in both cases.
        rg_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_huoyuanjiaoyi:
                        vp_home.setCurrentItem(0);
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                        break;
                    case R.id.rb_yunlijiaoyi:
                        vp_home.setCurrentItem(1);
                        rl_1.setVisibility(View.GONE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.GONE);
                        break;
                }
            }
        });
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // The repeating scroll task and the location client are both stopped here, since both
        // refer to views of the layout being destroyed.
        handler.removeCallbacks(switchTask);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }


    /**********************************************************
     * 强制更新
     **********************************************************/
    private void CompulsoryRenewal() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // The request carries the current platform values and a fixed source of "1".
        map.put("source", "1");
        Xutils.getInstance().postNoToken("https://app.freight.example/Trade/CompulsoryRenewal", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Any status other than 1 is ignored without a message.
                if (IsSucess == 1) {
                    // The fragment may have been detached before the reply arrived, and the code
                    // below needs a context for the package manager and the dialog.
                    if (getContext() == null) {
                        return;
                    }
                    final Qiangzhigengxin qiangzhigengxin = JSON.parseObject(data, Qiangzhigengxin.class);
                    //获取包管理器
                    PackageManager pm = getContext().getPackageManager();
                    //获取包信息
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
                        // An update is offered only when both the version hint and the download
                        // URL are non-empty. The hint is compared with the installed versionName
                        // by exact string equality, so any difference, such as "1.2" against
                        // "1.3", triggers the dialog, and "1.3" against "1.3" does not.
                        if (!TextUtils.isEmpty(qiangzhigengxin.getNvc_version_hint()) && !TextUtils.isEmpty(qiangzhigengxin.getNvc_downloadurl())) {
                            if (!qiangzhigengxin.getNvc_version_hint().equals(packageInfo.versionName)) {
                                // Forced update: the dialog cannot be cancelled and has only the
                                // update button, so the app cannot be used until the user leaves
                                // through that button.
                                if (qiangzhigengxin.getIs_force()) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    final AlertDialog dialog1 = dialog.create();
                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qiangzhigengxin1, null);
                                    TextView tv_gengxin = (TextView) view.findViewById(R.id.tv_gengxin);
                                    dialog1.setView(view);
                                    dialog1.setCancelable(false);
                                    dialog1.show();
                                    tv_gengxin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the download URL with a VIEW intent and then
                                            // kills the app's own process, so it cannot keep
                                            // running at the installed version.
                                            Uri uri = Uri.parse(qiangzhigengxin.getNvc_downloadurl());
                                            Intent it = new Intent();
                                            it.setAction("android.intent.action.VIEW");
                                            it.setData(uri);
                                            startActivity(it);
                                            Process.killProcess(Process.myPid());

                                        }
                                    });

                                } else {
                                    // Optional update: the same flow, but tv_quxiao dismisses the
                                    // dialog and the app goes on normally.
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    final AlertDialog dialog1 = dialog.create();
                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qiangzhigengxin, null);
                                    TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                                    TextView tv_gengxin = (TextView) view.findViewById(R.id.tv_gengxin);
                                    dialog1.setView(view);
                                    dialog1.setCancelable(false);
                                    dialog1.show();
                                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                        }
                                    });
                                    tv_gengxin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Uri uri = Uri.parse(qiangzhigengxin.getNvc_downloadurl());
                                            Intent it = new Intent();
                                            it.setAction("android.intent.action.VIEW");
                                            it.setData(uri);
                                            startActivity(it);
                                            Process.killProcess(Process.myPid());
                                        }
                                    });
                                }
                            }
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        // Lookup of the app's own package info failing only prints the trace, and
                        // no dialog is shown.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // 查询所选城市的平台信息并刷新首页
    private void GetSearchAreaInfoListLocalzuijin(final String cityName) {
        // 全国 (surrounding whitespace is trimmed) is resolved locally with fixed platform values
        // and no network call. The city labels are left as they are.
        if ("全国".equals(cityName.trim())) {
            BaseApplication.resourcePlatform = "086";
            BaseApplication.nodeType = "1";
            BaseApplication.Select = "全国";
            homeVPAdapter.notifyDataSetChanged();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("key", cityName);
            // Any other name is sent as "key", and only the first match is used. An empty or
            // missing result returns early, keeping the previous platform values and labels.
            Xutils.getInstance().postNoToken("http://app.freight.example/Home/GetSearchCity", map, new Xutils.XCallBack() {
                @Override
                public void onResponse(int IsSucess, String message, String data, int total) {
                    if (IsSucess == 1) {
                        List<SearchCity> searchresults = JSON.parseArray(data, SearchCity.class);
                        if (searchresults == null || searchresults.isEmpty()) {
                            return;
                        }
                        BaseApplication.Select = searchresults.get(0).getText();
                        // The numeric node type is turned into text by concatenation, because
                        // BaseApplication.nodeType is later sent as a form value.
                        BaseApplication.nodeType = searchresults.get(0).getNodeType() + "";
                        BaseApplication.resourcePlatform = searchresults.get(0).getResourcePlatform();
                        // Labels change only after a successful lookup, so a failed lookup leaves
                        // the old city on screen.
                        tv_select_city.setText(cityName);
                        tv_select_city1.setText(cityName);
                        homeVPAdapter.notifyDataSetChanged();
                    } else {
                        // A failed lookup shows the server's own message.
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    // 询问是否切换到定位城市
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The located city is shown twice: as where the user is, and as the city to switch to.
        builder.setMessage("系统定位到您在" + BaseApplication.Loction + "，需要切换至" + BaseApplication.Loction + "吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming saves the located city as the chosen one and resolves it. Cancelling
                // changes nothing, so the prompt returns on the next view creation while the
                // mismatch persists.
                et.putString("xuanzhongcity", BaseApplication.Loction);
                // commit writes synchronously, so the saved city is in place before the lookup
                // starts.
                et.commit();
                GetSearchAreaInfoListLocalzuijin(BaseApplication.Loction);
            }
        }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void initListView() {
        GetHuoYuanList();
        // MyAdapter is given chengGongAnLis itself, and GetHuoYuanList later refills that same
        // list.
        myAdapter = new MyAdapter(chengGongAnLis);
        chenggong.setAdapter(myAdapter);
    }

    private void initView(View view) {
        guanjianzi = (EditText) view.findViewById(R.id.guanjianzi);
        zhuanghuodi = (TextView) view.findViewById(R.id.zhuanghuodi);
        xiehuodi = (TextView) view.findViewById(R.id.xiehuodi);
        shifadi = (TextView) view.findViewById(R.id.shifadi);
        mudidi = (TextView) view.findViewById(R.id.mudidi);
        zhuanghuodi11 = (TextView) view.findViewById(R.id.zhuanghuodi11);
        xiehuodi11 = (TextView) view.findViewById(R.id.xiehuodi11);
        shifadi22 = (TextView) view.findViewById(R.id.shifadi22);
        mudidi22 = (TextView) view.findViewById(R.id.mudidi22);
        tv_select_city = (TextView) view.findViewById(R.id.tv_select_city);
        tv_select_city1 = (TextView) view.findViewById(R.id.tv_select_city1);
        // A stored or default city is shown at once, before any lookup or location fix.
        if (!TextUtils.isEmpty(city)) {
            tv_select_city.setText(city);
            tv_select_city1.setText(city);
        }
        fangdajing11 = (ImageView) view.findViewById(R.id.fangdajing11);
        fangdajing22 = (ImageView) view.findViewById(R.id.fangdajing22);
        fangdajing1 = (ImageView) view.findViewById(R.id.fangdajing1);
        fangdajing2 = (ImageView) view.findViewById(R.id.fangdajing2);
        fangdajing3 = (ImageView) view.findViewById(R.id.fangdajing3);

        // Every clickable view here goes to this fragment's onClick, which tells them apart by id.
        zhuanghuodi.setOnClickListener(this);
        xiehuodi.setOnClickListener(this);
        shifadi.setOnClickListener(this);
        mudidi.setOnClickListener(this);
        zhuanghuodi11.setOnClickListener(this);
        xiehuodi11.setOnClickListener(this);
        shifadi22.setOnClickListener(this);
        mudidi22.setOnClickListener(this);
        fangdajing11.setOnClickListener(this);
        fangdajing22.setOnClickListener(this);
        fangdajing1.setOnClickListener(this);
        fangdajing2.setOnClickListener(this);
        fangdajing3.setOnClickListener(this);
        tv_select_city.setOnClickListener(this);
        tv_select_city1.setOnClickListener(this);
        // The huanyipi button is not kept in a field and is known only through its id in onClick.
        view.findViewById(R.id.huanyipi).setOnClickListener(this);

        rg_sousuo = (RadioGroup) view.findViewById(R.id.rg_sousuo);
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        rl_sousuo1 = (LinearLayout) view.findViewById(R.id.rl_sousuo1);
        rl_sousuo2 = (LinearLayout) view.findViewById(R.id.rl_sousuo2);
        rl_sousuo3 = (RelativeLayout) view.findViewById(R.id.rl_sousuo3);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        rl_1 = (LinearLayout) view.findViewById(R.id.rl_1);
        rl_2 = (LinearLayout) view.findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
        rg_home = (RadioGroup) view.findViewById(R.id.rg_home);
        rb_huoyuanjiaoyi = (RadioButton) view.findViewById(R.id.rb_huoyuanjiaoyi);
        rb_yunlijiaoyi = (RadioButton) view.findViewById(R.id.rb_yunlijiaoyi);
        vp_home = (ViewPager) view.findViewById(R.id.vp_home);
        fragments = new ArrayList<>();
        fragments.add(new HomeHuoYuanFragment());
        fragments.add(new HomeYunLiFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        homeVPAdapter = new HomeVPAdapter(getChildFragmentManager());
        homeVPAdapter.addAll(fragments);
        vp_home.setAdapter(homeVPAdapter);
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 checks rb_yunlijiaoyi, which matches the two pages added
                // above.
                if (0 == position) {
                    rb_huoyuanjiaoyi.setChecked(true);
                } else {
                    rb_yunlijiaoyi.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        chenggong = (MyRecyclerView) view.findViewById(R.id.chenggong);
        // SwitchTask scrolls chenggong by position, which needs this layout manager.
        chenggong.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onClick(View view) {
        // Address fields open SelectAddressActivity with request codes 1 to 8, matching the
        // numbered Condition triples. The search buttons launch the search first and only then
        // clear their triples and labels, so each selection is used by a single search.
        switch (view.getId()) {
            case R.id.zhuanghuodi:
                Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
                // Request code 1 fills sheng1, shi1 and qu1 and the zhuanghuodi label in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.xiehuodi:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.fangdajing1:
                // setSearch reads the triples before they are cleared below. Swapping this order
                // would send an empty search.
                setSearch("货源", "");
                sheng1 = null;
                shi1 = null;
                qu1 = null;
                sheng2 = null;
                shi2 = null;
                qu2 = null;
                zhuanghuodi.setText("装货地");
                xiehuodi.setText("卸货地");
                break;
            case R.id.fangdajing2:
                setSearch("运力", "");
                sheng3 = null;
                shi3 = null;
                qu3 = null;
                sheng4 = null;
                shi4 = null;
                qu4 = null;
                shifadi.setText("始发地");
                mudidi.setText("目的地");
                break;
            case R.id.shifadi:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.mudidi:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.fangdajing3:
                // The enterprise search sends only the trimmed keyword, and the field is emptied
                // afterwards.
                setSearch("企业", guanjianzi.getText().toString().trim());
                guanjianzi.setText("");
                break;
            case R.id.huanyipi:
                // The batch cycles 1 → 2 → 3 → 1.
                page++;
                if (page > 3) {
                    page = 1;
                }
                GetHuoYuanList();
                break;
            case R.id.tv_select_city:
                startActivityForResult(new Intent(getActivity(), SelectDiQuActivity2.class), 9);
                // The slide animation is applied to the activity just started for request 9.
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.tv_select_city1:
                startActivityForResult(new Intent(getActivity(), SelectDiQuActivity2.class), 9);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;
            case R.id.zhuanghuodi11:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.xiehuodi11:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.fangdajing11:
                setSearch1("货源", "");
                sheng5 = null;
                shi5 = null;
                qu5 = null;
                sheng6 = null;
                shi6 = null;
                qu6 = null;
                zhuanghuodi11.setText("装货地");
                xiehuodi11.setText("卸货地");
                break;
            case R.id.shifadi22:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 7);
                break;
            case R.id.mudidi22:
                intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.fangdajing22:
                setSearch1("运力", "");
                sheng7 = null;
                shi7 = null;
                qu7 = null;
                sheng8 = null;
                shi8 = null;
                qu8 = null;
                shifadi22.setText("始发地");
                mudidi22.setText("目的地");
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the previous selection and label as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && data != null) {
                sheng1 = (Condition) data.getSerializableExtra("sheng");
                shi1 = (Condition) data.getSerializableExtra("shi");
                qu1 = (Condition) data.getSerializableExtra("qu");
                // Label fallback: it starts with the district name, switches to the city name when
                // the district id is 0, then to the province name when the city id is 0. For
                // example, district id 0 with city id 5 shows the city name, and city id 0 shows
                // the province name whatever the district id is.
                zhuanghuodi.setText(qu1.getName());
                if (qu1.getId() == 0) {
                    zhuanghuodi.setText(shi1.getName());
                }
                if (shi1.getId() == 0) {
                    zhuanghuodi.setText(sheng1.getName());
                }
            } else if (requestCode == 2 && data != null) {
                sheng2 = (Condition) data.getSerializableExtra("sheng");
                shi2 = (Condition) data.getSerializableExtra("shi");
                qu2 = (Condition) data.getSerializableExtra("qu");
                xiehuodi.setText(qu2.getName());
                if (qu2.getId() == 0) {
                    xiehuodi.setText(shi2.getName());
                }
                if (shi2.getId() == 0) {
                    xiehuodi.setText(sheng2.getName());
                }
            } else if (requestCode == 3 && data != null) {
                sheng3 = (Condition) data.getSerializableExtra("sheng");
                shi3 = (Condition) data.getSerializableExtra("shi");
                qu3 = (Condition) data.getSerializableExtra("qu");
                shifadi.setText(qu3.getName());
                if (qu3.getId() == 0) {
                    shifadi.setText(shi3.getName());
                }
                if (shi3.getId() == 0) {
                    shifadi.setText(sheng3.getName());
                }
            } else if (requestCode == 4 && data != null) {
                sheng4 = (Condition) data.getSerializableExtra("sheng");
                shi4 = (Condition) data.getSerializableExtra("shi");
                qu4 = (Condition) data.getSerializableExtra("qu");
                mudidi.setText(qu4.getName());
                if (qu4.getId() == 0) {
                    mudidi.setText(shi4.getName());
                }
                if (shi4.getId() == 0) {
                    mudidi.setText(sheng4.getName());
                }
            } else if (requestCode == 5 && data != null) {
                sheng5 = (Condition) data.getSerializableExtra("sheng");
                shi5 = (Condition) data.getSerializableExtra("shi");
                qu5 = (Condition) data.getSerializableExtra("qu");
                zhuanghuodi11.setText(qu5.getName());
                if (qu5.getId() == 0) {
                    zhuanghuodi11.setText(shi5.getName());
                }
                if (shi5.getId() == 0) {
                    zhuanghuodi11.setText(sheng5.getName());
                }
            } else if (requestCode == 6 && data != null) {
                sheng6 = (Condition) data.getSerializableExtra("sheng");
                shi6 = (Condition) data.getSerializableExtra("shi");
                qu6 = (Condition) data.getSerializableExtra("qu");
                xiehuodi11.setText(qu6.getName());
                if (qu6.getId() == 0) {
                    xiehuodi11.setText(shi6.getName());
                }
                if (shi6.getId() == 0) {
                    xiehuodi11.setText(sheng6.getName());
                }
            } else if (requestCode == 7 && data != null) {
                sheng7 = (Condition) data.getSerializableExtra("sheng");
                shi7 = (Condition) data.getSerializableExtra("shi");
                qu7 = (Condition) data.getSerializableExtra("qu");
                shifadi22.setText(qu7.getName());
                if (qu7.getId() == 0) {
                    shifadi22.setText(shi7.getName());
                }
                if (shi7.getId() == 0) {
                    shifadi22.setText(sheng7.getName());
                }
            } else if (requestCode == 8 && data != null) {
                sheng8 = (Condition) data.getSerializableExtra("sheng");
                shi8 = (Condition) data.getSerializableExtra("shi");
                qu8 = (Condition) data.getSerializableExtra("qu");
                mudidi22.setText(qu8.getName());
                if (qu8.getId() == 0) {
                    mudidi22.setText(shi8.getName());
                }
                if (shi8.getId() == 0) {
                    mudidi22.setText(sheng8.getName());
                }
            } else if (requestCode == 9 && data != null) {
                // A non-empty returned city is shown, saved as the chosen city and resolved. On
                // success, the lookup sets the labels to the same text again.
                selectCity = data.getStringExtra("selectcity");
                if (!selectCity.isEmpty()) {
                    tv_select_city.setText(selectCity);
                    tv_select_city1.setText(selectCity);
                    et.putString("xuanzhongcity", selectCity);
                    et.commit();
                    GetSearchAreaInfoListLocalzuijin(selectCity);
                }
            }
        }
    }

    /**
     * Builds the search bundle for the first panels. "key" and "source" are always set. Each end
     * with a selection gets its label text and three ids, and an end without one gets only an
     * empty name with no ids. For 企业, only key and source are sent.
     */
    private void setSearch(String s, String keyworld) {
        Bundle bundle = new Bundle();
        bundle.putString("key", keyworld);
        bundle.putString("source", s);
        if (s.equals("货源")) {
            if (sheng1 != null) {//这个是装货地
                bundle.putString("quName", zhuanghuodi.getText().toString().trim());
                bundle.putInt("shengId", sheng1.getId());
                bundle.putInt("shiId", shi1.getId());
                bundle.putInt("quId", qu1.getId());
            } else {
                bundle.putString("quName", "");
            }
            if (sheng2 != null) {//这个是卸货地
                bundle.putString("qu2Name", xiehuodi.getText().toString().trim());
                bundle.putInt("sheng2Id", sheng2.getId());
                bundle.putInt("shi2Id", shi2.getId());
                bundle.putInt("qu2Id", qu2.getId());
            } else {
                bundle.putString("qu2Name", "");
            }
        } else if (s.equals("运力")) {
            if (sheng3 != null) {//这个是始发地
                bundle.putString("quName", shifadi.getText().toString().trim());
                bundle.putInt("shengId", sheng3.getId());
                bundle.putInt("shiId", shi3.getId());
                bundle.putInt("quId", qu3.getId());
            } else {
                bundle.putString("quName", "");
            }
            if (sheng4 != null) {//这个是目的地
                bundle.putString("qu2Name", mudidi.getText().toString().trim());
                bundle.putInt("sheng2Id", sheng4.getId());
                bundle.putInt("shi2Id", shi4.getId());
                bundle.putInt("qu2Id", qu4.getId());
            } else {
                bundle.putString("qu2Name", "");
            }
        }
        openActivity(SearchResultActivity.class, bundle);
    }

    /**
     * Same bundle layout as setSearch, but filled from triples 5 to 8 and the second pair of panel
     * labels.
     */
    private void setSearch1(String s, String keyworld) {
        Bundle bundle = new Bundle();
        bundle.putString("key", keyworld);
        bundle.putString("source", s);
        if (s.equals("货源")) {
            if (sheng5 != null) {//这个是装货地
                bundle.putString("quName", zhuanghuodi11.getText().toString().trim());
                bundle.putInt("shengId", sheng5.getId());
                bundle.putInt("shiId", shi5.getId());
                bundle.putInt("quId", qu5.getId());
            } else {
                bundle.putString("quName", "");
            }
            if (sheng6 != null) {//这个是卸货地
                bundle.putString("qu2Name", xiehuodi11.getText().toString().trim());
                bundle.putInt("sheng2Id", sheng6.getId());
                bundle.putInt("shi2Id", shi6.getId());
                bundle.putInt("qu2Id", qu6.getId());
            } else {
                bundle.putString("qu2Name", "");
            }
        } else if (s.equals("运力")) {
            if (sheng7 != null) {//这个是始发地
                bundle.putString("quName", shifadi22.getText().toString().trim());
                bundle.putInt("shengId", sheng7.getId());
                bundle.putInt("shiId", shi7.getId());
                bundle.putInt("quId", qu7.getId());
            } else {
                bundle.putString("quName", "");
            }
            if (sheng8 != null) {//这个是目的地
                bundle.putString("qu2Name", mudidi22.getText().toString().trim());
                bundle.putInt("sheng2Id", sheng8.getId());
                bundle.putInt("shi2Id", shi8.getId());
                bundle.putInt("qu2Id", qu8.getId());
            } else {
                bundle.putString("qu2Name", "");
            }
        }
        openActivity(SearchResultActivity.class, bundle);
    }

    /**
     * Requests one batch of 20 successful trades for the current page and the platform values
     * currently in BaseApplication.
     */
    private void GetHuoYuanList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", page + "");
        map.put("pageSize", "20");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetSuccess_trade", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {//如果成功了
                    // Empty data leaves the list already shown unchanged.
                    if (!TextUtils.isEmpty(data)) {
                        List<ChengGongAnLi> lists = JSON.parseArray(data, ChengGongAnLi.class);
                        // 换一批 past the last batch starts again at the first
                        if (lists.isEmpty() && page > 1) {
                            page = 1;
                            GetHuoYuanList();
                            return;
                        }
                        // Clearing and refilling the list MyAdapter holds, then notifying it,
                        // redraws the rows without setting a new adapter.
                        chengGongAnLis.clear();
                        chengGongAnLis.addAll(lists);
                        myAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    //适配器
    class MyAdapter extends RecyclerView.Adapter {

        private List<ChengGongAnLi> chengGongAnLis = new ArrayList<>();


        public MyAdapter(List<ChengGongAnLi> huoyuanjiaoyis) {
            chengGongAnLis = huoyuanjiaoyis;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.ietm_chenggonganli, parent, false);
            return new Viewholder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder viewholder = (Viewholder) holder;
            // Row text is the origin, 到, the destination, then the goods name and the trade
            // account, each set apart by two spaces.
            String s = chengGongAnLis.get(position).getNvc_origin_place() + "到" + chengGongAnLis.get(position).getNvc_destination_place()
                    + "  " + chengGongAnLis.get(position).getNvc_goods_name() + "  " + chengGongAnLis.get(position).getNvc_trade_account();

            viewholder.tv_item.setText(s);
        }

        @Override
        public int getItemCount() {
            return chengGongAnLis.size();
        }

        /**
         * Keeps the row's single text view so binding needs no repeated lookup.
         */
        class Viewholder extends RecyclerView.ViewHolder {


            private TextView tv_item;

            public Viewholder(View itemView) {
                super(itemView);

                tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            }


        }
    }

    /**
     * Each run moves two rows forward and wraps to 0 when currentItem + 2 reaches the list size.
     * With 5 items it goes 0 → 2 → 4 → 0, and with an empty list it stays at 0.
     */
    private class SwitchTask implements Runnable {

        @Override
        public void run() {

            if (chenggong != null) {
                if (currentItem + 2 >= chengGongAnLis.size()) {
                    currentItem = 0;
                } else {
                    currentItem = currentItem + 2;
                }
                // Brings the row into view without animation.
                chenggong.scrollToPosition(currentItem);
            }
            // Reposts itself on every run, even when chenggong is null, so only removeCallbacks in
            // onDestroyView stops it.
            handler.postDelayed(this, 2000);
        }
    }
}
