/*
 * A RecyclerView holder that caches child views by id in a SparseArray, so findViewById runs only
 * once for each id it finds on the row.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Description : 原理同ViewHolder
 */
class BluetoothItemHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    public BluetoothItemHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }
}
