/*
 * Adds one click callback to a MultiType item binder. The field is protected so that subclass view
 * holders can invoke it, and it stays null until the setter is called.
 */
package com.mitanix.g3.widget.Rview;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * MultiType binder with a shared row click callback. Subclasses call
 * {@code onClickListener.onClick(item, position)} from their row views.
 */
public abstract class AbsHolderBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected OnClickListener<T> onClickListener;

    /**
     * Returns this binder so the listener can be set while the binder is registered.
     */
    public AbsHolderBinder<T, VH> setOnClickListener(OnClickListener<T> onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener<T> {
        void onClick(T item, int position);
    }
}
