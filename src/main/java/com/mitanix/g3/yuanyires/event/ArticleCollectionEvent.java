/*
 * Carries one ArticleResp reference unchanged. Subscribers get the very object the poster passed,
 * so changes made to it are seen on both sides.
 */
package com.mitanix.g3.yuanyires.event;

import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;

/**
 * Posted when an article's collection (favourite) status changed; carries the article with its
 * new collStatus.
 */
public class ArticleCollectionEvent {
    public final ArticleResp article;

    public ArticleCollectionEvent(ArticleResp article) {
        this.article = article;
    }

    public ArticleResp getArticle() {
        return article;
    }
}
