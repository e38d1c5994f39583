/*
 * Renders each top-level Comment as a recycled row with avatar, name, time and text, and below it
 * a freshly rebuilt column of its Children as HTML-formatted lines. Tapping the text of a row or
 * of a child line calls CommentListActivity.showCommentDialog with that comment's Id as the reply
 * target, so replies are posted by the activity and not here. The adapter holds whatever list the
 * constructor or setList gave it, which the activity also keeps as its own field, so changes made
 * there appear after notifyDataSetChanged.
 */
package com.jalvara.activity.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvara.R;
import com.jalvara.activity.school.classcircle.NoScrollGridView;
import com.jalvara.processor.model.Comment;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private CommentListActivity activity;
    /**
     * Shared with the activity's list field; a null list counts as empty in getCount.
     */
    private List<Comment> list;
    /**
     * Input field of the last dialog built by showCommentDialog, kept so mHandler can bring up the
     * soft keyboard for it.
     */
    EditText mContentEdit;
    private static final int INPUT = 1002;

    public List<Comment> getList() {
        return list;
    }

    /**
     * Keeps the given reference rather than a copy, so later edits by the caller show after
     * notifyDataSetChanged.
     */
    public void setList(List<Comment> list) {
        this.list = list;
    }

    public void addList(List<Comment> list) {
        // Appends into the current list, which is also the activity's list while the two share it.
        this.list.addAll(list);
    }

    public CommentListAdapter(CommentListActivity ctx, List<Comment> items) {
        activity = ctx;
        list = items;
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
        // Ids are positions, so they shift when a comment is inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up their child views once and keep them as a ViewHolder tag; recycled rows
        // take them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_comment, null);
            holder.iv_head_image = (ImageView) convertView
                    .findViewById(R.id.circel_user_head_image);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.cc_username_tv);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.cc_time_tv);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.cc_content_tv);
            holder.tv_all_content = (TextView) convertView
                    .findViewById(R.id.cc_all_content_tv);
            holder.gridview = (NoScrollGridView) convertView
                    .findViewById(R.id.gridview);
            holder.cc_zan_layout = (LinearLayout) convertView
                    .findViewById(R.id.fc_praise_layout);
            holder.cc_zan_image = (ImageView) convertView
                    .findViewById(R.id.fc_praise_image);
            holder.commentLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.cc_comment_layout);
            holder.cc_comment_image = (ImageView) convertView
                    .findViewById(R.id.cc_comment_image);
            holder.fc_create_time = (TextView) convertView
                    .findViewById(R.id.fc_create_time);
            holder.commentList = (LinearLayout) convertView
                    .findViewById(R.id.cc_comments_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Comment comment = list.get(position);
        holder.tv_title.setText(comment.AdminName);
        holder.tv_time.setText(comment.CreatedTime);
        holder.tv_content.setText(comment.Content);
        // the image view's tag holds the url already shown, so it is not reloaded
        if(TextUtils.isEmpty(comment.HeadImgUrl)){
            MyImageLoader.getInstance().displayImage(
                    comment.HeadImgUrl, holder.iv_head_image);
            holder.iv_head_image.setTag(null);
        }else{
            if(!comment.HeadImgUrl.equals(holder.iv_head_image.getTag())) {
                MyImageLoader.getInstance().displayImage(
                        comment.HeadImgUrl, holder.iv_head_image);
                holder.iv_head_image.setTag(comment.HeadImgUrl);
            }
        }

        // Tapping the text starts a reply aimed at this comment's Id.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showCommentDialog(comment.Id, false);
            }
        });
        if (comment.Children != null && comment.Children.size() > 0) {
            holder.commentList.setVisibility(View.VISIBLE);
            // 设置第二级评论
            final List<Comment> mSecondCommentList = comment.Children;
            int mSecondSize;
            if (mSecondCommentList == null) {
                mSecondSize = 0;
            } else {
                mSecondSize = mSecondCommentList.size();
            }
            // A recycled row may still hold another comment's reply lines, so the container is
            // emptied before one TextView per child is added.
            holder.commentList.removeAllViews();
            for (int i = 0; i < mSecondSize; i++) {
                final Comment mSecondComment = mSecondCommentList.get(i);
                TextView commentTv = new TextView(activity);
                commentTv.setTextColor(Color.rgb(51, 51, 51));
                commentTv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                commentTv.setText(mSecondComment.AdminName + mSecondComment.TargetOwnerName + mSecondComment.Content);
                commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showCommentDialog(mSecondComment.Id, false);
                    }
                });
                // This replaces the plain text set above: the three parts are HTML-escaped, placed
                // into the second_comment_content string resource and parsed with Html.fromHtml.
                commentTv.setText(Html.fromHtml(activity.getString(R.string.second_comment_content, htmlText(mSecondComment.AdminName), htmlText(mSecondComment.TargetOwnerName), htmlText(mSecondComment.Content))));
                holder.commentList.addView(commentTv);
            }
        } else {
            // Rows without children clear and hide the container, so recycled rows show no stale
            // replies.
            holder.commentList.removeAllViews();
            holder.commentList.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so a missing name shows as
     * that word instead of failing.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * 弹出评论输入框
     */
    public void showCommentDialog(final Comment itemEntity, final int index) {
        // Uses the same dialog layout as the activity's input dialog and keeps its field in
        // mContentEdit.
        View layout = LayoutInflater.from(activity).inflate(
                R.layout.dialog_comment, null);
        final Dialog dialog = new Dialog(activity,
                R.style.login_style);
        dialog.show();

        dialog.setContentView(layout);
        mContentEdit = (EditText) layout.findViewById(R.id.content);
        View cancel = layout.findViewById(R.id.cancel);
        View commit = layout.findViewById(R.id.ok);

        commit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
                    ToastX.show("评论不能为空.");
                } else {
                    String cid = "";
                    if(TextUtils.isEmpty(cid)){
                        notifyDataSetChanged();
                        ToastX.show("评论成功");
                        return;
                    }

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching the list.
                dialog.dismiss();
            }
        });

    }

    /**
     * On an INPUT message, asks the input method service to show the soft keyboard for
     * mContentEdit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INPUT:
                    ((InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mContentEdit, 0);
                    break;
            }
        }
    };

    /**
     * Caches a row's child views so getView does not search the layout on every bind.
     */
    class ViewHolder {
        private ImageView iv_head_image;
        private TextView tv_title, tv_time, tv_content;
        private TextView tv_all_content;
        private NoScrollGridView gridview;
        private LinearLayout cc_zan_layout, commentLinearLayout, commentList;
        private ImageView cc_zan_image, cc_comment_image;
        private TextView fc_create_time;
    }

}
