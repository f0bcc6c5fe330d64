/*
 * Describes one service with its attributes and also serves as a row in a list with two row types.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ServiceListResp implements MultiItemEntity{

    public String servId;
    public String servName;
    /** 服务类型：1 提供, 2 购买*/
    public String servType;
    //是否拥有：0 隐藏，1：已开通还有次数，2：已开通没有次数（停诊），3：未开通（预搜索显示，购买按钮），其他:已开通
    public String isOwn;
    public String servTime;
    public List<Attrs> attrs;

    public boolean isGroup;

    public static class Attrs {
        public String attrId;
        public String attrName;
        public String attrType;
        /**
         * 若为空则候后台返回了某个类型的所有选项，否则为上一次选中的值
         */
        public String value;
    }

    /**
     * Returns 0 when isGroup is set and 1 otherwise, so the adapter can give group rows and
     * service rows different layouts.
     */
    @Override
    public int getItemType() {
        return isGroup ? 0 : 1;
    }
}
