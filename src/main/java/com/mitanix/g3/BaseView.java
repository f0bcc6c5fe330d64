/*
 * Screen-side interface a presenter calls to show or hide progress, show a message, close the
 * screen or start an activity.
 */
package com.mitanix.g3;

import android.content.Intent;

/**
 * MVP view: what a presenter may ask of the screen it drives.
 */
public interface BaseView {

    void showLoading();

    void showLoading(String label);

    void hideLoading();

    void showMessage(String msg);

    void killMyself();

    void launchActivity(Intent intent);
}
