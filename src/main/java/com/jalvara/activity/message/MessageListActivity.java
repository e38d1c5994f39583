/*
 * Shows the user's message lists in a pager with one or two tabs. If the user is not logged in,
 * the screen starts login and closes before any view is wired. fillViews sets the page count from
 * the current user's roles. MyPagerAdapter creates the fragments lazily and keeps them in fields
 * that onActivityResult uses to refresh a list after sending (request 9) or to update an unread
 * count (request 8). Tab clicks move the pager, and page changes recolour the tab icons and
 * labels.
 */
package com.jalvara.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.message.fragment.MyReceiveMessageListFragment;
import com.jalvara.activity.message.fragment.MySentMessageListFragment;
import com.jalvara.base.BaseActivity;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.utils.RoleUtils;
import com.jalvara.view.NoSlideViewPager;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {

	@AbIocView(id = R.id.bottom_view)
	private View bottomView;

	@AbIocView(id = R.id.pulltorefresh_view)
	private AbPullToRefreshView pullToRefreshView;

	@AbIocView(id = R.id.l_tab1)
	private View layout1;

	@AbIocView(id = R.id.l_tab1_image)
	private ImageView image1;

	@AbIocView(id = R.id.l_tab1_tv)
	private TextView TextView1;

	@AbIocView(id = R.id.l_tab2)
	private View layout2;

	@AbIocView(id = R.id.l_tab2_image)
	private ImageView image2;

	@AbIocView(id = R.id.l_tab2_tv)
	private TextView TextView2;

	@AbIocView(id = R.id.l_send_message, click = "sendMessage")
	private View sendMessage;

	@AbIocView(id = R.id.view_pager)
	private NoSlideViewPager viewPager;

	/**
	 * These are set only by MyPagerAdapter.getItem and stay null until the pager first asks for
	 * that page, which is why every use checks for null.
	 */
	private MyReceiveMessageListFragment mReceiveMessageFragment;
	private MySentMessageListFragment mSentMessageFragment;

	@Override
	public void onClick(View v) {
		// A tab's layout, icon and label all switch to the same page, so a tap anywhere on a tab
		// works.
		switch (v.getId()) {
		case R.id.l_tab2:
		case R.id.l_tab2_image:
		case R.id.l_tab2_tv:
			viewPager.setCurrentItem(1);
			break;
		case R.id.l_tab1:
		case R.id.l_tab1_image:
		case R.id.l_tab1_tv:
			viewPager.setCurrentItem(0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_message_list);
		initTitleLayout("消息通知", false, "返回");
		// The login check comes before init, so no listener is attached on a screen that is about
		// to close.
		if (!LoginManager.getInstance().isLogin()) {
			LoginManager.getInstance().startLoginActivity();
			finish();
			return;
		}
		init();
	}

	private void init() {

		layout1.setOnClickListener(this);
		image1.setOnClickListener(this);
		TextView1.setOnClickListener(this);

		layout2.setOnClickListener(this);
		image2.setOnClickListener(this);
		TextView2.setOnClickListener(this);
		fillViews();

	}

	public void sendMessage(View v) {
		// Request code 9 matches the refresh branch in onActivityResult. EditMessageActivity sets
		// RESULT_OK only after a successful send.
		baseStartActivityForResult(EditMessageActivity.class, null, 9);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 9:
			// Only the list on the current page is refreshed, so after sending while tab 0 is
			// showing, the sent list is not reloaded here.
			if (viewPager.getCurrentItem() == 0) {
				if (mReceiveMessageFragment != null) {
					mReceiveMessageFragment.refreshData();
				}
			} else if (viewPager.getCurrentItem() == 1) {
				if (mSentMessageFragment != null) {
					mSentMessageFragment.refreshData();
				}
			}
			break;
		case 8:
			// A result for request 8 must carry an id. The unread count falls back to 0 when
			// absent and is applied to the sent list only while page 1 is showing.
			if (data != null && data.getStringExtra("id") != null) {
				String id = data.getStringExtra("id");
				int unreadCount = data.getIntExtra("unreadCount", 0);
				if (viewPager.getCurrentItem() == 1) {
					if (mSentMessageFragment != null) {
						mSentMessageFragment.setUnreadCount(id, unreadCount);
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showLoading(String msg) {
		super.showLoading(msg);
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 设置当前选项卡图标
	 * 
	 * @param pos
	 */
	private void setCurrentTagView(int pos) {
		// Exactly one tab is highlighted. For pos 0 the first icon and label turn orange and the
		// second go gray; for pos 1 it is the reverse.
		image1.setImageResource(pos == 0 ? R.drawable.iconfont_xiaoxi_orange
				: R.drawable.iconfont_xiaoxi_gray);
		image2.setImageResource(pos == 1 ? R.drawable.iconfont_wodefabu_orange
				: R.drawable.iconfont_wodefabu);

		TextView1.setTextColor(getResources().getColor(
				pos == 0 ? R.color.orange : R.color.color_676767));
		TextView2.setTextColor(getResources().getColor(
				pos == 1 ? R.color.orange : R.color.color_676767));

	}

	/**
	 * fillViews:填充view. <br/>
	 */
	private void fillViews() {
		// Only TEACHER, as user or current role, gets the second (sent) tab and the send button;
		// everyone else sees one page, so page 1 and mSentMessageFragment never exist.
		int count = 1;
		User user = MyApplication.getInstance().getCurrentUser();
		if (user != null && (user.Role == RoleUtils.TEACHER || user.CurrentRole == RoleUtils.TEACHER)) {
			count = 2;
			bottomView.setVisibility(View.VISIBLE);
			sendMessage.setVisibility(View.VISIBLE);
		} else {
			bottomView.setVisibility(View.GONE);
			sendMessage.setVisibility(View.GONE);
		}
		viewPager
				.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), count));
		viewPager.setCurrentItem(0);
		// A limit of 2 covers both possible pages, so neither page is torn down when switching
		// between them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/*************************************
	 * pagerAdapter
	 *******************************************************/
	private class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Defaults to one page. The two-argument constructor overrides it with the count chosen in
		 * fillViews.
		 */
		private int count = 1;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyPagerAdapter(FragmentManager fm, int i) {
			super(fm);
			this.count = i;
		}

		@Override
		public Fragment getItem(int i) {
			// FragmentPagerAdapter calls this only when it has no fragment for the position yet.
			// Positions other than 0 and 1 would return null, but getCount never exceeds 2.
			Fragment fragment = null;
			switch (i) {
			case 0:
				if (mReceiveMessageFragment == null) {
					mReceiveMessageFragment = new MyReceiveMessageListFragment();
				}
				fragment = mReceiveMessageFragment;
				break;
			case 1:
				if (mSentMessageFragment == null) {
					mSentMessageFragment = new MySentMessageListFragment();
				}
				fragment = mSentMessageFragment;
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return count;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab highlighting in step with the page, whether the change came from a tab
			// click or from setCurrentItem.
			setCurrentTagView(position);
		}

	}

}
