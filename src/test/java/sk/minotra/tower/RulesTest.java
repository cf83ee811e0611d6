/*
 * Checks single game rules through the stub MIDP layer, one rule per test, mostly without running
 * the game loop. Most tests only build the activity through createApp, or call static game code
 * directly. The display-size and grain tests start the game and end its loop with endLoop. Private
 * Game fields and the private updateBoxes method are reached by reflection, and the static board
 * arrays they return are changed in place.
 */
package sk.minotra.tower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import inlogic.android.app.InlogicMidletActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends GameTestCase {

    /** Makes the activity and XX, without starting the game. */
    private void createApp() {
        // create() runs only onCreate, which picks the virtual size and makes the MIDlet;
        // onResume, and so startApp, is not called.
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).create();
        activity = controller.get();
    }

    @Test
    public void stateSavesAndLoadsAllGlobalsAndKeepsThemWhenNothingWasSaved() {
        createApp();
        state.loadGlobals();
        assertEquals(0, Globals.iGlobalMoney);
        assertArrayEquals(new int[]{0, 150, 350}, Globals.graphicsCost);

        // The first save writes a value that the second save must overwrite, so a load that
        // brought back the older record would give 1 instead of 123.
        Globals.iGlobalMoney = 1;
        state.saveGlobals();
        Globals.iGlobalMoney = 123;
        Globals.iMaxScore = 45;
        Globals.graphicsCost[2] = 0;
        Globals.iBirdyCosts[9] = 9;
        Globals.iSelectedBirdy = 9;
        Globals.iSelectedGraphics = 2;
        state.saveGlobals();
        resetGame();
        // This load must bring back every value changed above, down to single array cells such as
        // graphicsCost[2] and iBirdyCosts[9].
        state.loadGlobals();
        assertEquals(123, Globals.iGlobalMoney);
        assertEquals(45, Globals.iMaxScore);
        assertArrayEquals(new int[]{0, 150, 0}, Globals.graphicsCost);
        assertEquals(9, Globals.iBirdyCosts[9]);
        assertEquals(9, Globals.iSelectedBirdy);
        assertEquals(2, Globals.iSelectedGraphics);
    }

    @Test
    public void settingsKeepTheSoundSettingAndDefaultToOn() {
        createApp();
        Settings.loadSettings();
        assertTrue(Settings.bMusic);
        Settings.bMusic = false;
        Settings.saveSettings();
        // Set back to true before loading, so the false checked next can only come from the saved
        // settings.
        Settings.bMusic = true;
        Settings.loadSettings();
        assertFalse(Settings.bMusic);
    }

    @Test
    public void displaySizePicksTheVirtualSizeAndItsImageFolder() throws InterruptedException {
        String[] displays = {"w1440dp-h2560dp", "w320dp-h470dp", "w200dp-h300dp"};
        // 240x320 is larger than 200x300, so for the last display it cannot come from the rule in
        // virtualSize that picks a fitting size; it comes from a replacement or from the
        // smallest-size fallback. The 240x400 screen still uses the 240x320 folder, so the folder
        // is not simply the size.
        int[][] sizes = {{720, 1280}, {240, 400}, {240, 320}};
        String[] folders = {"720x1280", "240x320", "240x320"};
        for (int i = 0; i < displays.length; i++) {
            // The qualifiers are set before setup so that the new activity reads the new display
            // metrics in onCreate.
            RuntimeEnvironment.setQualifiers(displays[i]);
            resetGame();
            controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
            assertEquals(sizes[i][0], MainCanvas.iRealWidth);
            assertEquals(sizes[i][1], MainCanvas.iRealHeight);
            assertEquals(folders[i], MainCanvas.strPrefixRes);
            // Each pass ends the loop that its setup started before the next display is set.
            endLoop();
        }
    }

    @Test
    public void keysSetThePressedKeyAndClearTheOthers() {
        createApp();
        Keys keys = new Keys(new MainCanvas());
        // These are the codes that the activity stub sends: -3 for D-pad left, -6 for the menu
        // key, -5 for D-pad centre.
        keys.keyPressed(-3);
        assertTrue(Keys.key_left);
        keys.keyPressed(-6);
        assertTrue(Keys.key_fn1);
        assertFalse(Keys.key_left);
        keys.keyPressed(-5);
        assertTrue(Keys.key_fire);
        assertFalse(Keys.key_fn1);
        // Releasing fire must leave no key flag set, keyDown included, even though left and fn1
        // were pressed earlier and never released.
        keys.keyReleased(-5);
        assertFalse(Keys.key_fire || Keys.key_up || Keys.key_down || Keys.key_left || Keys.key_right
                || Keys.key_fn1 || Keys.key_fn2 || Keys.keyDown);
    }

    /** Two glyphs, A 5 px and B 3 px wide, one pixel apart; a character it lacks counts nothing. */
    private static BmpFont twoGlyphFont() {
        return new BmpFont(Image.createImage(8, 7), new short[]{'A', 'B'}, new short[]{0, 5},
                new byte[]{5, 3}, 1, false);
    }

    @Test
    public void bmpFontMeasuresEachGlyphWithItsGap() {
        BmpFont font = twoGlyphFont();
        // The height is taken from the image, 7 pixels.
        assertEquals(7, font.iHeight);
        // Each glyph counts its width plus the one-pixel gap: A is 5+1, B is 3+1, x adds 0, and
        // the last A adds 6 more, 16 in all.
        assertEquals(6 + 4 + 6, font.GetTextWidth("ABxA"));
        // Only B is measured, from offset 1 with length 1: 3+1 = 4.
        assertEquals(4, font.getCharsWidth("AB".toCharArray(), 1, 1));
    }

    @Test
    public void separateTextBreaksAtSpacesAndNewlines() {
        Fonts.font = null;
        // A and space are 5 px each with no gap, so a 30 px line holds six characters.
        Fonts.gf1 = new BmpFont(Image.createImage(5, 7), new short[]{'A', ' '}, new short[]{0, 0},
                new byte[]{5, 5}, 0, false);
        // The break falls before the space after the second AA, and that space stays at the head
        // of the next line; the newline then forces the line with the lone A.
        assertEquals(Arrays.asList("AA AA", " AA", "A"), Resources.separateText("AA AA AA\nA", 30, 0));
        // A word of seven A's, 35 px, is longer than the line and is kept whole rather than cut.
        assertEquals(Arrays.asList("AAAAAAA", "A"), Resources.separateText("AAAAAAA A", 30, 0));
        // The second line keeps both of its spaces, 20 px; adding AAA would make 35 px, so AAA
        // goes to a third line.
        assertEquals(Arrays.asList("AA AA", " AA ", "AAA"), Resources.separateText("AA AA AA AAA", 30, 0));
        // Empty text gives an empty Vector, not a Vector holding one empty line.
        assertEquals(new Vector(), Resources.separateText("", 30, 0));
    }

    @Test
    public void commonLoadsFromTheScreenFolderAndGivesNullForAMissingImage() {
        MainCanvas.strPrefixRes = "240x320";
        assertNull(Common.createImage("/missing.png"));
        assertNull(Common.createSprite("/missing.png", 2, 1));
        // Four columns by one row give a frame a quarter of the image wide, and the stub Sprite
        // reports the frame width times a zoom of 1.
        assertEquals(Common.createImage("/box.png").getWidth() / 4, Common.createSprite("/box.png", 4, 1).getWidth());
    }

    @Test
    public void randomNumbersStayInTheirRange() {
        boolean negative = false;
        for (int i = 0; i < 1000; i++) {
            int unsigned = Common.getRandomUInt(3);
            int signed = Common.getRandomInt(3);
            assertTrue(unsigned >= 0 && unsigned < 3);
            assertTrue(signed > -3 && signed < 3);
            negative |= signed < 0;
        }
        // Without this check, a getRandomInt that never went below zero would still pass the range
        // test.
        assertTrue(negative);
    }

    @Test
    public void languageFallsBackToEnglishAndEveryLanguageHasEveryText() {
        Locale device = Locale.getDefault();
        try {
            // A locale that is not offered must fall back to English.
            Locale.setDefault(Locale.JAPANESE);
            ResTexts.setGameLanguage();
            assertEquals("en", ScreenSplash.strLangPrefix);
            for (String language : ResTexts.LANGUAGE_CODES) {
                Locale.setDefault(new Locale(language));
                ResTexts.setGameLanguage();
                ResTexts texts = new ResTexts();
                for (String key : new String[]{"SELECT_ITEM", "INSTRUCTIONS_TOUCH", "GAME_OVER", "TOP_SCORE"}) {
                    // A text equal to its own key counts as missing; the message names the
                    // language and key that failed.
                    assertNotEquals(language + " " + key, key, texts.getHashedString(key));
                }
            }
        } finally {
            // The JVM default locale is global, so it is put back even when an assert fails;
            // otherwise later tests would run in the last language tried.
            Locale.setDefault(device);
        }
    }

    private static Field gameField(String name) throws NoSuchFieldException {
        // The field may be private; a static field is then read with get(null), an instance field
        // with get(game).
        Field field = Game.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void aLineGoesOnlyWhenEveryCellHoldsABox() throws Exception {
        // The board is indexed [column][row]; row 8 is filled across all 9 columns with box values
        // 0 to 3.
        int[][] board = (int[][]) gameField("iGameBoard").get(null);
        for (int i = 0; i < 9; i++) {
            board[i][8] = i % 4;
        }
        assertTrue(Game.canRemoveLine(8));
        // A grain, or an empty cell, in the row stops removal even though the other eight cells
        // hold boxes.
        board[4][8] = Game.GRAIN_FOOD;
        assertFalse(Game.canRemoveLine(8));
        board[4][8] = Game.EMPTY_BOX;
        assertFalse(Game.canRemoveLine(8));
    }

    /**
     * A grain that the birdy eats in the update in which it lands uses up one item of its line:
     * the box still falling in another column keeps falling.
     */
    @Test
    public void aGrainEatenAsItLandsCountsOnce() throws Exception {
        startApp();
        tapPlay();
        waitForMenu(ScreenMenu.MODE_PLAYING);
        // The loop is ended once the game is playing, so the state set below changes only through
        // the single updateBoxes call.
        endLoop();
        Game game = menu().game;
        int[][] board = (int[][]) gameField("iGameBoard").get(null);
        int[][] falling = (int[][]) gameField("iFallingBoxes").get(null);
        for (int i = 0; i < 9; i++) {
            // Clears the board and slot 2 of every falling entry, which holds the item kind, so
            // that only the two items set below fall.
            Arrays.fill(board[i], Game.EMPTY_BOX);
            falling[i][2] = Game.EMPTY_BOX;
        }
        // Both items enter row 7; the grain's column has a box in row 8, the box's has none.
        int left = gameField("LEFT_SIDE").getInt(null);
        int y = Defines.TOP_SIDE + 6 * Game.BOX_H;
        board[1][8] = 0;
        // A falling entry is {x, y, kind}: the grain is in column 1 and the box, kind 0, is in
        // column 7, both at the same y.
        falling[1] = new int[]{left + Game.BOX_W, y, Game.GRAIN_FOOD};
        falling[7] = new int[]{left + 7 * Game.BOX_W, y, 0};
        // Both items share one position; the relative one holds y shifted left by 4, that is y *
        // 16.
        game.iBoxRelativePos = game.iFoodRelativePos = y << 4;
        game.iBoxAbsolutePos = game.iFoodAbsolutePos = y;
        game.iBoxEndingPos = Defines.TOP_SIDE;
        // One count for each falling item; eating the grain must take it down to exactly 1, not 0.
        gameField("iGeneratedBoxCount").setInt(game, 2);
        // The birdy sits at the centre of the grain's cell, in column 1, so it eats the grain in
        // this update.
        game.iBirdyAbsolutePosX = left + Game.BOX_W + Game.BOX_W / 2;
        game.iBirdyAbsolutePosY = y + Game.BOX_H / 2;
        int money = Globals.iGlobalMoney;

        Method updateBoxes = Game.class.getDeclaredMethod("updateBoxes");
        updateBoxes.setAccessible(true);
        // updateBoxes is private and runs exactly once here.
        updateBoxes.invoke(game);
        assertTrue(Globals.iGlobalMoney > money);
        assertEquals(1, gameField("iGeneratedBoxCount").getInt(game));
        // The box in column 7 must still be falling as kind 0, not cleared along with the grain.
        assertEquals(0, falling[7][2]);
    }

    @Test
    public void bubbleSortOrdersByScoreDescendingAndKeepsTies() {
        // Each pair is {score, column}; sorting goes by the first value, descending, and the two
        // scores of 3 keep their order, column 1 before column 3, while -6 goes last.
        int[][] columns = {{1, 0}, {3, 1}, {-6, 2}, {3, 3}, {2, 4}};
        Game.bubbleSort(columns);
        assertArrayEquals(new int[][]{{3, 1}, {3, 3}, {2, 4}, {1, 0}, {-6, 2}}, columns);
    }
}
