/*
 * Shows one school's detail screen as five sliding tabs, for the school id given in the "id"
 * extra. onCreate finishes at once if that extra is missing; otherwise init() styles the tab
 * strip, wires the class button and requests the school detail with GET. Only a successful
 * response stores the model and calls fillViews(), which sets the title and builds one fragment
 * for each entry in tabs. The tabs therefore exist only after that response, and getSchool()
 * returns null until then. The class button sends users who are not logged in to login and
 * everyone else to SelectClassActivity.
 */
package com.jalvara.activity.school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ab.view.sliding.AbSlidingTabView;
import com.jalvara.R;
import com.jalvara.activity.school.fragments.PresidentSayFragment;
import com.jalvara.activity.school.fragments.SchoolCultureFragment;
import com.jalvara.activity.school.fragments.SchoolDetailFragment;
import com.jalvara.activity.school.fragments.SchoolInformFragment;
import com.jalvara.activity.school.fragments.SchoolNewsFragment;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.Resp_School;
import com.jalvara.processor.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfoActivity extends BaseActivity {
    /**
     * Tab titles in display order; the switch in fillViews() matches indexes 0 to 4 to fragments,
     * so this array and that switch must change together.
     */
    private static final String[] tabs = new String[]{"校园简介", "校长寄语", "新闻资讯", "通知广告", "校园文化"};
    private AbSlidingTabView mAbSlidingTabView;
    /**
     * Fragments in the same order as tabs; only fillViews() adds to this list.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private String mSchoolId;
    private SchoolModel mSchoolDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shcool_info);
        // SchoolFragment sends the id through String.valueOf, which matches the getStringExtra
        // read here.
        if (getIntent() == null || getIntent().getStringExtra("id") == null) {
            finish();
        } else {
            mSchoolId = getIntent().getStringExtra("id");
            init();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);

        findViewById(R.id.class_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(!LoginManager.getInstance().isLogin()){
            		LoginManager.getInstance().startLoginActivity();
            	} else {
            		Intent intent=new Intent(getActivity(), SelectClassActivity.class);
                	startActivity(intent);
            	}
            }
        });

        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(Color.parseColor("#F89021"));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        netGetSchoolDetail();
    }

    /**
     * Returns null until the detail request has succeeded.
     */
    public SchoolModel getSchool() {
        return mSchoolDetail;
    }

    private void fillViews() {
        String schoolName = mSchoolDetail.SchoolName;
        // An empty or null school name becomes an empty title.
        if (TextUtils.isEmpty(schoolName)) {
        	schoolName = "";
        }
        initTitleLayout(schoolName, false, "返回");
        Fragment page = null;
        // Each index needs a case: page is declared outside the loop, so an index without a case
        // would add the previous fragment again.
        for (int i = 0; i < tabs.length; i++) {
            switch (i) {
                case 0:
                    page = new SchoolDetailFragment();
                    break;
                case 1:
                    page = new PresidentSayFragment();
                    break;
                case 2:
                    page = new SchoolNewsFragment();
                    break;
                case 3:
                    page = new SchoolInformFragment();
                    break;
                case 4:
                    page = new SchoolCultureFragment();
                    break;
            }
            fragmentList.add(page);
            mAbSlidingTabView.addItemView(tabs[i], page);
        }
    }

    private void netGetSchoolDetail() {
        Processor<Resp_School> processor = new Processor<Resp_School>(this, "/School/GetSchoolInfoDetail") {
            @Override
            protected Resp_School createFrom(byte[] data) throws Exception {
                // The model is built from getResultJson(), not from the data bytes this method
                // receives.
                return toObject(getResultJson(), Resp_School.class);
            }
        };
        processor.addParam("id", mSchoolId);
        // Method.GET is passed as is to the processor.
        processor.setMethod(Method.GET);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_School>() {
            @Override
            public void onResponseSuccess(Resp_School data) {
                if (isFinishing()) {
                    return;
                }

                hideLoading();

                // A response that is not a success leaves the screen with no tabs and shows no
                // message.
                if (data != null && data.success()) {
                    mSchoolDetail = data.Data;
                    fillViews();
                }
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                showToast("学校获详情取失败，请稍后重试");
                // After a timeout only the fixed toast is shown; any other error, or a null
                // throwable, is followed by the generic message as well.
                if (e == null || !e.toString().contains("TimeoutException")) {
                    showToast(getString(R.string.on_error, "学校获详情取"));
                }
            }
        });
        // The loading indicator is shown only when this processor is not already marked as
        // running.
        if(!processor.processoring){
        	showLoading();
        }
        processor.execute();
    }

}
