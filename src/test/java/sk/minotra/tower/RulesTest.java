package sk.minotra.tower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import inlogic.android.app.InlogicMidletActivity;

import java.lang.reflect.Field;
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
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).create();
        activity = controller.get();
    }

    @Test
    public void stateSavesAndLoadsAllGlobalsAndKeepsThemWhenNothingWasSaved() {
        createApp();
        state.loadGlobals();
        assertEquals(0, Globals.iGlobalMoney);
        assertArrayEquals(new int[]{0, 150, 350}, Globals.graphicsCost);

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
        Settings.bMusic = true;
        Settings.loadSettings();
        assertFalse(Settings.bMusic);
    }

    @Test
    public void displaySizePicksTheVirtualSizeAndItsImageFolder() throws InterruptedException {
        String[] displays = {"w1440dp-h2560dp", "w320dp-h470dp", "w200dp-h300dp"};
        int[][] sizes = {{720, 1280}, {240, 400}, {240, 320}};
        String[] folders = {"720x1280", "240x320", "240x320"};
        for (int i = 0; i < displays.length; i++) {
            RuntimeEnvironment.setQualifiers(displays[i]);
            resetGame();
            controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
            assertEquals(sizes[i][0], MainCanvas.iRealWidth);
            assertEquals(sizes[i][1], MainCanvas.iRealHeight);
            assertEquals(folders[i], MainCanvas.strPrefixRes);
            endLoop();
        }
    }

    @Test
    public void keysSetThePressedKeyAndClearTheOthers() {
        createApp();
        Keys keys = new Keys(new MainCanvas());
        keys.keyPressed(-3);
        assertTrue(Keys.key_left);
        keys.keyPressed(-6);
        assertTrue(Keys.key_fn1);
        assertFalse(Keys.key_left);
        keys.keyPressed(-5);
        assertTrue(Keys.key_fire);
        assertFalse(Keys.key_fn1);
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
        assertEquals(7, font.iHeight);
        assertEquals(6 + 4 + 6, font.GetTextWidth("ABxA"));
        assertEquals(4, font.getCharsWidth("AB".toCharArray(), 1, 1));
    }

    @Test
    public void separateTextBreaksAtSpacesAndNewlines() {
        Fonts.font = null;
        Fonts.gf1 = new BmpFont(Image.createImage(5, 7), new short[]{'A', ' '}, new short[]{0, 0},
                new byte[]{5, 5}, 0, false);
        assertEquals(Arrays.asList("AA AA", " AA", "A"), Resources.separateText("AA AA AA\nA", 30, 0));
        assertEquals(Arrays.asList("AAAAAAA", "A"), Resources.separateText("AAAAAAA A", 30, 0));
        assertEquals(new Vector(), Resources.separateText("", 30, 0));
    }

    @Test
    public void commonLoadsFromTheScreenFolderAndGivesNullForAMissingImage() {
        MainCanvas.strPrefixRes = "240x320";
        assertNull(Common.createImage("/missing.png"));
        assertNull(Common.createSprite("/missing.png", 2, 1));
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
        assertTrue(negative);
    }

    @Test
    public void languageFallsBackToEnglishAndEveryLanguageHasEveryText() {
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPANESE);
            ResTexts.setGameLanguage();
            assertEquals("en", ScreenSplash.strLangPrefix);
            for (String language : ResTexts.LANGUAGE_CODES) {
                Locale.setDefault(new Locale(language));
                ResTexts.setGameLanguage();
                ResTexts texts = new ResTexts();
                for (String key : new String[]{"SELECT_ITEM", "INSTRUCTIONS_TOUCH", "GAME_OVER", "TOP_SCORE"}) {
                    assertNotEquals(language + " " + key, key, texts.getHashedString(key));
                }
            }
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void aLineGoesOnlyWhenEveryCellHoldsABox() throws Exception {
        Field field = Game.class.getDeclaredField("iGameBoard");
        field.setAccessible(true);
        int[][] board = (int[][]) field.get(null);
        for (int i = 0; i < 9; i++) {
            board[i][8] = i % 4;
        }
        assertTrue(Game.canRemoveLine(8));
        board[4][8] = Game.GRAIN_FOOD;
        assertFalse(Game.canRemoveLine(8));
        board[4][8] = Game.EMPTY_BOX;
        assertFalse(Game.canRemoveLine(8));
    }

    @Test
    public void bubbleSortOrdersByScoreDescendingAndKeepsTies() {
        int[][] columns = {{1, 0}, {3, 1}, {-6, 2}, {3, 3}, {2, 4}};
        Game.bubbleSort(columns);
        assertArrayEquals(new int[][]{{3, 1}, {3, 3}, {2, 4}, {1, 0}, {-6, 2}}, columns);
    }
}
