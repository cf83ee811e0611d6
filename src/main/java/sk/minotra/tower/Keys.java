/*
 * Turns canvas key codes into static flags that screens poll. keyPressed sets the flag of a single
 * direction, fire or soft key, and keyReleased clears everything. Only one key is tracked at a
 * time, so after two keys are held, releasing either leaves no flag set.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Canvas;

/**
 * Key flags that the screens read. A press sets the flags of its key and clears the others; a
 * release clears them all.
 */
class Keys {

    /**
     * The soft keys: left (fn1) and right (fn2).
     */
    static final int iLeftKey = -6;
    static final int iRightKey = -7;

    static boolean key_up;
    static boolean key_down;
    static boolean key_left;
    static boolean key_right;
    static boolean key_fire;
    static boolean key_fn1;
    static boolean key_fn2;

    /**
     * The game action of the last pressed key, its bit in keyStates, and the states before it.
     */
    static int gameKey;
    static int keyStates;
    static int lastKeyStates;
    static boolean keyDown;

    private Canvas canvas;

    Keys(MainCanvas canvas) {
        this.canvas = canvas;
    }

    void keyPressed(int keyCode) {
        // Soft keys are matched by their raw code and given game action 0, so no direction or fire
        // flag is set for them.
        key_fn1 = keyCode == iLeftKey;
        key_fn2 = keyCode == iRightKey;
        gameKey = (key_fn1 || key_fn2) ? 0 : canvas.getGameAction(keyCode);
        key_up = gameKey == Canvas.UP;
        key_down = gameKey == Canvas.DOWN;
        key_left = gameKey == Canvas.LEFT;
        key_right = gameKey == Canvas.RIGHT;
        key_fire = gameKey == Canvas.FIRE;
        // The states before this press are kept, so a reader can compare the new states with the
        // previous ones.
        lastKeyStates = keyStates;
        // keyStates holds a single bit, that of the last key's game action; a soft key sets bit 0,
        // value 1.
        keyStates = 1 << gameKey;
        keyDown = true;
    }

    void keyReleased(int keyCode) {
        key_up = false;
        key_down = false;
        key_left = false;
        key_right = false;
        key_fire = false;
        key_fn1 = false;
        key_fn2 = false;
        lastKeyStates = keyStates;
        keyStates = 0;
        keyDown = false;
    }
}
