/*
 * Carries one page of evaluation results: the paging values as strings and a list of entries. Each
 * entry reports itself as an evaluation row to a multi-type list adapter and exposes its anonymous
 * code as a boolean.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

import java.util.List;

public class EvaluationListResp {

    public String pageNo;
    public String dataSize;
    public List<EvaluateListBean> data;

    public static class EvaluateListBean implements MultiItemEntity{

        public String avatarUrl;
        public String anonymous;
        public String name;
        public String evaluationTime;
        public String content;
        public String id;
        public String evaluationStar;
        public String orderId;
        public String uid;

        /**
         * True only for the exact string "1"; "0", null or any other value gives false.
         */
        public boolean isAnonymous() {
            return "1".equals(anonymous);

        }

        @Override
        public int getItemType() {
            // 评价条目类型
            return JykDoctorDetailAdapter.TYPE_EVALUATION;
        }

    }
}
