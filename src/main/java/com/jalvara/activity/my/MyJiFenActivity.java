/*
 * Shows the signed-in user's points records in a pull-to-refresh list that loads one page at a
 * time. Each load goes through loadData, which fetches a page with GetMyIntegralListProcessor. A
 * page-0 answer replaces the shared list and any later page is appended to it, after which
 * fillViews redraws the adapter. PagingManager records the current page and the total, and that
 * decides whether the footer may load more. The isLoading flag allows one request at a time, so a
 * refresh, a footer load or a network retry that arrives during a request is refused with a toast.
 */
package com.jalvara.activity.my;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetMyIntegralListProcessor;
import com.jalvara.processor.Resp_IntegralList;
import com.jalvara.processor.model.Integral;
import com.jalvara.web.UrlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */
public class MyJiFenActivity extends BaseActivity {

    private AbPullToRefreshView pullToRefreshView;
    private ListView listView;
    TextView jifenDetail;
    /**
     * True from just before execute until either callback runs; loadData refuses new requests
     * while it is set.
     */
    boolean isLoading = false;
    /**
     * Rows shared by the response handler, which fills it, and the adapter, which reads it; page 0
     * clears it and later pages append.
     */
    List<Integral> list = new ArrayList<Integral>();
    private ListViewAdapter myAdapter;
    private PagingManager pagingManager = new PagingManager(0, 20);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_jifen);
        initTitleLayout("我的积分", false, "返回");
        init();
    }

    private void init() {
        // Runs before any request, so page sizes come from this call and not from the
        // constructor's arguments.
        pagingManager.init(0, 10);
        pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullToRefreshView);
        listView = (ListView) findViewById(R.id.listview);
        pullToRefreshView.setLoadMoreEnable(true);
        pullToRefreshView.setPullRefreshEnable(true);
        pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A refresh resets to page 0; the list keeps its rows until page 0's answer
                // replaces them.
                pagingManager.setCurrent_page(0);
                loadData(pagingManager.getCurrent_page());
            }
        });
        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Asks for the page after the last one recorded; loadData records it before
                // sending.
                loadData(pagingManager.getCurrent_page() + 1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        jifenDetail = (TextView) findViewById(R.id.jifen_detail);
        jifenDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyJiFenActivity.this, UrlActivity.class);
                intent.putExtra("title", "积分介绍");
                intent.putExtra("url", "http://www.sina.com");
                startActivity(intent);
            }
        });
        // The network-error retry re-requests the recorded page, which is the page whose request
        // failed, because loadData sets it before sending.
        setNetWorkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(pagingManager.getCurrent_page());

            }
        });

        // The account's first page is loaded on opening, as a header refresh does.
        loadData(pagingManager.getCurrent_page());
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading(msg);
    }

    /**
     * The adapter is created and attached on the first successful load; later calls only notify
     * it, which also toggles the empty view.
     */
    private void fillViews() {
        if (myAdapter == null) {
            myAdapter = new ListViewAdapter();
            listView.setAdapter(myAdapter);
        }
        myAdapter.notifyDataSetChanged();
    }

    private void loadData(final int page) {
        if (isLoading) {
            showToast("正在加载中");
            return;
        }
        // Recording the page before the response lets the retry listener and the next footer load
        // work from the requested page.
        pagingManager.setCurrent_page(page);
        GetMyIntegralListProcessor processor = new GetMyIntegralListProcessor(getActivity(), page,
                pagingManager.getPage_size());
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_IntegralList>() {

            @Override
            public void onResponseSuccess(Resp_IntegralList data) {
                // Cleared before the isFinishing check so the flag never stays set even when the
                // screen is closing.
                isLoading = false;
                if (isFinishing()) {
                    return;
                }

                // Both finish calls are made because loadData does not track whether a header or a
                // footer gesture started the request.
                pullToRefreshView.onFooterLoadFinish();
                pullToRefreshView.onHeaderRefreshFinish();
                hideNetError();
                hideLoading();

                // Only status 200 with a non-null page list changes the rows; anything else leaves
                // them as they were and shows the server's message.
                if (data.Status == 200 && data.Data != null && data.Data.List != null) {
                    if (page == 0) {
                        list.clear();
                    }
                    if (data.Data.List != null) {
                        list.addAll(data.Data.List);
                    }
                    pagingManager.setTotal_size(data.Data.Total);
                    // With the new total known, the footer is turned off once no pages remain; a
                    // later refresh turns it back on if hasMore allows.
                    pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
                    fillViews();
                } else {
                    showToast(data.Msg);
                }
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                isLoading = false;
                if (isFinishing()) {
                    return;
                }

                pullToRefreshView.onFooterLoadFinish();
                pullToRefreshView.onHeaderRefreshFinish();

                hideLoading();
                // The net-error view is what the retry listener in init answers, and a later
                // success hides it again.
                showNetError();

                // A timeout is recognised only by the exception's text, and it gets its own
                // message; every other failure gets the generic one.
                if (e != null && e.toString().contains("TimeoutException")) {
                    showToast("加载超时，请稍后重试");

                } else {
                    showToast(getString(R.string.on_error, "加载"));
                }
            }
        });
        isLoading = true;
        processor.execute();
    }

    public class ListViewAdapter extends BaseAdapter {

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // An empty list, such as a page-0 answer with no records, shows the activity's empty
            // view instead of a blank list.
            if (list == null || list.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }

        @Override
        public int getCount() {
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

            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_jifen, null);
                mViewHolder = new ViewHolder();
                mViewHolder.name = (TextView) convertView.findViewById(R.id.name);
                mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
                mViewHolder.jifen = (TextView) convertView.findViewById(R.id.jifen);
                convertView.setId(position);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            Integral info = list.get(position);
            mViewHolder.name.setText(isNull(info.Name) ? "" : info.Name);
            mViewHolder.time.setText(isNull(info.Time) ? "" : info.Time);
            // Only non-negative values are shown, prefixed with a plus: 5 becomes "+5", 0 becomes
            // "+0" and -3 leaves the field blank.
            mViewHolder.jifen.setText(info.value >= 0 ? "+" + info.value : "");
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView time;
            TextView jifen;
        }

    }
}
