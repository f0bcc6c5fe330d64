/*
 * Carries one doctor activity post as a row of the doctor detail list: its content, attachment
 * URL, name, favorite count and favorite status. getItemType always gives TYPE_DYNAMIC, so every
 * instance uses the same row layout.
 */
package com.mitanix.g3.yuanyires.model.doctor;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

public class DynamicBean implements MultiItemEntity {
    private String activityId;
    /**
     * Only the two favorite fields have setters, so a like can update the shown row in place.
     */
    private String favorite;
    private String favoriteStatus;
    private String attUrl;
    private String content;
    private String name;

    public String getActivityId() {
        return activityId;
    }
    public String getFavorite() {
        return favorite;
    }
    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
    public String getFavoriteStatus() {
        return favoriteStatus;
    }
    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
    public String getAttUrl() {
        return attUrl;
    }
    public String getContent() {
        return content;
    }
    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return JykDoctorDetailAdapter.TYPE_DYNAMIC;
    }
}
