/*
 * Query fields for an article list: author, title, status, page number, length and sort order.
 * author, status and title are public and also have setters. pageNo is public with no setter,
 * while len and orderBy are private and can only be set.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class CollegeMyUserArticleReq {
    public String author;
    public String pageNo;
    public String status;
    public String title;
    private int len;
    private String orderBy;

    public void setAuthor(String author) {
        this.author = author;
    }
    public void setLen(int len) {
        this.len = len;
    }
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
