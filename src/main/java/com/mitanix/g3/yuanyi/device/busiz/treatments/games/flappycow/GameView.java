/*
 * Draws the board and advances it on its own loop, posted on the view every 40 ms while running is
 * true. Each step scrolls the background, moves the pause button, moves the cow toward the height
 * of the latest sample scaled against topValue, moves coins, collects touched ones, drops those
 * off screen and adds new ones. Game feeds samples through setMyoelectric and starts or stops the
 * loop with resume and pause. A tap on the pause sprite goes back to Game.onPauseButtonClicked.
 * The sprites are built once, when both the game and the board width are known.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.Util;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites.Background;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites.Coin;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites.PauseButton;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The biofeedback game board. The cow's height follows the myoelectric value read from the device:
 * contracting the pelvic floor lifts it, relaxing lets it sink. Coins scroll in from the right,
 * alternately high and low, so collecting them means alternating contraction and relaxation.
 */
public class GameView extends View {

    /**
     * One game step every 40 ms (25 steps a second).
     */
    public static final int TICK_MS = 40;
    /**
     * A new coin every 38 steps, about 1.5 s.
     */
    private static final int COIN_INTERVAL_TICKS = 38;
    /**
     * Myoelectric value (uV) that lifts the cow to the top until a stronger one has been seen.
     */
    private static final int DEFAULT_TOP_VALUE = 40;

    private Game game;
    private Background background;
    private PauseButton pauseButton;
    private Cow cow;
    /**
     * Coins in the order they were added; changed only in step.
     */
    private final List<Coin> coins = new ArrayList<>();
    private final Random random = new Random();

    private boolean running = false;
    private int tickCount = 0;
    /**
     * The first coin is high, then they alternate.
     */
    private boolean nextCoinHigh = true;

    private int myoelectric = 0;
    /**
     * Only ever grows during the view's life, so after an 80 uV sample, 40 uV reaches only half
     * way.
     */
    private int topValue = DEFAULT_TOP_VALUE;

    /**
     * Reposts itself while running. pause removes the pending post and resume refuses a second
     * start, so only one loop is pending at a time.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            step();
            invalidate();
            postDelayed(this, TICK_MS);
        }
    };

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGame(Game game) {
        this.game = game;
        initSprites();
    }

    /**
     * Horizontal scroll speed in pixels per step: the board is crossed in 150 steps (6 s).
     */
    public int getSpeedX() {
        // For example, a 1200 px board gives 8 px per step, and 150 steps of 40 ms take 6 s.
        // Boards under 150 px still move 1 px.
        return Math.max(1, getWidth() / 150);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first known size creates the sprites. Later size changes keep them but reset the
        // background to half the coin speed, e.g. -4 for a 1200 px board.
        initSprites();
        if (background != null) background.setSpeedX(-Math.max(1, getSpeedX() / 2));
    }

    /**
     * Sprites need the game (as context) and the board size, so they are made once both are known.
     */
    private void initSprites() {
        // background is set only together with the other sprites, so it marks that all of them
        // exist.
        if (game == null || getWidth() <= 0 || background != null) return;
        background = new Background(this, game);
        background.setSpeedX(-Math.max(1, getSpeedX() / 2));
        pauseButton = new PauseButton(this, game);
        pauseButton.move();
        cow = new Cow(this, game);
    }

    /**
     * Starts or continues the game loop.
     */
    public void resume() {
        // Without this guard a second call would post a second loop and double the speed.
        if (running) return;
        running = true;
        postDelayed(loop, TICK_MS);
    }

