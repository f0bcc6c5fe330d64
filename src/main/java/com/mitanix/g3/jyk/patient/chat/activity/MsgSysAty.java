/*
 * Hosts ConversationSystemListFragment under a fixed toolbar title. Any Context can open it
 * through start.
 */
package com.mitanix.g3.jyk.patient.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.chat.fragment.ConversationSystemListFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public class MsgSysAty extends BaseToolBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgSysAty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        setTitle("系统消息");
        // replace runs on every onCreate, including after recreation, and puts a new fragment
        // instance in the main container in place of whatever was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, ConversationSystemListFragment.newInstance()).commit();
    }
}
