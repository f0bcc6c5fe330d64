/*
 * Supplies banner pages to a ViewPager from a list of `ActivityResp` items. Each page is inflated,
 * shows the item's `coverPicUrl` through Glide with a default placeholder, and is added to the
 * container. The inflated view is returned as the page key. The optional listener receives the
 * whole `ActivityResp` behind a tapped page rather than its index.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;

import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {

    private List<ActivityResp> list;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The listener is only checked inside `instantiateItem`. Set it before the pager creates its
     * pages, or existing pages will ignore taps.
     */
    private OnItemClickListener onItemClickListener;

    public UltraPagerAdapter(List<ActivityResp> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count reads the list live. The constructor stores the caller's list rather than
        // copying it, so changes to that list must be followed by `notifyDataSetChanged`.
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //         创建child
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_activity_banner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        ActivityResp item = list.get(position);
        // Glide shows `default_banner` until the cover image loads.
        GlideApp.with(container.getContext()).load(item.coverPicUrl).placeholder(R.drawable.default_banner).into(iv);
        container.addView(view);
        if (onItemClickListener != null) {
            // The lambda captures `item` itself, so a tap reports the object that was on the page
            // when it was created, even if the list changes later.
            view.setOnClickListener(v -> onItemClickListener.onItemClickListener(item));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root must be a LinearLayout for this cast to succeed.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // `instantiateItem` returns the view itself, so identity comparison is enough to match a
        // page.
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClickListener(ActivityResp item);
    }
}
