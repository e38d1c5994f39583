/*
 * Binds a list of class-circle posts to rows showing the author, avatar, text, time, like state
 * and count, a picture grid, and first-level comments, each followed by its replies. Row clicks
 * lead into the rest of the class: the like area calls addClassCircleLike or
 * cancelClassCircleLike, the comment area and each comment line open showCommentDialog, which
 * hands the text to addClassCircleCommentProcessor, and a grid tap opens ImagePagerActivity.
 * Network callbacks write their results back into the shared list by row position, and a new
 * comment triggers a rebind. mContentEdit is shared: each dialog replaces it and mHandler reads
 * it.
 */
package com.jalvara.activity.school.classcircle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvara.R;
import com.jalvara.activity.school.classcircle.model.Article;
import com.jalvara.activity.school.classcircle.model.Picture;
import com.jalvara.activity.school.classcircle.util.NoScrollGridAdapter;
import com.jalvara.activity.school.classcircle.util.PinnedSectionListView;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.AddClassCircleCommentProcessor;
import com.jalvara.processor.AddClassCircleLikeProcessor;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.CancelClassCircleLikeProcessor;
import com.jalvara.processor.Resp_AddClassCircleComment;
import com.jalvara.processor.Resp_GetClassCircleList;
import com.jalvara.processor.model.CommentModel;
import com.jalvara.processor.model.Request_Comment;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Used both to show and hide the loading indicator and as the context for every request
	 * processor.
	 */
	private ClassCircleActivity classCircleActivity;
	private Context mContext;// 上下文
	/**
	 * The row models; getCount treats null as zero rows, and the request callbacks change entries
	 * in place by index.
	 */
	private List<Resp_GetClassCircleList.ClassCircleCommentModel> list;

	public List<Resp_GetClassCircleList.ClassCircleCommentModel> getList() {
		return list;
	}

	public void setList(List<Resp_GetClassCircleList.ClassCircleCommentModel> list) {
		this.list = list;
	}

    /**
     * Appends into the list object the adapter already holds; it does not call
     * notifyDataSetChanged, so the caller has to refresh the view.
     */
    public void addList(List<Resp_GetClassCircleList.ClassCircleCommentModel> list) {
        this.list.addAll(list);
    }

	public ListItemAdapter(ClassCircleActivity classCircleActivity, Context ctx, List<Resp_GetClassCircleList.ClassCircleCommentModel> items) {
		this.classCircleActivity = classCircleActivity;
		this.mContext = ctx;
		this.list = items;
	}

	@Override
	public int getCount() { // 列表总数
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) { // 返回对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder vh; // 创建视图

		// Views are built only when no recycled row is supplied; the holder is stored as the
		// view's tag so a reused row skips the findViewById lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_circle_of_friends, null);
			vh.iv_head_image = (ImageView) convertView.findViewById(R.id.circel_user_head_image);
			vh.tv_title = (TextView) convertView.findViewById(R.id.cc_username_tv);
			vh.tv_time = (TextView) convertView.findViewById(R.id.cc_time_tv);
			vh.tv_content = (TextView) convertView.findViewById(R.id.cc_content_tv);
			vh.tv_all_content = (TextView) convertView.findViewById(R.id.cc_all_content_tv);

			vh.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);

			vh.cc_zan_layout = (LinearLayout) convertView.findViewById(R.id.fc_praise_layout);
			vh.cc_zan_image = (ImageView) convertView.findViewById(R.id.fc_praise_image);
			vh.cc_zan_amount_txt = (TextView) convertView.findViewById(R.id.fc_praise_amount_txt);

			vh.commentLinearLayout = (LinearLayout) convertView.findViewById(R.id.cc_comment_layout);
			vh.cc_comment_image = (ImageView) convertView.findViewById(R.id.cc_comment_image);

			vh.fc_create_time = (TextView) convertView.findViewById(R.id.fc_create_time);

			vh.commentList = (LinearLayout) convertView.findViewById(R.id.cc_comments_list);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final Resp_GetClassCircleList.ClassCircleCommentModel article = list.get(position);
		vh.tv_title.setText(article.ClassCircle.EmployeeName);
		vh.tv_content.setText(article.ClassCircle.Content);
		vh.tv_time.setText(article.ClassCircle.CreatedTime);

		if (TextUtils.isEmpty(article.ClassCircle.HeadImgUrl)) {
			MyImageLoader.getInstance().displayImage(article.ClassCircle.HeadImgUrl, vh.iv_head_image);
		} else {
			// The avatar URL is kept in the ImageView's tag, so a recycled row that already shows
			// the same URL is not loaded again; a different URL is loaded and then becomes the new
			// tag.
			if (!article.ClassCircle.HeadImgUrl.equals(vh.iv_head_image.getTag())) {

				MyImageLoader.getInstance().displayImage(article.ClassCircle.HeadImgUrl, vh.iv_head_image);
				vh.iv_head_image.setTag(article.ClassCircle.HeadImgUrl);
			}
		}

		// Any non-zero isLiked counts as liked, and the layout's selected state is what the click
		// handler later reads to choose between adding and cancelling a like.
		if (article.ClassCircle.isLiked == 0) {
			vh.cc_zan_layout.setSelected(false);
		} else {
			vh.cc_zan_layout.setSelected(true);
		}

		vh.cc_zan_amount_txt.setText("(" + article.ClassCircle.LikeAmount + ")");

		// 设置图片
        vh.gridview.setAdapter(new NoScrollGridAdapter(mContext, article.ClassCircle.Pictures));

		//设置点击全文监听：
		vh.tv_all_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

        // The new count is worked out here from the model, for example a LikeAmount of 5 gives 6
        // when liking and 4 when cancelling, and it is passed along with this row's position.
        vh.cc_zan_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new count is stored on the model only when the request succeeds, so a
                // failed request leaves LikeAmount, the row's text and its selection as they were.
                if (vh.cc_zan_layout.isSelected()) {
                    cancelClassCircleLike(article.ClassCircle.Id,
                            vh.cc_zan_layout, vh.cc_zan_amount_txt, article.ClassCircle.LikeAmount - 1, position);
                } else {
                    addClassCircleLike(article.ClassCircle.Id,
                            vh.cc_zan_layout, vh.cc_zan_amount_txt, article.ClassCircle.LikeAmount + 1, position);
                }
            }
        });

        vh.commentLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a first-level comment the target is the post Id itself, parsed as a long,
				// and isFirst is true.
				showCommentDialog(Long.valueOf(article.ClassCircle.Id), true, position);
			}
		});

        vh.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Pictures list is copied into Picture objects in its own order, so the tapped
                // grid index still points at the same image.
                if (article.ClassCircle != null && article.ClassCircle.Pictures != null && !article.ClassCircle.Pictures.isEmpty()) {
                    ArrayList<Picture> pictures = new ArrayList<>();
                    int size = article.ClassCircle.Pictures.size();
                    for (int i = 0; i < size; i++) {
                        Resp_GetClassCircleList.FileResultModel model = article.ClassCircle.Pictures.get(i);
                        Picture pic = new Picture();
                        pic.setPid(model.Id);
                        pic.setPicture_height(model.Height);
                        pic.setPicture_width(model.Width);
                        pic.setPicture_url(model.Url);

                        pictures.add(pic);
                    }

                    // The position here is the tapped grid cell, which hides the row position, so
                    // the pager opens at that image.
                    imageBrower(position, pictures);
                }
            }
        });

        // Clearing the children matters because the row may be recycled from a post that did have
        // comments.
        if (article.FirstCommentList == null || article.FirstCommentList.size() <= 0) {
            vh.commentList.removeAllViews();
            vh.commentList.setVisibility(View.GONE);
        } else {
			vh.commentList.setVisibility(View.VISIBLE);
			final List<CommentModel> mFirstCommentList = article.FirstCommentList;
			final List<CommentModel> mSecondCommentList = article.SecondCommentList;

			// A null reply list counts as zero, so the reply loop is skipped.
			int mFirstSize = mFirstCommentList == null ? 0 : mFirstCommentList.size();
			int mSecondSize = mSecondCommentList == null ? 0 : mSecondCommentList.size();

			// The comment lines are rebuilt on every bind, so a recycled row shows this post's own.
				vh.commentList.removeAllViews();

				for (int i = 0; i < mFirstSize; i++) {
					final CommentModel mFirstComment = mFirstCommentList.get(i);
					TextView commentTv = new TextView(mContext);
					commentTv.setTextColor(Color.rgb(51, 51, 51));
					commentTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					commentTv.setText(mFirstComment.AdminName + mFirstComment.TargetOwnerName + mFirstComment.Content);

					commentTv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping a first-level comment opens the dialog with that comment's
							// Id and isFirst false, so the reply goes to that comment.
							showCommentDialog(Long.valueOf(mFirstComment.Id), false, position);
						}
					});

					// This replaces the plain text set above with the formatted
					// first_comment_content string, filled with the author name and content.
					commentTv.setText(Html.fromHtml(mContext.getString(R.string.first_comment_content, mFirstComment.AdminName, mFirstComment.Content)));

					vh.commentList.addView(commentTv);

                    // Replies are scanned again for every first-level comment, so with 3
                    // first-level comments and 10 replies the inner loop runs 30 times.
                    if (mSecondSize > 0) {
                        for (int j = 0; j < mSecondSize; j++) {
                            final CommentModel mSecondComment = mSecondCommentList.get(j);
                            // Each reply is placed under the first-level comment whose Id equals
                            // its Pid, so a reply whose Pid matches no first-level comment is
                            // never shown.
                            if (mFirstComment.Id.equals(mSecondComment.Pid)) {
                                TextView commentTv1 = new TextView(mContext);
                                commentTv1.setTextColor(Color.rgb(51, 51, 51));
                                commentTv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // Reply lines use second_comment_content, which takes three
                                // values: the author, the name being replied to, and the text.
                                commentTv1.setText(Html.fromHtml(mContext.getString(R.string.second_comment_content, mSecondComment.AdminName, mSecondComment.TargetOwnerName, mSecondComment.Content)));

                                commentTv1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Replying to a reply also sends isFirst false, this time
                                        // with the reply's own Id as the target.
                                        showCommentDialog(Long.valueOf(mSecondComment.Id), false, position);
                                    }
                                });

                                vh.commentList.addView(commentTv1);
                            }
                        }
                    }
                }

		}

		return convertView;
	}

	/**
	 * Replaced each time showCommentDialog runs, so it always refers to the most recently opened
	 * dialog's input field.
	 */
	EditText mContentEdit;

	/**
	 * targetId is the post Id when isFirst is true and a comment Id otherwise; position is the row
	 * whose model is updated after a successful post.
	 */
	public void showCommentDialog(long targetId, boolean isFirst, int position) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null);

		final Dialog dialog = new Dialog(mContext, R.style.login_style);

		mContentEdit = (EditText) layout.findViewById(R.id.content);
		View cancel = layout.findViewById(R.id.cancel);
		View commit = layout.findViewById(R.id.ok);

		commit.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("HandlerLeak")
			@Override
			public void onClick(View v) {
				final String commentContent = mContentEdit.getText().toString();

				// Text made only of spaces is not empty here, but addClassCircleCommentProcessor
				// trims it before sending.
				if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
					ToastX.show("评论不能为空.");
				} else {
					addClassCircleCommentProcessor(targetId, isFirst, commentContent, position);
					// The dialog closes as soon as the request starts, and success or failure is
					// then reported by toast.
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

		dialog.setContentView(layout);
		dialog.show();
	}

	private void refreshCommentToLayout(Article itemEntity, LinearLayout linearLayout) {
	}

	private void unfoldCommentToLayout(Article itemEntity, LinearLayout linearLayout) {

	}

	/**
	 * 收起评论
	 *
	 * @param itemEntity
	 * @param linearLayout
	 */
	private void packUpCommentToLayout(Article itemEntity, LinearLayout linearLayout) {
		// Keeps the first four child views and removes the rest; with 7 children, removeViews(4,
		// 3) drops the last three.
		if (linearLayout != null && linearLayout.getChildCount() > 4) {
			linearLayout.removeViews(4, linearLayout.getChildCount() - 4);
		}
	}

	private static final int INPUT = 1002;

	// 弹出软键盘
	private android.os.Handler mHandler = new android.os.Handler() {
		// On an INPUT message it opens the soft keyboard for the latest dialog's input field;
		// other message codes are ignored.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case INPUT:
					InputMethodManager inputManager = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mContentEdit, 0);
					break;
			}
		};
	};

	/**
	 * Only the picture URLs are passed on, in list order, as the image_urls extra, with
	 * image_index as the starting page; a null list opens nothing.
	 */
	protected void imageBrower(int position, List<Picture> pictures) {
		if (pictures != null) {

			ArrayList<String> picList = new ArrayList<String>();
			for (Picture pic : pictures) {
				picList.add(pic.getPicture_url());
			}

			Intent intent = new Intent(mContext, ImagePagerActivity.class);
			intent.putExtra("image_urls", picList);
			intent.putExtra("image_index", position);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Caches one row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	class ViewHolder {
		private ImageView iv_head_image;
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_content;
		private TextView tv_all_content;
		private NoScrollGridView gridview;

		private LinearLayout cc_zan_layout;
		private ImageView cc_zan_image;
		private TextView cc_zan_amount_txt;
		private LinearLayout commentLinearLayout;
		private ImageView cc_comment_image;
		private TextView fc_create_time;
		private LinearLayout commentList;
	}


	@Override
	public int getItemViewType(int position) {
		// Row 0 gets type 1 and every other row type 0, so the first row is only recycled into
		// other first rows.
		return position == 0 ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than every value getItemViewType returns, which here are 0 and 1.
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// No view type is ever pinned, so the pinned-section list never keeps a row stuck at the
		// top.
		return false;
	}

    /**
     * mAmount is the count already lowered by the caller; on success it is shown and stored with
     * isLiked 0 at index postion, and on error only the loading indicator is hidden, so the row
     * stays as it was.
     */
    private void cancelClassCircleLike(String TargetId, final View mView, final TextView mAmountTxt, final int mAmount, final int postion) {
        classCircleActivity.showLoading("");

        CancelClassCircleLikeProcessor processor = new CancelClassCircleLikeProcessor(classCircleActivity, TargetId);
        processor.needToken = true;
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {

            @Override
            public void onResponseSuccess(BaseResp data) {
                classCircleActivity.hideLoading();
                mView.setSelected(false);
                mAmountTxt.setText("(" + mAmount + ")");
                list.get(postion).ClassCircle.isLiked = 0;
                list.get(postion).ClassCircle.LikeAmount = mAmount;
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                classCircleActivity.hideLoading();
            }
        });
        processor.execute();
    }

    /**
     * The mirror of cancelClassCircleLike: on success the row becomes selected and the model gets
     * isLiked 1 and the raised count; on error nothing but the loading indicator changes.
     */
    private void addClassCircleLike(String TargetId, final View mView, final TextView mAmountTxt, final int mAmount, final int postion) {
        classCircleActivity.showLoading("");

        AddClassCircleLikeProcessor processor = new AddClassCircleLikeProcessor(classCircleActivity, TargetId);
        processor.needToken = true;
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {

            @Override
            public void onResponseSuccess(BaseResp data) {
                classCircleActivity.hideLoading();
                mView.setSelected(true);
                mAmountTxt.setText("(" + mAmount + ")");
                list.get(postion).ClassCircle.isLiked = 1;
                list.get(postion).ClassCircle.LikeAmount = mAmount;
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                classCircleActivity.hideLoading();
            }
        });
        processor.execute();
    }

    private void addClassCircleCommentProcessor(long TargetId, final boolean IsFirst, String Content, final int position) {

        classCircleActivity.showLoading("");

        // Trimming here means the text sent, and the text shown after success, has no leading or
        // trailing spaces.
        Content = Content.trim();

        Request_Comment request = new Request_Comment(TargetId, IsFirst, Content);

        AddClassCircleCommentProcessor processor = new AddClassCircleCommentProcessor(classCircleActivity, request);
        processor.needToken = true;
        processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_AddClassCircleComment>() {

            @Override
            public void onResponseSuccess(Resp_AddClassCircleComment data) {
                classCircleActivity.hideLoading();

                // A successful HTTP callback is still checked for Status 200; any other status
                // gets the same failure toast as a network error.
                if (data.Status == 200) {
                    ToastX.show("评论成功");

                    if (IsFirst) {
                        if (list.get(position).FirstCommentList == null) {
                            list.get(position).FirstCommentList = new ArrayList<>();
                        }
                        // New first-level comments go to the front, so they show at the top of the
                        // row's comment list.
                        list.get(position).FirstCommentList.add(0, data.Data);
                    } else {
                        if (list.get(position).SecondCommentList == null) {
                            list.get(position).SecondCommentList = new ArrayList<>();
                        }
                        // Replies are appended, and getView places each one under the first-level
                        // comment whose Id equals its Pid.
                        list.get(position).SecondCommentList.add(data.Data);
                    }

                    // Rebinding the rows rebuilds the comment lines from the updated lists.
                    notifyDataSetChanged();
                } else {
                    ToastX.show("评论失败,请稍后再试");
                }
            }

            @Override
            public void onResponseError(int statusCode, String data, Throwable e) {
                classCircleActivity.hideLoading();
                ToastX.show("评论失败,请稍后再试");
            }
        });
        processor.execute();
    }
}
