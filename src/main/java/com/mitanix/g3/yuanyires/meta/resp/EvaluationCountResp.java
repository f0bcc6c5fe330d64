/*
 * Holds evaluation totals (overall, bad, medium and praise counts, all as strings) plus a list of
 * label id, name and count entries, and presents itself to JykDoctorDetailAdapter as one row type.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

import java.util.List;

public class EvaluationCountResp implements MultiItemEntity {
    /**
     * evaluateNum : 评价总数
     * badNum : 差评数
     * mediumNum : 中评数
     * praiseNum : 好评数
     * labelCountList : [{"labelId":"LABEL_X1","labelName":"热情","labelNum":"数量"}]
     */

    public String evaluateNum;
    public String badNum;
    public String mediumNum;
    public String praiseNum;
    public List<LabelCountListBean> labelCountList;

    @Override
    public int getItemType() {
        // The type constant comes from JykDoctorDetailAdapter, so that adapter binds every
        // instance with its evaluation-title view type.
        return JykDoctorDetailAdapter.TYPE_EVALUATION_TITLE;
    }

    public static class LabelCountListBean {
        /**
         * labelId : LABEL_X1
         * labelName : 热情
         * labelNum : 数量
         */

        public String labelId;
        public String labelName;
        public String labelNum;
    }
}
