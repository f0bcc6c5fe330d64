/*
 * Keeps the rows in its own list, which setData fills by copying and clear empties. Both methods
 * notify the ListView, so it asks again for getCount and getView.
 */
package com.mitanix.g3.widget.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T; subclasses only write getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * The adapter owns this list. setData copies elements into it, so later changes to the
     * caller's list do not reach the adapter; getData returns this live list, and edits made
     * through it need notifyDataSetChanged.
     */
    protected final List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and redraws.
     */
    public void setData(List<T> data) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with the rows whenever the data changes.
        return position;
    }

    protected View inflate(int layoutId) {
        return mInflater.inflate(layoutId, null);
    }
}
