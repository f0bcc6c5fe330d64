// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are made by a view holder class with a (ViewGroup parent) constructor.
 * After the holder shows an item, the optional BindData hook runs for it.
 */
public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {

    public interface BindData {
        void onBind(Object object, LCIMCommonViewHolder holder, int position);
    }

    private final Class<? extends LCIMCommonViewHolder> vhClass;
    protected final List<T> dataList = new ArrayList<>();
    private BindData bindData;

    public LCIMCommonListAdapter(Class<? extends LCIMCommonViewHolder> vhClass) {
        this.vhClass = vhClass;
    }

    /** Replaces the items with a copy of the list (null means none). */
    public void setDataList(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setBindData(BindData bindData) {
        this.bindData = bindData;
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Holders need a public (ViewGroup) constructor here; ChatKit instead builds them
            // through the holder class's static HOLDER_CREATOR.
            return vhClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + vhClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        T item = dataList.get(position);
        holder.bindData(item);
        if (bindData != null) {
            bindData.onBind(item, holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
