/*
 * Lets the user pick parents from the "list" extra and returns the picks in the "selectedList"
 * extra. filledData copies the incoming Employees, gives each a first letter from its name's
 * spelling and sorts them. list and staticList then hold the same objects, so toggles made in a
 * filtered view persist. Typing a keyword filters the shown rows through filterData. Every toggle
 * calls refreshSelectData, which recounts selections over the full list and updates the finish
 * button.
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

public class ParentListActivity extends BaseActivity {

	@AbIocView(id = R.id.finish_tv, click = "doFinish")
	private TextView finishTv;

	private boolean isSelectAll;
	private List<Employee> list = null;

	/**
	 * Holds every sorted entry. Typing restores list from it, and an empty keyword shows it again.
	 */
	private List<Employee> staticList = new ArrayList<>();
	List<Employee> selectedList = new ArrayList<>();

	/** 显示数据的ListView */
	private ListView mListView = null;
	/** 搜索框 */
	private EditText mSearchEditText = null;
	/** 数据适配器 */
	private EmployeeListAdapter mEmployeeListAdapter = null;

	boolean isLoading = false;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.select_teacher_list);
		initTitleLayout("家长", false, "返回");

		isSelectAll = getIntent().getBooleanExtra("selectAll", false);

		list = (List<Employee>) getIntent().getSerializableExtra("list");

		mListView = (ListView) findViewById(R.id.listView);
		mSearchEditText = (EditText) findViewById(R.id.editText);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the rows shown, the filtered view while a keyword is
				// typed, so a tap toggles the visible item.
				Employee e = (Employee) mEmployeeListAdapter.getItem(position);
				// The flag lives on the Employee object that list and staticList share, so it
				// survives filter changes.
				e.selected = !e.selected;
				mEmployeeListAdapter.notifyDataSetChanged();
				refreshSelectData();
			}
		});

		// filledData must run before the adapter is built, because it also fills the staticList
		// that the search relies on.
		list = filledData(list);
		mEmployeeListAdapter = new EmployeeListAdapter(this, list);
		mListView.setAdapter(mEmployeeListAdapter);
		mEmployeeListAdapter.notifyDataSetChanged();
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String strKeyword = mSearchEditText.getText().toString().trim();
				int nKeywordLength = strKeyword.length();
				if (nKeywordLength > 0) {
					// list is refilled from staticList before filtering, so each keyword filters
					// all entries rather than the previous result.
					list.clear();
					list.addAll(staticList);
					filterData(strKeyword);
				} else {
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

	public void doFinish(View v) {
		// With no parents loaded, the tap does nothing and no result is set.
		if (list == null || list.isEmpty()) {
			return;
		}
		// Recounting right before returning makes the result match the current flags.
		refreshSelectData();
		
		Intent intent = new Intent();
		if (selectedList != null) {
			intent.putExtra("selectedList", (Serializable)selectedList);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void refreshSelectData(){
		selectedList.clear();
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Employee employee : list) {
			if (employee.selected) {
				selectedList.add(employee);
			}
		}
		// With nothing selected the button shows its plain text again.
		if (selectedList == null || selectedList.isEmpty()) {
			finishTv.setText("完成");
			return;
		}
		// The counter compares picks with all entries, not with the filtered rows; for example, 3
		// picks of 12 entries shows as 完成(3/12).
		finishTv.setText("完成(" +selectedList.size()+"/" + list.size() + ")");
	}

	public void selectAll(View v) {

	}
	
	
	/**
	 * 为ListView填充数据
	 * 
	 * @param data
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private List<Employee> filledData(List<Employee> data) {
		List<Employee> mSortList = new ArrayList<>();

		AbCharacterParser characterParser = AbCharacterParser.getInstance();
		for (int i = 0, size = data.size(); i < size; i++) {
			// Fresh copies keep the FirstLetter assignment and sorting off the caller's objects.
			// The selected flag is carried over, so earlier picks stay ticked.
			Employee employee = new Employee();
			
			employee.EmployeeName = data.get(i).EmployeeName;
			employee.HeadImgUrl = data.get(i).HeadImgUrl;
			employee.Id = data.get(i).Id;
			employee.initial = data.get(i).initial;
			employee.IsRead = data.get(i).IsRead;
			employee.MobileNumber = data.get(i).MobileNumber;
			employee.selected = data.get(i).selected;
			String sortString = characterParser
					.getSelling(employee.EmployeeName).substring(0, 1)
					.toUpperCase();
			// A spelling that starts with a letter gives that capital, and anything else goes into
			// the '#' group; for example, a name spelled 'wang' gets 'W'.
			if (sortString.matches("[A-Z]")) {
				employee.FirstLetter = sortString.toUpperCase();
			} else {
				employee.FirstLetter = "#";
			}

			mSortList.add(employee);
		}
		// Sorting uses Employee's own natural ordering.
		Collections.sort(mSortList);
		
		staticList.addAll(mSortList);
		
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		AbCharacterParser characterParser = AbCharacterParser.getInstance();
		
		List<Employee> filterDateList = new ArrayList<>();

		if (!TextUtils.isEmpty(filterStr)) {
			filterDateList.clear();
			for (Employee employee : list) {
				String name = employee.EmployeeName;
				// A row matches when the keyword occurs anywhere in the name or begins its
				// spelling. Both checks are case-sensitive.
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr)) {
					filterDateList.add(employee);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList);
		mEmployeeListAdapter.updateListView(filterDateList);
	}

}
