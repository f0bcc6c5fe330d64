package com.mitanix.g3.widget.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain AppCompat screen base for the web screens, without presenter or Rx lifecycle.
 */
public class BaseActivity extends AppCompatActivity {
}
