/*
 * Shows the grades of the school passed in the launching Intent under "school" and opens
 * SelectClassActivity for the grade tapped. init finishes the activity if no school was passed.
 * Otherwise it titles the screen with the school name and requests grades through
 * GetGradesProcessor. The success callback stores the result in the shared list field and calls
 * fillView. The adapter and the click listener both read that field by position, so row n is list
 * element n.
 */
package com.jalvara.activity.school;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetGradesProcessor;
import com.jalvara.processor.GradeClassModel;
import com.jalvara.processor.Resp_Grades;
import com.jalvara.processor.model.SchoolModel;
import com.jalvara.view.BounceListView;

import java.util.List;

public class SelectGradeActivity extends BaseActivity {

	@AbIocView(id = R.id.listview1)
	BounceListView listview;
	LinearLayout quxianList;
	/**
	 * Null until the first successful response; the adapter reports zero rows while it is null.
	 */
	List<GradeClassModel> list = null;
	/**
	 * Not assigned in this class, so each request goes out with page number 0 and a page size of
	 * 100.
	 */
	private int pageNumber;
	private int pageSize = 100;
	private ListViewAdapter adapter;
	private SchoolModel mSchool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_grade);
		init();
	}

	private void init() {
		// getSerializableExtra yields null when the extra is absent, which takes the finish()
		// branch, so loadGradeList only runs with a school set.
		mSchool = (SchoolModel) getIntent().getSerializableExtra("school");
		if (mSchool != null) {
			initTitleLayout("选择年级", false, mSchool.SchoolName);
			loadGradeList();
		} else {
			finish();
		}
	}

	/**
	 * Runs after each successful load. The adapter is created and attached only the first time,
	 * the click listener is set again on every call, and notifyDataSetChanged makes the list
	 * redraw from the new list field.
	 */
	private void fillView() {
		if (adapter == null) {
			adapter = new ListViewAdapter();
			listview.setAdapter(adapter);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter maps row n to list element n, so position indexes list directly.
				GradeClassModel grade = list.get(position);
				Intent intent = new Intent(SelectGradeActivity.this, SelectClassActivity.class);
				intent.putExtra("grade", grade);
				startActivity(intent);
			}
		});
		adapter.notifyDataSetChanged();
	}

	private void loadGradeList() {
		showLoading();
		// The numeric school Id is turned into a String by concatenation, e.g. Id 42 becomes "42".
		GetGradesProcessor processor = new GetGradesProcessor(this, pageNumber, pageSize, mSchool.Id + "");
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_Grades>() {
			@Override
			public void onResponseSuccess(Resp_Grades data) {
				// A callback can arrive after the screen is closing; isFinishing() keeps the UI of
				// such an activity untouched.
				if (!isFinishing()) {
					hideLoading();
					// All four checks must pass before list is replaced; otherwise the server
					// message is toasted and the previous list stays on screen.
					if (null != data && data.success() && null != data.Data && null != data.Data.List) {
						list = data.Data.List;
						fillView();
					} else {
						showToast(data.Msg);
					}
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					hideLoading();
					showToast("请求失败，请稍后重试");
					// A generic failure toast has already been shown; a second toast is then
					// chosen by whether the exception text names a timeout.
					if (e != null && e.toString().contains("TimeoutException")) {
						showToast("请求超时，请稍后重试");

					} else {
						showToast(getString(R.string.on_error, "请求"));
					}
				}

			}
		});

		processor.execute();
	}

	private class ListViewAdapter extends BaseAdapter {

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (null != observer) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;

			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(SelectGradeActivity.this);
				convertView = mInflater.inflate(R.layout.item_select_grade, null);
				mViewHolder = new ViewHolder();
				mViewHolder.gradename = (TextView) convertView.findViewById(R.id.gradename);
				// The id is set from the position only when a view is first inflated, so a
				// recycled view keeps the id of the row it was made for.
				convertView.setId(position);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			GradeClassModel info = list.get(position);
			// Shows empty text for a null entry or when isNull judges the name empty.
			mViewHolder.gradename.setText(info != null && !isNull(info.OrganizeName) ? info.OrganizeName : "");
			return convertView;
		}

		class ViewHolder {
			TextView gradename;
		}
	}
}
