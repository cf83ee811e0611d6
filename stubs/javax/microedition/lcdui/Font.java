// Stands in for the maker's J2ME-on-Android wrapper: a MIDP font measured and drawn with an
// Android Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

    public static final int FACE_SYSTEM = 0;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Font(int style, int size) {
        // Text sizes in pixels; an unknown size counts as medium.
        if (size == SIZE_SMALL) {
            paint.setTextSize(12);
        } else if (size == SIZE_LARGE) {
            paint.setTextSize(20);
        } else {
            paint.setTextSize(16);
        }
        paint.setFakeBoldText((style & STYLE_BOLD) != 0);
    }

    public static Font getFont(int face, int style, int size) {
        // face is ignored, so every face draws in the default typeface, while MIDP picks a system,
        // monospace or proportional face.
        return new Font(style, size);
    }

    public int getHeight() {
        return paint.getFontMetricsInt(null);
    }

    public int stringWidth(String str) {
        return (int) Math.ceil(paint.measureText(str));
    }

    public int charsWidth(char[] ch, int offset, int length) {
        return (int) Math.ceil(paint.measureText(ch, offset, length));
    }
}
