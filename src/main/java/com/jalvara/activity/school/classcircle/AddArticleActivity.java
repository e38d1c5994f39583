/*
 * Lets the user write a class-circle post with up to nine pictures and send it as one multipart
 * POST. Pictures are picked through MultiImageSelectorActivity, compressed by ImageCompressUtil in
 * onActivityResult and collected in pathList. The grid shows them with a trailing add tile while
 * fewer than nine are chosen. Tapping send runs netAddClassCircle on a background thread, which
 * reports back through mUploadHandler; that handler hides the loading dialog and, on success, sets
 * RESULTCODE_ADDARTICLE and finishes. classId comes from the launching Intent under "classId".
 */
package com.jalvara.activity.school.classcircle;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.entity.MultipartEntity;
import com.ab.http.entity.mine.content.FileBody;
import com.ab.http.entity.mine.content.StringBody;
import com.ab.multi_image_selector.MultiImageSelectorActivity;
import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.activity.school.classcircle.util.ImageCompressUtil;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.BaseResp;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.prefs.BanYinPrefsHepler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 发帖
 */
public class AddArticleActivity extends BaseActivity {
	@AbIocView(id = R.id.add_article_gridview)
	private GridView mGridView;
	private GridViewAdapter mAdapter;
	/**
	 * Paths of the chosen pictures; grid position n shows element n, and position pathList.size()
	 * is the add tile.
	 */
	private List<String> pathList = new ArrayList<String>();

	@AbIocView(id = R.id.add_article_send)
	private TextView mSendTxt;
	@AbIocView(id = R.id.add_article_content_edit)
	private EditText mContentEdit;

	private PagingManager pagingManager = new PagingManager();
	private String classId;
	private String article;
	private boolean isLoading = false;

