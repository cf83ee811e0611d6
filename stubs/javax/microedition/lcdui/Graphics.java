// Stands in for the maker's J2ME-on-Android wrapper: MIDP drawing on an android.graphics.Canvas,
// with the wrapper's setAlpha.
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {

    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    private final android.graphics.Canvas canvas;
    private final Paint paint = new Paint();
    private int alpha = 255;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int clipSave;

    Graphics(android.graphics.Canvas canvas) {
        this.canvas = canvas;
        clipSave = canvas.save();
        // Unfiltered, so that a zoomed or turned frame takes no pixels of its neighbours.
        paint.setFilterBitmap(false);
        paint.setColor(0xFF000000);
    }

    /** Colour as 0xRRGGBB; the alpha set by setAlpha is kept. */
    public void setColor(int rgb) {
        paint.setColor(0xFF000000 | rgb);
        paint.setAlpha(alpha);
    }

    /** The wrapper's opacity, 0..255, for everything drawn after it. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    /** Replaces the clip. */
    public void setClip(int x, int y, int width, int height) {
        canvas.restoreToCount(clipSave);
        clipSave = canvas.save();
        canvas.clipRect(x, y, x + width, y + height);
    }

    public void fillRect(int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        // Anchors are not checked, unlike MIDP, which throws IllegalArgumentException for an
        // illegal anchor such as BASELINE on an image; here an unknown bit counts as TOP or LEFT.
        if ((anchor & HCENTER) != 0) {
            x -= image.getWidth() / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= image.getWidth();
        }
        if ((anchor & VCENTER) != 0) {
            y -= image.getHeight() / 2;
        } else if ((anchor & BOTTOM) != 0) {
            y -= image.getHeight();
        }
        canvas.drawBitmap(image.getBitmap(), x, y, paint);
    }

    public void drawString(String str, int x, int y, int anchor) {
        Paint textPaint = new Paint(font.paint);
        textPaint.setColor(paint.getColor());
        if ((anchor & HCENTER) != 0) {
            x -= font.stringWidth(str) / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= font.stringWidth(str);
        }
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        if ((anchor & BOTTOM) != 0) {
            y -= metrics.descent;
        } else if ((anchor & BASELINE) == 0) {
            y -= metrics.ascent;
        }
        canvas.drawText(str, x, y, textPaint);
    }

    /**
     * The wrapper's drawing of an image region: the region, placed at (0, 0), is mapped by the
     * matrix. Sprite paints with it.
     */
    public void drawRegion(Image image, int x, int y, int width, int height, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(image.getBitmap(), new Rect(x, y, x + width, y + height),
                new Rect(0, 0, width, height), paint);
        canvas.restore();
    }
}
