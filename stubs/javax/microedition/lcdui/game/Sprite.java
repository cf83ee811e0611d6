// Stands in for the maker's J2ME-on-Android wrapper: a MIDP sprite with the wrapper's setAngle
// and setZoomRatio.
package javax.microedition.lcdui.game;

import android.graphics.Matrix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR = 2;

    private final Image image;
    private final int frameWidth;
    private final int frameHeight;
    private int frame;
    private int x;
    private int y;
    private int transform = TRANS_NONE;
    private int angle;
    private double zoomX = 1.0;
    private double zoomY = 1.0;

    /** Frames run row by row through the image. */
    public Sprite(Image image, int frameWidth, int frameHeight) {
        // Nothing is checked here; MIDP's Sprite throws IllegalArgumentException when a frame size
        // is below 1 or does not evenly divide the image.
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void setFrame(int frame) {
        // Not checked, unlike MIDP, which throws IndexOutOfBoundsException for a frame outside the
        // sequence.
        this.frame = frame;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The reference pixel is the top-left corner. */
    public void setRefPixelPosition(int x, int y) {
        setPosition(x, y);
    }

    /** TRANS_MIRROR flips the frame horizontally. */
    public void setTransform(int transform) {
        this.transform = transform;
    }

    /** Turns the frame about its centre, clockwise, in degrees. */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    /** Scales from the top-left corner. */
    public void setZoomRatio(double scale) {
        setZoomRatio(scale, scale);
    }

    public void setZoomRatio(double scaleX, double scaleY) {
        zoomX = scaleX;
        zoomY = scaleY;
    }

    /** The zoomed frame width. */
    public int getWidth() {
        return (int) (frameWidth * zoomX);
    }

    /** The zoomed frame height. */
    public int getHeight() {
        return (int) (frameHeight * zoomY);
    }

    public void paint(Graphics g) {
        int columns = image.getWidth() / frameWidth;
        int sourceX = frame % columns * frameWidth;
        int sourceY = frame / columns * frameHeight;
        Matrix matrix = new Matrix();
        if (transform == TRANS_MIRROR) {
            matrix.postScale(-1, 1);
            matrix.postTranslate(frameWidth, 0);
        }
        matrix.postScale((float) zoomX, (float) zoomY);
        matrix.postRotate(angle, (float) (frameWidth * zoomX / 2), (float) (frameHeight * zoomY / 2));
        matrix.postTranslate(x, y);
        g.drawRegion(image, sourceX, sourceY, frameWidth, frameHeight, matrix);
    }
}
