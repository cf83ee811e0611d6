// Stands in for the maker's J2ME-on-Android wrapper: shows a MIDlet's canvas in the activity and
// passes the activity's events to it.
package javax.microedition.lcdui;

import android.app.Activity;

import inlogic.android.app.InlogicMidletActivity;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class Display {

    private static final HashMap<MIDlet, Display> displays = new HashMap<>();

    private Canvas current;

    public static Display getDisplay(MIDlet midlet) {
        Display display = displays.get(midlet);
        if (display == null) {
            display = new Display();
            displays.put(midlet, display);
        }
        return display;
    }

    /** Shows the canvas's view in the activity, on the UI thread. */
    public void setCurrent(Canvas canvas) {
        current = canvas;
        Activity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
        activity.runOnUiThread(() -> activity.setContentView(canvas.getView(activity)));
    }

    // Hooks for InlogicMidletActivity.

    public void showNotify() {
        if (current != null) {
            synchronized (current.lock) {
                current.showNotify();
            }
        }
    }

    public void hideNotify() {
        if (current != null) {
            synchronized (current.lock) {
                current.hideNotify();
            }
        }
    }

    public void keyPressed(int keyCode) {
        if (current != null) {
            synchronized (current.lock) {
                current.keyPressed(keyCode);
            }
        }
    }

    public void keyReleased(int keyCode) {
        if (current != null) {
            synchronized (current.lock) {
                current.keyReleased(keyCode);
            }
        }
    }
}
