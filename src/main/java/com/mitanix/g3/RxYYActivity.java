package com.mitanix.g3;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the app's activities: an AppCompatActivity whose lifecycle events can end Rx streams
 * (bindToLifecycle / bindUntilEvent).
 */
public abstract class RxYYActivity extends RxAppCompatActivity {
}
