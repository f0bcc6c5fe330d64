/*
 * Base of every drawn game object. Subclasses set the bitmap, the frame size, the position and the
 * speeds. GameView's loop calls move, draw, isColliding, isOutOfRange and isTouching, and draw
 * picks the current frame out of a horizontal strip through src.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.GameView;

/**
 * Base of everything drawn in the game: a bitmap (optionally a horizontal strip of colNr frames),
 * a position and a speed in pixels per move.
 */
public abstract class Sprite {

    protected GameView view;
    protected Game game;

    /**
     * May hold colNr frames side by side, so it is colNr times width wide.
     */
    protected Bitmap bitmap;
    /**
     * Size of one frame on screen.
     */
    protected int width;
    protected int height;

    protected int x;
    protected int y;
    protected int speedX;
    protected int speedY;

    /**
     * Frames in the bitmap strip, the frame shown, and how many moves each frame stays.
     */
    protected int colNr = 1;
    protected int col = 0;
    protected int frameTime = 1;
    private int frameTimeCounter = 0;

    /**
     * Reused on every draw so no rectangles are allocated per frame.
     */
    protected Rect src = new Rect();
    protected Rect dst = new Rect();

    public Sprite(GameView view, Game game) {
        this.view = view;
        this.game = game;
    }

    /**
     * Draws the current frame at the current position.
     */
    public void draw(Canvas canvas) {
        // For example, width 60 and col 2 take pixels 120 to 180 of the strip.
        src.set(col * width, 0, (col + 1) * width, height);
        dst.set(x, y, x + width, y + height);
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    /**
     * One step of the game loop.
     */
    public void move() {
        // A negative speedX moves the sprite left, as the scrolling sprites do.
        x += speedX;
        y += speedY;
    }

    /**
     * Shows the next frame once the current one has been shown frameTime times, wrapping at the
     * end of the strip.
     */
    protected void changeToNextFrame() {
        frameTimeCounter++;
        if (frameTimeCounter >= frameTime) {
            frameTimeCounter = 0;
            // For example, colNr 3 and frameTime 2 show frames 0,0,1,1,2,2,0. The Math.max avoids
            // a modulo by zero if colNr is 0.
            col = (col + 1) % Math.max(1, colNr);
        }
    }

    /**
     * Called when the player touches this sprite. Returns whether the sprite is used up and must
     * be removed; by default it stays.
     */
    public boolean onCollision() {
        return false;
    }

    public boolean isColliding(Sprite other) {
        // Axis-aligned box overlap with strict comparisons, so boxes that only share an edge do
        // not collide.
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }

    /**
     * Completely left of the screen, so it can be dropped.
     */
    public boolean isOutOfRange() {
        // For example, x -61 with width 60 gives -1, so the sprite is out. At x -60 it still
        // counts as in.
        return x + width < 0;
    }

    public boolean isTouching(int touchX, int touchY) {
        // The left and top edges count as inside, the right and bottom edges do not.
        return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSpeedX(int speedX) {
        this.speedX = speedX;
    }
}
