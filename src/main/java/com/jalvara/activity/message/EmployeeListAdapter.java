/*
 * Shows a list of Employee rows, each with a head image, a name and a selected or unselected icon.
 * A letter header is shown only on the first row of each run of equal FirstLetter values. The
 * adapter holds the caller's list by reference, and updateListView swaps in a new list and
 * redraws.
 */
package com.jalvara.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvara.R;
import com.jalvara.processor.model.Employee;
import com.jalvara.utils.image.MyImageLoader;

import java.util.List;

/**
 * 按首字母分组的人员列表，每组第一行显示字母，右侧显示是否选中。
 */
public class EmployeeListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Employee> list;

	public EmployeeListAdapter(Context context, List<Employee> list) {
		this.mContext = context;
		this.list = list;
	}

	public void updateListView(List<Employee> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be created before any data arrives.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.employee_list_item, null);
		}
		Employee employee = list.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.employee_letter);
		// The header shows on row 0 and wherever the letter differs from the row above. For
		// example, letters A, A, B show headers on rows 0 and 2, so rows sharing a letter must be
		// adjacent to get one header per group.
		boolean first = position == 0 || !employee.FirstLetter.equals(list.get(position - 1).FirstLetter);
		// Recycled row views keep their old state, so the visibility is set on every call and not
		// only when showing the header.
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(employee.FirstLetter);
		((ImageView) convertView.findViewById(R.id.select_imageview))
				.setImageResource(employee.selected ? R.drawable.icon_selected : R.drawable.icon_unselect);
		MyImageLoader.getInstance().displayImage(employee.HeadImgUrl,
				(ImageView) convertView.findViewById(R.id.user_head_image));
		((TextView) convertView.findViewById(R.id.employee_name)).setText(employee.EmployeeName);
		return convertView;
	}
}
