/*
 * An article card with a cover image and a title that can be parcelled between Android components
 * and listed in JykDoctorDetailAdapter. The Parcel constructor and writeToParcel handle the two
 * strings in the same order, coverImg and then title.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

import android.os.Parcelable;

public class ArticleBeanResp implements Parcelable , MultiItemEntity {
    private String coverImg;
    private String title;

    public String getCoverImg() {
        return coverImg;
    }
    public String getTitle() {
        return title;
    }

    public ArticleBeanResp() {
    }

    protected ArticleBeanResp(android.os.Parcel in) {
        coverImg = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(coverImg);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleBeanResp> CREATOR = new Creator<ArticleBeanResp>() {
        @Override
        public ArticleBeanResp createFromParcel(android.os.Parcel in) {
            return new ArticleBeanResp(in);
        }

        @Override
        public ArticleBeanResp[] newArray(int size) {
            return new ArticleBeanResp[size];
        }
    };

    @Override
    public int getItemType() {
        // Subclasses such as ArticleResp inherit this, so they report the same row type.
        return JykDoctorDetailAdapter.TYPE_DOCTOR_COLUMN;
    }
}
