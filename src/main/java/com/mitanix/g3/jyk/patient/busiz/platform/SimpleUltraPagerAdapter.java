/*
 * Supplies banner pages to a ViewPager from a list of image URL strings. Each page is created on
 * demand: a layout is inflated, Glide loads the URL into it with a default placeholder, and the
 * page is added to the container. The page view itself serves as the page key, which is why
 * `isViewFromObject` compares by identity. If a listener is set, a tap on a page reports that
 * page's position.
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

import java.util.List;

public class SimpleUltraPagerAdapter extends PagerAdapter {

    private List<String> list;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The listener is read when a page is created, so pages built before `setOnItemClickListener`
     * is called stay unclickable. While it is null, no click handler is attached.
     */
    private OnItemClickListener onItemClickListener;

    public SimpleUltraPagerAdapter(List<String> list) {
        // The adapter keeps the caller's list reference rather than a copy. Any change to that
        // list must be followed by `notifyDataSetChanged` on this adapter.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //         创建child
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_activity_banner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        String item = list.get(position);
        GlideApp.with(container.getContext()).load(item).placeholder(R.drawable.default_banner).into(iv);
        container.addView(view);
        if (onItemClickListener != null) {
            // The lambda captures the position at creation time. For example, the third page
            // always reports 2.
            view.setOnClickListener(v -> onItemClickListener.onItemClickListener(position));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of `item_home_activity_banner` to be a LinearLayout. Any
        // other root type throws ClassCastException when a page is destroyed.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
