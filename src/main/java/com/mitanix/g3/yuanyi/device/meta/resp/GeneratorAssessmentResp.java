/*
 * Carries the report link as a Parcelable so it can travel in an Intent; only reportUrl is written
 * and read back.
 */
package com.mitanix.g3.yuanyi.device.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of BusizTask.generatorAssessment: where the written report can be viewed. Passed to the
 * report screen as the parcelable extra "generator_assessment_resp_key".
 */
public class GeneratorAssessmentResp implements Parcelable {

    public String reportUrl;

    public GeneratorAssessmentResp() {
    }

    protected GeneratorAssessmentResp(Parcel in) {
        // Must read fields in the same order that writeToParcel writes them, so adding a field
        // means changing both.
        reportUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<GeneratorAssessmentResp> CREATOR = new Creator<GeneratorAssessmentResp>() {
        @Override
        public GeneratorAssessmentResp createFromParcel(Parcel in) {
            return new GeneratorAssessmentResp(in);
        }

        @Override
        public GeneratorAssessmentResp[] newArray(int size) {
            return new GeneratorAssessmentResp[size];
        }
    };
}
