package com.mitanix.g3.yuanyires.ui.activity;

/**
 * The patient-side doctor home page that ConsultDetailActivity.openActivity starts: the doctor
 * detail list, follow and like handling and the consult button all come from
 * ConsultDetailActivity; this class is the entry registered for it.
 */
public class DoctorDetailActivity extends ConsultDetailActivity {
}
