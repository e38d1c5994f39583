// Stand-in for the AndBase multi-image selector: a grid of the device's MediaStore images; returns the picked paths.
package com.ab.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

	private static final String EXTRA_SELECT_COUNT = "max_select_count";
	private static final String EXTRA_SELECT_MODE = "select_count_mode";
	private static final String EXTRA_RESULT = "select_result";
	private static final int MODE_SINGLE = 0;
	private static final int MODE_MULTI = 1;

	private final ArrayList<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxCount, mode, itemSize;
	private Button doneBtn;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		itemSize = getResources().getDisplayMetrics().widthPixels / 3;
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				images.add(c.getString(0));
			}
			c.close();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		TextView title = new TextView(this);
		title.setText(images.isEmpty() ? "没有图片" : "选择图片");
		title.setPadding(20, 0, 0, 0);
		title.setGravity(android.view.Gravity.CENTER_VERTICAL);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		doneBtn = new Button(this);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		bar.addView(doneBtn);
		root.addView(bar);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(MultiImageSelectorActivity.this);
					iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
				}
				String path = images.get(position);
				boolean checked = selected.contains(path);
				int pad = checked ? itemSize / 16 : 0;
				iv.setPadding(pad, pad, pad, pad);
				iv.setBackgroundColor(checked ? 0xFFF89021 : 0);
				Picasso.with(MultiImageSelectorActivity.this).load(new File(path)).resize(itemSize, itemSize).centerCrop().into(iv);
				return iv;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (mode == MODE_SINGLE) {
					selected.add(path);
					finishWithResult();
				} else if (selected.remove(path)) {
					refresh();
				} else if (selected.size() < maxCount) {
					selected.add(path);
					refresh();
				} else {
					Toast.makeText(MultiImageSelectorActivity.this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		refresh();
	}

	private void refresh() {
		doneBtn.setText("完成(" + selected.size() + "/" + maxCount + ")");
		adapter.notifyDataSetChanged();
	}

	private void finishWithResult() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
		finish();
	}
}
