/*
 * Chooses between a system font and two bitmap fonts for measuring and drawing text. initFont
 * loads the three system font sizes and selects the small one. prepareFonts then clears the
 * selected system font and builds the two bitmap fonts, so from then on plain-style calls go to
 * gf1 instead of the system font. stringWidth, getGraphicsFontH and drawString all dispatch the
 * same way: plain style with a system font set uses that font, plain style without one uses gf1,
 * and bold uses gf2. Any other style gives 0 or draws nothing.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class Fonts {

    static Font font = null;
    static Font fontLarge = null;
    static Font fontMedium = null;
    static Font fontSmall = null;
    static BmpFont gf1 = null;
    static BmpFont gf2 = null;
    static int iFontHeight;

    final static void initFont(int freemem, int totalmem) {

        fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Size 8 maps to the small font, so the selected system font starts small and iFontHeight
        // holds its height.
        setFontSize(8);
    }

    final static void prepareFonts() {

        // Clearing font is what moves the plain-style branches below from the system font to gf1.
        font = null;

        Fnt.setFontAttributes();

        gf1 = new BmpFont(Common.createImage("/f-txt.png"), Fnt.font1Chars, Fnt.font1X, Fnt.font1W, 1, false);

        gf2 = new BmpFont(Common.createImage("/f-txt2.png"), Fnt.font2Chars, Fnt.font2X, Fnt.font2W, 1, false);
    }

    /**
     * Only 8, 12 and 16 change the font. Any other size keeps the current font and just recomputes
     * iFontHeight, which needs font to be non-null.
     */
    final static void setFontSize(int size) {
        switch (size) {
            case 8:
                font = fontSmall;
                break;
            case 12:
                font = fontMedium;
                break;
            case 16:
                font = fontLarge;
                break;
        }

        iFontHeight = font.getHeight();
    }

    final static int stringWidth(String txt, int i) {

        if (i == Font.STYLE_PLAIN && font != null) {
            return font.stringWidth(txt);
        } else if (i == Font.STYLE_PLAIN) {
            return gf1.GetTextWidth(txt);
        } else if (i == Font.STYLE_BOLD) {
            return gf2.GetTextWidth(txt);
        }

        return 0;
    }

    final static int getGraphicsFontH(int i) {

        if (i == Font.STYLE_PLAIN && font != null) {
            return font.getHeight();
        } else if (i == Font.STYLE_PLAIN) {
            return gf1.iHeight;
        } else if (i == Font.STYLE_BOLD) {

            return gf2.iHeight;
        }

        return 0;
    }

    final static void drawString(Graphics g, String text, int x, int y, int i) {

        if (i == Font.STYLE_PLAIN && font != null) {
            // Anchor 0 is passed, and font is not set on g here, so the text is drawn in whatever
            // font g currently holds.
            g.drawString(text, x, y, 0);
        } else if (i == Font.STYLE_PLAIN) {
            gf1.DrawText(g, x, y, text);
        } else if (i == Font.STYLE_BOLD) {

            gf2.DrawText(g, x, y, text);
        }
    }

    final static BmpFont getGrFont(int i) {
        // Any style other than plain returns gf2, not only bold, and unlike the methods above this
        // ignores the system font.
        return i == Font.STYLE_PLAIN ? gf1 : gf2;
    }
}
