/*
 * Shows MyFollowDoctorFragment inside the generic fragment_activity layout and sets the toolbar
 * title to 关注.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.doctors.fragment.MyFollowDoctorFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class MyFollowDoctorActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        // The layout must be set first so that the main container exists. Using replace leaves
        // only this fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, MyFollowDoctorFragment.getInstance(false)).commit();
        setTitle("关注");
    }
}
