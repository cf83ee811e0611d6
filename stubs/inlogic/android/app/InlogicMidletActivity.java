// Stands in for the maker's J2ME-on-Android wrapper: the activity that Android starts and that
// runs the MIDlet named by the manifest's MIDlet-1 meta-data.
package inlogic.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.util.ArrayList;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {

    /** The running activity; set before the MIDlet is made. */
    public static InlogicMidletActivity DEFAULT_ACTIVITY;

    /** The virtual screen size that the canvases report, computed in onCreate. */
    public static int virtualWidth;
    public static int virtualHeight;

    private static final ArrayList<int[]> supportedResolutions = new ArrayList<>();
    private static final ArrayList<int[]> replacementResolutions = new ArrayList<>();

    private Bundle metaData;
    private MIDlet midlet;

    public static void addSupportedResolution(int width, int height) {
        supportedResolutions.add(new int[] {width, height});
    }

    public static void addReplacementResolution(int width, int height, int toWidth, int toHeight) {
        replacementResolutions.add(new int[] {width, height, toWidth, toHeight});
    }

    /**
     * A registered replacement gives its target, a supported size is kept, any other size gets
     * the largest supported size that fits, or the smallest supported size when none fits.
     */
    static int[] virtualSize(int width, int height) {
        for (int[] r : replacementResolutions) {
            if (r[0] == width && r[1] == height) {
                return new int[] {r[2], r[3]};
            }
        }
        int[] best = null;
        for (int[] s : supportedResolutions) {
            if (s[0] == width && s[1] == height) {
                return s;
            }
            if (s[0] <= width && s[1] <= height && (best == null || s[0] * s[1] > best[0] * best[1])) {
                best = s;
            }
        }
        if (best == null) {
            for (int[] s : supportedResolutions) {
                if (best == null || s[0] * s[1] < best[0] * best[1]) {
                    best = s;
                }
            }
        }
        return best;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_ACTIVITY = this;
        try {
            metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String[] fields = getAppProperty("MIDlet-1").split(",");
            midlet = (MIDlet) Class.forName(fields[fields.length - 1].trim())
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] size = virtualSize(metrics.widthPixels, metrics.heightPixels);
        virtualWidth = size[0];
        virtualHeight = size[1];
    }

    @Override
    protected void onResume() {
        super.onResume();
        midlet.startApp();
        Display.getDisplay(midlet).showNotify();
    }

    @Override
    protected void onPause() {
        Display.getDisplay(midlet).hideNotify();
        midlet.pauseApp();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        midlet.destroyApp(true);
        super.onDestroy();
    }

    /** The manifest meta-data value of that name, or null. */
    public String getAppProperty(String name) {
        if (metaData == null || metaData.get(name) == null) {
            return null;
        }
        return metaData.get(name).toString();
    }

    /** MIDP key code for an Android key code, or 0 when there is none. */
    private static int midpKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return -2;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -3;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return -4;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return -5;
            case KeyEvent.KEYCODE_MENU:
                return -6;
            case KeyEvent.KEYCODE_BACK:
                return -7;
            default:
                return 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int key = midpKeyCode(keyCode);
        if (key == 0) {
            return super.onKeyDown(keyCode, event);
        }
        if (event.getRepeatCount() == 0) {
            Display.getDisplay(midlet).keyPressed(key);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int key = midpKeyCode(keyCode);
        if (key == 0) {
            return super.onKeyUp(keyCode, event);
        }
        Display.getDisplay(midlet).keyReleased(key);
        return true;
    }
}
