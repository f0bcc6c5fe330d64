package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.Util;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.GameView;

/**
 * Scrolling background that is scaled to the canvas height and tiled horizontally, so two draws
 * cover any gap at the right edge.
 */
public class Background extends Sprite {

    public static Bitmap globalBitmap;

    public Background(GameView view, Game game) {
        super(view, game);
        // The decoded bitmap is static and shared by every instance, so it is only loaded once.
        if (globalBitmap == null) {
            globalBitmap = Util.getDownScaledBitmapAlpha8(this.game, R.drawable.bg);
        }
        bitmap = globalBitmap;
    }

    /**
     * Example: a 1200x540 bitmap on a 1920x1080 canvas gives scale 2.0. With x = -600, srcX = 600,
     * segmentWidth = 960 and srcRight = 1200. The first part is then 1201 px wide, and the second
     * part starts there. The +1 overlaps the parts so truncation leaves no gap.
     */
    @Override
    public void draw(Canvas canvas) {
        //Let the bitmap fill the entire height of the canvas
        double scale = canvas.getHeight() * 1. / bitmap.getHeight();

        //If the entire bitmap has moved by the speed of the screen
        //the backgroundImage should move back
        if (x < -bitmap.getWidth()) x += bitmap.getWidth();

        //Paint the same bitmap twice
        //depending if the x value is 0 or below
        int srcX = -x;


        //Width of the visible part in bitmap pixels
        int segmentWidth = (int) (canvas.getWidth() / scale);

        //Right edge of the first part, clipped to the bitmap
        int srcRight = Math.min(srcX + segmentWidth, bitmap.getWidth());

        //Width of the first part on the canvas
        int offsetWidth = (int) ((srcRight - srcX) * scale) + 1;


        src.set(srcX, 0, srcRight, bitmap.getHeight());
        dst.set(0, 0, offsetWidth, canvas.getHeight());
        canvas.drawBitmap(bitmap, src, dst, null);

        // A second copy is needed only when the first part ran out of bitmap before the canvas was
        // full.
        if (srcRight == bitmap.getWidth()) {

            segmentWidth = (int) (canvas.getWidth() / scale);
            //Now paint the second part of the bitmap
            src.set(0, 0, segmentWidth, bitmap.getHeight());
            // The destination runs past the canvas edge; anything beyond it is not shown.
            dst.set(offsetWidth, 0, offsetWidth + canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, src, dst, null);
        }
    }
}
