/*
 * Hosts the assessment-service picker: it titles the screen 选择评估服务 and places a
 * SolutionAllFragment, created with the argument true, in the root container.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.solution.SolutionAllFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class AssessListAty extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treat_service_aty);
        setTitle("选择评估服务");
        replace(R.id.root_ll, SolutionAllFragment.getInstance(true));
    }

}
