/*
 * Reuses the advisory main screen for doctor search. It sets isSelectDoctor from the intent extra
 * (default false) before super.onCreate, so the flag already holds while the parent builds itself.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.AdvisoryMainActivity;

public class DoctorSearchActivity extends AdvisoryMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSelectDoctor = getIntent().getBooleanExtra("is_select_doctor_key",false);
        super.onCreate(savedInstanceState);
    }
}
