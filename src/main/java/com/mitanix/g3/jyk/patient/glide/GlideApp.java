/*
 * Wraps Glide's RequestManager for a Context, Activity, Fragment or View in a new GlideRequests.
 * Callers therefore reach the option-chaining GlideRequest rather than Glide's own builder. Every
 * call builds a fresh wrapper, and nothing is cached here.
 */
package com.mitanix.g3.jyk.patient.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point used instead of Glide.with(...): it returns GlideRequests, whose requests accept the
 * per-request options (placeholder, circleCrop, override ...) in a chain.
 */
public final class GlideApp {

    /**
     * The private constructor means the static with methods are the only way to use the class.
     */
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }
}
