/*
 * Shows one DoctorInfo as a doctor card in a multitype list and reports taps on that card.
 * onCreateViewHolder inflates the row once per holder, and the TextHolder finds its views through
 * ButterKnife. onBindViewHolder then fills those views from the item every time a row is reused,
 * looking up the title and department names through dictionary helpers. The click listener is kept
 * on the binder and read only when a tap happens, so it can be set after rows already exist.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorInfo;
import com.mitanix.g3.widget.Rview.OnItemClickListener;
import com.mitanix.g3.yuanyires.database.DepInfoUtil;
import com.mitanix.g3.yuanyires.database.DictUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 医生列表
 */
public class DoctorlistAdapter extends ItemViewBinder<DoctorInfo, DoctorlistAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // gives the row its layout params.
        View view = inflater.inflate(R.layout.advisory_doctor_item, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final DoctorInfo item) {
        // The placeholder shows while the avatar loads, and it stays if the URL fails to load.
        GlideApp.with(holder.itemView.getContext()).load(item.avatar_url)
                .placeholder(R.drawable.avatar_default_rec)
                .into(holder.avatarUrl);
        holder.name.setText(item.name);
        // title_id is resolved to a name through the "title" dictionary instead of being shown as
        // a raw id.
        holder.title.setText(DictUtil.queryName("title", item.title_id));
        // Example: h_name "A" and a department named "B" show as "A-B".
        holder.hospital.setText(item.h_name + "-" + DepInfoUtil.queryName(item.dept_id));
        // Appends 满意 to the raw value with string concatenation. A null value therefore appears as
        // the text "null" followed by the suffix.
        holder.effect.setText(item.effect + "满意");
        holder.attitude.setText(item.attitude + "满意");
        holder.goodatContent.setText(item.goodat);
        // rate and latelynum are shown as they are, after a fixed label.
        holder.rate.setText("24小时图文回复率：" + item.rate);
        holder.latelynum.setText("近两周回复数：" + item.latelynum);

        // Only the exact string "1" shows a badge; null or any other value gives INVISIBLE.
        // INVISIBLE keeps the badge's space, so the row layout does not shift. All five badges are
        // set on every bind, so a recycled row never shows a badge from an earlier item.
        holder.isAppointTv.setVisibility("1".equals(item.isappoint) ? View.VISIBLE : View.INVISIBLE);
        holder.isFamilyTv.setVisibility("1".equals(item.isfamily) ? View.VISIBLE : View.INVISIBLE);
        holder.isTeamTv.setVisibility("1".equals(item.isteam) ? View.VISIBLE : View.INVISIBLE);
        holder.isPrivateTv.setVisibility("1".equals(item.isprivate) ? View.VISIBLE : View.INVISIBLE);
        holder.isOnlineTv.setVisibility("1".equals(item.isonline) ? View.VISIBLE : View.INVISIBLE);

        // Each bind installs a new listener that captures this item, replacing the one left on a
        // recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it reflects any inserts or removals
                    // made after the row was bound.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Holds the row's widgets. The fields are package-private so that the _ViewBinding class can
     * assign them.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_url)
        CircleImageView avatarUrl;
        @BindView(R.id.name)
        TextView        name;
        @BindView(R.id.title)
        TextView        title;
        @BindView(R.id.hospital)
        TextView        hospital;
        @BindView(R.id.effect)
        TextView        effect;
        @BindView(R.id.attitude)
        TextView        attitude;
        @BindView(R.id.goodat_content)
        TextView        goodatContent;
        @BindView(R.id.rate)
        TextView        rate;
        @BindView(R.id.latelynum)
        TextView        latelynum;
        @BindView(R.id.goodat)
        TextView        goodat;
        @BindView(R.id.is_online_tv)
        TextView        isOnlineTv;
        @BindView(R.id.is_family_tv)
        TextView        isFamilyTv;
        @BindView(R.id.is_appoint_tv)
        TextView        isAppointTv;
        @BindView(R.id.is_team_tv)
        TextView        isTeamTv;
        @BindView(R.id.is_private_tv)
        TextView        isPrivateTv;

        TextHolder(View view) {
            super(view);
            // Fills every annotated field through DoctorlistAdapter$TextHolder_ViewBinding. It
            // throws if an id is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * While this is null, taps on rows are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Returns this so registration can be chained when the binder is created.
     */
    public DoctorlistAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
