/*
 * Shows a grid of the server's system avatar images and lets the user pick one as their head
 * image. loadImages fetches the list with a GET. On success it stores the list in the activity and
 * hands the same list to the adapter, and the click listener reads the tapped item from that list.
 * A tap on an item with an http URL goes to setHeadImage, which POSTs the image's Id. On success
 * it updates the application's stored head-image URL, returns RESULT_OK and closes the screen.
 */
package com.jalvara.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.processor.Resp_GetSystemImageList;
import com.jalvara.processor.Resp_SetSystemImage;
import com.jalvara.processor.model.ImageModel;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;

import java.util.List;

/**
 * 系统头像
 */
public class SystemHeadImageActivity extends BaseActivity {

	/**
	 * Stays null until a successful response with a non-null list arrives; the adapter holds its
	 * own reference to the same list.
	 */
	private List<ImageModel> imageList = null;
	private GridView gridView;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_system_head_image);
		initTitleLayout("默认图片", false, "返回");
		init();
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.gridView);
		if (myAdapter == null) {
			myAdapter = new MyAdapter(getActivity());
		}
		gridView.setAdapter(myAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps before the list loads can't happen in practice because the adapter reports
				// zero items until imageList is set.
				ImageModel imageModel = imageList.get(position);
				// Uses the same test as getView, so only tiles that actually show an image can be
				// chosen.
				if (imageModel == null || isNull(imageModel.Url) || !imageModel.Url.startsWith("http")) {
					return;
				}
				setHeadImage(imageModel);
			}
		});
		loadImages();
	}

	private void loadImages() {
		showLoading("正在加载默认头像");

		Processor<Resp_GetSystemImageList> processor = new Processor<Resp_GetSystemImageList>(this,
				"/Common/GetSystemImgList") {
			@Override
			protected Resp_GetSystemImageList createFrom(byte[] data) throws Exception {
				// The response is built from getResultJson() rather than from the raw bytes passed
				// in.
				return toObject(getResultJson(), Resp_GetSystemImageList.class);
			}
		};

		// Method.GET here and Method.POST for the upload pick the request type in Processor; this call sends
		// no parameters.
		processor.setMethod(Method.GET);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_GetSystemImageList>() {
					@Override
					public void onResponseSuccess(Resp_GetSystemImageList data) {
						if (isFinishing()) {
							return;
						}
						hideLoading();
						// Fails quietly when data is null; a toast appears only if the server
						// returned a response with a message.
						if (data != null && data.success()) {
							imageList = data.Data;

							if (imageList != null) {
								myAdapter.setList(imageList);
								myAdapter.notifyDataSetChanged();
							}
						} else {
							if (data != null) {
								ToastX.show(data.Msg);
							}
						}
					}

					@Override
					public void onResponseError(int statusCode, String data, Throwable e) {
						if (isFinishing()) {
							return;
						}
						hideLoading();
						showToast("获取失败，请稍后重试");
						if (e != null && e.toString().contains("TimeoutException")) {
						}
					}
				});

		// Shows the plain loading indicator unless the processor is already marked busy, then
		// sends.
		if (!processor.processoring) {
			showLoading();
		}
		processor.execute();
	}

	private void setHeadImage(ImageModel imageModel) {
		showLoading("正在设置头像");

		Processor<Resp_SetSystemImage> processor = new Processor<Resp_SetSystemImage>(this, "/Common/UploadAvatar") {
			@Override
			protected Resp_SetSystemImage createFrom(byte[] data) throws Exception {
				return toObject(getResultJson(), Resp_SetSystemImage.class);
			}
		};

		processor.setMethod(Method.POST);
		// The server is sent only the chosen image's Id, not its URL.
		processor.addParam("HeadImgId", imageModel.Id);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SetSystemImage>() {
					@Override
					public void onResponseSuccess(Resp_SetSystemImage data) {
						if (isFinishing()) {
							return;
						}
						hideLoading();
						if (data != null && data.success()) {
							// The server's returned value becomes the application's head-image
							// URL, so the other screens that read it show the new avatar, and
							// RESULT_OK tells the caller the avatar changed.
							MyApplication.getInstance().changeHeadImageUrl(data.Data);
							setResult(RESULT_OK);
							finish();
						} else {
							if (data != null) {
								ToastX.show(data.Msg);
							}
						}
					}

					@Override
					public void onResponseError(int statusCode, String data, Throwable e) {
						if (isFinishing()) {
							return;
						}
						hideLoading();
						// Any failure leaves the screen open with its grid, so the user can tap
						// again.
						showToast("设置失败，请稍后重试");
						if (e != null && e.toString().contains("TimeoutException")) {
						}
					}
				});

		if (!processor.processoring) {
			showLoading();
		}
		processor.execute();
	}

	private class MyAdapter extends BaseAdapter {
		/**
		 * Null until setList is called; getCount then reports zero, so no cells are drawn and no
		 * taps can reach the empty list.
		 */
		private List<ImageModel> imageList;
		private Context mContext;

		public MyAdapter(Context context) {
			this.mContext = context;
		}

		public void setList(List<ImageModel> imageList) {
			this.imageList = imageList;
		}

		public int getCount() {
			return imageList == null ? 0 : imageList.size();
		}

		public Object getItem(int position) {
			return imageList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating with the parent but without attaching gives the cell the grid's layout
				// parameters.
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.item_image, viewGroup, false);
				holder.itemsIcon = (ImageView) convertView.findViewById(R.id.user_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageModel imageModel = imageList.get(position);
			// Items with a missing or non-http URL are not loaded, so the cell keeps whatever
			// image it already had.
			if (imageModel != null && !isNull(imageModel.Url) && imageModel.Url.startsWith("http")) {
				MyImageLoader.getInstance().displayImage(imageModel.Url, holder.itemsIcon);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView itemsIcon;
			TextView name;
		}
	}

}
