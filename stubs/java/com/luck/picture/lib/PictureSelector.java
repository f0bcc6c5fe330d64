// Stand-in for PictureSelector 2.x by LuckSiege (the served v2.7.3 is AndroidX and lacks openExternalPreview(int,
// List)): entry point. openGallery/openCamera build a request whose result comes from the selections handed in
// with offerResult() (the gallery/camera host is not here, see PictureSelectionModel); obtainMultipleResult reads
// the result intent; openExternalPreview shows the images full screen (Glide), swiping between them, in the themeStyle() theme.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class PictureSelector {

    private static final Deque<List<LocalMedia>> RESULTS = new ArrayDeque<>();

    private final Activity activity;
    private final Fragment fragment;
    private int themeStyleId;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Hands in what the next gallery/camera request returns (the picking host is not available here). */
    public static synchronized void offerResult(List<LocalMedia> selection) {
        // Not part of the library: queued selections come out first in, first out, and each one is
        // copied here, so later changes to the caller's list do not reach the result.
        RESULTS.addLast(new ArrayList<>(selection));
    }

    static synchronized List<LocalMedia> pollResult() {
        return RESULTS.pollFirst();
    }

    Activity getActivity() {
        return activity;
    }

    Fragment getFragment() {
        return fragment;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    /** The picked media in a result intent (empty when there are none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                return (List<LocalMedia>) extra;
            }
        }
        return new ArrayList<>();
    }

    /** Shows the images full screen, starting at position; a tap closes the preview. */
    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        // The library starts its own preview activity for this call; this stub instead shows a
        // Dialog over the given activity, and does nothing at all when there is no activity or no
        // images.
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity,
                themeStyleId != 0 ? themeStyleId : android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LocalMedia media = medias.get(index);
                String path = media.isCut() && media.getCutPath() != null ? media.getCutPath() : media.getPath();
                Glide.with(container.getContext()).load(path).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, medias.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