    public void pause() {
        running = false;
        removeCallbacks(loop);
        // Redraws so the board shows its paused state.
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * A new sample from the device. The board's top stands for the strongest sample seen so far,
     * at least 40 uV; e.g. 20 uV with nothing stronger seen puts the cow half way up.
     */
    public void setMyoelectric(int value) {
        // Negative samples count as 0.
        myoelectric = Math.max(0, value);
        if (myoelectric > topValue) topValue = myoelectric;
    }

    public int getMyoelectric() {
        return myoelectric;
    }

    public int getCoinCount() {
        return coins.size();
    }

    /**
     * One step: scroll, follow the myoelectric value, collect touched coins, drop coins that left
     * the board and bring in a new one every COIN_INTERVAL_TICKS steps.
     */
    void step() {
        // A step can come before the board has a size; it tries again and skips the step if still
        // unable.
        if (background == null) {
            initSprites();
            if (background == null) return;
        }
        tickCount++;
        background.move();
        pauseButton.move();
        cow.follow(myoelectric, topValue);

        Iterator<Coin> it = coins.iterator();
        while (it.hasNext()) {
            Coin coin = it.next();
            coin.move();
            // A touched coin is removed only when onCollision says it is used up. The continue
            // prevents a second it.remove() on the same coin, which would throw
            // IllegalStateException.
            if (coin.isColliding(cow)) {
                if (coin.onCollision()) {
                    it.remove();
                    continue;
                }
            }
            if (coin.isOutOfRange()) {
                it.remove();
            }
        }

        // New coins come at steps 38, 76 and so on, so the first one appears about 1.5 s after the
        // start.
        if (tickCount % COIN_INTERVAL_TICKS == 0) {
            coins.add(new Coin(this, game, nextCoinY()));
        }
    }

    /**
     * High coins lie in the upper third, low ones in the lower third, alternating.
     */
    private int nextCoinY() {
        // For example, with height 1000, top 60 and coin height 40: range 900 and third 300. High
        // coins land at y 60 to 359, low ones at 660 to 959, and all are capped at 960 so the coin
        // stays on the board.
        int top = Util.HEIGHT_STATUE_BAR;
        // Treated as 0 high while no coin bitmap is loaded.
        int coinHeight = Coin.globalBitmap != null ? Coin.globalBitmap.getHeight() : 0;
        int range = Math.max(1, getHeight() - top - coinHeight);
        int third = Math.max(1, range / 3);
        int offset = random.nextInt(third);
        int y = nextCoinHigh ? top + offset : top + 2 * third + offset;
        nextCoinHigh = !nextCoinHigh;
        return Math.min(y, getHeight() - coinHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the sprites exist. The drawing order puts coins over the
        // background, the cow over coins and the pause button on top.
        if (background == null) return;
        background.draw(canvas);
        for (Coin coin : coins) {
            coin.draw(canvas);
        }
        cow.draw(canvas);
        pauseButton.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press on the pause sprite is consumed; other touches get the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && pauseButton != null
                && pauseButton.isTouching((int) event.getX(), (int) event.getY())) {
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap on the pause button pauses or continues the game.
     */
    @Override
    public boolean performClick() {
        // super.performClick sends the click event for accessibility.
        super.performClick();
        if (game != null) game.onPauseButtonClicked();
        return true;
    }

    /**
     * The player. It stays at a fixed column and glides towards the height of the current value.
     */
    static class Cow extends Sprite {

        Cow(GameView view, Game game) {
            super(view, game);
            bitmap = Util.getScaledBitmapAlpha8(game, R.drawable.dev_flappy_cow);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Fixed at one sixth of the board width and starting at the bottom, like a relaxed
            // muscle.
            x = view.getWidth() / 6;
            y = view.getHeight() - height;
        }

        /**
         * Moves a third of the way to the target each step, so the cow does not jump with noisy
         * samples.
         */
        void follow(int value, int topValue) {
            // For example, with height 1000, cow height 100 and top 60: bottom is 900. A sample of
            // 20 against topValue 40 gives level 0.5 and targetY 900 - 0.5 * 840 = 480, so the
            // first step from 900 goes to 760.
            int bottom = view.getHeight() - height;
            int top = Util.HEIGHT_STATUE_BAR;
            float level = Math.min(1f, value / (float) Math.max(1, topValue));
            int targetY = (int) (bottom - level * Math.max(0, bottom - top));
            y += (targetY - y) / 3;
            // Integer division by 3 gives 0 for gaps under 3, so without this snap the cow would
            // stop just short of the target.
            if (Math.abs(targetY - y) < 3) y = targetY;
        }
    }
}
