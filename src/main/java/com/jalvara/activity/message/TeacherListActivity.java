/*
 * Shows the employees passed in through the intent as a sorted, searchable list where each row
 * toggles selection, and returns the chosen ones as the activity result. onCreate sends the
 * incoming list through filledData, which builds sorted copies and appends them to staticList, the
 * unfiltered source for every search. The search watcher rebuilds list from staticList and gives
 * the adapter a filtered, sorted subset. refreshSelectData recomputes selectedList from list after
 * each change and writes the count into the finish label, and doFinish returns selectedList under
 * the "selectedList" extra.
 */
package com.jalvara.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbCharacterParser;
import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.processor.model.Employee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择教师列表activity
 */
public class TeacherListActivity extends BaseActivity {
	private List<Employee> list = null;
	/**
	 * Every sorted employee, never filtered; each search starts from this list, and the adapter
	 * shows it again when the search box is emptied.
	 */
	private List<Employee> staticList = new ArrayList<Employee>();
	/**
	 * Rebuilt from list by refreshSelectData on every call, and handed back to the caller by
	 * doFinish.
	 */
	List<Employee> selectedList = new ArrayList<Employee>();

	private ListView mListView = null;
	private EditText mSearchEditText = null;
	private EmployeeListAdapter mEmployeeListAdapter = null;
	private boolean isSelectAll;
	boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.select_teacher_list);
		initTitleLayout("教师", false, "返回");
		isSelectAll = getIntent().getBooleanExtra("selectAll", false);
		list = (List<Employee>) getIntent().getSerializableExtra("list");

		mListView = (ListView) findViewById(R.id.listView);
		mSearchEditText = (EditText) findViewById(R.id.editText);

		//设置item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Position indexes the rows shown, which the search filter narrows.
				Employee e = (Employee) mEmployeeListAdapter.getItem(position);
				// The flag lives on the Employee instance that list and staticList both hold, so a
				// toggle made in a filtered view still counts after the filter changes.
				e.selected = !e.selected;
				mEmployeeListAdapter.notifyDataSetChanged();
				refreshSelectData();
			}
		});

		//列表展示
		list = filledData(list);
		mEmployeeListAdapter = new EmployeeListAdapter(this, list);
		mListView.setAdapter(mEmployeeListAdapter);
		mEmployeeListAdapter.notifyDataSetChanged();
		//搜索框的变化
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String filterStr = mSearchEditText.getText().toString().trim();
				int length = filterStr.length();
				if (length > 0) {
					// filterData scans list, so list is reset to the full set first; the adapter
					// then receives a new subset list, and list itself stays complete.
					list.clear();
					list.addAll(staticList);
					filterData(filterStr);
				} else {
					// Clearing the search shows staticList, while list keeps its last contents.
					mEmployeeListAdapter.updateListView(staticList);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		refreshSelectData();
	}

	@AbIocView(id = R.id.finish_tv, click = "doFinish")
	private TextView finishTv;

	/**
	 * 完成。
	 * 
	 * @param v
	 */
	public void doFinish(View v) {
		// With no employees, nothing is returned and the activity stays open.
		if (list == null || list.isEmpty()) {
			return;
		}
		refreshSelectData();
		Intent intent = new Intent();
		if (selectedList != null) {
			intent.putExtra("selectedList", (Serializable) selectedList);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	private void refreshSelectData() {
		selectedList.clear();
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Employee data : list) {
			if (data.selected) {
				selectedList.add(data);
			}
		}

		// With no selection the counter label shows its plain text again.
		if (selectedList == null || selectedList.isEmpty()) {
			finishTv.setText("完成");
			return;
		}

		// For example, 3 selected out of 10 employees gives "完成(3/10)".
		finishTv.setText("完成(" + selectedList.size() + "/" + list.size() + ")");
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param employeeList
	 * @return 按首字母排序后的列表
	 */
	@SuppressLint("DefaultLocale")
	private List<Employee> filledData(List<Employee> employeeList) {
		List<Employee> mSortList = new ArrayList<Employee>();

		AbCharacterParser characterParser = AbCharacterParser.getInstance();
		for (int i = 0, length = employeeList.size(); i < length; i++) {
			// Builds a new Employee with the copied fields; the selected flag is carried over, so
			// selections made by the caller stay selected.
			Employee employee = new Employee();
			employee.EmployeeName = employeeList.get(i).EmployeeName;
			employee.HeadImgUrl = employeeList.get(i).HeadImgUrl;
			employee.Id = employeeList.get(i).Id;
			employee.initial = employeeList.get(i).initial;
			employee.IsRead = employeeList.get(i).IsRead;
			employee.MobileNumber = employeeList.get(i).MobileNumber;
			employee.selected = employeeList.get(i).selected;

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(employee.EmployeeName);
			// Takes the first pinyin character in upper case, so "zhang" gives "Z"; any character
			// outside A to Z falls into the "#" group.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				employee.FirstLetter = sortString.toUpperCase();
			} else {
				employee.FirstLetter = "#";
			}
			mSortList.add(employee);
		}
		// 根据a-z进行排序
		Collections.sort(mSortList);
		// Appends rather than replaces, so staticList grows by one copy of each employee per call.
		staticList.addAll(mSortList);
		refreshSelectData();
		return mSortList;

	}

	/**
	 * 匹配
	 * 
	 * @param myEmployee
	 */
	private void matching(Employee myEmployee) {
		// Marks myEmployee as selected when its Id equals the Id of any entry already in
		// selectedList; nothing is ever cleared here.
		if (selectedList == null || selectedList.isEmpty()) {
			return;
		}
		// 匹配
		for (Employee employee : selectedList) {
			if (employee.Id.equals(myEmployee.Id)) {
				myEmployee.selected = true;
			}
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<Employee> mSortList = new ArrayList<Employee>();
		AbCharacterParser characterParser = AbCharacterParser.getInstance();

		if (!TextUtils.isEmpty(filterStr)) {
			for (Employee employee : list) {
				String name = employee.EmployeeName;
				// A row matches when filterStr occurs anywhere in the name or begins the name's
				// pinyin, so "li" finds names whose pinyin starts with "li"; both checks are
				// case-sensitive.
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr)) {
					mSortList.add(employee);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(mSortList);
		mEmployeeListAdapter.updateListView(mSortList);
	}

}
