/*
 * Lets the user pick message recipients from the teachers and parents of the server's employee
 * list. It loads both lists, marks as selected every person whose Id appears in the lists passed
 * in the extras, and shows the totals. The user can toggle everyone at once, or open
 * TeacherListActivity (request 1) or ParentListActivity (request 2) to choose inside one group.
 * Results from those screens are merged back by Id. doFinish returns the selected teachers, the
 * selected parents and whether everyone was chosen.
 */
package com.jalvara.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetEmployeeListProcessor;
import com.jalvara.processor.Resp_EmployeeList;
import com.jalvara.processor.model.Employee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送人：全部、教师、家长，结果返回给EditMessageActivity。
 */
public class SelectEmployeeListActivity extends BaseActivity {

	@AbIocView(id = R.id.select_all_layout, click = "selectAll")
	private View selectAllLayout;
	@AbIocView(id = R.id.select_all_imageview)
	private ImageView selectAllImage;
	@AbIocView(id = R.id.all_employee_count_tv)
	private TextView allCountTv;
	@AbIocView(id = R.id.select_teacher_layout, click = "selectTeacher")
	private View selectTeacherLayout;
	@AbIocView(id = R.id.selected_teacher_count_tv)
	private TextView teacherCountTv;
	@AbIocView(id = R.id.select_parent_layout, click = "selectParent")
	private View selectParentLayout;
	@AbIocView(id = R.id.selected_parent_count_tv)
	private TextView parentCountTv;
	@AbIocView(id = R.id.finish_tv, click = "doFinish")
	private TextView finishTv;

	/**
	 * Both lists start empty so that the counts, isAll and openList work before the response
	 * arrives or when it fails. A successful response replaces them with the server's lists.
	 */
	private List<Employee> teacherList = new ArrayList<Employee>();
	private List<Employee> parentList = new ArrayList<Employee>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_employee);
		initTitleLayout("选择发送人", false, "返回");
		// The earlier teacher and parent selections are merged into one list. Matching is done by
		// Id, so each entry marks whichever loaded list holds that Id.
		final List<Employee> selected = new ArrayList<Employee>();
		for (String key : new String[] { "selectedTeacherList", "selectedParentList" }) {
			List<Employee> l = (List<Employee>) getIntent().getSerializableExtra(key);
			if (l != null) {
				selected.addAll(l);
			}
		}
		showLoading();
		GetEmployeeListProcessor processor = new GetEmployeeListProcessor(this);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_EmployeeList>() {
			@Override
			public void onResponseSuccess(Resp_EmployeeList data) {
				// The response can arrive after the screen has closed, so no views are touched
				// then.
				if (isFinishing()) {
					return;
				}
				hideLoading();
				if (data != null && data.success() && data.Data != null) {
					// A missing list in the response keeps the current, initially empty, list
					// rather than setting it to null.
					if (data.Data.TeacherList != null) {
						teacherList = data.Data.TeacherList;
					}
					if (data.Data.ParentList != null) {
						parentList = data.Data.ParentList;
					}
					markSelected(teacherList, selected);
					markSelected(parentList, selected);
					fillViews();
				} else if (data != null) {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					hideLoading();
					showToast(getString(R.string.on_error, "加载"));
				}
			}
		});
		processor.execute();
	}

	/** 列表中Id在selected里的人设为选中，其余不选 */
	private void markSelected(List<Employee> list, List<Employee> selected) {
		// Each row is first reset to unselected and then set to true if any selected entry has an
		// equal Id. Rows with a null Id always end up unselected.
		for (Employee e : list) {
			e.selected = false;
			for (Employee s : selected) {
				if (e.Id != null && e.Id.equals(s.Id)) {
					e.selected = true;
				}
			}
		}
	}

	/**
	 * Returns a new list of the flagged rows in their original order; the source list is not
	 * changed.
	 */
	private static List<Employee> selected(List<Employee> list) {
		List<Employee> out = new ArrayList<Employee>();
		for (Employee e : list) {
			if (e.selected) {
				out.add(e);
			}
		}
		return out;
	}

	private boolean isAll() {
		int size = teacherList.size() + parentList.size();
		// An empty pair of lists never counts as all selected. For example, with 3 teachers and 2
		// parents all flagged, 3 + 2 == 5 and the result is true.
		return size > 0 && selected(teacherList).size() + selected(parentList).size() == size;
	}

	private void fillViews() {
		// The totals line shows everyone, while each group line shows selected/total, for example
		// "2/3".
		allCountTv.setText("全部(" + (teacherList.size() + parentList.size()) + "人)");
		teacherCountTv.setText(selected(teacherList).size() + "/" + teacherList.size());
		parentCountTv.setText(selected(parentList).size() + "/" + parentList.size());
		selectAllImage.setImageResource(isAll() ? R.drawable.icon_selected : R.drawable.icon_unselect);
	}

	public void selectAll(View v) {
		// If everyone is already selected this clears everyone; from any partial or empty
		// selection it selects everyone.
		boolean all = !isAll();
		for (Employee e : teacherList) {
			e.selected = all;
		}
		for (Employee e : parentList) {
			e.selected = all;
		}
		fillViews();
	}

	public void selectTeacher(View v) {
		openList(TeacherListActivity.class, teacherList, 1);
	}

	public void selectParent(View v) {
		openList(ParentListActivity.class, parentList, 2);
	}

	private void openList(Class<?> cls, List<Employee> list, int requestCode) {
		// An empty group shows a toast instead of opening a screen with nothing to choose.
		if (list.isEmpty()) {
			showToast("没有可选择的人");
			return;
		}
		Intent intent = new Intent(this, cls);
		intent.putExtra("list", (Serializable) list);
		// Tells the child screen whether the whole set is currently selected, alongside the
		// group's rows.
		intent.putExtra("selectAll", isAll());
		startActivityForResult(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// Request code 1 maps to teachers; any other code is applied to parents. The returned
			// selectedList is matched by Id into the current rows.
			markSelected(requestCode == 1 ? teacherList : parentList,
					(List<Employee>) data.getSerializableExtra("selectedList"));
			fillViews();
		}
	}

	public void doFinish(View v) {
		Intent intent = new Intent();
		intent.putExtra("selectedTeacherList", (Serializable) selected(teacherList));
		intent.putExtra("selectedParentList", (Serializable) selected(parentList));
		// The isAll flag lets the caller tell a whole-set selection apart from a partial one.
		intent.putExtra("isAll", isAll());
		setResult(RESULT_OK, intent);
		finish();
	}
}
