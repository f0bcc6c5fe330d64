/*
 * Binds each Alipay payee row: the name and number texts, a delete and a modify button revealed by
 * swiping, and the row body as the item click. Each button passes the row's current adapter
 * position to the listener the list screen registered. The swipe buttons then close the swipe
 * layout.
 */
package com.mitanix.g3.yuanyires.mine;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Alipay;

import java.util.List;

public class AlipayListAdapter extends BaseQuickAdapter<Alipay, BaseViewHolder>{
    private OnClickDelBtnListener onClickDelBtnListener;
    private OnClickMofBtnListener onClickMofBtnListener;
    public AlipayListAdapter(List<Alipay> data) {
        super(R.layout.item_alipay_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Alipay item) {
        helper.setText(R.id.tv_name, item.getAlipayName());
        helper.setText(R.id.tv_user, item.getAlipayNo());

        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_swipeitem);

        // Listeners are set again on every bind, replacing those from a recycled view. The
        // position is read at click time through getAdapterPosition, so it matches the row's place
        // after inserts or removals.
        helper.getView(R.id.tv_item_swipe_delete).setOnClickListener(v -> {
            if (onClickDelBtnListener != null) {
                onClickDelBtnListener.onClickDelBtnListener(item, helper.getAdapterPosition());
            }
            // Closed even when no listener is set, so the item does not stay open.
            swipeItemLayout.close();
        });

        helper.getView(R.id.tv_item_swipe_modify).setOnClickListener(v -> {
            if (onClickMofBtnListener != null) {
                onClickMofBtnListener.onclickmofbtnlistener(item, helper.getAdapterPosition());
            }
            swipeItemLayout.close();
        });

        // Item clicks come from ll_item rather than the whole item view and are forwarded to the
        // adapter's own registered OnItemClickListener.
        helper.getView(R.id.ll_item).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, helper.itemView, helper.getAdapterPosition());
            }
        });
    }

    public AlipayListAdapter.OnClickDelBtnListener getOnClickDelBtnListener() {
        return onClickDelBtnListener;
    }

    public void setOnClickDelBtnListener(AlipayListAdapter.OnClickDelBtnListener onClickDelBtnListener) {
        this.onClickDelBtnListener = onClickDelBtnListener;
    }

    public AlipayListAdapter.OnClickMofBtnListener getOnClickMofBtnListener() {
        return onClickMofBtnListener;
    }

    public void setOnClickMofBtnListener(AlipayListAdapter.OnClickMofBtnListener onClickMofBtnListener) {
        this.onClickMofBtnListener = onClickMofBtnListener;
    }

    /**
     * Receives the payee and its adapter position when the delete button is tapped.
     */
    public interface OnClickDelBtnListener {
        void onClickDelBtnListener(Alipay alipay, int position);
    }

    /**
     * Receives the payee and its adapter position when the modify button is tapped.
     */
    public interface OnClickMofBtnListener {
        void onclickmofbtnlistener(Alipay alipay, int position);
    }
}
