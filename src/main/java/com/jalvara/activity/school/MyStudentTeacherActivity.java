/*
 * Shows a class's students and teachers on two pager pages, with the class Id taken from the
 * "classId" extra. Each Page is its own list adapter with its own rows and paging state. The
 * pager's instantiateItem builds a page view, which also triggers that page's first load. Tapping
 * a tag switches pages, and page changes move the underline and tag colour.
 */
package com.jalvara.activity.school;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetStudentListProcessor;
import com.jalvara.processor.GetTeacherListProcessor;
import com.jalvara.processor.Resp_GetStudentList;
import com.jalvara.processor.Resp_GetTeacherList;
import com.jalvara.utils.image.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级的学生和老师，extra "classId"，两页分别分页加载。
 */
public class MyStudentTeacherActivity extends BaseActivity {

	@AbIocView(id = R.id.tag_students, click = "showStudents")
	private TextView tagStudents;
	@AbIocView(id = R.id.tag_teachers, click = "showTeachers")
	private TextView tagTeachers;
	@AbIocView(id = R.id.huadong_1)
	private View huadong1;
	@AbIocView(id = R.id.huadong_2)
	private View huadong2;
	@AbIocView(id = R.id.view_pager)
	private ViewPager viewPager;

	private String classId;
	/**
	 * Index 0 is students and index 1 is teachers; setCurrentTag, showStudents and showTeachers
	 * rely on this order.
	 */
	private Page[] pages = { new Page(false), new Page(true) };

	/** 一页：名字和头像的列表 */
	private class Page extends BaseAdapter {
		final boolean teacher;
		final List<String[]> list = new ArrayList<String[]>();
		final PagingManager pagingManager = new PagingManager(0, 20);
		AbPullToRefreshView pullView;

		Page(boolean teacher) {
			this.teacher = teacher;
		}

		/**
		 * Each call inflates a new view, rebinds the listeners and reloads page 0, while the Page
		 * keeps its rows. pullView always refers to the latest view created.
		 */
		View create(ViewGroup container) {
			View v = LayoutInflater.from(MyStudentTeacherActivity.this).inflate(R.layout.page_students_teachers, container, false);
			pullView = (AbPullToRefreshView) v.findViewById(R.id.pulltorefresh_view);
			((ListView) v.findViewById(R.id.listView)).setAdapter(this);
			pullView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
				@Override
				public void onHeaderRefresh(AbPullToRefreshView view) {
					load(0);
				}
			});
			pullView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
				@Override
				public void onFooterLoad(AbPullToRefreshView view) {
					// The current page advances only inside done on success, so a failed pull-up
					// retries the same page.
					load(pagingManager.getCurrent_page() + 1);
				}
			});
			load(0);
			return v;
		}

		void load(final int page) {
			if (teacher) {
				GetTeacherListProcessor p = new GetTeacherListProcessor(MyStudentTeacherActivity.this, page,
						pagingManager.getPage_size(), classId);
				p.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_GetTeacherList>() {
					@Override
					public void onResponseSuccess(Resp_GetTeacherList data) {
						// A non-success response still yields an empty row list, so done treats it
						// as a successful load with no rows, and page 0 is then cleared.
						List<String[]> rows = new ArrayList<String[]>();
						if (data != null && data.success() && data.Data != null && data.Data.List != null) {
							for (Resp_GetTeacherList.TeacherModel m : data.Data.List) {
								rows.add(new String[] { m.TeacherName, m.HeadImgUrl });
							}
						}
						// Uses 0 as the total when the response body is missing, which turns off
						// load-more.
						done(page, data != null && data.Data != null ? data.Data.Total : 0, rows);
					}

					@Override
					public void onResponseError(int statusCode, String data, Throwable e) {
						// A total of -1 with null rows marks a failed request: done shows a toast
						// and leaves the rows and paging unchanged.
						done(page, -1, null);
					}
				});
				p.execute();
			} else {
				GetStudentListProcessor p = new GetStudentListProcessor(MyStudentTeacherActivity.this, page,
						pagingManager.getPage_size(), classId);
				p.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_GetStudentList>() {
					@Override
					public void onResponseSuccess(Resp_GetStudentList data) {
						List<String[]> rows = new ArrayList<String[]>();
						if (data != null && data.success() && data.Data != null && data.Data.List != null) {
							for (Resp_GetStudentList.StudentModel m : data.Data.List) {
								rows.add(new String[] { m.StudentName, m.HeadImgUrl });
							}
						}
						done(page, data != null && data.Data != null ? data.Data.Total : 0, rows);
					}

					@Override
					public void onResponseError(int statusCode, String data, Throwable e) {
						done(page, -1, null);
					}
				});
				p.execute();
			}
		}

		/** rows为null表示请求失败 */
		void done(int page, int total, List<String[]> rows) {
			// Skips the work when the activity is closing, because the response can arrive late.
			if (isFinishing()) {
				return;
			}
			pullView.onHeaderRefreshFinish();
			pullView.onFooterLoadFinish();
			if (rows == null) {
				showToast(getString(R.string.on_error, "加载"));
				return;
			}
			// Page 0 replaces the rows; later pages append to them.
			if (page == 0) {
				list.clear();
			}
			list.addAll(rows);
			pagingManager.setCurrent_page(page);
			pagingManager.setTotal_size(total);
			// With page size 20 and a total of 30, page 0 gives 20 < 30 and load-more stays on;
			// page 1 gives 40, which is not below 30, so it turns off.
			pullView.setLoadMoreEnable(pagingManager.hasMore());
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(MyStudentTeacherActivity.this).inflate(R.layout.item_student, null);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(list.get(position)[0]);
			MyImageLoader.getInstance().displayImage(list.get(position)[1],
					(ImageView) convertView.findViewById(R.id.image));
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_students_teachers);
		initTitleLayout("我的班级", false, "返回");
		classId = getIntent().getStringExtra("classId");
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Page creation also starts that page's first load.
				View v = pages[position].create(container);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentTag(position);
			}
		});
		// Highlights the students tag at startup to match the pager's first page.
		setCurrentTag(0);
	}

	private void setCurrentTag(int pos) {
		huadong1.setVisibility(pos == 0 ? View.VISIBLE : View.INVISIBLE);
		huadong2.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
		tagStudents.setTextColor(getResources().getColor(pos == 0 ? R.color.orange : R.color.color_676767));
		tagTeachers.setTextColor(getResources().getColor(pos == 1 ? R.color.orange : R.color.color_676767));
	}

	public void showStudents(View v) {
		viewPager.setCurrentItem(0);
	}

	public void showTeachers(View v) {
		viewPager.setCurrentItem(1);
	}
}
