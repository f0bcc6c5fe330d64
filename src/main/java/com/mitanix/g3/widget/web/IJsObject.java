/*
 * Callback through which an object exposed to page JavaScript receives the result of a screen it
 * started.
 */
package com.mitanix.g3.widget.web;

import android.content.Intent;

/**
 * Object exposed to the page's JavaScript; it receives the results of screens it started.
 */
public interface IJsObject {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
