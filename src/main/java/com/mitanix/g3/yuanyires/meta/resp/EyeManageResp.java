/*
 * Wraps a paged tag list whose JSON key "data" fills list, and every tag entry reports the fixed
 * item type 30 to a multi-type adapter.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EyeManageResp {

    public int totalNum;

    public int totalPage;

    @SerializedName("data")
    public List<EyeManageRespBody> list;

    public static class EyeManageRespBody implements MultiItemEntity {

        public String tagName;

        @Override
        public int getItemType() {
            // 标签条目类型
            return 30;
        }
    }


}
