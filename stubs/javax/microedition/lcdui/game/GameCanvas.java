// Stands in for the maker's J2ME-on-Android wrapper: the MIDP game canvas.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas extends Canvas {

    /**
     * suppressKeyEvents is ignored, unlike MIDP, where true keeps game-key events from keyPressed.
     */
    protected GameCanvas(boolean suppressKeyEvents) {
    }
}
