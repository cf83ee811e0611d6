// Stands in for the maker's J2ME-on-Android wrapper: a MIDP image held in an Android Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {

    private final Bitmap bitmap;

    Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Reads a PNG from the classpath by its absolute resource name. */
    public static Image createImage(String name) throws IOException {
        InputStream in = Image.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no image " + name);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode " + name);
            }
            return new Image(bitmap);
        } finally {
            in.close();
        }
    }

    /** A mutable image, transparent at first. */
    public static Image createImage(int width, int height) {
        // This differs from MIDP, where every pixel of a new mutable image is white.
        return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public Graphics getGraphics() {
        return new Graphics(new android.graphics.Canvas(bitmap));
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
