/*
 * Shows the message screen by setting the message_aty layout inside the toolbar activity, adding
 * no behavior of its own.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class MessageAty extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_aty);
    }
}
