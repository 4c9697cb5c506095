/*
 * Shows the app's main screen: a pager of four fragments switched by a tab radio group, a publish
 * button, and a two-press back-key exit. onCreate builds the fragment list, installs it through
 * FragAdapter and registers the listeners. It checks the home tab last, so onCheckedChanged runs
 * and selects page 0. Tab ids map to fixed page indices that must match the order in getFragments.
 * The publish button routes by the shared login flag and cooperation type in BaseApplication.
 */
package com.ralvotia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.fragment.HomeFragment;
import com.ralvotia.fragment.MapFragment;
import com.ralvotia.fragment.MineFragment;
import com.ralvotia.fragment.SearchFragment;
import com.ralvotia.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private ImageView img_publish;//发布按钮
    private RadioButton rd_home;
    private RadioGroup rd_group;

    private HomeFragment homeFragment;
    private MapFragment mapFragment;
    private SearchFragment logisticsCircleFragment;
    private MineFragment mineFragment;

    private NoScrollViewPager myViewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Holds the time of the last back press that showed the toast. Starting at 0 makes the first
     * press always more than 2000 ms later, so the first press only warns.
     */
    private long exitTime = 0;// 用于保存第一次点击退出按钮的毫秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registers with the application instance, whose exit() is what the second back press in
        // onKeyDown calls.
        BaseApplication.instance.addActivity(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口

        rd_group = (RadioGroup) findViewById(R.id.rd_group);
        rd_home = (RadioButton) findViewById(R.id.rd_home);
        img_publish = (ImageView) findViewById(R.id.img_publish);

        fragments = getFragments();
        myViewPager = (NoScrollViewPager) findViewById(R.id.myViewPager);
        // A limit of 5 is above the four pages, so every fragment stays attached once created
        // instead of being torn down when its tab is left.
        myViewPager.setOffscreenPageLimit(5);
        // Page changes come only from the tab group through setCurrentItem in onCheckedChanged.
        myViewPager.setNoScroll(true);
        myViewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));

        rd_group.setOnCheckedChangeListener(this);
        img_publish.setOnClickListener(this);

        // This runs after the listener is set, so it fires onCheckedChanged and shows page 0 on
        // start.
        rd_home.setChecked(true);
    }

    /**
     * List order fixes page indices: 0 home, 1 map, 2 search, 3 mine. The indices in
     * onCheckedChanged depend on this, so reordering here means changing both places.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance("", ""));
        fragments.add(MapFragment.newInstance("", ""));
        fragments.add(SearchFragment.newInstance("", ""));
        fragments.add(MineFragment.newInstance("", ""));
        return fragments;
    }

    /**
     * Serves fragments from the prebuilt list instead of creating them in getItem. It keeps the
     * same list object it is given.
     */
    public class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (logisticsCircleFragment != null) {
            transaction.hide(logisticsCircleFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Passing false switches pages without a scroll animation. Any id outside the four cases
        // leaves the current page unchanged.
        switch (checkedId) {
            case R.id.rd_home: // 首页
                myViewPager.setCurrentItem(0, false);
                break;
            case R.id.rd_map: // 地图
                myViewPager.setCurrentItem(1, false);
                break;
            case R.id.rd_logistics_circle: // 查询
                myViewPager.setCurrentItem(2, false);
                break;
            case R.id.rd_mine: // 我的
                myViewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_publish: {
                // A logged-in user with type 2 opens FabuyunliActivity and type 1 opens
                // FabuhuoyuanActivity, both with isAdd true. Any other type does nothing. A user
                // who is not logged in is sent to LoginActivity.
                if (BaseApplication.islogin) {
                    if (BaseApplication.CooperationType == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAdd", true);
                        openActivity(FabuyunliActivity.class, bundle);
                        // Called right after the activity is started, so the new screen slides in
                        // from the bottom instead of using the default transition.
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//MainActivity底部动画
                    } else if (BaseApplication.CooperationType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAdd", true);
                        openActivity(FabuhuoyuanActivity.class, bundle);
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//MainActivity底部动画
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so
            // the app exits. A press at 13000 ms after one at 10000 ms shows the toast again and
            // resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.instance.exit();
            }
            // Consuming the back key stops the default behaviour of finishing only this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
