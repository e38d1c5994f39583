/*
 * Renders the "my" page: the current user's avatar, name with role, phone and app version. Taps on
 * its rows open the profile, password, points and about screens, or the role-switch and logout
 * dialogs. Views are found and filled in init, which lazyLoad runs only while the fragment is
 * visible; MyDetailActivity also calls fillViews and setHeadImage to keep both screens in step.
 * Switching role sends the other role to the server and replaces the stored user with the reply.
 * Logging out starts a logout request that carries the token, clears the local user, returns
 * MainActivity to its first page, opens login and stops JPush.
 */
package com.jalvara.activity.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.base.BaseFragment;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Processor;
import com.jalvara.login.ChangePasswordActivity;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.ChangeIdentityProcessor;
import com.jalvara.processor.Resp_ChangeIdentity;
import com.jalvara.utils.RoleUtils;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.view.ConfirmDialog;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	private TextView userName;
	private TextView userPhone;
	private TextView mVersionTxt;
	private ImageView layoutMyHead;
	private View layoutAboutus;
	private View layoutChangePassword;
	private View layoutJiFen;
	private View layoutShare;
	private View layoutHelp;
	private View layoutSwitch;
	private View layoutExit;

	ConfirmDialog mSwitchDialog;
	ConfirmDialog mLogoutDialog;

	Button danliao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. lazyLoad is called right away, so views are bound here only
		// if isVisible is already true.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.page_my, null);
		lazyLoad();
		return rootView;
	}

	@Override
	protected void lazyLoad() {
		if (isVisible) {
			init();
		}
	}

	/**
	 * The lookups come first because fillViews and onClick rely on these views. isPrepared is set
	 * only for a logged-in user, once the views are filled.
	 */
	private void init() {
		layoutAboutus = rootView.findViewById(R.id.l_about_us);
		mVersionTxt = (TextView) rootView.findViewById(R.id.version_txt);
		layoutMyHead = (ImageView) rootView.findViewById(R.id.user_head);
		layoutChangePassword = rootView.findViewById(R.id.l_change_password);
		layoutJiFen = rootView.findViewById(R.id.l_jifen);
		layoutShare = rootView.findViewById(R.id.l_share);
		layoutHelp = rootView.findViewById(R.id.l_help);

		layoutSwitch = rootView.findViewById(R.id.l_switch);
		layoutExit = rootView.findViewById(R.id.l_exit);

		userName = (TextView) rootView.findViewById(R.id.user_name);
		userPhone = (TextView) rootView.findViewById(R.id.user_phone);

		layoutMyHead.setOnClickListener(this);
		layoutChangePassword.setOnClickListener(this);
		layoutJiFen.setOnClickListener(this);
		layoutShare.setOnClickListener(this);
		layoutHelp.setOnClickListener(this);
		layoutSwitch.setOnClickListener(this);
		layoutExit.setOnClickListener(this);
		
		layoutAboutus.setOnClickListener(this);

		if (LoginManager.getInstance().isLogin(true)) {
			fillViews();
			isPrepared = true;
		}

	}

	private User user;

	/**
	 * Stores the current user in the user field, which showSwitchDialog later reads. The switch
	 * row is shown only for a user with two roles. The version line is set even when there is no
	 * user; for example, a versionName of 1.1.0 shows as V1.1.0.
	 */
	public void fillViews() {
		user = MyApplication.getInstance().getCurrentUser();
		if (user != null) {
			// 图片信息

			String imageUrl = user.HeadImgUrl;
			String name = user.Name;
			String phone = user.MobileNumber;

			// 加载图片
			MyImageLoader.getInstance().displayImage(imageUrl, layoutMyHead);

			if (MyApplication.getInstance().IsDoubleRole()) {
				layoutSwitch.setVisibility(View.VISIBLE);
			} else {
				layoutSwitch.setVisibility(View.GONE);
			}

			userName.setText(name + "(" + user.getRoleString() + ")");
			userPhone.setText("手机号:" + phone);

		}
		mVersionTxt.setText("V" + getVersionName());

	}

	public void danliao() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改头像
			case R.id.user_head:
				// The avatar opens the detail screen, where the avatar and name are edited.
				baseStartActivity(MyDetailActivity.class);
				
				break;
			// 修改密码
			case R.id.l_change_password:
				baseStartActivity(ChangePasswordActivity.class);
				break;
			case R.id.l_jifen:
				baseStartActivity(MyJiFenActivity.class);
				break;

			// 切换角色
			case R.id.l_switch:
				String roleName = MyApplication.getInstance().getCurrentUser()
						.getRoleString();
				showSwitchDialog();
				
				break;
			case R.id.l_about_us:
				baseStartActivity(AboutUsActivity.class);
				break;
			// 退出
			case R.id.l_exit:
				showLogoutDialog();
				break;
			default:
				break;
		}

	}

	/**
	 * 显示退出对话框
	 */
	private void showLogoutDialog() {
		mLogoutDialog = new ConfirmDialog(getActivity());
		mLogoutDialog.setTitle("温馨提示");
		mLogoutDialog.setMessage("确定要退出吗？");
		mLogoutDialog.setOkListener("残忍退出。。", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order: the server logout is started, the local user is cleared, MainActivity
				// goes back to page 0, login opens, and push stops.
				logout();
				MyApplication.getInstance().clearUser();
				
				((MainActivity)getActivity()).setPager(0);

				LoginManager.getInstance().startLoginActivity();
				// 停止推送服务
				JPushInterface.stopPush(MyApplication.getInstance());

				mLogoutDialog.dismiss();
			}
		});

		mLogoutDialog.setCancelListener("我后悔啦！", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLogoutDialog.dismiss();
			}
		});
		mLogoutDialog.show();
	}

	/**
	 * 显示切换角色对话框
	 */
	private void showSwitchDialog() {
		// Uses the user cached by fillViews. The OK button is labelled with the role that
		// RoleUtils.getOtherRole returns, and that same role is the one sent.
		final int currentSelectRole = user.Role;
		final int nextSelectRole = RoleUtils.getOtherRole(currentSelectRole);

		mSwitchDialog = new ConfirmDialog(getActivity());
		mSwitchDialog.setTitle("转换角色");
		mSwitchDialog.setMessage("当前身份:" + RoleUtils.getRoleString(currentSelectRole));
		mSwitchDialog.setOkListener(RoleUtils.getRoleString(nextSelectRole), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netChangeIdentity(nextSelectRole);

			}
		});

		mSwitchDialog.setCancelListener("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSwitchDialog.dismiss();
			}
		});

		mSwitchDialog.show();
	}

	/**
	 * 网络切换角色
	 * 
	 * @param mRole
	 */
	private void netChangeIdentity(final int mRole) {

		// On success the reply's user is both saved and set as current before fillViews, so the
		// name, role label and switch row change. On failure the dialog stays open for another
		// try.
		showLoading("正在选择身份...");

		ChangeIdentityProcessor processor = new ChangeIdentityProcessor(getActivity(),
				mRole);
		processor.needToken = true;
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_ChangeIdentity>() {

			@Override
			public void onResponseSuccess(Resp_ChangeIdentity result) {
				if (isFinishing()) {
					return;
				}
				hideLoading();

				if (result.success()) {
					// 更新用户信息
					MyApplication.getInstance().saveUserInfo(result.Data);

					MyApplication.getInstance().setUser(result.Data);

					showToast("您的身份是" + RoleUtils.getRoleString(mRole));

					fillViews();

					if (mSwitchDialog != null) {
						mSwitchDialog.dismiss();
					}
				} else {
					showToast(result != null ? result.Msg : "选择失败，请稍后重试");
				}

			}

			@Override
			public void onResponseError(int statusCode, String content,
					Throwable error) {
				if (isFinishing()) {
					return;
				}
				hideLoading();

				if (error != null
						&& error.toString().contains("TimeoutException")) {
					showToast("选择超时，请稍后重试");
				} else {
					showToast(getString(R.string.on_error, "选择"));
				}

			}

		});
		processor.execute();
	}

	/**
	 * 获取版本名，如1.1.0,对应VERSION_NAME
	 * 
	 * @return 当前应用的版本名
	 */

	private String getVersionName() {
		// The unknown label is returned only when the package cannot be found.
		String version = "未知";
		PackageInfo info = null;
		try {
			info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

			return version;
		}
		return info.versionName;
	}

	/**
	 * 退出登录
	 */
	private void logout() {

		// The success toast is raised inside createFrom, while the reply is parsed. No response
		// listener is set, so nothing else reacts to the reply.
		Processor<BaseResp> processor = new Processor<BaseResp>(
				getActivity(), "/Common/LogOut") {
			@Override
			protected BaseResp createFrom(byte[] data) throws Exception {

				String json = getResultJson();
				BaseResp result = toObject(json, BaseResp.class);
				if(result!=null&&result.success()){
					showToast("已经安全退出");
				}

				return result;
			}
		};
		processor.setNeedToken(true);
		processor.execute();
	}

	/**
	 * 更换头像
	 * 
	 * @param top
	 */
	public void setHeadImage(BitmapDrawable top) {
		if (top != null) {
			if (layoutMyHead != null) {
				layoutMyHead.setImageDrawable(top);
			}
		}
	}

}
