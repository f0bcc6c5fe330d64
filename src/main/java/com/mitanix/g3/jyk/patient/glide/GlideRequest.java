/*
 * Pairs one Glide RequestBuilder with a RequestOptions that grows as the chain runs. load hands
 * the model straight to the builder. Each option method stores what RequestOptions returns back
 * into the options field. Both into overloads apply the whole collected set and then start the
 * load. Option calls made after into do not reach that load.
 */
package com.mitanix.g3.jyk.patient.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * One image request: a Glide RequestBuilder plus the options collected along the chain. The
 * options are applied when into(...) starts the load.
 */
public class GlideRequest<T> {

    private final RequestBuilder<T> builder;
    /**
     * Starts empty. The option methods below build it up, and only into hands it to the builder.
     */
    private RequestOptions options = new RequestOptions();

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> load(Object model) {
        builder.load(model);
        return this;
    }

    public GlideRequest<T> placeholder(int resourceId) {
        // Reassigning the field keeps whichever instance RequestOptions hands back, so the chain
        // works whether RequestOptions changes itself in place or returns a new object.
        options = options.placeholder(resourceId);
        return this;
    }

    public GlideRequest<T> error(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    public GlideRequest<T> circleCrop() {
        options = options.circleCrop();
        return this;
    }

    public GlideRequest<T> fitCenter() {
        options = options.fitCenter();
        return this;
    }

    public GlideRequest<T> centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public GlideRequest<T> override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> encodeQuality(int quality) {
        options = options.encodeQuality(quality);
        return this;
    }

    /**
     * The options are applied just before loading, so every option set earlier counts, even one
     * called after load.
     */
    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.apply(options).into(view);
    }

    /**
     * Same step for a custom target: the options are applied first, and the caller's target is
     * returned typed as given.
     */
    public <Y extends Target<T>> Y into(Y target) {
        return builder.apply(options).into(target);
    }
}
