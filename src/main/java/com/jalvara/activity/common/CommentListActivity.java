/*
 * Shows the comment thread for the target passed as the "id" intent extra, paging it from
 * /Comment/GetCommentList, and posts new comments or replies to it. A pull-down refresh resets to
 * page 0 and replaces the rows, while a pull-up load advances the page and appends to them. Both
 * feed the one list that CommentListAdapter renders, so the activity and the adapter must keep
 * sharing a single List instance. Posting goes through a login check, an input dialog and
 * netComment, which inserts the returned comment locally instead of reloading and reports the
 * running count of posted comments as the activity result. Without an "id" extra the screen closes
 * itself after one second.
 */
package com.jalvara.activity.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.jalvara.R;
import com.jalvara.activity.school.classcircle.util.PagingManager;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.base.http.Processor;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.Resp_Comment;
import com.jalvara.processor.Resp_CommentList;
import com.jalvara.processor.model.Comment;
import com.jalvara.processor.model.HtmlModel;
import com.jalvara.utils.ToastX;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {
	public static boolean isLoadingMore = false;
	public static final String TARGET_ID = "targetId", HOST = "hostUrl";
	public static final String AddPlatformActivityComment = "/Comment/AddPlatformActivityComment";
	public static final String AddSchoolNoticeComment = "/Comment/AddSchoolNoticeComment";
	public static final String AddClassCircleComment = "/Comment/AddClassCircleComment";
	public static final String AddInformationComment = "/Comment/AddInformationComment";
	public static final String AddSchoolNewsComment = "/Comment/AddSchoolNewsComment";
	public static final String AddSchoolCultureComment = "/Comment/AddSchoolCultureComment";
	private String targetId;
	/**
	 * Number of comments posted successfully while this screen is open; netComment puts it in the
	 * result intent as "count", so two successful posts leave a count of 2.
	 */
	private int newCommentCount;
	/**
	 * Module type from the "type" extra, defaulting to 0; getHost maps it to the path new comments
	 * are posted to.
	 */
	private int type;
	/**
	 * Rows shown by the adapter; netShowCommentList replaces this reference and hands the same
	 * object to the adapter, while loadMore and netComment change it in place.
	 */
	private List<Comment> list = new ArrayList<Comment>();
	/**
	 * Paging starts at page 0 with 20 comments per page; netShowCommentList resets the page and
	 * loadMore advances it.
	 */
	private PagingManager pagingManager = new PagingManager(0, 20);
	private AbPullToRefreshView pullToRefreshView;
	private CommentListAdapter listItemAdapter;
	private ListView listView;
	private List<View> views = new ArrayList<View>();
	private String hostUrl;
	/**
	 * The annotation binds this view by id and names sendComment as its click handler, so that
	 * method must keep its name.
	 */
	@AbIocView(id = R.id.send_comment, click = "sendComment")
	private View mSendComment;
    private HtmlModel model;
    /**
     * Latest comment input dialog; its own buttons dismiss it through this field.
     */
    private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		initView();
	}

	private void initView() {
		// The target whose comments are listed; both loaders re-read the extra and close the
		// screen when it is absent.
		targetId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
		pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pulltorefresh_view);
		listView = (ListView) findViewById(R.id.commentListview);
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		pullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						netShowCommentList();
					}
				});
		pullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						loadMore();
					}
				});
		setNetWorkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				netShowCommentList();
			}
		});
		// The adapter gets the same list instance as this field, so later in-place changes show
		// after notifyDataSetChanged.
		listItemAdapter = new CommentListAdapter(this, list);
		listView.setAdapter(listItemAdapter);
		// Loads the first page at once; with no "id" extra this is what schedules the delayed
		// finish.
		netShowCommentList();

	}
	
	// maps the module type passed in the intent to its comment endpoint
	private String getHost(){
		// Types without a case, such as the default 0, return an empty path; for example type 50
		// gives AddSchoolNewsComment and type 12 gives AddPlatformActivityComment.
		String h = "";
		switch(type){
		case 10:
			h = AddInformationComment;
			break;
		case 12:
			h = AddPlatformActivityComment;
			break;
		case 52:
			h = AddSchoolNoticeComment;
			break;
		case 50:
			h = AddSchoolNewsComment;
			break;
		case 54:
			h = AddSchoolCultureComment;
			break;
		default :
			break;
		}
		return h;
	}

	/**
	 * Any message closes the screen; both loaders post one with a one-second delay when the intent
	 * has no "id".
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};
	private void netShowCommentList() {
		// A refresh always restarts at page 0, so the next loadMore asks for page 1.
		pagingManager.setCurrent_page(0);
		if (getIntent() != null && getIntent().getStringExtra("id") != null) {
			Processor<BaseResp> p = new Processor<BaseResp>(this,
							"/Comment/GetCommentList") {
						@Override
						protected BaseResp createFrom(byte[] result)
								throws Exception {
							// Results that arrive after the screen began finishing are dropped, so
							// no views are touched.
							if (isFinishing())
								return null;
							hideNetError();
							// Both indicators are stopped whichever gesture started the request.
							pullToRefreshView.onHeaderRefreshFinish();
							pullToRefreshView.onFooterLoadFinish();
							String json = getResultJson();
							Resp_CommentList resp = toObject(json,
									Resp_CommentList.class);
							if (resp != null && resp.Data != null
									&& resp.Data.List != null
                                    && !resp.Data.List.isEmpty()) {
                                hideEmptyView();
								// The reported total lets PagingManager decide whether another
								// page exists, which turns the pull-up loader on or off.
								pagingManager.setTotal_size(resp.Totla);
								pullToRefreshView
										.setLoadMoreEnable(pagingManager
												.hasMore());
								// The parsed page becomes the list itself, and the adapter is
								// pointed at the same object so later appends and inserts stay
								// visible.
								list = resp.Data.List;
								listItemAdapter.setList(list);
								listItemAdapter.notifyDataSetChanged();
								ToastX.show("获取评论成功");
								return resp;
							}
                            // An empty or unparsable first page shows the empty view and drops
                            // the previous rows; there is nothing more to load.
                            list.clear();
                            listItemAdapter.notifyDataSetChanged();
                            pullToRefreshView.setLoadMoreEnable(false);
                            showEmptyView();
                            return null;
						}
					};
			p.setMethod(Method.GET);
			// The page index and size go out as query parameters, e.g. pageNumber 0 and pageSize
			// 20 on a refresh.
			p.addParam("pageNumber", pagingManager.getCurrent_page());
			p.addParam("pageSize", pagingManager.getPage_size());
			p.addParam("targetId", targetId);
			p.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
				@Override
				public void onResponseSuccess(BaseResp resp) {

				}

				@Override
				public void onResponseError(int errorCode, String msg,
											Throwable t) {
					if (isFinishing())
						return;
					pullToRefreshView.onHeaderRefreshFinish();
					pullToRefreshView.onFooterLoadFinish();
					hideLoading();
					showNetError();
				}
			});
			p.execute();
		}else{
			// Without a target there is nothing to load, so the screen finishes one second later.
			handler.sendEmptyMessageDelayed(0,1000);
		}
	}

	private void loadMore() {
		if (getIntent() != null && getIntent().getStringExtra("id") != null) {
			// The page is advanced before the request is built; after a refresh at page 0 this
			// sends pageNumber 1 with pageSize 20.
			pagingManager.setCurrent_page(pagingManager.getCurrent_page() + 1);
			Processor<BaseResp> p = new Processor<BaseResp>(this,
					"/Comment/GetCommentList") {
				@Override
				protected BaseResp createFrom(byte[] result) throws Exception {
					if (isFinishing())
						return null;
					hideNetError();
					pullToRefreshView.onHeaderRefreshFinish();
					pullToRefreshView.onFooterLoadFinish();
					String json = getResultJson();
					Resp_CommentList resp = toObject(json,
							Resp_CommentList.class);
					if (resp != null && resp.Data != null
							&& resp.Data.List != null && !resp.Data.List.isEmpty()) {
						pagingManager.setTotal_size(resp.Totla);
						pullToRefreshView.setLoadMoreEnable(pagingManager
								.hasMore());
						// New rows are appended to the shared list, so earlier pages stay in
						// place.
						list.addAll(resp.Data.List);
						listItemAdapter.setList(list);
						listItemAdapter.notifyDataSetChanged();
						return resp;
					}
					// An empty or unparsable page leaves the rows and the load-more setting as
					// they were and only shows a toast.
					ToastX.show("没有评论");
					return null;
				}
			};
			p.setMethod(Method.GET);
			p.addParam("pageNumber", pagingManager.getCurrent_page());
			p.addParam("pageSize", pagingManager.getPage_size());
			p.addParam("targetId", targetId);
			p.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {

				@Override
				public void onResponseSuccess(BaseResp resp) {

				}

				@Override
				public void onResponseError(int errorCode, String msg,
						Throwable t) {
					if (isFinishing()) {
						return;
					}
					// A network error stops both indicators and shows the network-error view,
					// leaving the current rows in place.
					pullToRefreshView.onHeaderRefreshFinish();
					pullToRefreshView.onFooterLoadFinish();
					hideLoading();
					showNetError();
				}
			});
			p.execute();
		}else{
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	public void sendComment(View v) {
		// The send button posts a top-level comment on the screen's own target.
		showCommentDialog(targetId, true);
	}
	/**
	 * 弹出评论输入框
	 */
	public void showCommentDialog(final String targetId,final boolean isFirst) {
		// Without a login only the login screen is started and no dialog appears; targetId is the
		// screen's target when isFirst is true and a comment's Id when the adapter asks for a
		// reply.
		if (!LoginManager.getInstance().isLogin()) {
			LoginManager.getInstance().startLoginActivity();
		} else {
			final View layout = LayoutInflater.from(this).inflate(
					R.layout.dialog_comment, null);
			dialog = new Dialog(CommentListActivity.this,
					R.style.login_style);
            dialog.setContentView(layout);
			final EditText mContentEdit = (EditText) layout.findViewById(R.id.content);
			View cancel = layout.findViewById(R.id.cancel);
			View commit = layout.findViewById(R.id.ok);

			commit.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("HandlerLeak")
				@Override
				public void onClick(View v) {
					String commentContent = mContentEdit.getText().toString();
					// Empty input keeps the dialog open with a toast; otherwise the request starts
					// and the dialog closes without waiting for the response.
					if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
						ToastX.show("评论不能为空.");
					} else {
						netComment(targetId, isFirst, commentContent);
                        dialog.dismiss();
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    dialog.dismiss();
				}
			});
            dialog.show();

		}
	}

    /**
     * Posts Content, IsFirst and TargetId to the path chosen by getHost and, on success, updates
     * the list locally instead of reloading it.
     */
    private void netComment(final String targetId, final boolean isFirst, String conetnt) {
        showLoading();
        Processor<BaseResp> processor = new Processor<BaseResp>(this, getHost()) {
            @Override
            protected BaseResp createFrom(byte[] result) throws Exception {
                // The loading indicator is hidden before the finishing check, so it is cleared on
                // every response that reaches parsing.
                hideLoading();
                if (isFinishing()) return null;
                String json = getResultJson();
                Resp_Comment resp = toObject(json, Resp_Comment.class);
                if (resp == null) return null;
                // Only a successful response changes the list and the result; any other parsed
                // response is returned untouched.
                if (resp.success()) {
                    final Comment comment = resp.Data;
                    newCommentCount++;
                    Intent intent = new Intent();
                    intent.putExtra("count", newCommentCount);
                    // The result is set again after each post, so the caller receives the latest
                    // total.
                    setResult(RESULT_OK, intent);
                    if(isFirst){
                        // A new top-level comment is shown first in the list.
                        list.add(0, comment);
                    }else {
                        // a reply goes under the top-level comment it answers
                        for (int i = 0; i < list.size(); i++) {
                            // Only top-level rows are searched, matching the reply's Pid against
                            // their Id; a reply whose Pid matches no row stays hidden until the
                            // next refresh.
                            if (resp.Data.Pid.equals(list.get(i).Id)) {
                                if (list.get(i).Children == null) {
                                    list.get(i).Children = new ArrayList<>();
                                }
                                list.get(i).Children.add(comment);
                            }
                        }
                    }
                    listItemAdapter.notifyDataSetChanged();
                    // Hides the empty view in case this was the first comment on the target.
                    hideEmptyView();
                }
                return resp;
            }

        };
        processor.addParam("Content", conetnt);
        processor.addParam("IsFirst", isFirst);
		processor.addParam("TargetId", targetId);
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
            @Override
            public void onResponseSuccess(BaseResp resp) {

            }

            @Override
            public void onResponseError(int errorCode, String msg, Throwable t) {
                // A failed post hides the loading indicator and shows a toast, leaving the list
                // and result unchanged.
                if (isFinishing()) return;
                hideLoading();
                showToast("评论失败");
            }
        });
        processor.execute();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