	@AbIocView(id = R.id.string_count)
	private TextView mEditCountTxt;
	/**
	 * Message codes the upload thread posts to mUploadHandler.
	 */
	private static final int ADDCLASSCIRCLE_SUCCESS = 2001;
	private static final int ADDCLASSCIRCLE_FAIL = 2002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_article);
		initView();
		// The send listener reads classId only at click time, so setting it after initView still
		// reaches the request.
		classId = getIntent().getStringExtra("classId");
	}

	public void initView() {
		initBackLayout();
		mAdapter = new GridViewAdapter();
		mGridView.setAdapter(mAdapter);
		mSendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending is refused only when the text is empty (per isNull) and no picture is
				// chosen; text alone or pictures alone are enough.
				if (isNull(getContent()) && (pathList == null || pathList.size() == 0)) {
					ToastX.show("发帖内容不能为空");
				} else {
					showLoading("");
					netAddClassCircle(classId, getContent(), pathList);
				}
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add tile opens the picker limited to the free slots, e.g. 3 chosen gives
				// max_select_count 6; tapping a picture removes it instead.
				if (position == pathList.size()) {
					Intent intent = new Intent(AddArticleActivity.this, MultiImageSelectorActivity.class);
					// 是否显示调用相机拍照
					intent.putExtra("show_camera", true);
					// 最大图片选择数量
					intent.putExtra("max_select_count", (9 - pathList.size()));
					// 设置选择模式
					intent.putExtra("select_count_mode", 1);

					// Request code 10 is matched in onActivityResult.
					startActivityForResult(intent, 10);
				} else {
					pathList.remove(position);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mContentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the running length against 1000, e.g. 57 characters gives "57/1000".
				int count = mContentEdit.getText().toString().length();
				mEditCountTxt.setText(count + "/1000");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results of request 10 with RESULT_OK are used; a cancelled pick leaves pathList
		// unchanged.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			// 获取返回的图片列表
			List<String> mNewPathList = data.getStringArrayListExtra("select_result");

			for (int i = 0; i < mNewPathList.size(); i++) {

				String newpath = null;
				try {
					// Each picked file is compressed to a new file named after the current
					// millisecond time, and its slot in the returned list takes the new path; if
					// FileNotFoundException is thrown, the original path stays in that slot.
					newpath = ImageCompressUtil.compressImage(this, mNewPathList.get(i),
							System.currentTimeMillis() + ".jpg", 100);
					mNewPathList.set(i, newpath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// New pictures are appended after those already chosen.
			pathList.addAll(mNewPathList);

			mAdapter.notifyDataSetChanged();
		}
	}

	public void initData() {
	}

	public class GridViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (null != observer) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			// 0 pictures give 1 tile, 4 give 5 (four pictures plus the add tile), and 9 give 9
			// with no add tile.
			return (pathList == null || pathList.size() == 0) ? 1 : (pathList.size() < 9 ? pathList.size() + 1
					: pathList.size());
		}

		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;

			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(AddArticleActivity.this);
				convertView = mInflater.inflate(R.layout.add_article_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mImagView = (ImageView) convertView.findViewById(R.id.item_imageview);
				mViewHolder.mDelImagView = (ImageView) convertView.findViewById(R.id.item_imageview_del);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// The add tile sits at index pathList.size() and is drawn only while fewer than nine
			// pictures exist, matching getCount.
			if ((position == pathList.size()) && pathList.size() != 9) {// 填加按钮
				Picasso.with(AddArticleActivity.this).load(R.drawable.btn_add_photo_selector)
						.placeholder(R.drawable.btn_add_photo_selector).resize(80, 80).centerCrop()
						.into(mViewHolder.mImagView);
				// A recycled view may come from either kind of tile, so both branches set the
				// delete badge's visibility.
				mViewHolder.mDelImagView.setVisibility(View.INVISIBLE);

			} else {
				// Pictures load from local files through Picasso, resized to 80x80 and
				// center-cropped.
				File imageFile = new File(pathList.get(position));
				Picasso.with(AddArticleActivity.this).load(imageFile).placeholder(R.drawable.default_square)
						.resize(80, 80).centerCrop().into(mViewHolder.mImagView);
				mViewHolder.mDelImagView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView mImagView;
			private ImageView mDelImagView;
		}
	}

	private String getContent() {
		return mContentEdit.getText().toString();
	}

	private Handler mAddArticleHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			showLoading();
			switch (msg.what) {
			case 0:

				for (int i = 0; i < pathList.size(); i++) {
					String newpath = null;
					try {
						newpath = ImageCompressUtil.compressImage(AddArticleActivity.this, pathList.get(i),
								System.currentTimeMillis() + ".jpg", 100);
						System.out.println("new path:" + newpath);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (isNull(newpath)) {
						new UploadTask(article, pathList.get(i)).execute();
					} else {
						new UploadTask(article, newpath).execute();
					}

				}
				ToastX.show("发帖成功.");
				finish();
				break;

			default:
				ToastX.show("发帖失败，请重新尝试");
				break;
			}
		}
	};

	/**
	 * Created during activity construction on the main thread, so its messages are handled there;
	 * this lets the upload thread update the UI.
	 */
	private Handler mUploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hiding happens before the switch, so every message dismisses the dialog, including
			// codes no case handles.
			hideLoading();
			switch (msg.what) {
			case ADDCLASSCIRCLE_SUCCESS:
				ToastX.show("发布成功");

				// RESULTCODE_ADDARTICLE tells the caller that a post was added.
				setResult(ClassCircleActivity.RESULTCODE_ADDARTICLE);
				finish();
				break;
			case ADDCLASSCIRCLE_FAIL:
				ToastX.show("发布失败，请稍后再试");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs off the UI thread because HttpClient.execute blocks; the parameters are final so the
	 * Runnable can capture them, and pathList here shadows the field.
	 */
	private void netAddClassCircle(final String ClassId, final String content, final List<String> pathList) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = BaseHttpProcessor.SERVER + "/ClassCircle/AddClassCircle";
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost postRequest = new HttpPost(url);

				postRequest.addHeader("Api-Version", "1.0");
				// The saved login token from the app prefs is sent in the Token header.
				String token = new BanYinPrefsHepler(AddArticleActivity.this).getPrefs().getString("Token", "");

				postRequest.addHeader("Token", token);

				MultipartEntity entity = new MultipartEntity();

				try {
					// Every picture is added under the same part name "image", so they go out as
					// repeated parts in list order.
					for (int i = 0; i < pathList.size(); i++) {
						File f = new File(pathList.get(i));
						FileBody contentBody = new FileBody(f, "image/*");

						entity.addPart("image", contentBody);
					}
					entity.addPart("ClassId", new StringBody(ClassId));
					// Content is encoded as UTF-8 explicitly; ClassId uses StringBody's default
					// charset.
					entity.addPart("Content", new StringBody(content, Charset.forName("UTF-8")));

					postRequest.setEntity(entity);
					
					HttpResponse response = httpClient.execute(postRequest);
					// Any status other than 200 counts as failure. A 200 with an empty body, or
					// with a Status other than 615, counts as success.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String data = EntityUtils.toString(response.getEntity());
						if (!TextUtils.isEmpty(data)) {
							BaseResp result = BaseHttpProcessor.toObject(data, BaseResp.class);
							// On 615 the login screen opens and the method returns after sending a
							// message no case handles, so mUploadHandler only hides the loading dialog.
							if (result != null && result.Status == 615) {
									ToastX.show("请重新登录后发送");
								LoginManager.getInstance().startLoginActivity();
								mUploadHandler.sendEmptyMessage(0);
								return;
							}
							
						}
						System.out.println(data);
						mUploadHandler.sendEmptyMessage(ADDCLASSCIRCLE_SUCCESS);
					} else {
						mUploadHandler.sendEmptyMessage(ADDCLASSCIRCLE_FAIL);
					}

				} catch (Exception e) {
					// Any exception thrown while building, sending or reading the request is
					// reported as failure.
					mUploadHandler.sendEmptyMessage(ADDCLASSCIRCLE_FAIL);
					e.printStackTrace();
				} finally {
					// finally also runs on the early return after 615, so the connection manager
					// is shut down on every path.
					httpClient.getConnectionManager().shutdown();
				}

			}
		}).start();

	}

	private Bitmap compressImage(Bitmap image) {
		// 质量压缩方法
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// / 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) {
			// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

}
