/*
 * Draws an evaluation-report list with two row types. Section rows are EvaReqortSectionModel stage
 * headers with an expand arrow, and item rows are EvaReqortItemModel report entries with a name
 * and a creation time. Taps go to two optional listeners set from outside, one for sections and
 * one for items. Each listener gets the row's position at tap time and its model.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.model.EvaReqortSectionModel;
import com.mitanix.g3.yuanyires.meta.resp.EvaReqortItemModel;

import java.util.List;

public class EvaReportAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values must match each entity's item type, since convert casts the item by view type.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_ITEM = 1;

    private OnClickSectionItemListener onClickSectionItemListener;
    private OnClickItemListener onClickItemListener;


    public EvaReportAdapter(List<MultiItemEntity> datas) {
        super(datas);
        addItemType(TYPE_SECTION, R.layout.eva_reqort_section);
        addItemType(TYPE_ITEM, R.layout.mine_case_report_item_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // Each branch casts to its model class, so an entity whose type does not match its class
        // throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_SECTION:

                final EvaReqortSectionModel evaReqortSectionModel = (EvaReqortSectionModel) item;
                ImageView iv = helper.getView(R.id.iv_arrow);
                // The arrow shows only the section's current expanded state, and expanding or
                // collapsing is left to the section listener.
                if(evaReqortSectionModel.isExpanded()) {
                    iv.setImageResource(R.drawable.ic_arrow_up_black_24dp);
                } else {
                    iv.setImageResource(R.drawable.ic_arrow_down_black_24dp);
                }

                // The position is read at tap time rather than at binding, so it stays correct
                // after expanding or collapsing shifts the rows. With no listener set, the tap
                // does nothing.
                helper.itemView.setOnClickListener(v -> {
                        int adapterPosition = helper.getAdapterPosition();
                        if (onClickSectionItemListener != null) {
                            onClickSectionItemListener.onClickSectionItemListener(
                                    adapterPosition,
                                    evaReqortSectionModel
                            );
                        }
                });

                // The stage number comes from getStep via Long.valueOf, so a non-numeric step
                // throws NumberFormatException.
                helper.setText(R.id.tv_name, "第"+StringUtil.cvt(Long.valueOf(evaReqortSectionModel.getStep())) +"阶段训练");

                break;
            case TYPE_ITEM:
                final EvaReqortItemModel evaReqortItemModel = (EvaReqortItemModel) item;
                SuperTextView view = helper.getView(R.id.content_item);
                view.setLeftTopString(evaReqortItemModel.getReportName());
                view.setLeftBottomString("评估时间："+evaReqortItemModel.getCreateTime());
                // Only the content_item view takes the tap here, not the whole row. The position
                // is read at tap time, as for sections.
                view.setOnClickListener(v -> {
                        int adapterPosition = helper.getAdapterPosition();
                        if (onClickItemListener != null) {
                            onClickItemListener.onClickItemListener(
                                    adapterPosition,
                                    evaReqortItemModel
                            );
                        }
                });
                break;
            default:
                break;
        }
    }

    public OnClickSectionItemListener getOnClickSectionItemListener() {
        return onClickSectionItemListener;
    }

    public void setOnClickSectionItemListener(OnClickSectionItemListener onClickSectionItemListener) {
        this.onClickSectionItemListener = onClickSectionItemListener;
    }

    public interface OnClickSectionItemListener {
        void onClickSectionItemListener(int position, EvaReqortSectionModel item);
    }

    public OnClickItemListener getOnClickItemListener() {
        return onClickItemListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position, EvaReqortItemModel item);
    }

}
