/*
 * Main screen that shows four fragments in a ViewPager, switched by four tab views or by setPager,
 * with one tab view highlighted at a time. The pager adapter creates each fragment on demand and
 * keeps a reference for the getters and page-change callbacks. At creation the activity registers
 * itself with the application, starts a version check and binds the push tag. On its first resume
 * it posts a message that opens the school detail screen once, if a logged-in user has a school
 * id.
 */
package com.jalvara.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.activity.ActivityFragment;
import com.jalvara.activity.home.HomeFragment;
import com.jalvara.activity.my.MyFragment;
import com.jalvara.activity.school.SchoolFragment;
import com.jalvara.activity.school.SchoolInfoActivity;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.BaseFragment;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.receiver.JPushManager;
import com.jalvara.utils.location.MyLocation;
import com.jalvara.utils.update.CheckVersionUtils;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Page indices, matching both the adapter's getItem cases and the order of the four tab views.
     */
    private static final int F_HOME = 0;
    private static final int F_SCHOOL = 1;
    private static final int F_ACTIVITY = 2;
    private static final int F_MY = 3;

    private HomeFragment homeFragment;
    private SchoolFragment schoolFragment;
    private MyFragment myFragment;
    private ActivityFragment findFragment;
    /**
     * Changed only by tab clicks; setPager moves the pager without updating it.
     */
    private int currentFragment = F_HOME;

    private MyPagerAdapter adapter;
    private ViewPager pager;

    /**
     * Used in onCreate right after setContentView, so these views must already be bound by then.
     */
    @AbIocView(id = R.id.l_tab1)
    private View layoutTab1;
    @AbIocView(id = R.id.l_tab2)
    private View layoutTab2;
    @AbIocView(id = R.id.l_tab3)
    private View layoutTab3;
    @AbIocView(id = R.id.l_tab4)
    private View layoutTab4;

    /**
     * The tab view currently marked selected; both tab clicks and setPager deselect it before
     * marking the new one.
     */
    private View curTab;

    private MyLocation myLocation;
    private Location curLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        MyApplication.getInstance().setMainActivity(this);
        pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 is at least the three neighbours any page can have, so once created, all
        // four fragments stay attached and their references stay in use.
        pager.setOffscreenPageLimit(4);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        layoutTab1.setOnClickListener(tabListener);
        layoutTab2.setOnClickListener(tabListener);
        layoutTab3.setOnClickListener(tabListener);
        layoutTab4.setOnClickListener(tabListener);
        pager.setCurrentItem(currentFragment, false);
        versionUtils = new CheckVersionUtils();
        versionUtils.check(this, true);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                if(pos == F_HOME && homeFragment != null) {
                    homeFragment.refreshCityNameTv();
                    JPushManager.getInstance().netGetUnReadCount(getActivity());
                }
                if(pos == F_SCHOOL && schoolFragment != null) {
                    schoolFragment.checkNeedRefresh();
                    schoolFragment.refreshCountyName();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the home tab to match the initial page 0.
        layoutTab1.setSelected(true);
        curTab = layoutTab1;
        JPushManager.getInstance().bandJPushTagName();
    }

    /**
     * The position must be 0 to 3, or the array lookup throws ArrayIndexOutOfBoundsException.
     * Unlike a tab click, the page change here is animated.
     */
    public void setPager(int position) {

            pager.setCurrentItem(position);

            if (curTab != null) {
                curTab.setSelected(false);

            }
            // Maps the index to a tab view in the same order as the F_ constants, for example 1
            // gives layoutTab2.
            curTab = new View[] { layoutTab1, layoutTab2, layoutTab3, layoutTab4 }[position];

        curTab.setSelected(true);

    }

    private CheckVersionUtils versionUtils;
    private View.OnClickListener tabListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An unknown id leaves currentFragment unchanged but still becomes the selected tab.
            switch (v.getId()) {
                case R.id.l_tab1:
                    currentFragment = F_HOME;

                    break;
                case R.id.l_tab2:
                    currentFragment = F_SCHOOL;

                    break;
                case R.id.l_tab3:
                    currentFragment = F_ACTIVITY;
                    break;
                case R.id.l_tab4:
                    // When the login check fails, the click returns early and neither the
                    // highlight nor the page changes.
                    if (LoginManager.getInstance().isLogin(true)) {
                        currentFragment = F_MY;
                    } else {
                        return;
                    }
                    break;
            }
            if (curTab != null) {
                curTab.setSelected(false);

            }
            curTab = v;
            curTab.setSelected(true);

            pager.setCurrentItem(currentFragment, false);
        }
    };

    /**
     * Set after the first handled message, so the school detail screen is opened at most once per
     * activity instance.
     */
    private boolean startedSchoolDetail = false;
    @Override
    protected void onResume() {
        super.onResume();
        if(!startedSchoolDetail){
            // Posting through the handler runs the check after onResume has returned.
            handler.sendEmptyMessage(0);
        }
        JPushManager.getInstance().netGetUnReadCount(getActivity());
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(LoginManager.getInstance().isLogin()){
                User user = MyApplication.getInstance().getCurrentUser();
                if(user != null && !isNull(user.SchoolId)){
                    Intent schoolInfoActivity = new Intent(MainActivity.this, SchoolInfoActivity.class);
                    schoolInfoActivity.putExtra("id", user.SchoolId);
                    startActivity(schoolInfoActivity);
                }
            }
            // Set whether or not a screen was opened, so the check is not repeated on later
            // resumes.
            startedSchoolDetail = true;
        }
    };

    public MyFragment getMyFragment() {
        return myFragment;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            BaseFragment f = null;
            switch (index) {
                case F_HOME:
                    homeFragment = (HomeFragment) Fragment.instantiate(getApplicationContext(), HomeFragment.class.getName());
                    f = homeFragment;
                    break;

                case F_ACTIVITY:
                    findFragment = (ActivityFragment) Fragment.instantiate(getApplicationContext(), ActivityFragment.class.getName());
                    f = findFragment;
                    break;

                case F_MY:
                    myFragment = (MyFragment) Fragment.instantiate(getApplicationContext(), MyFragment.class.getName());
                    f = myFragment;
                    break;

                case F_SCHOOL:
                    schoolFragment = (SchoolFragment) Fragment.instantiate(getApplicationContext(), SchoolFragment.class.getName());
                    f = schoolFragment;
                    break;

                default:
                    // Any index outside 0 to 3 is rejected with a RuntimeException.
                    throw new RuntimeException("undefine position:" + index);
            }
            return f;
        }

        @Override
        public int getCount() {
            // Four pages, one for each F_ constant.
            return 4;
        }
    }

    public SchoolFragment getSchoolFragment() {
        return schoolFragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
