/*
 * Builds Glide requests for avatars and photos from one shared instance. Each method caches with
 * DiskCacheStrategy.ALL and can add circleCrop. The builder is returned unstarted, so the caller
 * still calls into() or a further apply(). The two photo overloads differ only in whether
 * placeholder and error pictures are set here.
 */
package com.mitanix.g3.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request builders for avatars and photos.
 */
public class GlideUtils {

    /**
     * Created eagerly; the class holds no state, so one instance serves every caller.
     */
    private static final GlideUtils SINGLETON = new GlideUtils();

    private GlideUtils() {
    }

    public static GlideUtils getSingleton() {
        return SINGLETON;
    }

    /**
     * Avatar request: defaultRes shows while loading and when the picture is missing.
     *
     * @param circle crop the avatar to a circle
     */
    public RequestBuilder<Drawable> getHeaderDrawableRequestBuilder(String url, Context context,
                                                                    @DrawableRes int defaultRes, boolean circle) {
        // The same drawable is used as placeholder, error and fallback, so a null url (fallback)
        // and a failed load (error) both show the default avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (circle) {
            // The result is reassigned so the code does not rely on RequestOptions changing itself
            // in place.
            options = options.circleCrop();
        }
        // Glide.with(context) ties the load to that context's lifecycle, so with an activity
        // context the request stops when the activity is destroyed.
        return Glide.with(context).load(url).apply(options);
    }

    /**
     * Photo request with a placeholder and an error picture.
     *
     * @param circle crop the photo to a circle
     */
    public RequestBuilder<Drawable> getPhotoDrawableRequestBuilder(String url, Context context,
                                                                   @DrawableRes int placeholderRes,
                                                                   @DrawableRes int errorRes, boolean circle) {
        // fallback reuses errorRes, so a null url shows the same picture as a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .fallback(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (circle) {
            options = options.circleCrop();
        }
        return Glide.with(context).load(url).apply(options);
    }

    /**
     * Photo request without pictures of its own; callers add theirs with apply().
     *
     * @param circle crop the photo to a circle
     */
    public RequestBuilder<Drawable> getPhotoDrawableRequestBuilder(String url, Context context, boolean circle) {
        // No placeholder, error or fallback is set here, so a null url or a failed load leaves the
        // target without a picture unless the caller applies its own.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (circle) {
            options = options.circleCrop();
        }
        return Glide.with(context).load(url).apply(options);
    }
}
