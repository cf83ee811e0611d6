/*
 * Connects the canvas's loop to each screen: MainCanvas passes on its loop ticks, painting, key
 * and touch events, and the application's going away and coming back.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that MainCanvas runs: it gets the loop's updates, paints, and receives keys and
 * touches.
 */
public interface IScreen {

    void update(long tick);

    void paint(Graphics g);

    void keyPressed(int keyCode);

    void keyReleased(int keyCode);

    void pointerPressed(int x, int y);

    void pointerDragged(int x, int y);

    void pointerReleased(int x, int y);

    /**
     * Called when the application goes to the background.
     */
    void invokeGameMenu();

    /**
     * Called when the application comes back.
     */
    void resume();
}
