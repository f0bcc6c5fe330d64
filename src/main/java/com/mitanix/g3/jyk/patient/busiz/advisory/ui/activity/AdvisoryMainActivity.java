/*
 * Sets up a container layout, picks the title from isSelectDoctor and adds DoctorSearchFrag once.
 * The flag must already hold its value when this onCreate runs, because the title is chosen from
 * it right after super.onCreate.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

/**
 * Stand-alone doctor search: hosts DoctorSearchFrag. In select mode (isSelectDoctor, set by
 * subclasses before onCreate) the fragment reads the same intent flag, and a chosen doctor is posted as a
 * DoctorCodeEvent instead of opening the doctor's page.
 */
public class AdvisoryMainActivity extends BaseToolBarActivity {

    protected boolean isSelectDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_fragment_container_aty);
        setTitle(isSelectDoctor ? "选择医生" : "找医生");
        // This runs only on a fresh start. After a re-creation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            // The fragment reads "is_select_doctor_key" from this activity's intent itself.
            DoctorSearchFrag fragment = new DoctorSearchFrag();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pat_container, fragment)
                    .commit();
        }
    }
}
