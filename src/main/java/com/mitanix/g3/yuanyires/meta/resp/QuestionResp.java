/*
 * Holds one question-and-answer entry, read only through getters, and always reports
 * JykDoctorDetailAdapter.TYPE_QUESTION as its view type, so it can sit in one multi-type list
 * beside rows of other types.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

public class QuestionResp implements MultiItemEntity {
    private String author;
    private String answer;
    private String createTime;
    private String qaId;

    public String getAuthor() {
        return author;
    }
    public String getAnswer() {
        return answer;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getQaId() {
        return qaId;
    }

    @Override
    public int getItemType() {
        return JykDoctorDetailAdapter.TYPE_QUESTION;
    }
}
