package com.mitanix.g3.yuanyires.meta.resp;

/**
 * 类描述：贴子发布成功后响应参数
 */
public class PublishConsultingStampsResp {

    /**
     * 分享链接
     */

    public String  shareUrl;
}
