/*
 * Makes a decor hop in place on demand. animate() starts a countdown, update() lowers it by one
 * each call, and paint() turns it into a lift above iY before drawing the shared sprite.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sky decoration at a fixed place. Many decors share one sprite, so each sets its own position
 * before painting. animate() makes it hop: it rises ANIM_STEPS pixels, one an update, and falls
 * back.
 */
class AnimatedDecor {

    private static final int ANIM_STEPS = 4;

    private Sprite sprite;
    private int iX;
    private int iY;
    private int iAnimStep = 0;

    AnimatedDecor(Sprite sprite, int iX, int iY, int iWorld) {
        this.sprite = sprite;
        this.iX = iX;
        this.iY = iY;
    }

    void animate() {
        if (iAnimStep == 0) {
            iAnimStep = ANIM_STEPS * 2;
        }
    }

    void update() {
        if (iAnimStep > 0) {
            iAnimStep--;
        }
    }

    void paint(Graphics g) {
        // The lift is ANIM_STEPS minus the distance from ANIM_STEPS. With ANIM_STEPS 4, steps 8,
        // 7, 6, 5, 4, 3, 2, 1, 0 give 0, 1, 2, 3, 4, 3, 2, 1, 0 pixels up.
        sprite.setPosition(iX, iY - (ANIM_STEPS - Math.abs(iAnimStep - ANIM_STEPS)));
        sprite.paint(g);
    }
}
