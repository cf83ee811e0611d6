/*
 * Holds shared game state as public statics: flags and costs for three graphics sets, ten bird
 * costs, both selections, money and top score. state saves and loads money, score, graphicsCost,
 * iBirdyCosts and the two selections; the other fields are not stored there.
 */
package sk.minotra.tower;

public class Globals 
{
             
             public static int[] enabledGraphic = new int[]{1, 0, 0};
             public static int[] graphicsCost = new int[]{0, 150, 350};
             public static int[] buiedBonus = new int[3];
             public static int iLifeCounter = 0;
             
             public static int iSelectedBirdy = 0;
             public static int iSelectedGraphics = 0;
             
             /**
              * Ten entries, matching the ten ints state writes and reads for them.
              */
             public static int[] iBirdyCosts = new int[]{ 0, 15, 20, 25, 30, 35, 40, 45, 50, 55 };
             
             public static int iGlobalMoney = 0;
             public static int iMaxScore = 0;
             
             public static String[] strLanguages = new String[] {"English".toUpperCase(), "Deutsch".toUpperCase(), "Espa\u0102\u00b1ol".toUpperCase(), "Fran\u0102\u00a7ais".toUpperCase(), "Italiano".toUpperCase(), "Portugu\u0102\u015es".toUpperCase()};
}
