/*
 * Shows the class-circle posts of one class as a paged list with pull-to-refresh, loaded through
 * GetClassCircleListProcessor. Every load goes through loadData, which records the requested page
 * in pagingManager and sets isLoading so a second request is refused until the first one answers.
 * On success it replaces or extends the list and hands it to listItemAdapter. Header refresh, the
 * network-error retry and an add-article result all clear the list and reload page 0, while the
 * footer asks for the next page; the two buttons open other screens with the class Id.
 */
package com.jalvara.activity.school.classcircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.school.MyStudentTeacherActivity;
import com.jalvara.activity.school.classcircle.model.ItemEntity;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.activity.school.classcircle.util.PinnedSectionListView;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.GetClassCircleListProcessor;
import com.jalvara.processor.GetClassListByAccountModel;
import com.jalvara.processor.Resp_GetClassCircleList;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleActivity extends BaseActivity {

    /**
     * onActivityResult reloads only when the result code equals this value; the request code is
     * not checked.
     */
    public final static int RESULTCODE_ADDARTICLE = 5001;

    /**
     * Holds the posts on screen; a page-0 response replaces this reference, so the adapter is
     * given it again with setList after each load.
     */
    private List<Resp_GetClassCircleList.ClassCircleCommentModel> list = new ArrayList<Resp_GetClassCircleList.ClassCircleCommentModel>();
    private PagingManager pagingManager = new PagingManager();

    private ListItemAdapter listItemAdapter;

    private ArrayList<ItemEntity> itemEntities;
    private List<View> views = new ArrayList<View>();
    private PinnedSectionListView listView;

    private GetClassListByAccountModel schoolClass;
    /**
     * Set in loadData and cleared at the start of both response callbacks, before the isFinishing
     * check, so a finished request never leaves it set.
     */
    private boolean isLoading;

    @AbIocView(id = R.id.fabu, click = "gotoSendClassCircle")
    private View mFabu;
    @AbIocView(id = R.id.my_students, click = "gotoMyStudents")
    private View mMyStudents;
    private AbPullToRefreshView pullToRefreshView;
    public static boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_share);
        initTitleLayout("班级圈", false, "返回");
        // The "class" extra must be present, because schoolClass.Id is read when loading and when
        // opening the other screens.
        schoolClass = (GetClassListByAccountModel) getIntent().getSerializableExtra("class");
        initView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the old posts and starts again from page 0 so the new article is picked up with
        // the rest.
        if (resultCode == RESULTCODE_ADDARTICLE) {
            list.clear();
            listItemAdapter.setList(list);
            pagingManager.setCurrent_page(0);
            loadData(pagingManager.getCurrent_page());
        }
    }


    private void initView() {
        //初始化分页
        pagingManager.init(0, 10);

        pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.friend_circle_pulltorefresh_view);
        listView = (PinnedSectionListView) findViewById(R.id.friend_circle_listview);

        // Load more starts enabled; after each successful response it follows
        // pagingManager.hasMore().
        pullToRefreshView.setLoadMoreEnable(true);
        pullToRefreshView.setPullRefreshEnable(true);
        pullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                list.clear();
                listItemAdapter.setList(list);
                pagingManager.setCurrent_page(0);
                loadData(pagingManager.getCurrent_page());
            }

        });

        pullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Asks for the page after the last one loaded; loadData records it once the request
                // starts, so a refused load more leaves the page number as it was.
                loadData(pagingManager.getCurrent_page() + 1);
            }

        });

        // The retry after a network error reloads from page 0 in the same way as a header refresh.
        setNetWorkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.clear();
                listItemAdapter.setList(list);
                pagingManager.setCurrent_page(0);
                loadData(pagingManager.getCurrent_page());
            }
        });

        // The adapter must exist before loadData(0), because the response callbacks and the
        // refresh listeners call listItemAdapter.
        listItemAdapter = new ListItemAdapter(this, getActivity(), list);
        listView.setAdapter(listItemAdapter);
        loadData(0);
    }

    private void fillView() {
    }


    public void gotoMyStudents(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MyStudentTeacherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("classId", schoolClass.Id);
        startActivity(intent);
    }

    public void gotoSendClassCircle(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AddArticleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("classId", schoolClass.Id);
        // Request code 0 is passed, and onActivityResult looks only at the result code this screen
        // sends back.
        startActivityForResult(intent, 0);
    }

    /**
     * 图片查看
     *
     * @param urls
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // position is the index of the first image to show, passed as "image_index" next to the
        // full URL list.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

    private void loadData(final int page) {

        // A second request while one is running is refused with a toast, and the requested page is
        // not recorded.
        if (isLoading) {
            showToast("正在加载中");
            return;
        }

        // The page is recorded before the request, so the footer's next request counts from it;
        // for example, after page 0 the footer asks for page 1.
        pagingManager.setCurrent_page(page);
        isLoading = true;
        showLoading();

        // The page number and page size (10, from init) go to the processor with the class Id.
        GetClassCircleListProcessor p = new GetClassCircleListProcessor(this, pagingManager.getCurrent_page(), pagingManager.getPage_size(),
                schoolClass.Id);

        p.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_GetClassCircleList>() {

            @Override
            public void onResponseSuccess(Resp_GetClassCircleList data) {
                isLoading = false;
                // A response that arrives after the screen is finishing changes nothing but
                // isLoading.
                if (isFinishing()) {
                    return;
                }

                hideNetError();
                pullToRefreshView.onFooterLoadFinish();
                pullToRefreshView.onHeaderRefreshFinish();
                hideLoading();

                // Page 0 replaces the field with the response's own list, and later pages append
                // to that same list; a missing list counts as empty.
                if (page == 0) {
                    list = data.Data.List != null ? data.Data.List : new ArrayList<Resp_GetClassCircleList.ClassCircleCommentModel>();
                } else if (data.Data.List != null) {
                    list.addAll(data.Data.List);
                }

                // The server's Total decides through pagingManager whether the footer may load
                // another page.
                pagingManager.setTotal_size(data.Data.Total);
                pullToRefreshView.setLoadMoreEnable(pagingManager.hasMore());
                // An empty list after page 0 shows the empty view; an empty later page leaves the
                // earlier posts and hides it.
                if (list == null || list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                // setList comes before notifyDataSetChanged because a page-0 response may have
                // swapped the list object.
                listItemAdapter.setList(list);
                listItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                isLoading = false;
                if (isFinishing()) {
                    return;
                }

                // On error the loaded posts are kept and only the error view is shown; both pull
                // indicators are still stopped so the user can pull again.
                showNetError();
                pullToRefreshView.onFooterLoadFinish();
                pullToRefreshView.onHeaderRefreshFinish();
                hideLoading();
            }
        });
        p.execute();
    }
}
