// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of an LCIMCommonListAdapter; shows one item.
 */
public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {

    public LCIMCommonViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item);
}
