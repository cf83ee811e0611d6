/*
 * Runs the whole app under Robolectric for end-to-end tests. resetGame puts the game's statics
 * back to a first run's values before each test, startApp builds the activity and polls until the
 * main menu shows, and endLoop stops the game's loop thread after each test. The helpers turn
 * virtual screen pixels into view pixels and dispatch them as touches, send key presses through
 * the activity, and read which file a MediaPlayer plays. Waiting is done by polling, because the
 * game moves on its own thread while the test thread runs Android's main looper.
 */
package sk.minotra.tower;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import inlogic.android.app.InlogicMidletActivity;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android does and drives it as a player would: touches on the canvas's view,
 * in virtual screen pixels, and keys through the activity. The game's statics outlive a test, so
 * each test starts from the first run's values and ends the game loop.
 */
@RunWith(MidpTestRunner.class)
public abstract class GameTestCase {

    ActivityController<InlogicMidletActivity> controller;
    InlogicMidletActivity activity;

    @Before
    public void resetGame() {
        // With the game and the active screen cleared, startApp builds them anew instead of
        // reusing the last test's objects.
        XX.game = null;
        MainCanvas.activeScreen = null;
        // A new process has no number fonts until the menu loads the game.
        Arrays.fill(Resources.imgfonts, null);
        Globals.iGlobalMoney = 0;
        Globals.iMaxScore = 0;
        // New arrays are made because buying writes into them: a bought world's price becomes 0,
        // so one shared array would carry purchases from test to test.
        Globals.graphicsCost = new int[]{0, 150, 350};
        Globals.iBirdyCosts = new int[]{0, 15, 20, 25, 30, 35, 40, 45, 50, 55};
        Globals.iSelectedBirdy = 0;
        Globals.iSelectedGraphics = 0;
        Settings.bMusic = true;
        // A device's codecs would tell this of every sound file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void endLoop() throws InterruptedException {
        // The thread is taken before mainThread is cleared, so it can still be joined; join waits
        // at most 2 seconds, so a loop that does not end cannot hang the suite.
        Thread loop = MainCanvas.mainThread;
        MainCanvas.mainThread = null;
        if (loop != null) {
            loop.join(2000);
        }
    }

    /** Starts the activity and waits for the main menu. */
    void startApp() {
        // setup runs the activity through create, start, resume and becoming visible, as Android
        // does at launch.
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
        activity = controller.get();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
    }

    void waitForMenu(int mode) {
        waitFor(() -> MainCanvas.activeScreen instanceof ScreenMenu && ScreenMenu.mode == mode);
    }

    static void waitFor(BooleanSupplier condition) {
        // Each of up to 1000 rounds first runs the main looper's pending tasks, so work posted to
        // the UI thread is done before the check; with 20 ms sleeps that is about 20 seconds
        // before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the game did not reach the state in time");
    }

    View canvasView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    void touch(int action, int x, int y) {
        View view = canvasView();
        // Adding 0.5 aims at the pixel's centre, so scaling back gives x again: with WIDTH 480 and
        // a view 960 pixels wide, x 10 becomes 21.
        float px = (x + 0.5f) * view.getWidth() / Defines.WIDTH;
        float py = (y + 0.5f) * view.getHeight() / Defines.HEIGHT;
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the last argument is meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void tapLeftButton() {
        // Taps the centre of the left soft button, whose place and size Resources holds.
        tap(Resources.iButtonLX + Resources.iUsedBtnW / 2, Resources.iButtonLY + Resources.iUsedBtnH / 2);
    }

    void tapRightButton() {
        tap(Resources.iButtonRX + Resources.iUsedBtnW / 2, Resources.iButtonRY + Resources.iUsedBtnH / 2);
    }

    /** Taps icon 0 to 3 of the main menu's icon row: birdy shop, world shop, help, sound. */
    void tapMenuIcon(int icon) {
        ScreenMenu menu = MainCanvas.scrMenu;
        int quarter = (menu.iMenuTouchX2 - menu.iMenuTouchX1) / 4;
        // The icon row is split into four equal parts, and the tap hits the middle of the chosen
        // part, 2 pixels above the row's bottom: with X1 0 and X2 400, icon 2 is at x 250.
        tap(menu.iMenuTouchX1 + quarter * icon + quarter / 2, menu.iMenuTouchY2 - 2);
    }

    void tapPlay() {
        ScreenMenu menu = MainCanvas.scrMenu;
        // Hits the screen's horizontal centre, 2 pixels below the top of the menu's touch area.
        tap(Defines.WIDTH / 2, menu.iMenuTouchY1 + 2);
    }

    void pressKey(int keyCode) {
        // Down and up both go through the activity, as a hardware key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    ScreenMenu menu() {
        return MainCanvas.scrMenu;
    }

    /** The sound file that a player plays, as the app hands it to Android. */
    DataSource sound(String name) {
        // This is the path that SoundManager hands to setDataSource, so it compares equal with the
        // shadow player's data source.
        return DataSource.toDataSource(new File(activity.getCacheDir(), name).getPath());
    }

    static DataSource playing(MediaPlayer player) {
        // A missing or stopped player gives null, so an assertion can compare the result with the
        // expected file or with null.
        return player != null && player.isPlaying() ? shadowOf(player).getDataSource() : null;
    }
}
