/*
 * Pages a list of activity entries in a ViewPager, each page an inflated banner image loaded from
 * the entry's picture URL. The list can be passed to the constructor or replaced later with
 * setList, which refreshes the pager. Page taps go to an UltraPagerAdapter.OnItemClickListener.
 * Pages are matched to their keys by identity, because instantiateItem returns the page view
 * itself.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.UltraPagerAdapter;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;

import java.util.List;

public class QrShareAdapter extends PagerAdapter {
    private UltraPagerAdapter.OnItemClickListener onItemClickListener;

    public UltraPagerAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(UltraPagerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<ActivityResp> list;

    /**
     * notifyDataSetChanged makes the pager query getCount again and rebuild its pages.
     */
    public void setList(List<ActivityResp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public QrShareAdapter(List<ActivityResp> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list, as left by the no-argument constructor, yields zero pages.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        // The page is inflated without a parent and attached to the container further down.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_activity_banner, null);
        ImageView imageView = view.findViewById(R.id.iv);
        ActivityResp activityResp = list.get(position);
        GlideApp.with(viewGroup.getContext())
                .load(activityResp.picUrl)
                .placeholder(R.drawable.default_banner)
                .into(imageView);
        viewGroup.addView(view);
        // The listener is checked when a page is built, so a listener set later reaches only the
        // pages created afterwards.
        if (onItemClickListener != null) {
            view.setOnClickListener((v) -> {
                onItemClickListener.onItemClickListener(activityResp);
            });
        }
        return view;
    }

    public QrShareAdapter(){

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the item layout's root to be a LinearLayout; any other root type makes this cast
        // throw.
        container.removeView((LinearLayout)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough, because instantiateItem returns the page view as its key.
        return view==object;
    }

    public interface OnItemClickListener {
        void onItemClickListener(ActivityResp resp);
    }
}
