/*
 * Collects questionnaire answers for one save call. Callers set uid and cid and add one Item per
 * question to the ready-made list.
 */
package com.mitanix.g3.jyk.patient.meta.req;

import java.util.ArrayList;
import java.util.List;

/**
 * Disease questionnaire of SurveyActivity (ProgramTask.diseaseSave): whose it is and one entry
 * per question with the chosen answer.
 */
public class DiseaseSaveReq {
    public String uid;
    /** Case book the answers belong to; empty when the user has none yet. */
    public String cid;
    /**
     * Created empty, so callers can add without a null check. With no answers added, the request
     * still has an empty list, not null.
     */
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String question;
        public String answer;

        /**
         * Both values are stored exactly as given, and null is not rejected.
         */
        public Item(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }
    }
}
