/*
 * Full article data on top of ArticleBeanResp: attachment URL, collStatus, article id, audit
 * description, share URL and synopsis, all with getters. Only collStatus and synopsis have
 * setters, so they are the only fields that can change after the object is built.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class ArticleResp extends ArticleBeanResp {
    private String attUrl;
    private String collStatus;
    private String articleId;
    private String auditDescribe;
    private String shareUrl;
    private String synopsis;

    public String getAttUrl() {
        return attUrl;
    }
    public String getCollStatus() {
        return collStatus;
    }
    public void setCollStatus(String collStatus) {
        this.collStatus = collStatus;
    }
    public String getArticleId() {
        return articleId;
    }
    public String getAuditDescribe() {
        return auditDescribe;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public String getSynopsis() {
        return synopsis;
    }
    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
