/*
 * Loads images and sprites from the per-screen-size folder or the other folder, both prefixes read
 * from MainCanvas, and gives random numbers from one shared generator. A failed load prints a
 * message and yields null instead of throwing, and sprite creation passes that null on.
 */
package sk.minotra.tower;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class Common {

    private static Random random = new Random();

    /**
     * Loads an image of the current screen size, e.g. "/inl.png" from "/480x800/inl.png". Gives
     * null when the image can't be loaded.
     */
    static Image createImage(String path) {
        return loadImage(MainCanvas.strPrefixRes, path);
    }

    /**
     * Frames are width / cols by height / rows. Gives null when the image is missing.
     */
    static Sprite createSprite(String path, int cols, int rows) {
        return makeSprite(createImage(path), cols, rows);
    }

    static Image createOther(String path) {
        return loadImage(MainCanvas.strPrefixResOther, path);
    }

    static Sprite createOtherSprite(String path, int cols, int rows) {
        return makeSprite(createOther(path), cols, rows);
    }

    private static Image loadImage(String strFolder, String path) {
        try {
            // The path brings its own leading slash, so "/" + folder + path is the full resource
            // name.
            return Image.createImage("/" + strFolder + path);
        } catch (Exception e) {
            System.out.println("Can't load " + strFolder + path);
            return null;
        }
    }

    private static Sprite makeSprite(Image img, int cols, int rows) {
        if (img == null) {
            return null;
        }
        // Integer division: an image 100 pixels wide in 3 columns gives frames 33 pixels wide.
        return new Sprite(img, img.getWidth() / cols, img.getHeight() / rows);
    }

    /**
     * A number from 0 to n - 1.
     */
    static int getRandomUInt(int n) {
        // nextInt can be negative, so the remainder lies in -(n - 1)..n - 1 and abs folds it into
        // 0..n - 1; n must not be 0.
        return Math.abs(random.nextInt() % n);
    }

    /**
     * A number from -(n - 1) to n - 1.
     */
    static int getRandomInt(int n) {
        // Java's remainder takes the sign of the dividend, which gives values of both signs.
        return random.nextInt() % n;
    }
}
