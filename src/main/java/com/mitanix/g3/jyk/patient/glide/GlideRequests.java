/*
 * Wraps one RequestManager and builds a new GlideRequest for each call. Options set on one chain
 * therefore never leak into another.
 */
package com.mitanix.g3.jyk.patient.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

/**
 * Wraps a Glide RequestManager and hands out GlideRequest chains.
 */
public class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(requestManager.asBitmap());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(requestManager.asDrawable());
    }

    /**
     * Equivalent to asDrawable followed by load, so the result decodes to a Drawable.
     */
    public GlideRequest<Drawable> load(Object model) {
        return new GlideRequest<Drawable>(requestManager.asDrawable()).load(model);
    }
}
