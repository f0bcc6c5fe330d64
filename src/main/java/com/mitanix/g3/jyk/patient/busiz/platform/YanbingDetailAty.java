/*
 * Shows the detail screen for one eye tag. It reads the "yanbing" string extra, uses it as the
 * toolbar title, and puts a `HotSpotFragment` built for that tag into `R.id.container`.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.college.HotSpotFragment;

public class YanbingDetailAty extends BaseToolBarActivity {

    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yanbing_detail_aty);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String yanbing = getIntent().getStringExtra("yanbing");
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores the existing fragment, and adding another here would stack a duplicate into the
        // container.
        if (savedInstanceState == null) {
            transaction.add(R.id.container, HotSpotFragment.getInstance(yanbing));
            transaction.commit();
        }
        // If the extra is missing, `yanbing` is null and null is passed both here and to
        // `HotSpotFragment.getInstance`.
        setTitle(yanbing);
    }

}
