/*
 * Drives one full start through the stub wrapper: setup runs onCreate and onResume, so the MIDlet
 * is made and started as on a device, and the waits poll game state that the running loop sets.
 * The 240x400 size follows from Robolectric's default w320dp-h470dp screen, which RulesTest's
 * display test also maps to 240x400.
 */
package sk.minotra.tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Android starts the activity, which makes XX; the splash screen loads everything and
 * shows the logo, a tap ends its hold, and the main menu opens with menu music.
 */
public class StartTest extends GameTestCase {

    @Test
    public void startShowsSplashThenMainMenuWithMusic() {
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
        activity = controller.get();
        assertSame(activity, InlogicMidletActivity.DEFAULT_ACTIVITY);

        waitFor(() -> MainCanvas.scrSplash != null && MainCanvas.scrSplash.mode == ScreenSplash.MODE_COMPANY_LOGO);
        ScreenSplash splash = MainCanvas.scrSplash;
        tap(10, 10);
        assertEquals(0, splash.modeDelay);

        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
        assertEquals(240, Defines.WIDTH);
        assertEquals(400, Defines.HEIGHT);
        assertEquals(sound("menu.mp3"), playing(XX.soundManager.musicPlayer));
    }
}
