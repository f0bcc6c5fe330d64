/*
 * A pause icon sprite that stays pinned to the top-right corner of the view, just below the
 * status-bar offset.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.Util;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.GameView;

public class PauseButton extends Sprite {

    public PauseButton(GameView view, Game game) {
        super(view, game);
        bitmap = Util.getScaledBitmapAlpha8(game, R.drawable.pause_button);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void move(){
        // The position is recomputed on every move, so the button follows any change in the view's
        // width.
        x = view.getWidth() - width;
        y = Util.HEIGHT_STATUE_BAR;
    }
}
