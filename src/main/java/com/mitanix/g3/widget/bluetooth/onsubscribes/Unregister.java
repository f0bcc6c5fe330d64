/*
 * Defers an observer removal to RxJava's single scheduler thread, so it runs after the current
 * callback returns rather than during it. Removals run one at a time, in the order they were
 * submitted.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import com.mitanix.g3.framework.util.log.LogUtil;

import io.reactivex.schedulers.Schedulers;

/**
 * Removes a GATT observer off the notifying thread: the observer lists are walked while a
 * callback runs, so an observer must not remove itself from inside that walk.
 */
final class Unregister {

    private Unregister() {
    }

    static void later(final Runnable unregister) {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IllegalStateException from the removal is only logged, so a removal after
                    // the link has closed does not crash the scheduler thread.
                    unregister.run();
                } catch (IllegalStateException e) {
                    // Already gone: the link was closed and every observer dropped.
                    LogUtil.i(Unregister.class, "observer already removed");
                }
            }
        });
    }
}
