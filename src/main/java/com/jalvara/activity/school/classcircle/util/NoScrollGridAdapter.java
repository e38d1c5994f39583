/*
 * Grid adapter that shows one thumbnail per file model of a class circle post, loading each
 * model's Url through the shared image loader. The list is held by reference as given.
 */
package com.jalvara.activity.school.classcircle.util;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvara.R;
import com.jalvara.processor.Resp_GetClassCircleList;
import com.jalvara.utils.image.MyImageLoader;

/** Thumbnails of a class circle post's pictures. */
public class NoScrollGridAdapter extends BaseAdapter {

	private Context context;
	private List<Resp_GetClassCircleList.FileResultModel> list;

	public NoScrollGridAdapter(Context context, List<Resp_GetClassCircleList.FileResultModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of a failure.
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
			// Inflating against the parent without attaching keeps the item layout's root layout
			// parameters, which the grid then adds itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
		MyImageLoader.getInstance().displayImage(list.get(position).Url, image);
		return convertView;
	}
}
