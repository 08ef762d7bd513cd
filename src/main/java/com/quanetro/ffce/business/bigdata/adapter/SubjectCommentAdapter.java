/*
 * Lists comment text for a subject through the standard BaseAdapter callbacks. setComments copies
 * the comments into a list the adapter owns and refreshes the view. getView inflates each row
 * once, stores its two TextViews in a ViewHolder tag and fills the content view from the comment
 * at that position.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.BDDetailSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created empty in the constructor and never reassigned, so it is never null.
     */
    private List<BDDetailSubjectBean.SubjectCommentDetail> comments;

    public SubjectCommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList<>();
    }

    /**
     * The old rows are dropped and the new ones copied in, so later changes to the caller's list
     * do not show; a null argument makes addAll throw.
     */
    public void setComments(List<BDDetailSubjectBean.SubjectCommentDetail> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw, since the list is read directly with get.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bigdata_comment, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_content_tv);
            holder.fromView = (TextView) convertView.findViewById(R.id.comment_from_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BDDetailSubjectBean.SubjectCommentDetail comment = comments.get(position);
        // Only the comment text is written to the row, so fromView keeps whatever text its layout
        // or an earlier binding gave it.
        holder.contentView.setText(comment.getComment());
        return convertView;
    }

    class ViewHolder {
        TextView contentView;
        TextView fromView;
    }

}
