/*
 * Holds one page of article results and lets each item name its own list row type from how many
 * picture URLs it has, so one multi-type list can pick a layout per article.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of college articles: the items and the total count.
 */
public class CollegeUserArticleResp {
    private List<UserArticleItem> userArticleItems;
    private int totalNum;

    public List<UserArticleItem> getUserArticleItems() {
        return userArticleItems;
    }
    public int getTotalNum() {
        return totalNum;
    }

    public static class UserArticleItem implements MultiItemEntity {
        /** Local banner picture of the home page carousel; not part of the JSON. */
        public transient Bitmap banner;
        /**
         * May be null; getItemType treats a null list like a short one.
         */
        private List<UrlsBean> urls;
        private String title;
        private String author;
        private String createTime;
        private int contentId;

        public List<UrlsBean> getUrls() {
            return urls;
        }
        public String getTitle() {
            return title;
        }
        /**
         * title is the only field with a setter, so it alone can be changed after parsing.
         */
        public void setTitle(String title) {
            this.title = title;
        }
        public String getAuthor() {
            return author;
        }
        public String getCreateTime() {
            return createTime;
        }
        public int getContentId() {
            return contentId;
        }

        public static class UrlsBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        @Override
        public int getItemType() {
            // Three or more URLs give type 30; fewer, or a null list, give 31. Example: two URLs
            // give 31, four give 30.
            return urls != null && urls.size() >= 3 ? 30 : 31;
        }
    }
}
