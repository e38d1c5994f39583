/*
 * Composes a notification and sends it to chosen recipients. Tapping the selection row opens
 * SelectEmployeeListActivity with the current teacher and parent lists. Its result replaces both
 * lists, rebuilds allList as their union and updates the count label. Tapping send checks that
 * there is text and at least one recipient, then passes each recipient's Id and the text to
 * SendMessageProcessor. A successful reply returns RESULT_OK and closes the screen, which
 * MessageListActivity uses to refresh its visible list.
 */
package com.jalvara.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.SendMessageProcessor;
import com.jalvara.processor.model.Employee;
import com.jalvara.utils.ToastX;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditMessageActivity extends BaseActivity {
	@AbIocView(id = R.id.send_text)
	private EditText editText;
	@AbIocView(id = R.id.selected_employee_count_tv)
	private TextView selecCountTv;
	@AbIocView(id = R.id.select_employee_layout)
	private View selectEmployee;
	@AbIocView(id = R.id.send_tv)
	private View sendBtn;

	/**
	 * Both selection lists go to the picker and come back from it, so each visit starts from the
	 * last choice. allList is their concatenation and is the only list doSend reads.
	 */
	private List<Employee> selectedTeacherList = new ArrayList<>();
	private List<Employee> selectedParentList = new ArrayList<>();
	private List<Employee> allList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.act_edit_send_message);
		initTitleLayout("通知", false, "返回");

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSend();
			}

		});

		selectEmployee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditMessageActivity.this,
						SelectEmployeeListActivity.class);
				intent.putExtra("selectedTeacherList",
						(Serializable) selectedTeacherList);
				intent.putExtra("selectedParentList",
						(Serializable) selectedParentList);
				// Request code 10 is the one onActivityResult matches.
				startActivityForResult(intent, 10);
			}
		});
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous selection and label untouched. This early return
		// also skips the super call below.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 10:
			if (data != null) {

				selectedTeacherList = (List<Employee>) data
						.getSerializableExtra("selectedTeacherList");
				selectedParentList = (List<Employee>) data
						.getSerializableExtra("selectedParentList");

				boolean isAll = data.getBooleanExtra("isAll", false);

				// allList is cleared and rebuilt rather than appended to, so repeated visits never
				// add to an old count. For example, 2 teachers and 3 parents give 5, shown in the
				// 'all' form when the picker reported isAll.
				allList.clear();
				if (selectedTeacherList != null) {
					allList.addAll(selectedTeacherList);
				}
				if (selectedParentList != null) {
					allList.addAll(selectedParentList);
				}

				if (allList == null || allList.isEmpty()) {
					selecCountTv.setText("已选0人");
				} else {

					if (isAll) {
						selecCountTv.setText("全部(" + allList.size() + "人)");
					} else {
						selecCountTv.setText("已选" + allList.size() + "人");
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doSend() {
		String content = editText.getText().toString();
		if (isNull(content)) {
			ToastX.show("内容不能为空");
			return;
		}
		if (allList == null || allList.isEmpty()) {
			ToastX.show("没有选择发送人，请选择发送人");
			return;
		}
		// The request carries recipient Ids in allList order: teachers first, then parents.
		List<String> list = new ArrayList<>();
		for (Employee employee : allList) {
			list.add(employee.Id);
		}
		loadData(content, list);
	}

	private void loadData(String content, List<String> list) {
		// isLoading is raised just before execute and cleared in both callbacks, so a second tap
		// while a request is pending only shows a toast.
		if (isLoading) {
			showToast("正在发送...");
			return;
		}
		showLoading("正在发送...");
		com.jalvara.processor.SendMessageProcessor processor = new SendMessageProcessor(
				getActivity(), content, list);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {

			@Override
			public void onResponseSuccess(BaseResp data) {
				isLoading = false;
				// isLoading is cleared first, so a finishing activity drops the reply without
				// touching any views.
				if (isFinishing()) {
					return;
				}
				hideLoading();

				if (data != null && data.success()) {
					showToast("发送成功");
					setResult(RESULT_OK);
					finish();
				} else if (data != null) {
					showToast(data.Msg);
				} else {
					showToast(EditMessageActivity.this.getString(
							R.string.on_error, "发送"));
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				isLoading = false;
				if (isFinishing()) {
					return;
				}

				hideLoading();
				showNetError();
				// Timeouts are recognised only by the Throwable's string form containing
				// "TimeoutException". Any other failure, or a null Throwable, gets the generic
				// error message.
				if (e != null && e.toString().contains("TimeoutException")) {
					showToast("发送超时，请稍后重试");
				} else {
					showToast(EditMessageActivity.this.getString(
							R.string.on_error, "发送"));
				}

			}

		});
		isLoading = true;
		processor.execute();
	}

}
