package com.mitanix.g3.jyk.patient.meta.req;

/**
 * Place search by keyword, which can only be set through setKeyword.
 */
public class ExperienceAddressReq {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
