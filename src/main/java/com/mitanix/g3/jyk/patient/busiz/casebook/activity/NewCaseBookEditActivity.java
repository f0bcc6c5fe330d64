/*
 * Reuses NewCaseBookActivity unchanged except for three overridden values: a submit label, a
 * title, and true from isCanUpdate.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

/**
 * Edits an existing case book (opened from MineCaseAty with "case_book_key" and "is_edit_key").
 * Same screen as NewCaseBookActivity; saving updates the case book in place, so the server is
 * told at once that an existing one may be overwritten.
 */
public class NewCaseBookEditActivity extends NewCaseBookActivity {

    @Override
    public String getMySubmit() {
        return "保存";
    }

    @Override
    public String getMyTitle() {
        return "编辑健康档案";
    }

    /**
     * Fixed at true for every instance of this screen.
     */
    @Override
    public boolean isCanUpdate() {
        return true;
    }
}
