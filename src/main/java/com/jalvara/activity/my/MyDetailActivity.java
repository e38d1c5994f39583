/*
 * Shows the signed-in user's profile (name, phone, role, sex and avatar) and lets the user rename
 * themselves or replace the avatar. On creation it fetches personal info from the server when
 * logged in and writes the returned sex into the application's current user. fillViews then
 * redraws this screen and the MyFragment held by MainActivity from that user object. Renaming goes
 * through an input dialog and a request that carries the token. Changing the avatar goes through
 * PickPicDialog, whose camera, gallery and crop results return to onActivityResult by request
 * code; the cropped file is then uploaded on a background thread, which reports failures back to
 * the main thread through mUploadHandler.
 */
package com.jalvara.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.entity.MultipartEntity;
import com.ab.http.entity.mine.content.FileBody;
import com.ab.util.AbFileUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.Gson;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Processor;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.GetPersonalInfoProcessor;
import com.jalvara.processor.Resp_PersonalInfoModel;
import com.jalvara.processor.Resp_SetSystemImage;
import com.jalvara.utils.RoleUtils;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.utils.photo.BitmapUtils;
import com.jalvara.utils.photo.PickPicDialog;
import com.jalvara.utils.prefs.BanYinPrefsHepler;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MyDetailActivity extends BaseActivity {
	@AbIocView(id = R.id.head_image)
	private ImageView headImage;
	@AbIocView(id = R.id.user_name)
	private TextView userNameTv;
	@AbIocView(id = R.id.phone_number)
	private TextView userPhoneTv;
	@AbIocView(id = R.id.user_role)
	private TextView userRoleTv;
	@AbIocView(id = R.id.sex)
	private TextView userSexTv;

	/**
	 * Views are bound from their resource ids by AbIocView; the click attribute here sends taps on
	 * this layout to changeHead(View) by method name.
	 */
	@AbIocView(id = R.id.change_head_image_layout, click = "changeHead")
	View changeHeadImageLayout;

	/**
	 * Request codes given to PickPicDialog and matched again in onActivityResult: camera capture,
	 * gallery pick, and the cropped result. Code 12 is used separately for the system head image
	 * screen.
	 */
	private final int RESULT_HEAD_CAMERA = 7;
	private final int RESULT_HEAD_PHOTO = 8;
	private final int RESULT_HEAD = 9;
	
	private PickPicDialog picDialog;
	/**
	 * Message codes posted by the upload thread; mUploadHandler acts on the failure code only.
	 */
	private static final int UPLOADAVATAR_SUCCESS = 1001;
	private static final int UPLOADAVATAR_FAIL = 1002;

	Button danliao;

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views even though the messages come from the upload thread.
	 */
	private Handler mUploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// the upload failed: say so and show again the avatar the server has
			if (msg.what == UPLOADAVATAR_FAIL) {
				showToast("头像上传失败，请稍后重试");
				fillViews();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_my);

		init();

		initTitleLayout("个人信息", false, "返回");

	}

	/**
	 * When true, loadData shows a toast and returns without starting a request.
	 */
	private boolean isLoading;

	private void init() {
		// Nothing is fetched for a logged-out user, so the views keep their layout defaults.
		if (LoginManager.getInstance().isLogin(true)) {
			loadData();
		}

	}

	/**
	 * Reads the application's current user on every call instead of caching it, so a call after
	 * updateUserName, updateUserSex or changeHeadImageUrl shows the new values. It also refreshes
	 * MyFragment so both screens agree. Does nothing when no user is set. The sex field is not
	 * touched here; only loadData sets it.
	 */
	private void fillViews() {
		User user = MyApplication.getInstance().getCurrentUser();
		if (user != null) {
			// A missing field shows as empty text.
			userNameTv.setText(isNull(user.Name) ? "" : user.Name + "");
			userPhoneTv.setText(isNull(user.MobileNumber) ? ""
					: user.MobileNumber);
			userRoleTv
					.setText(isNull(RoleUtils.getRoleString(user.Role)) ? ""
							: RoleUtils.getRoleString(user.Role));

			// MainActivity may not exist, or may not have built its fragment yet, so each step is
			// null-checked.
			MainActivity mainActivity = MyApplication.getInstance()
					.getMainActivity();
			if (mainActivity != null) {
				MyFragment myFragment = mainActivity.getMyFragment();
				if (myFragment != null) {
					myFragment.fillViews();
				}
			}
			MyImageLoader.getInstance().displayImage(user.HeadImgUrl,
					headImage);
		}
	}

	/**
	 * 网络获取数据
	 */
	private void loadData() {

		if (isLoading) {
			showToast("正在加载中");
			return;
		}
		GetPersonalInfoProcessor processor = new GetPersonalInfoProcessor(
				getActivity());
		processor
				.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_PersonalInfoModel>() {

					@Override
					public void onResponseSuccess(
							Resp_PersonalInfoModel result) {
						// The reply can arrive after the screen has closed; views are then left
						// alone.
						if (isFinishing()) {
							return;
						}

						hideLoading();
						if (result.success()) {
							if (result != null && result.Data != null) {

								// 50: 教师, 54: 家长
								if (result.Data.Type == RoleUtils.TEACHER) {
									// The sex text keeps the unknown label and is written back to
									// the user only when the record for that role is present. For
									// a Type that is neither role, no sex is set, but fillViews
									// still runs.
									String str = "未知";
									if (result.Data.Teacher != null) {
										if (result.Data.Teacher != null) {
											str = result
													.getSexString(result.Data.Teacher.Sex);
										}

										// 更新性别
										MyApplication.getInstance()
												.updateUserSex(
														result.Data.Teacher.Sex);

										userSexTv.setText(str);
									}
								} else if (result.Data.Type == RoleUtils.PARENT) {
									String str = "未知";
									if (result.Data.Parent != null) {
										if (result.Data.Parent != null) {
											str = result
													.getSexString(result.Data.Parent.Sex);
										}

										// 更新性别
										MyApplication.getInstance()
												.updateUserSex(
														result.Data.Parent.Sex);

										userSexTv.setText(str);
									}
								}
								// Redraw after updateUserSex so the user object and both screens
								// carry the server's data.
								fillViews();
							}

						}

					}

					@Override
					public void onResponseError(int statusCode, String content,
							Throwable error) {
						if (isFinishing()) {
							return;
						}
						hideLoading();

					}

				});
		processor.execute();
	}

	/**
	 * 显示修改名字对话框
	 * 
	 * @param text
	 */
	public void showChangeNameDialog(String text) {

		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_comment, null);
		final Dialog dialog = new Dialog(this, R.style.login_style);
		dialog.show();
		dialog.setContentView(layout);

		final EditText mContentEdit = (EditText) layout
				.findViewById(R.id.content);
		View cancel = layout.findViewById(R.id.cancel);
		View commit = layout.findViewById(R.id.ok);
		mContentEdit.setText(text);

		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("HandlerLeak")
			public void onClick(View v) {

				String name = mContentEdit.getText().toString();
				if (!TextUtils.isEmpty(name)) {

					netChangeName(name, dialog);
				} else {
					ToastX.show("名字不能为空");
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Posts the new name as EmployeeName to /Common/UpdatePersonalInfo with the token. createFrom
	 * ignores the raw bytes and parses the JSON from getResultJson. On success the dialog closes
	 * and the local user is renamed before fillViews redraws.
	 */
	private void netChangeName(final String name, final Dialog dialog) {
		Processor<BaseResp> processor = new Processor<BaseResp>(this,
				"/Common/UpdatePersonalInfo") {
			@Override
			protected BaseResp createFrom(byte[] data) throws Exception {

				return toObject(getResultJson(), BaseResp.class);
			}
		};
		processor.addParam("EmployeeName", name);
		processor.needToken = true;
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {

			@Override
			public void onResponseSuccess(BaseResp result) {
				if (isFinishing()) {
					return;
				}
				hideLoading();
				if (result.success()) {
					showToast("姓名修改成功");
					if (dialog != null) {
						dialog.cancel();
					}

					MyApplication.getInstance().updateUserName(name);
					fillViews();
				}
			}

			@Override
			public void onResponseError(int statusCode, String content,
					Throwable error) {
				if (isFinishing()) {
					return;
				}
				hideLoading();

				// A timeout is recognised from the exception's text and gets its own message. Any
				// other error gets the on_error string with the action word filled in.
				if (error != null
						&& error.toString().contains("TimeoutException")) {
					showToast("修改超时，请稍后重试");
				} else {
					showToast(getString(R.string.on_error, "修改"));
				}

			}

		});

		// The loading indicator is shown only when the processor is not already running.
		if (!processor.processoring) {
			showLoading();
		}
		processor.execute();
	}

	/**
	 * 更换头像
	 * 
	 * @param v
	 */
	public void changeHead(View v) {
		// Built once and reused. onActivityResult calls getTempFile and startPhotoZoom on this
		// same instance, so it must outlive the pick.
		if (picDialog == null) {
			picDialog = new PickPicDialog(this, RESULT_HEAD_CAMERA,
					RESULT_HEAD_PHOTO, RESULT_HEAD);
		}
		picDialog.show();
	}

	/**
	 * 设置头像图片
	 */
	private void showChangeHeadImageDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_select_video, null);
		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Button btnFromCamera = (Button) view.findViewById(R.id.btn_camera);
		Button btnFromPhoto = (Button) view.findViewById(R.id.btn_from_photo);
		Button btnDefaultImage = (Button) view.findViewById(R.id.btn_default_image);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

		btnFromCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnFromPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnDefaultImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 12 is answered in onActivityResult by a plain redraw from the
				// current user.
				baseStartActivityForResult(SystemHeadImageActivity.class, null, 12);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.setFocusable(true);
		// 设置点击别的地方关闭popupwindow
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAsDropDown(view);
	}

	/**
	 * A cancelled result does nothing at all, and code 12 only redraws. Every other code is
	 * dispatched by the switch.
	 */
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {

		System.out.println("onActivityResult");
		// 如果用户没有进行有效的操作，返回
		if (resultCode == RESULT_CANCELED) {

		}else if (requestCode == 12) {
			fillViews();
		} else {
			switch (requestCode) {
				case RESULT_HEAD_CAMERA:
				// Camera: crops the dialog's temp file if it has one.
				if (picDialog.getTempFile() != null) {
					picDialog.startPhotoZoom(Uri.fromFile(picDialog.getTempFile()), "camera");
				}
				break;
				case RESULT_HEAD_PHOTO: {
					if (data == null) {
						return;
					} else {
						// Gallery: the picker returns paths under select_result, and only the
						// first path is cropped.
						List<String> resultData = data
								.getStringArrayListExtra("select_result");
						if (resultData != null && resultData.size() != 0) {
							String url = resultData.get(0);
							picDialog.startPhotoZoom(Uri.fromFile(new File(url)), "photo");
						}
					}
					break;
				}
				case RESULT_HEAD: {
					if (data == null) {
						return;
					} else {
						Bitmap bm = null;
						// Crop: the image is read from a fixed file on external storage, not from
						// the Intent, but a null Intent still ends handling. If the file exists it
						// is uploaded and also shown at once, before the server answers.
						// MyFragment gets the same drawable only when decoding succeeded.
						Uri mUri = Uri.parse("file:///"
								+ Environment.getExternalStorageDirectory().getPath()
								+ "/jalvara_user_icon.jpg");
						File file = new File(mUri.getPath());
						BitmapDrawable top = null;
						if (file.exists()) {
							netUploadAvatar(mUri.getPath());
							bm = AbFileUtil.getBitmapFromSD(file);
							if (bm != null) {
								top = new BitmapDrawable(bm);
								if (top != null) {
									headImage.setImageDrawable(top);
								}
							}
						}
						MainActivity mainActivity = MyApplication.getInstance()
								.getMainActivity();
						if (mainActivity != null) {
							MyFragment myFragment = mainActivity.getMyFragment();
							if (myFragment != null && top != null) {
								myFragment.setHeadImage(top);
							}
						}
					}
					break;
				}
			}

			// Reached only through the switch, and not when a gallery or crop result carries no
			// data.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 修改头像
	private void modifyHead(Bitmap bm) {
		// Writes the bitmap as a JPEG named by the current time in milliseconds, placed after the
		// image cache path.
		String strFileName = BitmapUtils.getImageCachePath(this).getPath()
				+ System.currentTimeMillis() + ".jpg";
		String saveBitmap = BitmapUtils.saveBitmap(bm, strFileName);
		if (!TextUtils.isEmpty(saveBitmap)) {
		}
	}

	/**
	 * 上传自定义头像
	 * 
	 * @param strFileName
	 */
	private void netUploadAvatar(final String strFileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = BaseHttpProcessor.SERVER + "/Common/UploadAvatar";
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost postRequest = new HttpPost(url);
				postRequest.addHeader("Api-Version", "1.0");
				postRequest.addHeader("Token", new BanYinPrefsHepler(MyDetailActivity.this)
						.getPrefs().getString("Token", null));

				MultipartEntity entity = new MultipartEntity();
				File f = new File(strFileName);
				FileBody contentBody = new FileBody(f, "image/*");
				entity.addPart("image", contentBody);

				try {
					postRequest.setEntity(entity);
					HttpResponse response = httpClient.execute(postRequest);
					// Only a 200 reply is parsed, and on success the app's head image URL becomes
					// result.Data. Any other status, a failed result, or any exception (a parse
					// failure included) posts UPLOADAVATAR_FAIL, whose handler redraws the stored
					// avatar over the local preview.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String data = EntityUtils.toString(response.getEntity());
						System.out.println(data);
						Resp_SetSystemImage result = new Gson().fromJson(data,
								Resp_SetSystemImage.class);
						if (result.success()) {
							MyApplication.getInstance().changeHeadImageUrl(
									result.Data);
						}

						mUploadHandler
								.sendEmptyMessage(result.success() ? UPLOADAVATAR_SUCCESS : UPLOADAVATAR_FAIL);
					} else {
						mUploadHandler
								.sendEmptyMessage(UPLOADAVATAR_FAIL);
					}
				} catch (Exception e) {
					mUploadHandler.sendEmptyMessage(UPLOADAVATAR_FAIL);
					e.printStackTrace();
				}
			}
		}).start();

	}

}
