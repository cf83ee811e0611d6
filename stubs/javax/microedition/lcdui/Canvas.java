// Stands in for the maker's J2ME-on-Android wrapper: a MIDP canvas of the virtual screen size,
// painted into an off-screen bitmap that an Android View scales to the screen.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas {

    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;

    /** Held while painting and while delivering events. */
    final Object lock = new Object();

    private Bitmap bitmap;
    private volatile CanvasView view;

    protected Canvas() {
    }

    public int getWidth() {
        return InlogicMidletActivity.virtualWidth;
    }

    public int getHeight() {
        return InlogicMidletActivity.virtualHeight;
    }

    /**
     * The empty body leaves the size at the virtual size and never calls sizeChanged, while MIDP
     * may change the canvas size in full-screen mode and report it through sizeChanged.
     */
    public void setFullScreenMode(boolean mode) {
    }

    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case -1:
                return UP;
            case -2:
                return DOWN;
            case -3:
                return LEFT;
            case -4:
                return RIGHT;
            case -5:
                return FIRE;
            default:
                return 0;
        }
    }

    /** Paints the canvas now, on the calling thread, then asks the view to draw it. */
    public void repaint() {
        // Unlike MIDP, whose repaint only queues a request and runs paint later on the event
        // thread, here paint has finished before repaint returns.
        synchronized (lock) {
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            paint(new Graphics(new android.graphics.Canvas(bitmap)));
        }
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** The off-screen bitmap of the virtual size, or null before the first repaint. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The view that shows this canvas in that activity. */
    View getView(Context context) {
        if (view == null || view.getContext() != context) {
            view = new CanvasView(context);
        }
        return view;
    }

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    protected void sizeChanged(int width, int height) {
    }

    private class CanvasView extends View {

        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        CanvasView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            synchronized (lock) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) (event.getX() * Canvas.this.getWidth() / getWidth());
            int y = (int) (event.getY() * Canvas.this.getHeight() / getHeight());
            synchronized (lock) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        pointerPressed(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        pointerDragged(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        pointerReleased(x, y);
                        break;
                }
            }
            return true;
        }
    }
}
