package com.mitanix.g3.yuanyires.meta.req;

public class DoctorEvaluationReq {
    public String uid;// 发表评论人id
    public String did;
    public String evaluationStar;// 评级星级数
    public String content;// 评论内容
    public String orderNo;// 订单号
    public String evaluationLabel;// 选择评语标签Id
    public String anonymous;// 是否匿名
}
