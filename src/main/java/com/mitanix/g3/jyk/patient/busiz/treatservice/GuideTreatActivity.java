/*
 * Reuses the guide screen for treatment, changing the button label and starting on the flipper's
 * second page.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.os.Bundle;

public class GuideTreatActivity extends GuideAssessAty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTrainBtn.setText("开始治疗");
        rootVf.showNext();
    }
}
