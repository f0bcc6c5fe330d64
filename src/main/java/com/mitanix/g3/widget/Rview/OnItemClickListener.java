/*
 * Callback for a list row click that passes the clicked position together with its row object.
 */
package com.mitanix.g3.widget.Rview;

/**
 * Row click of a list: the adapter position and the row's data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T data);
}
