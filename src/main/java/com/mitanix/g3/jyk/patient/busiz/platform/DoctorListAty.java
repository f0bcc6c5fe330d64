/*
 * Shows a DoctorSearchFrag below a toolbar with a fixed title, after binding the container view.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class DoctorListAty extends BaseToolBarActivity {

   @BindView(R.id.container)
   LinearLayout container;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.doctor_list_aty);
      // bind must follow setContentView so that R.id.container exists when container is looked up.
      ButterKnife.bind(this);
      setTitle("更多医生");
      // On recreation the fragment manager restores the fragment by itself, so adding it only on a
      // fresh start keeps a second copy out of R.id.container.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction().add(R.id.container, new DoctorSearchFrag()).commit();
      }
   }
}
