/*
 * Lists the classes returned for the logged-in account and opens the class circle for the class
 * that is tapped. onCreate sets the title and runs init(), which wires the click listener and
 * attaches an empty adapter through fillView(). It then runs initData(), which requests the list
 * with needToken set. On success the list field is replaced with the response data, and fillView()
 * notifies the same adapter, which reads that field on every call. Until the response arrives, or
 * after an error, the list is null and no rows are shown.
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
import com.jalvara.activity.school.classcircle.ClassCircleActivity;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetClassListByAccountModel;
import com.jalvara.processor.GetClassListByAccountProcessor;
import com.jalvara.processor.GradeClassModel;
import com.jalvara.processor.Resp_GetClassListByAccount;
import com.jalvara.view.BounceListView;

import java.util.List;

public class SelectClassActivity extends BaseActivity {
    /**
     * This class never assigns listview; it is bound through the AbIocView annotation, and init()
     * uses it right after setContentView.
     */
    @AbIocView(id = R.id.listview1)
    BounceListView listview;
    private ListViewAdapter adapter;
    LinearLayout quxianList;
    GradeClassModel mGrade;
    List<GetClassListByAccountModel> list = null;
    private int pageNumber;
    private int pageSize = 100;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_class);
        initTitleLayout("选择班级", false, "返回");
        // init() attaches the adapter before initData() starts the request, so the response only
        // has to notify it.
        init();
        initData();
    }

    private void initData() {
        showLoading();
        GetClassListByAccountProcessor processor = new GetClassListByAccountProcessor(this);
        processor.needToken=true;
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_GetClassListByAccount>() {
            @Override
            public void onResponseSuccess(Resp_GetClassListByAccount data) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // If the response has no Data, list becomes null and getCount() reports no rows.
                list=data.Data;
                fillView();
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                showToast(getString(R.string.on_error, "加载"));
            }
        });
        processor.execute();
    }

    private void init() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Here position indexes list directly; the model goes in the "class" extra, which
                // compiles only if it is Serializable or Parcelable.
                GetClassListByAccountModel schoolClass = list.get(position);
                Intent intent = new Intent(SelectClassActivity.this, ClassCircleActivity.class);
                intent.putExtra("class",schoolClass);
                startActivity(intent);
            }
        });

        fillView();

    }

    private class ListViewAdapter extends BaseAdapter {
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is skipped, because BaseAdapter's unregister throws
            // IllegalArgumentException for null.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
        @Override
        public int getCount() {
            // Reads the activity's list field on every call, so replacing that field and notifying
            // is enough to show new rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; the click listener reads the model from list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            if (convertView == null) {
                // With a null parent, the layout parameters on the item layout's root are not
                // applied.
                convertView = LayoutInflater.from(SelectClassActivity.this).inflate(R.layout.item_select_class, null);
                mViewHolder = new ViewHolder();
                mViewHolder.classname = (TextView) convertView.findViewById(R.id.classname);
                // The id is set only when the row is first inflated, so a recycled row keeps the
                // position it was created for.
                convertView.setId(position);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            GetClassListByAccountModel info = list.get(position);

            // 为控件设置属性
            mViewHolder.classname.setText(info != null && !isNull(info.OrganizeName) ? info.OrganizeName : "");

            return convertView;
        }

        class ViewHolder {
            TextView classname;
        }
    }

    private void fillView() {
        // The adapter is created and attached on the first call only; later calls just notify it.
        if (adapter == null) {
            adapter = new ListViewAdapter();
            listview.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

}
