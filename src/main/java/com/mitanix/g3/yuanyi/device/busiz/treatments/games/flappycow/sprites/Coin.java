/*
 * An animated coin sprite that enters at the right edge of the view at a given height and drifts
 * left at the view's speed. All coins share one bitmap and one loaded sound id. Touching a coin
 * plays that sound and adds to the game's coin count.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites;

import android.graphics.Bitmap;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.Util;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.GameView;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.MainActivity;

public class Coin extends Sprite {
    public static Bitmap globalBitmap;
    private static int sound = -1;

    public Coin(GameView view, Game game, int pos) {
        super(view, game);
        if (globalBitmap == null) {
            globalBitmap = Util.getScaledBitmapAlpha8(game, R.drawable.coin);
        }
        bitmap = globalBitmap;
        // The bitmap is a strip of 12 frames side by side, so one frame is a twelfth of its width.
        // For example, a 240 px strip gives 20 px frames.
        width = bitmap.getWidth() / (colNr= 12);


        height = bitmap.getHeight();
        frameTime = 1;
        // -1 marks "not loaded yet", so the sound is loaded into the shared pool only once for all
        // coins.
        if(sound==-1) {
            sound = Game.soundPool.load(game, R.raw.coin, 1);
        }
        //Init position
        x = view.getWidth();
        y = pos;
        //Make it go from the right to the left
        speedX = -view.getSpeedX();
        speedY =0;
    }

    @Override
    public boolean onCollision() {
        super.onCollision();
        playSound();
        game.increaseCoin();
        return true;
    }

    private void playSound(){
        Game.soundPool.play(sound, MainActivity.volume,MainActivity.volume, 0, 0, 1f);
    }

    @Override
    public void move(){
        // The frame is stepped before the position update, so the animation advances once per
        // move.
        changeToNextFrame();
        super.move();
    }
}
