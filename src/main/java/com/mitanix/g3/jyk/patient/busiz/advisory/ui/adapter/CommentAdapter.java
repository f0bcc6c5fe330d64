/*
 * Renders doctor comments as rows of a multitype list. It inflates one row layout per holder,
 * whose three text views ButterKnife binds. On bind, it writes the comment text, its date and the
 * user name into those views.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorCommentResp;

import me.drakeet.multitype.ItemViewBinder;

public class CommentAdapter extends ItemViewBinder<DoctorCommentResp.Comlist, CommentAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.advisory_doctor_comment_item, parent, false);
        return new TextHolder(view);
    }


    @Override
    protected void onBindViewHolder(TextHolder holder, DoctorCommentResp.Comlist item) {
        holder.comment.setText(item.commentary);
        // Keeps the first ten characters of create_time, which must be at least that long or
        // substring throws.
        holder.time.setText(item.create_time.substring(0, 10));
        holder.user.setText(StringUtil.replaceName(item.uname));
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.user)
        TextView user;

        TextHolder(View itemView) {
            super(itemView);
            // Binds the three annotated fields once per holder, so onBindViewHolder only has to
            // set text.
            ButterKnife.bind(this, itemView);
        }
    }
}
