/*
 * End-to-end checks: each starts the app, drives it through the canvas view and the activity's
 * keys, and then reads the statics that screens, Globals and the saved stores expose. Saving is
 * proven the same way throughout: change the value in memory, reload it with state.loadGlobals or
 * Settings.loadSettings, and see the saved value come back. Steps that take the game thread time
 * use waitFor, while steps that the UI thread handles at once are asserted directly.
 */
package sk.minotra.tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One test a job of the project, each driven as a player would, from the activity's start.
 */
public class JobsTest extends GameTestCase {

    /** Keys walk the menu to the instructions and back; a touch opens a shop and plays. */
    @Test
    public void mainMenuWorksByKeysAndTouch() {
        startApp();
        // Down leaves Play for the icon row; right, right, left, right ends on icon 2, the
        // instructions.
        pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        pressKey(KeyEvent.KEYCODE_DPAD_LEFT);
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER);
        waitForMenu(ScreenMenu.MODE_INSTRUCTIONS);
        // Back leaves the instructions for the main menu.
        pressKey(KeyEvent.KEYCODE_BACK);
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);

        // Icon 1 opens the world shop, and its right button leaves it.
        tapMenuIcon(1);
        waitForMenu(ScreenMenu.MODE_WORLD_SELECTION);
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);

        // Up puts the cursor back on Play, and the centre key starts the game.
        pressKey(KeyEvent.KEYCODE_DPAD_UP);
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER);
        waitForMenu(ScreenMenu.MODE_PLAYING);
        assertEquals(Game.MODE_BIRDY_GAME, Game.mode);
    }

    /**
     * A touch on the right half walks the birdy right, landed boxes score, and a box on
     * the birdy ends the game with a saved top score; a tap on the window restarts it.
     */
    @Test
    public void playScoresEndsAndRestarts() {
        startApp();
        tapPlay();
        waitForMenu(ScreenMenu.MODE_PLAYING);
        Game game = menu().game;
        int startX = game.iBirdyAbsolutePosX;
        // A held touch near the right edge walks the birdy right; the wait proves it moved before
        // the release.
        touch(MotionEvent.ACTION_DOWN, Defines.WIDTH - 5, Defines.HEIGHT / 2);
        waitFor(() -> game.iBirdyAbsolutePosX > startX);
        touch(MotionEvent.ACTION_UP, Defines.WIDTH - 5, Defines.HEIGHT / 2);

        // The first box that lands may be the one on the birdy, before any box scores: then the
        // next game is played.
        int score = 0;
        // A game that ends before any box scores gives 0 and is played again, up to eight games in
        // all.
        for (int played = 0; played < 8 && score == 0; played++) {
            if (played > 0) {
                restartByTapOnTheWindow(game);
            }
            // The window shows just before its sound starts, on the game's thread: wait for both.
            waitFor(() -> Game.mode == Game.MODE_GAME_OVER && game.showRestart == 1 && game.bShowWindows
                    && sound("RMR_game-over.wav").equals(playing(SoundManager.sfxPlayer)));
            // strActualScore holds the score as a decimal string.
            score = Integer.parseInt(game.strActualScore);
        }
        assertTrue(score > 0);
        // The finished game's score became the top score, since resetGame set the top score to 0.
        assertEquals(score, Globals.iMaxScore);
        // The top score is cleared in memory and reloaded, so only the saved value can bring it
        // back.
        Globals.iMaxScore = 0;
        state.loadGlobals();
        assertEquals(score, Globals.iMaxScore);

        // One more restart shows that the tap on the window also works after a game that scored.
        restartByTapOnTheWindow(game);
    }

    private void restartByTapOnTheWindow(Game game) {
        // The tap lands 2 pixels below the top of the game-over window.
        tap(Defines.WIDTH / 2, Resources.iBackgroundWinPosY + 2);
        waitFor(() -> Game.mode == Game.MODE_BIRDY_GAME);
        // A new game shows its score of zero as "00".
        assertEquals("00", game.strActualScore);
    }

    /**
     * The pause button goes to the menu and Play resumes the same game; leaving the app
     * opens the menu and stops the music, coming back plays it again.
     */
    @Test
    public void pauseAndResumeKeepTheGame() {
        startApp();
        tapPlay();
        waitForMenu(ScreenMenu.MODE_PLAYING);
        Game game = menu().game;
        int startX = game.iBirdyAbsolutePosX;
        // A touch at the left edge walks the birdy left, so its position differs from the start.
        touch(MotionEvent.ACTION_DOWN, 5, Defines.HEIGHT / 2);
        waitFor(() -> game.iBirdyAbsolutePosX < startX);
        touch(MotionEvent.ACTION_UP, 5, Defines.HEIGHT / 2);

        // During play, the right soft button pauses and shows the main menu.
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
        assertTrue(game.isPaused());
        // The position is read after pausing; resuming keeps it exactly, so no new game was built.
        int pausedX = game.iBirdyAbsolutePosX;
        tapPlay();
        waitForMenu(ScreenMenu.MODE_PLAYING);
        assertEquals(Game.MODE_BIRDY_GAME, Game.mode);
        assertEquals(pausedX, game.iBirdyAbsolutePosX);

        // Sending the activity to the background brings up the main menu at once with no music
        // playing; coming back plays the menu music again.
        controller.pause();
        assertEquals(ScreenMenu.MODE_MAIN_MENU, ScreenMenu.mode);
        assertNull(playing(XX.soundManager.musicPlayer));
        controller.resume();
        assertEquals(sound("menu.mp3"), playing(XX.soundManager.musicPlayer));
    }

    /**
     * A birdy costs strictly more money than its price; buying selects it, choosing an
     * owned one keeps it, and both are saved.
     */
    @Test
    public void birdyShopBuysOnlyWithMoreMoneyThanThePrice() {
        // The money equals birdy 1's price of 15 and is set before start, so the menu sees it.
        Globals.iGlobalMoney = 15;
        startApp();
        tapMenuIcon(0);
        waitForMenu(ScreenMenu.MODE_BIRD_SELECTION);
        ScreenMenu menu = menu();
        // One and a half cells from the strip's left edge hits the second cell, birdy 1.
        tap(menu.iMenuTouchX1 + menu._iSelectionW * 3 / 2, menu.iMenuTouchY1 + menu._iSelectionH / 2);
        assertEquals(1, menu.iShopSelectorX);
        tapLeftButton();
        // Money equal to the price buys nothing: both the money and the price stay 15.
        assertEquals(15, Globals.iGlobalMoney);
        assertEquals(15, Globals.iBirdyCosts[1]);

        Globals.iGlobalMoney = 16;
        // With 16, buying takes 15, leaves 1 and selects birdy 1.
        tapLeftButton();
        assertEquals(1, Globals.iGlobalMoney);
        assertEquals(1, Globals.iSelectedBirdy);
        // Keys move the cursor from the unowned birdy 2 to the owned birdy 1: fn1 buys nothing.
        tap(menu.iMenuTouchX1 + menu._iSelectionW * 5 / 2, menu.iMenuTouchY1 + menu._iSelectionH / 2);
        Globals.iGlobalMoney = 10;
        // Left moves the cursor from birdy 2 back to the owned birdy 1, and KEYCODE_MENU, the fn1
        // key, takes no money for it.
        pressKey(KeyEvent.KEYCODE_DPAD_LEFT);
        pressKey(KeyEvent.KEYCODE_MENU);
        assertEquals(10, Globals.iGlobalMoney);
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);

        // The price and choice are undone in memory; loading brings back the saved price of 1 and
        // birdy 1.
        Globals.iBirdyCosts[1] = 15;
        Globals.iSelectedBirdy = 0;
        state.loadGlobals();
        assertEquals(1, Globals.iBirdyCosts[1]);
        assertEquals(1, Globals.iSelectedBirdy);
    }

    /**
     * A world costs at least its price; choosing the bought world rebuilds the game on it,
     * and both are saved.
     */
    @Test
    public void worldShopBuysAndRebuildsTheGame() {
        // Exactly world 1's price: unlike a birdy, a world is bought with money equal to its
        // price.
        Globals.iGlobalMoney = 150;
        startApp();
        tapMenuIcon(1);
        waitForMenu(ScreenMenu.MODE_WORLD_SELECTION);
        ScreenMenu menu = menu();
        // The strip's last pixels, past three whole tiles, still belong to the third world.
        tap(menu.iMenuTouchX2 - 1, menu.iMenuTouchY1 + 2);
        assertEquals(2, menu.iShopSelectorX);
        // One and a half cells from the strip's left edge selects world 1.
        tap(menu.iMenuTouchX1 + menu._iSelectionW * 3 / 2, menu.iMenuTouchY1 + 2);
        assertEquals(1, menu.iShopSelectorX);
        tapLeftButton();
        // All 150 is spent, and the world's price becomes 0.
        assertEquals(0, Globals.iGlobalMoney);
        assertEquals(0, Globals.graphicsCost[1]);
        // Keys move the cursor from the owned world 1 to world 2, and fn1 buys it.
        Globals.iGlobalMoney = 350;
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        pressKey(KeyEvent.KEYCODE_MENU);
        assertEquals(0, Globals.iGlobalMoney);
        assertEquals(0, Globals.graphicsCost[2]);

        // Choosing world 1 twice, and a key that moves the cursor during the fade, still rebuild
        // the game on world 1.
        pressKey(KeyEvent.KEYCODE_DPAD_LEFT);
        // Two taps on choose before the fade ends, then a key during it.
        tapRightButton();
        tapRightButton();
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
        // The rebuilt game runs on world 1 in spite of the repeated choice and the cursor move.
        assertEquals(1, menu.game.iSelectedWorld);

        // The purchase and choice are undone in memory; the loaded values show both were saved.
        Globals.graphicsCost[1] = 150;
        Globals.iSelectedGraphics = 0;
        state.loadGlobals();
        assertEquals(0, Globals.graphicsCost[1]);
        assertEquals(1, Globals.iSelectedGraphics);
    }

    /** The instructions show the version and the text, scroll by dragging, and go back. */
    @Test
    public void instructionsShowVersionAndScroll() {
        startApp();
        tapMenuIcon(2);
        waitForMenu(ScreenMenu.MODE_INSTRUCTIONS);
        // The version is a line of its own in vecText, while the help text is looked for in the
        // whole list.
        assertTrue(Resources.vecText.contains("V 1.0.0"));
        assertTrue(Resources.vecText.toString().contains("Dodge the falling boxes"));

        int y = Defines.HEIGHT / 2;
        touch(MotionEvent.ACTION_DOWN, Defines.WIDTH / 2, y);
        // Dragging up by twice font 1's height scrolls down by exactly one line.
        touch(MotionEvent.ACTION_MOVE, Defines.WIDTH / 2, y - Fonts.getGraphicsFontH(1) * 2);
        touch(MotionEvent.ACTION_UP, Defines.WIDTH / 2, y - Fonts.getGraphicsFontH(1) * 2);
        assertEquals(1, Resources.iActualLine);
        // Up scrolls back one line, to the top.
        pressKey(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, Resources.iActualLine);

        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
    }

    /**
     * A click plays its effect; the sound toggle stops the music, keeps play silent and is
     * saved; turning it on plays the menu music again.
     */
    @Test
    public void soundToggleStopsAndRestartsMusic() {
        startApp();
        // Icon 3 turns sound off: the toggle's own click still plays, while the music stops.
        tapMenuIcon(3);
        assertFalse(Settings.bMusic);
        assertEquals(sound("click.wav"), playing(SoundManager.sfxPlayer));
        assertNull(playing(XX.soundManager.musicPlayer));
        // Setting true in memory and loading proves that false was saved.
        Settings.bMusic = true;
        Settings.loadSettings();
        assertFalse(Settings.bMusic);

        // With sound off, the game plays without music.
        tapPlay();
        waitForMenu(ScreenMenu.MODE_PLAYING);
        assertNull(playing(XX.soundManager.musicPlayer));
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);

        // Turning sound back on plays the menu music again.
        tapMenuIcon(3);
        assertTrue(Settings.bMusic);
        assertEquals(sound("menu.mp3"), playing(XX.soundManager.musicPlayer));
    }

    /** No returns to the menu; yes saves the progress and finishes the activity. */
    @Test
    public void quitConfirmationSavesAndFinishes() {
        startApp();
        // In the main menu the right button asks whether to quit; in that dialog it answers no.
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_CONFIRM_QUIT);
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_MAIN_MENU);
        assertFalse(activity.isFinishing());

        tapRightButton();
        waitForMenu(ScreenMenu.MODE_CONFIRM_QUIT);
        // The money is set just before yes, to show that yes saves the current globals.
        Globals.iGlobalMoney = 42;
        tapLeftButton();
        // isFinishing is true as soon as finish is called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
        Globals.iGlobalMoney = 0;
        state.loadGlobals();
        assertEquals(42, Globals.iGlobalMoney);
    }

    /** Money, top score, purchases, choices and the sound setting outlive a restart. */
    @Test
    public void progressOutlivesARestart() throws InterruptedException {
        startApp();
        // Sound is turned off first, so the saved sound setting is part of what must survive.
        tapMenuIcon(3);
        tapRightButton();
        waitForMenu(ScreenMenu.MODE_CONFIRM_QUIT);
        // These values are set while the quit dialog is open, so yes saves them.
        Globals.iGlobalMoney = 70;
        Globals.iMaxScore = 12;
        Globals.graphicsCost[2] = 0;
        Globals.iBirdyCosts[4] = 4;
        Globals.iSelectedBirdy = 4;
        Globals.iSelectedGraphics = 2;
        tapLeftButton();
        // With the activity destroyed, the loop ended and the statics reset, only the saved stores
        // can carry these values into the next start.
        controller.pause().stop().destroy();
        endLoop();

        resetGame();
        startApp();
        assertEquals(70, Globals.iGlobalMoney);
        assertEquals(12, Globals.iMaxScore);
        assertEquals(0, Globals.graphicsCost[2]);
        assertEquals(4, Globals.iBirdyCosts[4]);
        assertEquals(4, Globals.iSelectedBirdy);
        // The chosen world 2 shows in the rebuilt game.
        assertEquals(2, menu().game.iSelectedWorld);
        assertFalse(Settings.bMusic);
    }

    /** The device's language picks the texts. */
    @Test
    @Config(qualifiers = "de")
    public void germanDeviceGetsGermanTexts() {
        startApp();
        // The "de" qualifier sets the device's language, so setGameLanguage picks German.
        assertEquals("de", ScreenSplash.strLangPrefix);
        // strOwn is read from the German texts file.
        assertEquals("AUSWÄHLEN", menu().strOwn);
    }

    /**
     * Every supported screen size starts, plays on its own images and font tables, and
     * is the virtual size.
     */
    @Test
    public void everySupportedScreenSizePlays() throws InterruptedException {
        // Each size in dp is paired with the image folder it must use; several sizes share a
        // folder, so 480x696 and 480x854 use the 480x800 images.
        int[][] sizes = {{240, 320}, {240, 400}, {320, 480}, {360, 640}, {480, 696}, {480, 800},
                {480, 854}, {720, 1280}, {768, 1024}, {1080, 1920}};
        String[] folders = {"240x320", "240x320", "320x480", "360x640", "480x800", "480x800",
                "480x800", "720x1280", "768x1024", "1080x1920"};
        for (int i = 0; i < sizes.length; i++) {
            // The qualifiers are set before resetGame and startApp, so the new activity is built
            // at this size.
            RuntimeEnvironment.setQualifiers("w" + sizes[i][0] + "dp-h" + sizes[i][1] + "dp");
            resetGame();
            startApp();
            // The virtual screen is the device's size, not the size of the image folder.
            assertEquals(sizes[i][0], Defines.WIDTH);
            assertEquals(sizes[i][1], Defines.HEIGHT);
            assertEquals(folders[i], MainCanvas.strPrefixRes);
            tapPlay();
            waitForMenu(ScreenMenu.MODE_PLAYING);
            // After 200 ms of play the loop thread must still be alive, so the game thread has not
            // ended.
            Thread.sleep(200);
            assertTrue(MainCanvas.mainThread.isAlive());
            // Each size tears down its activity and loop before the next size starts.
            controller.pause().stop().destroy();
            endLoop();
        }
    }

    /** A click vibrates for 50 ms. */
    @Test
    public void clickVibrates() {
        startApp();
        // Opening the instructions plays a click, which also vibrates.
        tapMenuIcon(2);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }
}
