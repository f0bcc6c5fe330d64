package com.mitanix.g3.yuanyires.meta.resp;

/**
 * Every field arrives as a string or null, even width, height and sort. Parse them before doing
 * arithmetic or ordering.
 */
public class ActivityResp {
    public String note;//备注
    public String sort;//排序
    public String activityType;//活动类型
    public String displayType;//是否展示的状态
    public String name;//活动板块
    public String type;//平台类型（企业、社区）
    public String position;//活动板块 位置
    public String useType;//云商分类
    public String address;//板块地址
    public String adName;//广告名称
    public String extensionCode;//接口说明
    public String picId;//图片信息
    public String adId;//广告id
    public String picUrl;//图片地址URL
    public String status;//删除状态
    public String title;//广告名称
    public String htmlUrl;//h5广告地址
    public String width;//图片宽
    public String height;//高
    public String imgUrl;//图片source地址
    public String imgUrl2;//图片target地址
    public String coverPicUrl;//广告封面路径
    public String interfaceUrl;//接口请求地址
    public String popUpsUrl;//广告弹窗路径
}
