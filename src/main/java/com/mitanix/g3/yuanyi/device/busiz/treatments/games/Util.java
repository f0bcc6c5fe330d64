/*
 * Turns drawable resources into ARGB_8888 bitmaps for the games. Bitmap files are decoded with
 * BitmapFactory; other drawables are rendered onto a canvas. getScaledBitmapAlpha8 decodes at full
 * size and resizes by the short screen side in dp over 360. getDownScaledBitmapAlpha8 only picks a
 * power-of-two sample size from the decoded bounds. HEIGHT_STATUE_BAR stays 0 until init runs.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

/**
 * Bitmap loading for the games. Every bitmap is ARGB_8888 (8-bit alpha) so sprites keep their
 * transparent edges. Images are either scaled to the screen ("scaled": the size they were drawn
 * for a reference screen, grown or shrunk with the real screen height) or only reduced for memory
 * ("down scaled": large images such as backgrounds, which are stretched at draw time anyway).
 */
public class Util {

    /**
     * Short screen side, in dp, the sprite images are drawn for. Resource loading already applies
     * the density, so only the difference in screen size is scaled here.
     */
    private static final float REFERENCE_SCREEN_DP = 360f;

    /**
     * Height of the system status bar in pixels; sprites pinned to the top edge keep this offset.
     * Filled by {@link #init(Context)}.
     */
    public static int HEIGHT_STATUE_BAR = 0;

    private Util() {
    }

    /**
     * Reads the status bar height of this device. Call once before creating sprites.
     */
    public static void init(Context context) {
        // getIdentifier returns 0 when the resource is missing, which leaves the height at 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            HEIGHT_STATUE_BAR = context.getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * Factor between the real short screen side and the reference one, e.g. 2.0 on a tablet whose
     * short side is 720 dp.
     */
    public static float getScaleFactor(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.heightPixels, metrics.widthPixels);
        if (shortSide <= 0 || metrics.density <= 0) return 1f;
        // Example: 1080x1920 px at density 3 is 360 dp, factor 1.0; a 1200 px short side at
        // density 1.5 is 800 dp, factor about 2.22.
        return shortSide / metrics.density / REFERENCE_SCREEN_DP;
    }

    /**
     * Loads the image and scales it by {@link #getScaleFactor(Context)}.
     */
    public static Bitmap getScaledBitmapAlpha8(Context context, int id) {
        Bitmap bitmap = decode(context, id, 1);
        float scale = getScaleFactor(context);
        // Example: 100x50 at factor 1.5 becomes 150x75; each side is at least 1 px, so
        // createScaledBitmap never gets a zero size.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // Recycled only when a new bitmap was made, since createScaledBitmap may return the source
        // itself.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    /**
     * Loads the image reduced by a power of two until it is no more than twice the screen height,
     * e.g. a 4000 px high image on a 1080 px screen is loaded at a quarter (1000 px). Smaller
     * images are loaded as they are, never enlarged.
     */
    public static Bitmap getDownScaledBitmapAlpha8(Context context, int id) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Twice the short side in pixels, at least 1, so the loop below always ends.
        int maxHeight = Math.max(1, Math.min(metrics.heightPixels, metrics.widthPixels) * 2);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size; no pixel memory is allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, bounds);
        int height = bounds.outHeight;
        if (height <= 0) {
            // Not a bitmap file (e.g. a drawable xml): use the drawable's own size.
            Drawable drawable = ContextCompat.getDrawable(context, id);
            height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        }
        int sample = 1;
        // Halves while the halved height still reaches the limit. Example: limit 2160: a 4000 px
        // image gives 2000 and keeps sample 1; a 9000 px image goes to 2 (4500), then 4 (2250),
        // and stops at 1125.
        while (height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return decode(context, id, sample);
    }

    /**
     * Decodes a bitmap resource, or renders any other drawable (shape, vector) at its intrinsic
     * size divided by inSampleSize.
     */
    private static Bitmap decode(Context context, int id, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
        // A null result means the resource is not a decodable bitmap, e.g. a shape or vector
        // drawable.
        if (bitmap != null) return bitmap;

        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns a copy, so recycling it in getScaledBitmapAlpha8 leaves the drawable's own
            // bitmap intact.
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        }
        // A 48 dp fallback covers drawables with no intrinsic size; a missing drawable yields a
        // blank transparent bitmap.
        int defaultSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        int w = drawable == null || drawable.getIntrinsicWidth() <= 0 ? defaultSize : drawable.getIntrinsicWidth();
        int h = drawable == null || drawable.getIntrinsicHeight() <= 0 ? defaultSize : drawable.getIntrinsicHeight();
        // The sample also divides the rendered size: a 200 px vector at sample 4 renders at 50 px.
        w = Math.max(1, w / inSampleSize);
        h = Math.max(1, h / inSampleSize);
        Bitmap rendered = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(rendered);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return rendered;
    }
}
