/*
 * Binds each training-plan entry to a list row. The title joins the course label with the recipe
 * names, and a status line reflects the server result. A status is derived from the entry's own
 * result, the previous row's result and an adapter-wide over-ten-days flag. That status is written
 * back onto the item, then mapped to button text and to an icon; when there is an icon it replaces
 * the button, otherwise the button shows. setOver10days does not rebind anything, so rows already
 * bound keep their old status until they are bound again.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.PendiplanResp;

import java.util.List;

public class PendiPlanAdapter extends BaseQuickAdapter<PendiplanResp.PlanDetail, BaseViewHolder> {

    public PendiPlanAdapter(List<PendiplanResp.PlanDetail> data) {
        super(R.layout.item_pendiplan_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PendiplanResp.PlanDetail plan) {
        // Both the whole row and the status button report taps to the adapter's child-click
        // listener, so the host can tell them apart by view id.
        helper.addOnClickListener(R.id.rl_item);
        helper.addOnClickListener(R.id.sb_status);
        // Joins recipe names with "+", so recipes A, B and C give "A+B+C"; the separator is
        // skipped after the last index, and an empty recipe list yields an empty string.
        StringBuffer planNames = new StringBuffer();
        for (int i = 0; i < plan.recipe.size(); i++) {
            planNames.append(plan.recipe.get(i).recipeName);
            if (i != plan.recipe.size() - 1) {
                planNames.append("+");
            }
        }
        helper.setText(R.id.tv_title, plan.liaoCheng + "、" + planNames.toString());
        helper.setText(R.id.tv_plan_date, "计划完成时间：" + plan.planDate);
        // A status line appears only when the result is non-empty; any value other than FINISHED,
        // including UN_FINISHED, reads as unfinished.
        if (StringUtil.isNotEmpty(plan.result)) {
            helper.setText(R.id.tv_status, "状态: " + ("FINISHED".equals(plan.result) ? "完成" : "未完成"));
        } else {
            helper.setText(R.id.tv_status, "");
        }
        SuperButton superButton = helper.getView(R.id.sb_status);
        PendiplanResp.PlanDetail prePlan;
        // The first row (position 0 gives -1) has no predecessor, so getStatus receives null and
        // can offer "begin".
        if ((helper.getAdapterPosition() - 1) < 0) {
            prePlan = null;
        } else {
            prePlan = getItem(helper.getAdapterPosition() - 1);
        }
        String status = getStatus(prePlan, plan);
        // Stores the derived status on the item so anything reading the list later sees the same
        // status the row displays.
        plan.status = status;
        superButton.setText(getText(status));
        int icon = getColor(status);
        if (icon > 0) {
            helper.setImageResource(R.id.status_iv, icon);
            helper.setVisible(R.id.status_iv, true);
            helper.setVisible(R.id.sb_status, false);
        } else {
            helper.setVisible(R.id.status_iv, false);
            helper.setVisible(R.id.sb_status, true);
        }
    }

    /**
     * When true, every plan that is not finished shows as "invalide", overriding the unfinished
     * and ordering checks.
     */
    private boolean isOver10days = false;

    public void setOver10days(boolean isOver10days) {
        this.isOver10days = isOver10days;
    }

    /**
     * The order of checks matters: a finished plan stays "done" even with the flag set; otherwise
     * the flag gives "invalide"; a started but unfinished plan gives "continue"; a plan is "begin"
     * only when it is first or its predecessor is finished, and "pendding" otherwise. Example:
     * previous result UN_FINISHED, current result empty, flag false gives "pendding".
     */
    private String getStatus(PendiplanResp.PlanDetail previous, PendiplanResp.PlanDetail current) {
        if ("FINISHED".equals(current.result)) {
            return "done";
        } else if (isOver10days) {
            return "invalide";
        } else if ("UN_FINISHED".equals(current.result)) {
            return "continue";
        } else if (previous == null || "FINISHED".equals(previous.result)) {
            return "begin";
        } else {
            return "pendding";
        }
    }

    /**
     * Maps each status to its button label; an unknown status gives an empty label.
     */
    private String getText(String status) {
        if ("pendding".equals(status)) {
            return "即将训练";
        } else if ("done".equals(status)) {
            return "已完成";
        } else if ("invalide".equals(status)) {
            return "已失效";
        } else if ("begin".equals(status)) {
            return "开始训练";
        } else if ("continue".equals(status)) {
            return "继续训练";
        }
        return "";
    }

    /**
     * Returns a drawable id only for "pendding", "done" and "invalide"; "begin" and "continue"
     * return 0, which convert treats as no icon, showing the button instead.
     */
    private int getColor(String status) {
        if ("pendding".equals(status)) {
            return R.drawable.treat_pendding;
        } else if ("done".equals(status)) {
            return R.drawable.treat_done;
        } else if ("invalide".equals(status)) {
            return R.drawable.treat_invalide;
        }
        return 0;

    }
}
