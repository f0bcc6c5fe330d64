/*
 * Wraps PictureSelector's external preview, so a caller with a single path does not have to build
 * a LocalMedia list.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.yuanyires.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers on top of PictureSelector.
 */
public class ImagePickerUtils {

    /**
     * Opens the full-screen preview of one picture, a local path or a URL. An empty path opens
     * nothing.
     */
    public static void preview(Activity activity, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Only the path is set; the preview gets the location and nothing else about the file.
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        List<LocalMedia> medias = new ArrayList<>();
        medias.add(media);
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(0, medias);
    }
}
