// Stand-in for PictureSelector 2.x by LuckSiege (the served v2.7.3 is AndroidX): the gallery/camera request. The
// gallery and camera are a host not available here: forResult() takes the next selection handed in through
// PictureSelector.offerResult(...) (by a test or another caller) and delivers it to the caller's
// onActivityResult(requestCode, RESULT_OK, data) on the main thread; with nothing handed in, the request ends as
// cancelled (RESULT_CANCELED), as when the user backs out. Cropping marks the media cut with its own path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enableCrop;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
        if (camera) {
            selectionMode = PictureConfig.SINGLE;
        }
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isCameraRequest() {
        return camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * isCamera, imageSpanCount and previewImage ignore their argument here; in PictureSelector
     * they set the camera tile, the grid columns and the preview on the gallery screen.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /**
     * showCropFrame, scaleEnabled and withAspectRatio ignore their argument here; in
     * PictureSelector they configure the crop screen.
     */
    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public void forResult(final int requestCode) {
        List<LocalMedia> picked = PictureSelector.pollResult();
        final Intent data;
        final int resultCode;
        if (picked == null || picked.isEmpty()) {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        } else {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (LocalMedia media : picked) {
                // The cut path here is the uncropped file itself, while PictureSelector's cropper
                // writes a new cropped file and sets its path.
                if (enableCrop && media.getCutPath() == null) {
                    media.setCut(true);
                    media.setCutPath(media.getPath());
                }
                result.add(media);
                if (selectionMode == PictureConfig.SINGLE) {
                    break;
                }
            }
            data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(requestCode, resultCode, data);
            }
        });
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new IllegalStateException("onActivityResult failed", e);
            }
        }
    }
}
