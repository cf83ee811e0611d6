/*
 * They are plain mutable statics that start at 0, so code that reads them before they are set gets
 * 0.
 */
package sk.minotra.tower;

/**
 * Screen and board sizes shared by the screens. WIDTH and HEIGHT are the virtual screen size,
 * BOX_W and BOX_H come from the box image in Resources.loadLevel, and TOP_SIDE is the board's top
 * edge, set by Game.initGame.
 */
public class Defines {

    public static int WIDTH;
    public static int HEIGHT;
    public static int TOP_SIDE;
    public static int BOX_W;
    public static int BOX_H;
}
