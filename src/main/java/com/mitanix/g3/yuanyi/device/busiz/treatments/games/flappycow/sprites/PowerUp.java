package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites;

import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.GameView;

//To make new PowerUps just extend this class
public abstract class PowerUp extends Sprite {
    public PowerUp(GameView view, Game game) {
        super(view, game);
        init();
    }

    private void init(){
        //Init position
        x = view.getWidth() *4/5;
        // Starts above the top edge so it enters from above.
        y = 0 - height;
        //Make it go from the right to the left
        speedX = -view.getSpeedX();
        // Falls at 0.5 to 1.5 times the horizontal speed; the cast truncates, so speed 10 gives 5
        // to 14.
        speedY =(int)(view.getSpeedX()*(Math.random()+0.5));
    }

}
