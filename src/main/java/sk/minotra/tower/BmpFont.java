/*
 * Measures and draws text from one image strip. Each character is found by a linear search in
 * chars, and its cell is shown by clipping to w[i] by the strip's height and drawing the whole
 * strip shifted left by x[i]. Measuring and drawing use the same advance, so a width matches what
 * is drawn.
 */
package sk.minotra.tower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: character chars[i] is the strip's cell at x[i], w[i] pixels wide and as high as
 * the strip. Characters are iCharGap pixels apart; a character the font lacks is skipped.
 */
class BmpFont {

    private Image imgStrip;
    private short[] chars;
    private short[] x;
    private byte[] w;
    private int iCharGap;

    int iHeight;

    /**
     * The last argument is not used: Fonts passes false for both of its fonts.
     */
    BmpFont(Image strip, short[] chars, short[] x, byte[] w, int iCharGap, boolean bUnused) {
        this.imgStrip = strip;
        this.chars = chars;
        this.x = x;
        this.w = w;
        this.iCharGap = iCharGap;
        iHeight = strip.getHeight();
    }

    int GetTextWidth(String str) {
        return getCharsWidth(str.toCharArray(), 0, str.length());
    }

    int getCharsWidth(char[] text, int iOffset, int iLength) {
        int iWidth = 0;
        for (int i = iOffset; i < iOffset + iLength; i++) {
            int idx = indexOf(text[i]);
            if (idx >= 0) {
                // Every known character adds its width plus the gap, so the total includes a gap
                // after the last one: widths 5 and 7 with gap 1 give 14.
                iWidth += w[idx] + iCharGap;
            }
        }
        return iWidth;
    }

    void DrawText(Graphics g, int iX, int iY, String str) {
        for (int i = 0; i < str.length(); i++) {
            int idx = indexOf(str.charAt(i));
            if (idx >= 0) {
                g.setClip(iX, iY, w[idx], iHeight);
                // Shifting the strip by -x[idx] puts this character's cell at iX, and the clip
                // hides the rest of the strip.
                g.drawImage(imgStrip, iX - x[idx], iY, 0);
                iX += w[idx] + iCharGap;
            }
        }
        // The clip is set to the whole virtual screen, so a clip the caller had before is not
        // restored.
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
    }

    private int indexOf(char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
